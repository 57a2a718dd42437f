/*
 * UI-thread half of the connection error: posted by ShowConnectionErrorThread, it shows
 * connectionErrorDialog through that thread's activity.
 */
package velrerix.graphics.view;

final class ShowConnectionErrorRunnable implements Runnable {

	final ShowConnectionErrorThread thread;

	ShowConnectionErrorRunnable(ShowConnectionErrorThread showConnectionErrorThread) {
		thread = showConnectionErrorThread;
	}

	@Override
	public final void run() {
		thread.activity.connectionErrorDialog.show();
	}
}
