package velrerix.graphics.view;

import android.content.DialogInterface;

final class UploadLimitOkListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	UploadLimitOkListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Calls hideProgress only while the owner reports isProgressShowing as true.
		if (owner.isProgressShowing()) {
			owner.hideProgress();
		}
	}
}
