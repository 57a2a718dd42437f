package velrerix.graphics.view;

import android.content.DialogInterface;

final class ReportCancelListener implements DialogInterface.OnCancelListener {
	final BaseActivity owner;

	ReportCancelListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Here hideProgress runs before reportResult becomes -1, the reverse of the button listeners.
		if (owner.isProgressShowing()) {
			owner.hideProgress();
		}
		owner.reportResult = -1;
	}
}
