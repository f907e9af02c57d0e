/*
 * One row of the account card. A click passes its key to the owning fragment's open, which chooses
 * by that key between sign-in, sign-up, message boxes and sign-out.
 */
package com.wellaren.forum;

import android.view.View;

import it.gmariotti.cardslib.library.prototypes.CardWithList;

/**
 * A row of the account card; a click hands its key to the fragment.
 */
final class AccountMenuItem extends CardWithList.ListObject {
	final ForumAccountCard card;
	String label;
	String value;
	int iconRes;
	String key;

	AccountMenuItem(ForumAccountCard card, CardWithList parent) {
		super(parent);
		this.card = card;
	}

	@Override
	public void onItemClick(View row) {
		card.fragment.open(key);
	}
}
