/*
 * Thread whose only work is posting a ShowThanksToastRunnable to the activity's UI thread via
 * runOnUiThread.
 */
package velrerix.graphics.view;

final class ShowThanksToastThread extends Thread {

	final BaseActivity owner;
	
	ShowThanksToastThread(BaseActivity activity) {
		owner = activity;
	}

	@Override
	public final void run() {
		owner.runOnUiThread(new ShowThanksToastRunnable(this));
	}
}
