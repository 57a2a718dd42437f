package velrerix.graphics.view;

import android.content.DialogInterface;

final class DialogCancelChoiceListener implements DialogInterface.OnCancelListener {
	final BaseActivity owner;

	DialogCancelChoiceListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		// Here exit runs before inputResult becomes -1, the reverse of the button listeners.
		if (owner.isRunning()) {
			owner.exit();
		}
		owner.inputResult = -1;
	}
}
