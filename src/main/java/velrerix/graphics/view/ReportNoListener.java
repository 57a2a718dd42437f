/*
 * Dialog button handler that stores -1 in the owner's reportResult, then calls hideProgress only
 * if isProgressShowing returns true.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class ReportNoListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	ReportNoListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.reportResult = -1;
		if (owner.isProgressShowing()) {
			owner.hideProgress();
		}
	}
}
