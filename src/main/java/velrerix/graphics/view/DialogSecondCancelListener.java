package velrerix.graphics.view;

import android.content.DialogInterface;

final class DialogSecondCancelListener implements DialogInterface.OnCancelListener {
	
	final BaseActivity owner;

	DialogSecondCancelListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling counts as No: deleteResult becomes -1, as with DialogSecondChoiceNoListener.
		owner.deleteResult = -1;
		if (owner.isRunning()) {
			owner.exit();
		}
	}
}
