/*
 * Shows WebView content that asks for full screen, such as video, in the activity's custom frame,
 * and puts the normal layout back when it ends. onShowCustomView stores the view and its callback,
 * hides the content frame and action bar, requests landscape and sets the fullscreen flag;
 * onHideCustomView undoes each of these steps. A non-null customView marks full-screen mode, so
 * show and hide are meant to alternate.
 */
package com.wellaren.forum;

import android.content.pm.ActivityInfo;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellaren.context.ApplicationContext;
import com.myanmar.football.R;

final class ForumChromeClient extends WebChromeClient {
	final ForumMessageFragment fragment; // the fragment instance
	/**
	 * One params object is shared by every custom view, filling the custom frame and centred.
	 */
	private final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER);

	private AppCompatActivity activity;
	private ApplicationContext appContext;
	private FrameLayout contentFrame;
	private FrameLayout customFrame;
	private ProgressBar progressBar;
	private View customView;
	private CustomViewCallback callback;

	public ForumChromeClient(final ForumMessageFragment fragment,
			AppCompatActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
		this.appContext = (ApplicationContext) this.activity
				.getApplicationContext();
	}

	@Override
	public View getVideoLoadingProgressView() {
		// The progress bar is created on first request and then reused.
		if (progressBar == null) {
			progressBar = new ProgressBar(appContext);
		}
		return progressBar;
	}

	@Override
	public void onHideCustomView() {
		// Without an earlier show, customFrame, contentFrame and callback are still null, so this
		// guard keeps the teardown from running.
		if (customView != null) {
			customView.setVisibility(View.GONE);
			customFrame.removeView(customView);
			customView = null;
			customFrame.setVisibility(View.GONE);
			// The WebView is told the view is gone after it has been removed and before the normal
			// layout comes back.
			callback.onCustomViewHidden();
			contentFrame.setVisibility(View.VISIBLE);
			activity.getSupportActionBar().show();
			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
			activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
	}

	@Override
	public void onShowCustomView(View view, CustomViewCallback callback) {
		// A second request while one view is showing is refused at once by telling the new
		// callback its view is hidden; the first view stays.
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}
		// The frames are looked up on each show, so the activity layout must contain both ids.
		contentFrame = (FrameLayout) activity
				.findViewById(R.id.main_content_frame);
		customFrame = (FrameLayout) activity
				.findViewById(R.id.main_custom_frame);
		customFrame.addView(view, layoutParams);
		customView = view;
		this.callback = callback;
		contentFrame.setVisibility(View.GONE);
		activity.getSupportActionBar().hide();
		activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		customFrame.setVisibility(View.VISIBLE);
		customFrame.bringToFront();
	}
}
