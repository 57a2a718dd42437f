/*
 * Task run on the UI thread after ShowLockedDialogThread posts it. It shows the activity's locked
 * dialog.
 */
package velrerix.graphics.view;

final class ShowLockedDialogRunnable implements Runnable {
  final ShowLockedDialogThread thread;

  ShowLockedDialogRunnable(ShowLockedDialogThread showLockedDialogThread) {
    thread = showLockedDialogThread;
  }

  public final void run() {
    thread.activity.lockedDialog.show();
  }
}
