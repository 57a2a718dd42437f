/*
 * OK-button listener for the update dialog that hides the progress dialog if one is showing;
 * pressing the button closes the update dialog.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class UpdateOkListener implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	UpdateOkListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		if (activity.isProgressShowing())
			activity.hideProgress();
	}
}
