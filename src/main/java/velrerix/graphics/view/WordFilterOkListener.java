/*
 * OK-button listener for the word filter dialog that hides the progress dialog if one is showing;
 * pressing the button closes the word filter dialog.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class WordFilterOkListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	WordFilterOkListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		if (activity.isProgressShowing())
			activity.hideProgress();
	}
}
