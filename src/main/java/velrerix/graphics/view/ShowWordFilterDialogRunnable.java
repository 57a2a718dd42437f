/*
 * Task run on the UI thread after ShowWordFilterDialogThread posts it. It shows the activity's
 * word-filter dialog through that thread.
 */
package velrerix.graphics.view;

final class ShowWordFilterDialogRunnable implements Runnable {
  final ShowWordFilterDialogThread thread;

  ShowWordFilterDialogRunnable(ShowWordFilterDialogThread showWordFilterDialogThread) {
    thread = showWordFilterDialogThread;
  }

  public final void run() {
    thread.activity.wordFilterDialog.show();
  }
}
