/*
 * Started by showReportDialog after reportResult is reset to 0; it posts ShowReportDialogRunnable
 * through runOnUiThread.
 */
package velrerix.graphics.view;

final class ShowReportDialogThread extends Thread {

	final BaseActivity activity;

	ShowReportDialogThread(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity
				.runOnUiThread(new ShowReportDialogRunnable(this));
	}
}
