/*
 * When the dialog is cancelled, sets the owner's inputText to null, the same result the clear
 * button gives.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class DialogTextCancelListener implements DialogInterface.OnCancelListener {

	final BaseActivity owner;

	DialogTextCancelListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		owner.inputText = null;
	}
}
