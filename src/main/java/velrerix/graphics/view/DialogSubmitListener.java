package velrerix.graphics.view;

import android.content.DialogInterface;

final class DialogSubmitListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	DialogSubmitListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// dialogResult is 1 when the checkbox is ticked and 2 otherwise; No and cancel store -1.
		// This listener never calls exit.
		if (owner.resetPending) {
			owner.dialogResult = 1;
		} else {
			owner.dialogResult = 2;
		}
		if (!owner.isRunning()) {
			owner.stopSound();
		}
	}
}
