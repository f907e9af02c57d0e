package com.wellaren.forum;

import android.view.View;

import it.gmariotti.cardslib.library.prototypes.a_2;
import it.gmariotti.cardslib.library.prototypes.g;

/**
 * A row of the account card; a click hands its key to the fragment.
 */
final class AccountMenuItem extends g {
	final ForumAccountCard card;
	String label;
	String value;
	int iconRes;
	String key;

	AccountMenuItem(ForumAccountCard card, a_2 parent) {
		super(parent);
		this.card = card;
	}

	@Override
	public void a(View row) {
		card.fragment.open(key);
	}
}
