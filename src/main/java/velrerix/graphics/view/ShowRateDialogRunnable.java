/*
 * Runs on the UI thread after ShowRateDialogThread posts it, and shows the activity's rateDialog.
 */
package velrerix.graphics.view;

final class ShowRateDialogRunnable implements Runnable {

	final ShowRateDialogThread thread;

	ShowRateDialogRunnable(ShowRateDialogThread showRateDialogThread) {
		thread = showRateDialogThread;
	}

	@Override
	public final void run() {
		thread.activity.rateDialog.show();
	}
}
