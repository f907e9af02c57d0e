/*
 * Reads app settings from the default shared preferences. The download_wifi_only switch counts as
 * false when it was never set.
 */
package com.wellaren.manager;

import android.content.Context;

public final class PreferenceManager {
	private final Context context;

	public PreferenceManager(Context context) {
		this.context = context;
	}

	public boolean isDownloadWifiOnly() {
		return android.preference.PreferenceManager.getDefaultSharedPreferences(context)
				.getBoolean("download_wifi_only", false);
	}
}
