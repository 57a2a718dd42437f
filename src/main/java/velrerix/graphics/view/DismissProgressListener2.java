package velrerix.graphics.view;

import android.content.DialogInterface;

/**
 * Button handler for the version dialog; dismisses the progress dialog only if it is showing.
 */
final class DismissProgressListener2 implements DialogInterface.OnClickListener {

	final BaseActivity activity;

	DismissProgressListener2(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int i) {
		if (activity.isRunning())
			activity.exit();
	}
}
