/*
 * OK-button listener for the version dialog that hides the progress dialog if one is showing;
 * pressing the button closes the version dialog.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class VersionOkListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	VersionOkListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		if (activity.isProgressShowing())
			activity.hideProgress();
	}
}
