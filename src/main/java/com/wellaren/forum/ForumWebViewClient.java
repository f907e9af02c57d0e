/*
 * Ties a WebView's page events to the views of a ForumMessageFragment and to its host activity.
 * Progress is hidden on both finish and error, so it does not stay up after either. Each link is
 * checked with ForumMessageFragment.canHandleUri. When that says yes, the link goes out as an
 * ACTION_VIEW intent and the WebView loads nothing.
 */
package com.wellaren.forum;

import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Ends the progress when the message is shown, shows the error view when it fails, and hands a
 * link that another app can open to that app.
 */
final class ForumWebViewClient extends WebViewClient {
	final ForumMessageFragment fragment;
	private final AppCompatActivity activity;

	ForumWebViewClient(ForumMessageFragment fragment, AppCompatActivity activity) {
		this.fragment = fragment;
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		fragment.progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		fragment.progressBar.setVisibility(View.GONE);
		fragment.errorView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (ForumMessageFragment.canHandleUri(activity, url)) {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
			// true tells the WebView not to load the link; false lets it load in place.
			return true;
		}
		return false;
	}
}
