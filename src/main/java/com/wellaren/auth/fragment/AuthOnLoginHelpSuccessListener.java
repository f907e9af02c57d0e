/*
 * Called on the host when the login-help request has succeeded.
 */
package com.wellaren.auth.fragment;

public interface AuthOnLoginHelpSuccessListener {
	void onLoginHelpSuccess();
}
