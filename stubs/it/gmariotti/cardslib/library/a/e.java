// Replacement for cardslib's card header, under the obfuscated name the app uses: a() gives its view.
package it.gmariotti.cardslib.library.a;

import android.content.Context;
import android.view.View;

public abstract class e {
	protected final Context context;

	public e(Context context) {
		this.context = context;
	}

	public abstract View a();
}
