/*
 * Shows the owner activity's progressDialog; ShowProgressThread posts it through runOnUiThread, so
 * the call runs on the UI thread.
 */
package velrerix.graphics.view;

final class ShowProgressRunnable implements Runnable {

	final ShowProgressThread owner;

	ShowProgressRunnable(ShowProgressThread showProgressThread) {
		owner = showProgressThread;
	}

	@Override
	public final void run() {
		owner.owner.progressDialog.show();
	}
}
