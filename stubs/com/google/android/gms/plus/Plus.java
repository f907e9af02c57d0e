// Stand-in for Google Play services' sign-in (not rebuilt): the Plus API names, the people load
// (an empty result) and the connected account's name.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;

public final class Plus {
	public static final String API = "plus";
	public static final String SCOPE_PLUS_PROFILE = "profile";
	public static final String SCOPE_PLUS_LOGIN = "login";
	public static final People PeopleApi = new People();
	public static final Accounts AccountApi = new Accounts();

	public static final class People {
		public People loadVisible(GoogleApiClient client, String pageToken) {
			return this;
		}

		/**
		 * Calls back at once with an empty result, while Play services delivers the loaded people
		 * later.
		 */
		public void setResultCallback(ResultCallback callback) {
			callback.onResult(new Result() {
			});
		}
	}

	public static final class Accounts {
		public String getAccountName(GoogleApiClient client) {
			return client.account.name;
		}
	}
}
