package velrerix.graphics.view;

final class HideDialogThread extends Thread {

	final BaseActivity owner;
	
	HideDialogThread(BaseActivity activity) {
		super();
		owner = activity;
	}

	@Override
	public final void run() {
		// Posts the dismiss to the UI thread, since dialogs must be touched there.
		owner.runOnUiThread(new HideDialogRunnable(this));
	}
}
