package velrerix.graphics.view;

import android.widget.CompoundButton;

final class DontShowAgainListener implements CompoundButton.OnCheckedChangeListener {

	final BaseActivity owner;
	
	DontShowAgainListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean value) {
		// Mirrors the checkbox into dontShowAgain, which ShareWarningAcceptListener reads to choose 1 or
		// 2.
		owner.dontShowAgain = value;
	}
}
