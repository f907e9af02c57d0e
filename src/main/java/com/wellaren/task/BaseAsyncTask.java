/*
 * The final varargs doInBackground wraps the subclass's version, so no exception escapes the
 * worker thread.
 */
package com.wellaren.task;

import android.os.AsyncTask;

import com.wellaren.util.ErrorLogger;

/**
 * AsyncTask without parameters or progress: subclasses implement the no-argument doInBackground
 * and get its result back in onPostExecute, or null when it threw (the exception is logged).
 */
public abstract class BaseAsyncTask extends AsyncTask<Void, Void, Object> {

	protected abstract Object doInBackground() throws Exception;

	@Override
	protected final Object doInBackground(Void... params) {
		try {
			return doInBackground();
		} catch (Exception e) {
			ErrorLogger.log(e);
			// A null therefore looks the same as a doInBackground that returned null itself.
			return null;
		}
	}
}
