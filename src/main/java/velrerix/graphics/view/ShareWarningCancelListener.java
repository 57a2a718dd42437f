/*
 * Answers the share notice's cancel: records -1 as the owner's result, then hides the progress
 * dialog when it shows.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class ShareWarningCancelListener implements DialogInterface.OnCancelListener {
	
	final BaseActivity owner;

	ShareWarningCancelListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling counts as No: shareWarningResult becomes -1, as with ShareWarningNoListener.
		owner.shareWarningResult = -1;
		// Skipped when no progress shows.
		if (owner.isProgressShowing()) {
			owner.hideProgress();
		}
	}
}
