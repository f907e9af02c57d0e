/*
 * Builds the account card's header as a single TextView. title and subtitle are assigned after
 * construction and only read when the view is made. The card passed to the constructor is not
 * kept.
 */
package com.wellaren.forum;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import it.gmariotti.cardslib.library.internal.CardHeader;

/**
 * The account card's header: a title, with the subtitle below it when there is one.
 */
final class AccountHeaderCard extends CardHeader {
	String title;
	String subtitle;

	AccountHeaderCard(ForumAccountCard card, Context context) {
		super(context);
	}

	@Override
	public View createView() {
		TextView view = new TextView(context);
		view.setText(subtitle == null ? title : title + "\n" + subtitle);
		// setTextSize(float) is in scaled pixels, while setPadding takes raw pixels.
		view.setTextSize(20);
		view.setPadding(24, 24, 24, 24);
		return view;
	}
}
