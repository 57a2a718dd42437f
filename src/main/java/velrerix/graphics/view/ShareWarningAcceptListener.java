package velrerix.graphics.view;

import android.content.DialogInterface;

final class ShareWarningAcceptListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	ShareWarningAcceptListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// shareWarningResult is 1 when the checkbox is ticked and 2 otherwise; No and cancel store -1.
		// This listener never calls hideProgress.
		if (owner.dontShowAgain) {
			owner.shareWarningResult = 1;
		} else {
			owner.shareWarningResult = 2;
		}
		if (!owner.isProgressShowing()) {
			owner.showProgress();
		}
	}
}
