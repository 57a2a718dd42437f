package velrerix.graphics.view;

import android.content.DialogInterface;

final class ShareWarningDismissListener implements DialogInterface.OnDismissListener {

	final BaseActivity owner;

	ShareWarningDismissListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Exits on any dismissal, but only while the owner reports isProgressShowing as true.
		if (owner.isProgressShowing()) {
			owner.hideProgress();
		}
	}
}
