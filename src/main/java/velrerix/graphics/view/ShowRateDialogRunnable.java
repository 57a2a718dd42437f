package velrerix.graphics.view;

/**
 * Shows the rate dialog; runs on the UI thread.
 */
final class ShowRateDialogRunnable implements Runnable {

	final ShowRateDialogThread thread;

	ShowRateDialogRunnable(ShowRateDialogThread called_from) {
		thread = called_from;
	}

	@Override
	public final void run() {
		thread.activity.rateDialog.show();
	}
}
