/*
 * Runs one podcast search for the query captured at construction and fills the fragment's adapter
 * with the results. busy is raised and progress shown before the request, and both are undone
 * after it. Each result becomes an ExploreSource, marked selected when its feed URL is a key of
 * moduleTable.
 */
package com.wellaren.explore;

import android.view.View;
import android.widget.Toast;

import com.google.gson.Gson;
import com.myanmar.football.R;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.task.BaseAsyncTask;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the search service (iTunes Search API form) for podcasts matching the query and lists them,
 * picked when they are among the app's modules already.
 */
final class ExploreSearchTask extends BaseAsyncTask {
	final ExploreFragment fragment;
	private final String query;

	ExploreSearchTask(ExploreFragment fragment) {
		this.fragment = fragment;
		// The query is read on the main thread here, so the background step never touches the
		// view.
		this.query = fragment.queryInput.getText().toString();
	}

	@Override
	protected void onPreExecute() {
		fragment.busy = true;
		ExploreFragment.showProgress(fragment);
	}

	@Override
	protected Object doInBackground() throws Exception {
		// The URL is SearchUrl + "?media=podcast&term=" + the encoded query; e.g. "rock news"
		// becomes term=rock+news. try-with-resources closes the stream even when parsing throws.
		try (Reader in = new InputStreamReader(new URL(fragment.appContext.configManager.appConfig.SearchUrl
				+ "?media=podcast&term=" + URLEncoder.encode(query, "UTF-8")).openStream(), "UTF-8")) {
			return new Gson().fromJson(in, ITunesSearchResponse.class);
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		fragment.busy = false;
		ExploreFragment.dismissProgress(fragment);
		// The response is stored even when it is null. A null response only toasts and leaves the
		// previous rows in place.
		fragment.iTunesResponse = (ITunesSearchResponse) result;
		if (result == null) {
			Toast.makeText(fragment.getActivity(), R.string.standard_error_message, Toast.LENGTH_LONG).show();
			return;
		}
		// The old rows are cleared first, so results of earlier searches do not pile up.
		fragment.exploreAdapter.clear();
		for (ITunesSearchResponse.Result item : fragment.iTunesResponse.results) {
			ExploreSource source = new ExploreSource();
			source.title = item.collectionName;
			source.url = item.feedUrl;
			source.iconUrl = item.artworkUrl100;
			source.selected = fragment.moduleTable.containsKey(item.feedUrl);
			fragment.exploreAdapter.add(source);
		}
		fragment.listView.setAdapter(fragment.exploreAdapter);
		fragment.loaded = true;
		// With no results the list is hidden and the empty view shown; otherwise the other way
		// round.
		boolean empty = fragment.exploreAdapter.isEmpty();
		fragment.listView.setVisibility(empty ? View.GONE : View.VISIBLE);
		fragment.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
	}
}
