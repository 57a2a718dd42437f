/*
 * Dismisses the owner activity's progressDialog; HideProgressThread posts it through
 * runOnUiThread, so the dismiss runs on the UI thread.
 */
package velrerix.graphics.view;

final class HideProgressRunnable implements Runnable {

	final HideProgressThread owner;

	HideProgressRunnable(HideProgressThread hideProgressThread) {
		owner = hideProgressThread;
	}

	@Override
	public final void run() {
		owner.owner.progressDialog.dismiss();
	}
}
