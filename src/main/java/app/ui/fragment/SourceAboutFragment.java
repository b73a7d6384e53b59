/*
 * Shows the name, description and website of one news source, whose id comes from the source_id
 * argument. onCreateView shows the body cached in preferences under "source" plus the id if one
 * exists; otherwise loadSource sends a GET to source/getById, and its callback passes the body to
 * showSource. showSource fills the text views, hands the first parsed source to SourceActivity for
 * the profile background, and caches bodies that came from the network. The dataLoaded flag tells
 * cached bodies apart from fetched ones.
 */
package app.ui.fragment;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.utils.AppHelper;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.listeners.RequestManager;
import app.models.SourceInfo;
import app.utils.ApiConfig;
import app.utils.PrefsHelper;
import app.utils.ThemeHelper;

import com.evrito.new_ethiopian_movie.R;
import com.evrito.new_ethiopian_movie.activities.SourceActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SourceAboutFragment extends Fragment {
    /**
     * Default used when there is no arguments bundle.
     */
    public String sourceId = "0";
    public View rootView;
    public Context context;
    public View loadingView;
    /**
     * True only when the body came from the cache; showSource then skips writing it back.
     */
    public boolean dataLoaded = false;
    public com.android.volley.toolbox.StringRequest request;
    public View noInternetView;

    public static View getLoadingView(SourceAboutFragment sourceAboutFragment) {
        return sourceAboutFragment.loadingView;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        this.rootView = layoutInflater.inflate(R.layout.fragment_source_about, viewGroup, false);
        this.context = getContext();
        Bundle arguments = this.getArguments();
        if (arguments != null) {
            this.sourceId = arguments.getString("source_id", "0");
        }
        this.loadingView = this.rootView.findViewById(R.id.loadingView);
        this.loadingView.setVisibility(8);
        this.noInternetView = this.rootView.findViewById(R.id.noInternetView);
        this.noInternetView.setVisibility(8);
        // Retry reloads only while a network is connected; otherwise the tap is ignored.
        this.noInternetView.findViewById(R.id.buttonRetry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppHelper.isNetworkConnected(SourceAboutFragment.this.context)) {
                    SourceAboutFragment.this.loadSource();
                }
            }
        });
        // A cached source is shown without requesting it again
        if (PrefsHelper.getString(this.context, "source" + this.sourceId, null) != null) {
            // dataLoaded is set before showSource so the cached body is not written again; in this
            // fragment a cached source is never refetched.
            this.dataLoaded = true;
            showSource(PrefsHelper.getString(this.context, "source" + this.sourceId, null));
        } else {
            loadSource();
        }
        if (Build.VERSION.SDK_INT < 21) {
            try {
                ((ImageView) this.rootView.findViewById(R.id.imageViewNoInternet)).setColorFilter(ThemeHelper.getTintColor(this.context));
            } catch (Exception e) {
            }
        }
        return this.rootView;
    }

    public final void loadSource() {
        try {
            this.loadingView.setVisibility(0);
            this.noInternetView.setVisibility(8);
            // GET for one source by id, with the API version query appended.
            this.request = new com.android.volley.toolbox.StringRequest(0, ApiConfig.getBaseUrl() + "source/getById?id=" + this.sourceId + AppHelper.getApiVersionQuery(this.context), new Response.Listener() {
                @Override
                public void onResponse(Object o) {
                    String response = (String) o;
                    // The spinner is hidden before parsing, so it is hidden even when showSource
                    // fails.
                    SourceAboutFragment.getLoadingView(SourceAboutFragment.this).setVisibility(8);
                    SourceAboutFragment.this.showSource(response);
                }
            }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Any failure shows the no-internet view, whose retry button calls loadSource
                    // again.
                    SourceAboutFragment.this.noInternetView.setVisibility(0);
                    SourceAboutFragment.this.loadingView.setVisibility(8);
                }
            }) {
                @Override
                public Map<String, String> getHeaders() throws com.android.volley.AuthFailureError {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("api_key", "YOUR_API_KEY");
                    hashMap.put("api_key2", "YOUR_API_KEY_2");
                    return hashMap;
                }
            };
            // Volley's response cache is off, so each load goes to the server.
            this.request.setShouldCache(false);
            RequestManager.getInstance(this.context).addToRequestQueue(this.request, "volley_request_tag");
        } catch (Exception e) {
        }
    }

    /**
     * Uses only the first parsed source; an empty list leaves the views unchanged and caches
     * nothing.
     */
    public final void showSource(String response) {
        try {
            List<SourceInfo> sources = AppHelper.parseSources(response);
            if (sources.size() > 0) {
                SourceInfo sourceInfo = sources.get(0);
                ((TextView) this.rootView.findViewById(R.id.textViewSourceName)).setText(sourceInfo.name);
                ((TextView) this.rootView.findViewById(R.id.textViewDescription)).setText(sourceInfo.description);
                ((TextView) this.rootView.findViewById(R.id.textViewWebsite)).setText(sourceInfo.website);
                // The cache write comes after this call, so if the call throws, the exception is
                // swallowed and the body is not cached.
                SourceActivity.instance.loadProfileBackground(sourceInfo);
                // Only network bodies are stored, under the same key onCreateView reads.
                if (!this.dataLoaded) {
                    PrefsHelper.putString(this.context, "source" + this.sourceId, response);
                }
            }
        } catch (Exception e) {
        }
    }
}
