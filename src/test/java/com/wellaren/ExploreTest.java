/*
 * Drives MainActivity's search screen for module 2. A query runs from the search button or the
 * keyboard's search action, hides the soft keyboard, and either fills the list or shows the empty
 * view. Clicking a row toggles its checkbox and adds or removes that source in the module list.
 */
package com.wellaren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.myanmar.football.R;
import com.wellaren.activity.MainActivity;

import org.junit.Test;

import java.util.List;

public class ExploreTest extends AppTest {
	/**
	 * Started when the test object is built; module 2 gives the screen with the query field and
	 * the list.
	 */
	private final MainActivity activity = start(MainActivity.class, new Intent().putExtra("ARG_MODULE_ID", 2L));
	private final ListView list = (ListView) activity.findViewById(R.id.list);

	private void search(String query) {
		TextView input = (TextView) activity.findViewById(R.id.query);
		input.setText(query);
		activity.findViewById(R.id.search).performClick();
		idle();
	}

	/**
	 * Builds a fresh row view and reports the drawable resource its ImageView was created from, so
	 * tests compare resource ids.
	 */
	private int image(int position, int id) {
		View row = list.getAdapter().getView(position, null, list);
		return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void searchListsMatchingSourcesOrTheEmptyView() {
		search("football");
		assertFalse(shadowOf((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE)).isSoftInputVisible());
		assertEquals(View.VISIBLE, list.getVisibility());
		// "football" gives three matches; row 1 shows only its title.
		assertEquals(3, list.getAdapter().getCount());
		assertEquals(List.of("The Football Ramble"), texts(list.getAdapter().getView(1, null, list)));
		assertEquals(R.drawable.ic_app_menu_feed, image(1, R.id.icon));
		// An unpicked source shows the empty checkbox.
		assertEquals(R.drawable.ic_check_box_outline_blank_grey600_24dp, image(1, R.id.checkbox));

		TextView input = (TextView) activity.findViewById(R.id.query);
		input.setText("cricket");
		// The keyboard's search action runs the same search as the button.
		input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		idle();
		// With no matches, the list is hidden and the empty view is shown.
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
	}

	@Test
	public void pickedSourceJoinsTheModulesAndStaysPickedUntilUnpicked() {
		search("weekly");
		// Picking the first result checks it and appends it at index 2, after the two configured
		// modules.
		list.performItemClick(null, 0, 0);
		assertEquals(R.drawable.ic_check_box_grey600_24dp, image(0, R.id.checkbox));
		assertEquals("Football Weekly", app().moduleManager.modules.get(2).title);
		search("football");
		// The pick is remembered across searches, so the row is still checked after a new search.
		assertEquals(R.drawable.ic_check_box_grey600_24dp, image(0, R.id.checkbox));
		list.performItemClick(null, 0, 0);
		assertEquals(R.drawable.ic_check_box_outline_blank_grey600_24dp, image(0, R.id.checkbox));
		// Unpicking removes the source again, leaving the two configured modules.
		assertEquals(2, app().moduleManager.modules.size());
	}
}
