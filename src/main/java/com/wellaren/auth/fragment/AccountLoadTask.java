/*
 * Background step of Google sign-in: it reads the account name from the fragment's connected
 * client off the main thread. On the main thread it then passes that name to the fragment's
 * signIn, with null as the second argument.
 */
package com.wellaren.auth.fragment;

import com.google.android.gms.plus.Plus;
import com.wellaren.task.BaseAsyncTask;

/**
 * Loads the email of the connected Google account, then signs the forum account in with it.
 */
final class AccountLoadTask extends BaseAsyncTask {
	final AuthLoginFragment fragment;

	AccountLoadTask(AuthLoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground() {
		return Plus.AccountApi.getAccountName(fragment.apiClient);
	}

	@Override
	protected void onPostExecute(Object email) {
		fragment.signIn((String) email, null);
	}
}
