package velrerix.graphics.view;

/**
 * Shows the connection error dialog; runs on the UI thread.
 */
final class ShowConnectionErrorRunnable implements Runnable {

	final ShowConnectionErrorThread thread;

	ShowConnectionErrorRunnable(ShowConnectionErrorThread called_from) {
		thread = called_from;
	}

	@Override
	public final void run() {
		thread.activity.connectionErrorDialog.show();
	}
}
