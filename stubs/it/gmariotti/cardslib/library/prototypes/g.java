// Replacement for cardslib's list item, under the obfuscated name the app uses: a row of a card; a(View) takes its click.
package it.gmariotti.cardslib.library.prototypes;

import android.view.View;

public abstract class g {

	protected g(a_2 card) {
	}

	public abstract void a(View row);
}
