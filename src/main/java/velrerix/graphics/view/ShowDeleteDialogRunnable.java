/*
 * Posted to the UI thread by ShowDeleteDialogThread; it shows deleteDialog through that thread's
 * activity reference.
 */
package velrerix.graphics.view;

final class ShowDeleteDialogRunnable implements Runnable {

	final ShowDeleteDialogThread thread;

	ShowDeleteDialogRunnable(ShowDeleteDialogThread showDeleteDialogThread) {
		thread = showDeleteDialogThread;
	}

	@Override
	public final void run() {
		thread.activity.deleteDialog.show();
	}
}
