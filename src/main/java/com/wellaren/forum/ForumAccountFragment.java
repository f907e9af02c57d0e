/*
 * Shows one forum module's account as a card and carries out the card's row keys. onCreate fetches
 * the UserAccount once. Every onResume reloads the forum config in the background and then
 * rebuilds the card. open starts the sign-in activity, pushes a message list into the main content
 * frame, or signs out locally.
 */
package com.wellaren.forum;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.myanmar.football.R;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.UserAccount;
import com.wellaren.explore.BaseFragment;
import com.wellaren.task.BaseAsyncTask;

/**
 * A forum module's screen (ARG_MODULE_ID): the account card, rebuilt on resume once the forum's
 * flags are loaded, so that it follows a sign-in made on the sign-in screen.
 */
public final class ForumAccountFragment extends BaseFragment {
	ApplicationContext app;
	UserAccount account;
	private Long moduleId;
	private ForumAccountCard card;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		app = (ApplicationContext) getActivity().getApplicationContext();
		moduleId = getArguments().getLong("ARG_MODULE_ID");
		// The card reads this same object, and sign-out changes it in place.
		account = app.forumManager.getAccount(moduleId);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// onCreateView runs before onResume, so card is set by the time the resume task rebuilds
		// it.
		card = new ForumAccountCard(this, getActivity());
		card.initCard();
		return card;
	}

	@Override
	public void onResume() {
		super.onResume();
		// A fresh task on every resume, so the card is rebuilt each time the screen comes back.
		new BaseAsyncTask() {
			@Override
			protected Object doInBackground() throws Exception {
				return app.forumManager.loadConfig(account);
			}

			@Override
			protected void onPostExecute(Object result) {
				// The card is rebuilt whatever the config load returned.
				card.init();
			}
		}.execute();
	}

	/**
	 * Opens what a row's key names: the sign-in screen (on sign-up for SIGNUP), a message box, or
	 * signs out. The project has no profile screen.
	 */
	void open(String key) {
		// key must not be null; an unknown key does nothing.
		if (key.equals("SIGNIN") || key.equals("SIGNUP")) {
			Intent intent = new Intent(getActivity(), ForumSignInActivity.class);
			intent.putExtra("ARG_MODULE_ID", moduleId);
			// true only for SIGNUP, so the sign-in screen opens on sign-up; SIGNIN gives false.
			intent.putExtra("ARG_SIGNUP", key.equals("SIGNUP"));
			startActivity(intent);
		} else if (key.equals("MESSAGE") || key.equals("CONVERSATION")) {
			MessageListFragment fragment = new MessageListFragment();
			Bundle args = new Bundle();
			args.putLong("ARG_MODULE_ID", moduleId);
			// The row key itself serves as the box id, e.g. "MESSAGE" or "CONVERSATION".
			args.putString("ARG_BOX_ID", key);
			fragment.setArguments(args);
			// With the back-stack entry, Back returns to the account card.
			getFragmentManager().beginTransaction().replace(R.id.main_content_frame, fragment)
					.addToBackStack(null).commit();
		} else if (key.equals("SIGNOUT")) {
			// Sign-out only clears the local session and user, then redraws; no forum request is
			// made.
			account.session = null;
			account.user = null;
			card.init();
		}
	}
}
