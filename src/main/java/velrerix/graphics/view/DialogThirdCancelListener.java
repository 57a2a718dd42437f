package velrerix.graphics.view;

import android.content.DialogInterface;

final class DialogThirdCancelListener implements DialogInterface.OnCancelListener {
	
	final BaseActivity owner;

	DialogThirdCancelListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Cancelling counts as No: dialogResult becomes -1, as with DialogThirdChoiceNoListener.
		owner.dialogResult = -1;
		if (owner.isRunning()) {
			owner.exit();
		}
	}
}
