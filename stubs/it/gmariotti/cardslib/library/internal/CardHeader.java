// Replacement for cardslib's card header, with only what the app uses: createView() gives its view.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;

public abstract class CardHeader {
	protected final Context context;

	public CardHeader(Context context) {
		this.context = context;
	}

	public abstract View createView();
}
