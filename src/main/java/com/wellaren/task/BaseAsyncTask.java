package com.wellaren.task;

import android.os.AsyncTask;

/**
 * AsyncTask without parameters or progress: subclasses implement the no-argument doInBackground
 * and get its result back in onPostExecute.
 */
public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Object> {

	protected abstract Object doInBackground();

	@Override
	protected final Object doInBackground(Void... params) {
		return doInBackground();
	}
}
