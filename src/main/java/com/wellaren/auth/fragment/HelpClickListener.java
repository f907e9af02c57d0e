/*
 * Sends the login screen's help button to the fragment's listener, whose host opens login help.
 */
package com.wellaren.auth.fragment;

import android.view.View;

final class HelpClickListener implements View.OnClickListener {
	final AuthLoginFragment fragment;

	HelpClickListener(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.listener.onLoginHelpClicked();
	}
}
