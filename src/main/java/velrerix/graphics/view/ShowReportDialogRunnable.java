/*
 * Shows reportOffensiveDialog on the UI thread, reaching it through the activity of the
 * ShowReportDialogThread that posted it.
 */
package velrerix.graphics.view;

final class ShowReportDialogRunnable implements Runnable {

	final ShowReportDialogThread thread;

	ShowReportDialogRunnable(ShowReportDialogThread showReportDialogThread) {
		thread = showReportDialogThread;
	}

	@Override
	public final void run() {
		thread.activity.reportOffensiveDialog.show();
	}
}
