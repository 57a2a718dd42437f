/*
 * UI-thread task from ShowUpdateDialogThread that shows the activity's update dialog through that
 * thread.
 */
package velrerix.graphics.view;

final class ShowUpdateDialogRunnable implements Runnable {
  final ShowUpdateDialogThread thread;

  ShowUpdateDialogRunnable(ShowUpdateDialogThread showUpdateDialogThread) {
    thread = showUpdateDialogThread;
  }

  public final void run() {
    thread.activity.updateDialog.show();
  }
}
