package velrerix.graphics.view;

import android.widget.CompoundButton;

final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

	final BaseActivity owner;
	
	CheckedChangeListener(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean value) {
		// Mirrors the checkbox into resetPending, which DialogSubmitListener reads to choose 1 or
		// 2.
		owner.resetPending = value;
	}
}
