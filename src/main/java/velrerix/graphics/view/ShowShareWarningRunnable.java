/*
 * Shows shareWarningDialog on the UI thread, using the activity of the ShowShareWarningThread that
 * created this runnable.
 */
package velrerix.graphics.view;

final class ShowShareWarningRunnable implements Runnable {

	final ShowShareWarningThread thread;

	ShowShareWarningRunnable(ShowShareWarningThread showShareWarningThread) {
		thread = showShareWarningThread;
	}

	@Override
	public final void run() {
		thread.activity.shareWarningDialog.show();
	}
}
