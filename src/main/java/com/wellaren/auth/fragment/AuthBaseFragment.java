/*
 * Shared helpers for the sign-in fragments: long toasts, the host's forum manager and module id,
 * and submit, which runs one forum request in a background task. submit shows loading before the
 * request and hides it afterwards, then either runs the success action or toasts the failure.
 * loadingListener is called at both ends, so it must be set before submit runs.
 */
package com.wellaren.auth.fragment;

import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.myanmar.football.R;
import com.wellaren.activity.auth.AuthOnLoadingListener;
import com.wellaren.context.ApplicationContext;
import com.wellaren.manager.ForumManager;
import com.wellaren.manager.TaskResult;
import com.wellaren.task.BaseAsyncTask;

import java.util.concurrent.Callable;

/**
 * Base of the sign-in screens: toasts, the host's loading indicator and the forum requests.
 */
public abstract class AuthBaseFragment extends Fragment {
	/**
	 * Set by the subclass; startLoading and submit call it without a null check.
	 */
	AuthOnLoadingListener loadingListener;

	void showToast(int id) {
		showToast(getString(id));
	}

	void showToast(CharSequence text) {
		Toast.makeText(getActivity(), text, Toast.LENGTH_LONG).show();
	}

	void startLoading() {
		loadingListener.onLoadingStart();
	}

	/** The forum of the module that the host was started for (ARG_MODULE_ID). */
	ForumManager forum() {
		return ((ApplicationContext) getActivity().getApplicationContext()).forumManager;
	}

	Long moduleId() {
		// A missing key gives 0, returned boxed as a Long.
		return getArguments().getLong("ARG_MODULE_ID");
	}

	/**
	 * Runs the forum request in the background while loading; success runs on the main thread, and
	 * a refusal shows the server's message.
	 */
	void submit(final Callable<TaskResult<?>> request, final Runnable success) {
		new BaseAsyncTask() {
			@Override
			protected void onPreExecute() {
				startLoading();
			}

			@Override
			protected Object doInBackground() throws Exception {
				return request.call();
			}

			@Override
			protected void onPostExecute(Object result) {
				// Loading ends before the outcome is handled, on success and on failure alike.
				loadingListener.onLoadingFinish();
				TaskResult<?> taskResult = (TaskResult<?>) result;
				// A null result counts as failure just like success false. The toast uses the
				// result's message when there is one.
				if (taskResult != null && taskResult.success) {
					success.run();
				} else {
					showToast(taskResult != null && taskResult.message != null ? taskResult.message
							: getString(R.string.standard_error_message));
				}
			}
		}.execute();
	}
}
