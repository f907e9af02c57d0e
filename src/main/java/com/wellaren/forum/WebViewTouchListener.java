/*
 * Moves focus to the touched view when it lacks focus, then returns false so the view still
 * handles the touch itself, including clicks and scrolling.
 */
package com.wellaren.forum;

import android.view.MotionEvent;
import android.view.View;

/**
 * A touch gives the WebView the focus, so that its fields take the keyboard.
 */
final class WebViewTouchListener implements View.OnTouchListener {
	final ForumMessageFragment fragment;

	WebViewTouchListener(ForumMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (!v.hasFocus()) {
			v.requestFocus();
		}
		return false;
	}
}
