/*
 * Feedback form screen with email, title and message fields, a send button handled by
 * FeedbackSubmitListener, and a loading view that starts hidden. The fields are public so the
 * listener can read inputs and switch views. The listener is expected to store its network request
 * in pendingRequest so onDestroy can cancel it. The static helpers hide the soft keyboard and show
 * one long toast at a time.
 */
package com.evrito.new_ethiopian_movie.activities;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.listeners.screens.FeedbackSubmitListener;
import app.utils.ThemeHelper;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.toolbox.StringRequest;

import com.evrito.new_ethiopian_movie.R;

public class FeedbackActivity extends AppCompatActivity {

	public EditText emailInput;
	public EditText titleInput;
	public EditText feedbackInput;
	public View loadingView;
	public Button sendButton;

	/**
	 * When still set at destroy time, its cancel() is called before the activity goes away.
	 */
	public StringRequest pendingRequest;

	public Toast toast;

	public static void dismissKeyboard(FeedbackActivity activity, Activity target) {
		activity.hideKeyboard(target);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ThemeHelper.applyTheme(this);
		setContentView(R.layout.activity_feedback);
		
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		setSupportActionBar(toolbar);
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setDisplayShowHomeEnabled(true);

		titleInput = (EditText) findViewById(R.id.editTextTitle);
		feedbackInput = (EditText) findViewById(R.id.editTextFeedback);
		emailInput = (EditText) findViewById(R.id.editTextEmail);
		loadingView = findViewById(R.id.loadingView);
		// Hidden until a submission is in progress.
		loadingView.setVisibility(View.GONE);
		sendButton = (Button) findViewById(R.id.buttonSendFeedback);

		// The listener receives this activity and works through its public fields.
		sendButton.setOnClickListener(new FeedbackSubmitListener(this));
	}
 
	@Override
	public void onDestroy() {
		if(pendingRequest!=null)
			pendingRequest.cancel();
		super.onDestroy();
	}

	public final void hideKeyboard(Activity activity) {
		try {
	        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
	        // check if no view has focus:
	        View currentFocusedView = activity.getCurrentFocus();
	        // With nothing focused, a new unattached View supplies the window token passed to the
	        // input manager.
	        if (currentFocusedView == null)
	        	currentFocusedView = new View(activity);
	        // Flags 0 means no extra hide options; any exception in this method is ignored.
	        inputManager.hideSoftInputFromWindow(
	        		currentFocusedView.getWindowToken(),
	                0);
		} catch (Exception e) {
		}
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
		// The toolbar's up arrow closes this screen.
		if (id == android.R.id.home) {
			finish();
			return true;
		}

        return super.onOptionsItemSelected(item);
    }
	
	public static void showToast(FeedbackActivity activity, String str){
		// Cancelling the previous toast stops messages from queueing, so only the newest one is
		// shown.
		if(activity.toast!=null)
			activity.toast.cancel();
		
		activity.toast = Toast.makeText(activity, str, Toast.LENGTH_LONG);
		activity.toast.show();
	}

}
