package velrerix.graphics.view;

import android.content.DialogInterface;

final class ShareWarningNoListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	ShareWarningNoListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// -1 is stored before the check, so shareWarningResult is set even when the owner is not
		// running.
		owner.shareWarningResult = -1;
		if (owner.isProgressShowing()) {
			owner.hideProgress();
		}
	}
}
