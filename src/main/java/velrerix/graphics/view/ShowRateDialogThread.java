/*
 * Started by showRateDialog; it posts ShowRateDialogRunnable to the UI thread with runOnUiThread.
 */
package velrerix.graphics.view;

final class ShowRateDialogThread extends Thread {

	final BaseActivity activity;

	ShowRateDialogThread(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new ShowRateDialogRunnable(this));
	}
}
