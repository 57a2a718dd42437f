/*
 * Thread whose only work is posting a HideProgressRunnable to the activity's UI thread via
 * runOnUiThread.
 */
package velrerix.graphics.view;

final class HideProgressThread extends Thread {

	final BaseActivity owner;
	
	HideProgressThread(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void run() {
		owner.runOnUiThread(new HideProgressRunnable(this));
	}
}
