/*
 * Task run on the UI thread after ShowAlreadySharedDialogThread posts it. It shows the activity's
 * already-shared dialog, which it reaches through that thread.
 */
package velrerix.graphics.view;

final class ShowAlreadySharedDialogRunnable implements Runnable {
  final ShowAlreadySharedDialogThread thread;

  ShowAlreadySharedDialogRunnable(ShowAlreadySharedDialogThread showAlreadySharedDialogThread) {
    thread = showAlreadySharedDialogThread;
  }

  public final void run() {
    thread.activity.alreadySharedDialog.show();
  }
}
