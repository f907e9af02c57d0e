/*
 * Fetches one message by the fragment's module, box and message ids off the main thread, then
 * renders it in the given WebView. The error view is hidden and progress shown before each
 * attempt, so a retry starts clean. On success the progress stays up until ForumWebViewClient's
 * onPageFinished hides it. On failure this task hides it and shows the error view itself.
 */
package com.wellaren.forum;

import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.TaskResult;
import com.wellaren.task.BaseAsyncTask;

/**
 * Loads the fragment's message from the forum and shows it in the WebView.
 */
final class WebViewLoadTask extends BaseAsyncTask {
	final ForumMessageFragment fragment;
	private final WebView webView;

	WebViewLoadTask(ForumMessageFragment fragment, WebView webView) {
		this.fragment = fragment;
		this.webView = webView;
	}

	@Override
	protected void onPreExecute() {
		fragment.errorView.setVisibility(View.GONE);
		fragment.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	protected Object doInBackground() throws Exception {
		return fragment.app.forumManager.getMessage(fragment.moduleId, fragment.boxId, fragment.messageId);
	}

	@Override
	protected void onPostExecute(Object result) {
		// The cast is unchecked, so the forum manager's result must carry a ForumMessage.
		TaskResult<ForumMessage> taskResult = (TaskResult<ForumMessage>) result;
		if (taskResult != null && taskResult.success) {
			fragment.selectedMessage = taskResult.data;
			// The subject is escaped and the body is inserted as markup, e.g. subject "A & B"
			// becomes "<h3>A &amp; B</h3>". baseUrl resolves relative links and images in the
			// body.
			webView.loadDataWithBaseURL(fragment.baseUrl, "<h3>" + TextUtils.htmlEncode(taskResult.data.subject)
					+ "</h3>" + taskResult.data.body, "text/html", "utf-8", null);
		} else {
			fragment.progressBar.setVisibility(View.GONE);
			fragment.errorView.setVisibility(View.VISIBLE);
		}
	}
}
