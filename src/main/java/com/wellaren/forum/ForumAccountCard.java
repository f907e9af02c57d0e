/*
 * Builds a card that lists account actions for one forum module and picks its rows from whether
 * the owning fragment's account is signed in. The card library asks initCardHeader for the title,
 * initChildren for the rows and setupChildView to bind each row into the layout named by
 * getChildLayoutId; initCard hands off to the library's init. Each row is an AccountMenuItem that
 * carries a label, an icon resource and a key string such as "SIGNIN" or "PROFILE".
 */
package com.wellaren.forum;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.myanmar.football.R;

import it.gmariotti.cardslib.library.internal.CardHeader;
import it.gmariotti.cardslib.library.prototypes.CardWithList;

import java.util.ArrayList;
import java.util.List;

public final class ForumAccountCard extends CardWithList {
	/**
	 * Supplies the account, localized strings and the app theme, and is read again on every
	 * rebuild, so fragment.account must be non-null before the card is initialised.
	 */
	final ForumAccountFragment fragment; // the owning fragment instance
	private List<ListObject> items;

	public ForumAccountCard(final ForumAccountFragment fragment,
			Context context) {
		super(context);
		this.fragment = fragment;
	}

	@Override
	public View setupChildView(ListObject listObject, View convertView) {
		// convertView must come from the layout returned by getChildLayoutId, which holds the
		// row_label, row_value and icon ids.
		final TextView rowLabel = (TextView) convertView
				.findViewById(R.id.row_label);
		final TextView rowValue = (TextView) convertView
				.findViewById(R.id.row_value);
		final ImageView icon = (ImageView) convertView
				.findViewById(R.id.icon);
		// The cast holds because initChildren only ever adds AccountMenuItem rows.
		final AccountMenuItem item = (AccountMenuItem) listObject;

		rowLabel.setText(item.label);
		rowValue.setText(item.value);
		icon.setImageResource(item.iconRes);
		// Alpha 200 out of 255 tints every icon the same blue whichever theme layout is used.
		icon.setColorFilter(Color.argb(200, 60, 178, 239));

		return convertView;
	}

	@Override
	protected CardHeader initCardHeader() {
		final AccountHeaderCard card = new AccountHeaderCard(this, mContext);

		// The user name is shown only when signed in and non-empty; a signed-in user with an empty
		// name gets the generic "account" title and no subtitle.
		if (fragment.account.isSignedIn() && !TextUtils.isEmpty(fragment.account.user.userName))
		{
			card.title = fragment.account.user.userName;
			card.subtitle = fragment.account.user.description;
		} else {
			card.title = fragment
					.getString(R.string.account);
		}

		return card;
	}

	@Override
	protected void initCard() {
		init();
	}

	@Override
	protected List<ListObject> initChildren() {
		// The list is rebuilt from scratch on each call. Signed out gives Sign in, then Sign up
		// only when signUpEnabled is "1". Signed in gives Messages and Conversations (each only
		// when supported), then Profile and Sign out. Example: signed in with messages supported
		// and conversations not gives three rows: MESSAGE, PROFILE, SIGNOUT.
		items = new ArrayList<ListObject>();

		if (!fragment.account.isSignedIn())
		{
			final AccountMenuItem item = new AccountMenuItem(this,
					this);
			item.label = fragment.getString(R.string.sign_in);
			item.key = "SIGNIN";
			item.iconRes = R.drawable.ic_person_grey600_18dp;
			items.add(item);
		}

		// sign up is only offered when the forum allows it ("1")
		if (!fragment.account.isSignedIn()
				&& fragment.account.forumConfig != null
				&& fragment.account.forumConfig.signUpEnabled != null
				&& fragment.account.forumConfig.signUpEnabled.equals("1"))
		{
			final AccountMenuItem item = new AccountMenuItem(this,
					this);
			item.label = fragment.getString(R.string.sign_up);
			item.key = "SIGNUP";
			item.iconRes = R.drawable.ic_person_grey600_18dp;
			items.add(item);
		}

		if (fragment.account.isSignedIn()
				&& fragment.account.supportsMessages())
		{
			final AccountMenuItem item = new AccountMenuItem(this,
					this);
			item.label = fragment.getString(R.string.messages);
			item.key = "MESSAGE";
			item.iconRes = R.drawable.ic_message_grey600_18dp;
			items.add(item);
		}

		if (fragment.account.isSignedIn()
				&& fragment.account.supportsConversations())
		{
			final AccountMenuItem item = new AccountMenuItem(this,
					this);
			item.label = fragment.getString(R.string.conversations);
			item.key = "CONVERSATION";
			item.iconRes = R.drawable.ic_message_grey600_18dp;
			items.add(item);
		}

		if (fragment.account.isSignedIn())
		{
			final AccountMenuItem item = new AccountMenuItem(this,
					this);
			item.label = fragment.getString(R.string.profile);
			item.key = "PROFILE";
			item.iconRes = R.drawable.ic_account_circle_grey600_48dp;
			items.add(item);
		}

		if (fragment.account.isSignedIn())
		{
			final AccountMenuItem item = new AccountMenuItem(this,
					this);
			item.label = fragment.getString(R.string.sign_out);
			item.key = "SIGNOUT";
			item.iconRes = R.drawable.ic_person_grey600_18dp;
			items.add(item);
		}
		return items;
	}

	@Override
	public int getChildLayoutId() {
		// Any value other than "DARK" selects the light row layout; PrimaryBgColor must be
		// non-null.
		return fragment.app.themeManager.theme.PrimaryBgColor
				.equals("DARK") ? R.layout.forum_account_cardwithlist_item_dark
				: R.layout.forum_account_cardwithlist_item_light;
	}
}
