package velrerix.graphics.view;

final class ShowDialogThread extends Thread {

	final BaseActivity owner;
	
	ShowDialogThread(BaseActivity activity) {
		super();
		owner = activity;
	}

	@Override
	public final void run() {
		// Posts the show to the UI thread, since dialogs must be touched there.
		owner.runOnUiThread(new ShowDialogRunnable(this));
	}
}
