/*
 * Dialog button handler that sets the owner's inputText to null, the same result a cancel gives.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class DialogTextClearListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	DialogTextClearListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		owner.inputText = null;
	}
}
