// Stand-in for Google Play services' sign-in (not rebuilt): connects with the device's Google account
// (AccountManager, type "com.google"); without one, the failure's resolution is the account chooser.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

public final class GoogleApiClient {
	private Context context;
	private ConnectionCallbacks callbacks;
	private OnConnectionFailedListener failedListener;
	public Account account;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);

		void onConnectionSuspended(int cause);
	}

	public interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult result);
	}

	public boolean isConnected() {
		return account != null;
	}

	/**
	 * Runs synchronously and reads AccountManager, so onConnected or onConnectionFailed is called
	 * before connect() returns; Play services connects asynchronously through its own service.
	 */
	public void connect() {
		Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
		if (accounts.length > 0) {
			account = accounts[0];
			callbacks.onConnected(null);
		} else {
			failedListener.onConnectionFailed(new ConnectionResult(PendingIntent.getActivity(context, 0,
					AccountManager.newChooseAccountIntent(null, null, new String[] {"com.google"}, null, null, null,
							null), PendingIntent.FLAG_IMMUTABLE)));
		}
	}

	public void disconnect() {
		account = null;
	}

	public void reconnect() {
		account = null;
		connect();
	}

	public static final class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
			client.context = context;
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
			client.failedListener = listener;
			return this;
		}

		/**
		 * The API and scope are ignored here, while Play services' Builder records them for the
		 * connection.
		 */
		public Builder addApi(String api) {
			return this;
		}

		public Builder addScope(String scope) {
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}
}
