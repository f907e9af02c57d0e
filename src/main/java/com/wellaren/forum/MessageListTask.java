/*
 * Loads one page of forum messages for the fragment's module and box in the background and merges
 * it into the fragment's list. onPreExecute hides the error view and signals the start,
 * doInBackground fetches page currentPage + 1 of pageSize rows, and onPostExecute, if the fragment
 * is still added, creates or extends the adapter, advances currentPage, detects the last page and
 * chooses between list and error view. The task reads and writes the fragment's paging fields
 * directly.
 */
package com.wellaren.forum;

import android.view.View;
import android.widget.Toast;

import com.wellaren.data.forum.ForumMessage;
import com.wellaren.manager.TaskResult;
import com.wellaren.task.BaseAsyncTask;
import com.wellaren.util.ErrorLogger;
import com.myanmar.football.R;

import java.util.List;

final class MessageListTask extends BaseAsyncTask {
	final MessageListFragment fragment; // the owning fragment instance
	
	MessageListTask(final MessageListFragment fragment) {
		this.fragment = fragment;
	}
	
	private TaskResult<List<ForumMessage>> loadMessages() {
		try {
			// currentPage counts pages already loaded: after two pages this asks for page 3. It
			// only advances on success in onPostExecute, so a failed load asks for the same page
			// next time.
			int page = this.fragment.currentPage + 1;
			return this.fragment.app.forumManager.getMessages(this.fragment.moduleId, this.fragment.boxId, page, this.fragment.pageSize);
		}
		catch (Exception ex) {
			ErrorLogger.log(ex);
			return null;
		}
	}

	@Override
	protected void onPreExecute() {
		this.fragment.errorView.setVisibility(View.GONE);
		this.fragment.onLoadStarted();
	}

	@Override
	protected void onPostExecute(final Object result) {
		final TaskResult<List<ForumMessage>> taskResult = (TaskResult<List<ForumMessage>>)result;
		
		// check if fragment still exists
		if (this.fragment.isAdded()) {
			// populate list
			if (taskResult != null && taskResult.success && taskResult.data.size() >= 0) {
				this.fragment.currentPage++;
				// The first successful page creates the adapter with the theme's card layout;
				// later pages append, and the adapter is attached again if the list has none.
				if (this.fragment.adapter == null) {
					if (this.fragment.app.themeManager.theme.PrimaryBgColor
							.equals("DARK")) {
						this.fragment.adapter = new MessageListAdapter(
							this.fragment, this.fragment.app, taskResult.data, R.layout.forum_message_box_card_dark);
					} else {
						this.fragment.adapter = new MessageListAdapter(
							this.fragment, this.fragment.app, taskResult.data, R.layout.forum_message_box_card_light);
					}
					this.fragment.listView.setAdapter(this.fragment.adapter);
				} else {
					this.fragment.adapter.addAll(taskResult.data);
					if (this.fragment.listView.getAdapter() == null) {
						this.fragment.listView.setAdapter(this.fragment.adapter);
					}
				}
	
				// A short page marks the end: with pageSize 20, a page of 13 rows calls
				// onLastPageLoaded. A page of exactly 20 does not, so the next request may return
				// 0 rows, which then triggers it.
				if (taskResult.data.size() < this.fragment.pageSize) {
					this.fragment.onLastPageLoaded();
				}
	
				// The loading footer is dropped once hasMoreItems is false after this page.
				if (!this.fragment.hasMoreItems) {
					this.fragment.listView.removeFooterView(this.fragment.footerView);
				}
	
				// show list or error, depending if page has rows
				if (this.fragment.adapter != null && this.fragment.adapter.getCount() != 0) {
					this.fragment.listView.setVisibility(View.VISIBLE);
					this.fragment.errorView.setVisibility(View.GONE);
				}
				else {
					this.fragment.listView.setVisibility(View.GONE);
					this.fragment.errorView.setVisibility(View.VISIBLE);
				}
				
				// After the first page the list is moved to the first row below any header.
				if (this.fragment.currentPage == 1) {
					this.fragment.listView.setSelectionAfterHeaderView();
				}
				
				this.fragment.onPageLoaded();
				this.fragment.onLoadFinished();
			}
			else {
				this.fragment.listView.setVisibility(View.GONE);
				this.fragment.errorView.setVisibility(View.VISIBLE);
				// The server message is used when present and non-empty; otherwise the standard
				// error string is shown.
				String message = taskResult != null && taskResult.message != null && taskResult.message.length() > 0 ? taskResult.message
						: this.fragment.getString(R.string.standard_error_message);
				Toast.makeText(this.fragment.getActivity(), message,
						Toast.LENGTH_LONG).show();
			}
			// Reached after both the success and the failure branch while the fragment is added.
			this.fragment.onLoadFinished();
		}
	}

	@Override
	protected Object doInBackground() {
		return loadMessages();
	}

	@Override
	protected void onCancelled() {
	}
}
