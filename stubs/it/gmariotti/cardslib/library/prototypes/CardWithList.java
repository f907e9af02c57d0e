// Replacement for cardslib's card with a list, with only what the app uses: a vertical layout holding
// the header of initCardHeader() and one row per item of initChildren(), inflated from getChildLayoutId()
// and filled by setupChildView.
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.internal.CardHeader;

import java.util.List;

/**
 * A LinearLayout here, whereas cardslib's CardWithList is a Card model shown by a card view.
 */
public abstract class CardWithList extends LinearLayout {
	protected final Context mContext;

	public CardWithList(Context context) {
		super(context);
		mContext = context;
		setOrientation(VERTICAL);
	}

	public abstract View setupChildView(ListObject item, View row);

	protected abstract CardHeader initCardHeader();

	/** Set-up hook. */
	protected abstract void initCard();

	protected abstract List<ListObject> initChildren();

	public abstract int getChildLayoutId();

	/** (Re)builds the card; a row click reaches its item. */
	public void init() {
		removeAllViews();
		addView(initCardHeader().createView());
		for (final ListObject item : initChildren()) {
			View row = setupChildView(item, LayoutInflater.from(mContext).inflate(getChildLayoutId(), this, false));
			row.setOnClickListener(item::onItemClick);
			addView(row);
		}
	}

	/** A row of a card; onItemClick(View) takes its click. */
	public abstract static class ListObject {

		protected ListObject(CardWithList card) {
		}

		public abstract void onItemClick(View row);
	}
}
