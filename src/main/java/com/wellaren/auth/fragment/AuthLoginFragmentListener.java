/*
 * Host navigation for the login screen: open sign-up with the typed username and password, or open
 * login help.
 */
package com.wellaren.auth.fragment;

public interface AuthLoginFragmentListener {
	void onSignUpClicked(String username, String password);

	void onLoginHelpClicked();
}
