// Replacement for cardslib's card with a list, under the obfuscated names the app uses: a vertical
// layout holding the header of a() and one row per item of c(), inflated from d() and filled by a(g, View).
package it.gmariotti.cardslib.library.prototypes;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import it.gmariotti.cardslib.library.a.e;

import java.util.List;

public abstract class a_2 extends LinearLayout {
	protected final Context v;

	public a_2(Context context) {
		super(context);
		v = context;
		setOrientation(VERTICAL);
	}

	public abstract View a(g item, View row);

	protected abstract e a();

	/** Set-up hook. */
	protected abstract void b();

	protected abstract List<g> c();

	public abstract int d();

	/** (Re)builds the card; a row click reaches its item. */
	public void o() {
		removeAllViews();
		addView(a().a());
		for (final g item : c()) {
			View row = a(item, LayoutInflater.from(v).inflate(d(), this, false));
			row.setOnClickListener(item::a);
			addView(row);
		}
	}
}
