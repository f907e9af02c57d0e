/*
 * Adds or removes a feed module when a search result is tapped. On select, a new FEED module is
 * stored in the fragment's moduleTable under the feed URL and appended to the app's shared module
 * list. On deselect, the module stored under that URL leaves both. Keying the table by URL lets a
 * later search mark sources that are already picked.
 */
package com.wellaren.explore;

import android.view.View;
import android.widget.AdapterView;

import com.wellaren.data.Module;

/**
 * A tap flips the source: picked, it becomes one of the app's modules; unpicked, it leaves them.
 */
final class ExploreItemClickListener implements AdapterView.OnItemClickListener {
	final ExploreFragment fragment;

	ExploreItemClickListener(ExploreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExploreSource source = fragment.exploreAdapter.getItem(position);
		source.selected = !source.selected;
		if (source.selected) {
			Module module = new Module();
			// The current time in milliseconds serves as the id that MainActivity matches on.
			module.id = System.currentTimeMillis();
			module.type = "FEED";
			module.title = source.title;
			module.url = source.url;
			fragment.moduleTable.put(source.url, module);
			fragment.appContext.moduleManager.modules.add(module);
		} else {
			// Map.remove returns the module stored for that URL, and that same object is then
			// removed from the shared list.
			fragment.appContext.moduleManager.modules.remove(fragment.moduleTable.remove(source.url));
		}
		// Redraws the rows so the check mark follows the flipped selected flag.
		fragment.exploreAdapter.notifyDataSetChanged();
	}
}
