/*
 * Rate dialog positive-button listener that passes the click to BaseActivity.openPlayStore, which
 * opens the store page.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class OpenStoreClickListener implements DialogInterface.OnClickListener {
	final BaseActivity activity;

	OpenStoreClickListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.openPlayStore();
	}
}
