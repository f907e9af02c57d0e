/*
 * Host callbacks that bracket a forum request, so the host can show and hide its loading
 * indicator.
 */
package com.wellaren.activity.auth;

public interface AuthOnLoadingListener {
	void onLoadingStart();

	void onLoadingFinish();
}
