/*
 * Button path into ExploreFragment.startSearch. The busy flag, which ExploreSearchTask holds up
 * for the whole request, keeps a second search from starting.
 */
package com.wellaren.explore;

import android.view.View;

/**
 * The Search button: starts a search unless one is running.
 */
final class ExploreSearchClickListener implements View.OnClickListener {
	final ExploreFragment fragment;

	ExploreSearchClickListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (!fragment.busy) {
			ExploreFragment.startSearch(fragment);
		}
	}
}
