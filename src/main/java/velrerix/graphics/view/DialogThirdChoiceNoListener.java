package velrerix.graphics.view;

import android.content.DialogInterface;

final class DialogThirdChoiceNoListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	DialogThirdChoiceNoListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// -1 is stored before the check, so dialogResult is set even when the owner is not
		// running.
		owner.dialogResult = -1;
		if (owner.isRunning()) {
			owner.exit();
		}
	}
}
