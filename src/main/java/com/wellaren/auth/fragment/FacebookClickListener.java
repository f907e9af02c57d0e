/*
 * Holds the login fragment it was made for, like the screen's other button listeners. Its onClick
 * body is empty.
 */
package com.wellaren.auth.fragment;

import android.view.View;

/**
 * Facebook login is switched off in AuthLoginFragment, so its button never shows and a click does nothing.
 */
final class FacebookClickListener implements View.OnClickListener {
	final AuthLoginFragment fragment;

	FacebookClickListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
	}
}
