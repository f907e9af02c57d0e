/*
 * Puts the screen of one module from the app's shared module list into the content frame, and
 * makes that module the manager's current one and the window title. onCreate keeps the list
 * reference taken from the ApplicationContext, and the options menu is rebuilt from that list
 * before every showing. A menu item's id is the module's index, which onOptionsItemSelected turns
 * back into a module id for show.
 */
package com.wellaren.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.myanmar.football.R;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.explore.ExploreFragment;
import com.wellaren.forum.ForumAccountFragment;
import com.wellaren.manager.AppSetup;

import java.util.List;

/**
 * The launcher: shows the screen of the module that ARG_MODULE_ID names (else the first one): a
 * forum's account card or a feed's source search. The options menu lists the modules.
 */
public class MainActivity extends AppCompatActivity {
	/**
	 * Group id that marks the module items, so they can be removed as a block and told apart from
	 * other menu items.
	 */
	private static final int MODULE_GROUP = 1;
	private List<Module> modules;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		ApplicationContext app = (ApplicationContext) getApplicationContext();
		modules = app.moduleManager.modules;
		// Only on first creation: after recreation the fragment manager restores the fragment
		// already shown. The default is evaluated even when the extra is present, so the list must
		// hold at least one module.
		if (savedInstanceState == null) {
			show(getIntent().getLongExtra("ARG_MODULE_ID", modules.get(0).id));
		}
	}

	/**
	 * With no matching id nothing changes; if two modules shared an id, each match would commit a
	 * replace and the last one would stay.
	 */
	private void show(long moduleId) {
		for (Module module : modules) {
			if (module.id == moduleId) {
				((ApplicationContext) getApplicationContext()).moduleManager.currentModule = module;
				setTitle(module.title);
				// Any type other than exactly "FORUM" gets the explore screen.
				Fragment fragment = "FORUM".equals(module.type) ? new ForumAccountFragment() : new ExploreFragment();
				Bundle args = new Bundle();
				args.putLong("ARG_MODULE_ID", moduleId);
				fragment.setArguments(args);
				getSupportFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment).commit();
			}
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		AppSetup.setup(this);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// This runs before each menu display, so clearing the group first keeps the module items
		// from piling up.
		menu.removeGroup(MODULE_GROUP);
		for (int i = 0; i < modules.size(); i++) {
			// The item id is the list index, e.g. the third module gets id 2 and order 2.
			menu.add(MODULE_GROUP, i, i, modules.get(i).title);
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getGroupId() == MODULE_GROUP) {
			// Maps the index back to the module at that position, e.g. id 2 shows modules.get(2).
			show(modules.get(item.getItemId()).id);
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
}
