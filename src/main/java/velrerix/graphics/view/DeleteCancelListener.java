package velrerix.graphics.view;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnCancelListener {
	
	final BaseActivity owner;

	DeleteCancelListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling counts as No: deleteResult becomes -1, as with DeleteNoListener.
		owner.deleteResult = -1;
		if (owner.isProgressShowing()) {
			owner.hideProgress();
		}
	}
}
