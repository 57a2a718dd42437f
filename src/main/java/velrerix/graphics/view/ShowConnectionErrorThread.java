/*
 * Started by showConnectionError; its only job is posting ShowConnectionErrorRunnable to the UI
 * thread with runOnUiThread.
 */
package velrerix.graphics.view;

final class ShowConnectionErrorThread extends Thread {

	final BaseActivity activity;

	ShowConnectionErrorThread(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.runOnUiThread(new ShowConnectionErrorRunnable(this));
	}
}
