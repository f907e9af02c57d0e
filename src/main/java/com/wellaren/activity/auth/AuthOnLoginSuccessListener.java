/*
 * Called on the host once a sign-in has succeeded.
 */
package com.wellaren.activity.auth;

public interface AuthOnLoginSuccessListener {
	void onLoginSuccess();
}
