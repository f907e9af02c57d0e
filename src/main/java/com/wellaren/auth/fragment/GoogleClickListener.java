/*
 * Handles the Google button by asking the fragment's API client to connect. The outcome arrives
 * later and asynchronously, not in this call.
 */
package com.wellaren.auth.fragment;

import android.view.View;

/**
 * Connects the Google client; AuthLoginFragment's connection callbacks take it from there.
 */
final class GoogleClickListener implements View.OnClickListener {
	final AuthLoginFragment fragment;

	GoogleClickListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.apiClient.connect();
	}
}
