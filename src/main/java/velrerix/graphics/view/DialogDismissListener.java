package velrerix.graphics.view;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

	final BaseActivity owner;

	DialogDismissListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		// Exits on any dismissal, but only while the owner reports isRunning as true.
		if (owner.isRunning()) {
			owner.exit();
		}
	}
}
