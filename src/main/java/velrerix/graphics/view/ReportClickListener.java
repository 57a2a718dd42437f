package velrerix.graphics.view;

import android.content.DialogInterface;

final class ReportClickListener implements DialogInterface.OnClickListener {

	final BaseActivity owner;

	ReportClickListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Calls exit only while the owner reports isRunning as true.
		if (owner.isRunning()) {
			owner.exit();
		}
	}
}
