/*
 * Click listener that does nothing; the rate dialog's negative button uses it, and the dialog then
 * closes as usual.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class NoOpClickListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	NoOpClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
	}
}
