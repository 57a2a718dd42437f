/*
 * Button handler that calls the owner's hideProgress, but only when its isProgressShowing returns
 * true.
 */
package velrerix.graphics.view;

import android.content.DialogInterface;

final class AlreadySharedOkListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	AlreadySharedOkListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (owner.isProgressShowing()) {
			owner.hideProgress();
		}
	}
}
