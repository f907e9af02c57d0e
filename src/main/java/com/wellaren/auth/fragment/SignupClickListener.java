/*
 * Reads the text at the moment of the click rather than when the listener is made, so later edits
 * to both fields are carried over.
 */
package com.wellaren.auth.fragment;

import android.view.View;

/**
 * Opens sign-up with what the user has typed so far.
 */
final class SignupClickListener implements View.OnClickListener {
	final AuthLoginFragment fragment;

	SignupClickListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.onSignUpClicked(fragment.usernameInput.getText().toString(),
				fragment.passwordInput.getText().toString());
	}
}
