// Stand-in for Google Play services' sign-in (not rebuilt): a failed connection and its resolution.
package com.google.android.gms.common;

import android.app.PendingIntent;

public final class ConnectionResult {
	private final PendingIntent resolution;

	public ConnectionResult(PendingIntent resolution) {
		this.resolution = resolution;
	}

	/**
	 * Unlike Play services, no error code is checked here, only the resolution.
	 */
	public boolean hasResolution() {
		return resolution != null;
	}

	public PendingIntent getResolution() {
		return resolution;
	}
}
