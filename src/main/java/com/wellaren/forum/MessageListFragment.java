/*
 * Lists one forum box's messages, loaded by MessageListTask. The load callbacks set the loading
 * and hasMoreItems flags that onScroll checks before asking for another page. The adapter and page
 * state are fields of the fragment rather than of the view. Returning from a message therefore
 * re-attaches the rows already loaded instead of fetching again.
 */
package com.wellaren.forum;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.myanmar.football.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.explore.BaseFragment;

/**
 * The messages of a forum box (ARG_MODULE_ID, ARG_BOX_ID), a page at a time: scrolling to the
 * footer loads the next page. A row opens the message.
 */
public final class MessageListFragment extends BaseFragment
		implements AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
	ApplicationContext app;
	Long moduleId;
	String boxId;
	/**
	 * Paging state in fields, so it survives a view rebuild while the fragment lives.
	 */
	final int pageSize = 10;
	int currentPage = 0;
	boolean hasMoreItems = true;
	private boolean loading;
	ListView listView;
	View footerView;
	TextView errorView;
	MessageListAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getActivity().getApplicationContext();
		moduleId = getArguments().getLong("ARG_MODULE_ID");
		boxId = getArguments().getString("ARG_BOX_ID");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.forum_message_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		listView = (ListView) view.findViewById(R.id.list);
		errorView = (TextView) view.findViewById(R.id.error);
		// A progress bar serves as the footer. It is added only while more pages may exist, so
		// after the last page a rebuilt view has no footer.
		footerView = new ProgressBar(getActivity());
		if (hasMoreItems) {
			listView.addFooterView(footerView);
		}
		listView.setOnScrollListener(this);
		listView.setOnItemClickListener(this);
		// The adapter is set once rows have been loaded, e.g. after Back from a message; only a
		// fragment with no rows yet starts a load here.
		if (adapter != null) {
			listView.setAdapter(adapter);
		} else {
			new MessageListTask(this).execute();
		}
	}

	void onLoadStarted() {
		loading = true;
	}

	void onLoadFinished() {
		loading = false;
	}

	void onLastPageLoaded() {
		hasMoreItems = false;
	}

	/** The list shows the page already; the next one waits for the scroll to the footer. */
	void onPageLoaded() {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// Fires when the last visible position reaches the end: e.g. 10 messages plus the footer
		// give total 11, and first 3 with 8 visible gives 11 >= 11. The adapter check leaves the
		// first load to onViewCreated.
		if (!loading && hasMoreItems && adapter != null && firstVisibleItem + visibleItemCount >= totalItemCount) {
			new MessageListTask(this).execute();
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The footer sits at position adapter.getCount(), e.g. 10 with ten messages, so a tap on
		// it is ignored.
		if (position < adapter.getCount()) {
			ForumMessageFragment fragment = new ForumMessageFragment();
			Bundle args = new Bundle();
			args.putLong("ARG_MODULE_ID", moduleId);
			args.putString("ARG_BOX_ID", boxId);
			args.putString("ARG_MESSAGE_ID", adapter.getItem(position).id);
			fragment.setArguments(args);
			getFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment)
					.addToBackStack(null).commit();
		}
	}
}
