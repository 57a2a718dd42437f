/*
 * Dialog button handler that stores -1 in the owner's deleteResult, then calls hideProgress only
 * if isProgressShowing returns true.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class DeleteNoListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	DeleteNoListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.deleteResult = -1;
		if (owner.isProgressShowing()) {
			owner.hideProgress();
		}
	}
}
