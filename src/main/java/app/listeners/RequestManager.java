/*
 * Process-wide holder of one Volley request queue. getInstance lazily creates the single instance,
 * whose constructor stores the context in a static field and builds the queue from that context's
 * application context. Callers then tag each request and add it to that queue.
 */
package app.listeners;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.HashMap;

public class RequestManager {

    public static Context appContext;

    /**
     * The static context is assigned before getRequestQueue runs because that method reads it.
     */
    public RequestManager(Context appContext) {
        RequestManager.appContext = appContext;
        this.requestQueue = getRequestQueue();
        // these objects are created but never kept
        new LruCache<>(100);
        new HashMap<>();
        new HashMap<>();
        new Handler(Looper.getMainLooper());
    }

    public static RequestManager instance;

    //if there is instance then return it otherwise create it.
    public static synchronized RequestManager getInstance(Context context) {
        // The method is synchronized, so two threads calling first at once still get one instance,
        // and later calls ignore the context they pass.
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public RequestQueue requestQueue;

    private RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(appContext.getApplicationContext());
        }
        return requestQueue;
    }


    public <T> void addToRequestQueue(Request<T> request, String tag) {
        request.setTag(tag);
        getRequestQueue().add(request);
    }

}
