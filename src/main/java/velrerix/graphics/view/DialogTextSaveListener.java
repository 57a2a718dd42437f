/*
 * On the button press, copies the owner's descriptionInput text into inputText; a text of exactly
 * "^" is stored as "^^" instead.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class DialogTextSaveListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	DialogTextSaveListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String returnText = owner.descriptionInput.getText().toString();
		if (returnText.equals("^")) {
			returnText = "^^";
		}
		owner.inputText = returnText;
	}
}
