/*
 * Lets the keyboard's search key start a search, with the same busy check as the button, while
 * other editor actions are passed on untouched.
 */
package com.wellaren.explore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * The keyboard's search action starts a search, as the Search button does.
 */
final class ExploreSearchEditorListener implements TextView.OnEditorActionListener {
	final ExploreFragment fragment;

	ExploreSearchEditorListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		// Returning false for other actions leaves them to the default handling.
		if (actionId != EditorInfo.IME_ACTION_SEARCH) {
			return false;
		}
		if (!fragment.busy) {
			ExploreFragment.startSearch(fragment);
		}
		// Returns true even while busy, so the search action counts as handled and the keyboard
		// takes no default action.
		return true;
	}
}
