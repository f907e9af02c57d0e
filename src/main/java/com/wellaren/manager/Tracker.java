/*
 * Each call writes one info line tagged Tracker holding the screen name; nothing else is recorded.
 */
package com.wellaren.manager;

import android.util.Log;

/**
 * Screen tracking: with no analytics service, the screen names go to the log.
 */
public final class Tracker {

	public void trackScreen(String name) {
		Log.i("Tracker", name);
	}
}
