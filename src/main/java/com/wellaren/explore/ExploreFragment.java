/*
 * Provides a search screen whose results are shown as source rows by ExploreSourceAdapter.
 * onCreate initializes app setup, reads the current module and builds a table of the existing
 * modules keyed by URL. onViewCreated binds the views, colors the query field for a dark or light
 * background, and connects the search button and the keyboard action to listener objects that
 * receive this fragment. The static helpers take the fragment as a parameter. They hide the
 * keyboard and start the search task, or show and dismiss a spinner dialog stored on the fragment.
 */
package com.wellaren.explore;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;
import com.wellaren.data.Module;
import com.wellaren.itunes.ITunesSearchResponse;
import com.wellaren.manager.AppSetup;
import com.wellaren.util.ErrorLogger;
import com.myanmar.football.R;

import info.hoang8f.widget.FButton;

import java.util.Hashtable;
import java.util.List;

final public class ExploreFragment extends Fragment {
	ApplicationContext appContext;
	ExploreSourceAdapter exploreAdapter;
	ListView listView;
	TextView emptyView;
	private ProgressBar progressBar;
	private List<Module> moduleList = null;
	ProgressDialog progressDialog;
	private Module currentModule = null;
	Hashtable<String, Module> moduleTable;
	ITunesSearchResponse iTunesResponse;
	private FButton searchButton;
	AutoCompleteTextView queryInput;
	boolean loaded = false;
	private AdapterView.OnItemClickListener itemClickListener = new ExploreItemClickListener(this);
	boolean busy = false;

	/**
	 * Hides the soft keyboard and starts the search task.
	 */
	static void startSearch(ExploreFragment fragment) {
		((InputMethodManager) fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE))
				.hideSoftInputFromWindow(fragment.queryInput.getWindowToken(), 0);
		// Hiding the keyboard uses the query field's window token, so queryInput must already be
		// bound by onViewCreated before this is called.
		new ExploreSearchTask(fragment).execute();
	}

	static void dismissProgress(ExploreFragment fragment) {
		// Errors raised while dismissing are logged, not thrown.
		try {
			if (fragment.progressDialog != null) {
				fragment.progressDialog.dismiss();
			}
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

	static void showProgress(ExploreFragment fragment) {
		try {
			// Each call builds a new dialog and overwrites the field, so dismissProgress reaches
			// only the most recent one.
			fragment.progressDialog = new ProgressDialog(fragment.getActivity());
			fragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// The back key cancels the dialog, but touches outside it do not.
			fragment.progressDialog.setCancelable(true);
			fragment.progressDialog.setIndeterminate(true);
			fragment.progressDialog.setCanceledOnTouchOutside(false);
			fragment.progressDialog.setMessage(fragment.getString(R.string.progress_title));
			fragment.progressDialog.show();
		} catch (Exception e) {
			ErrorLogger.log(e);
		}
	}

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
	    super.onActivityCreated(savedInstanceState);
    }

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		appContext = ((ApplicationContext) getActivity().getApplicationContext());
		AppSetup.init(appContext);
		currentModule = appContext.moduleManager.getCurrentModule();
		// The app's feeds by URL, so that a search shows which sources are picked already.
		moduleList = appContext.moduleManager.modules;
		moduleTable = new Hashtable<String, Module>();
		for (Module module : moduleList) {
			// Modules without a URL are skipped, since Hashtable rejects null keys. If two modules
			// share a URL, the table keeps the later one.
			if (module.url != null) {
				moduleTable.put(module.url, module);
			}
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflated without a parent, so no container's layout parameters are applied to the root.
		return inflater.inflate(R.layout.explore_feed, null);
	}

	@Override
	public void onPause() {
		super.onPause();
		
	}
	
	@Override
	public void onResume() {
		super.onResume();	
	}

    @Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		emptyView = (TextView)view.findViewById(R.id.empty);
		listView = (ListView)view.findViewById(R.id.list);
		progressBar = (ProgressBar)view.findViewById(R.id.progress);
		searchButton = (FButton)view.findViewById(R.id.search);
		queryInput = (AutoCompleteTextView)view.findViewById(R.id.query);
		// PrimaryBgColor must be non-null here. The value "DARK" selects light text colors; any
		// other value selects dark ones.
		if (appContext.configManager.appConfig.PrimaryBgColor.equals("DARK")) {
			queryInput.setTextColor(getActivity().getResources().getColor(R.color.white));
			queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.gray));
		} else {
			queryInput.setTextColor(getActivity().getResources().getColor(R.color.black));
			queryInput.setHintTextColor(getActivity().getResources().getColor(R.color.dark_gray));
		}
	
		searchButton.setOnClickListener(new ExploreSearchClickListener(this));
		queryInput.setOnEditorActionListener(new ExploreSearchEditorListener(this));

		
		listView.setCacheColorHint(Color.TRANSPARENT);
		// The adapter keeps this fragment so it can read the same background setting when it
		// styles rows.
		exploreAdapter = new ExploreSourceAdapter(this, appContext);

		listView.setDividerHeight(0);
		listView.setOnItemClickListener(itemClickListener);
		
		appContext.tracker.trackScreen("ExploreSource"); 
	}
}
