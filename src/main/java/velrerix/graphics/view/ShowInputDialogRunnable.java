/*
 * UI-thread task from ShowInputDialogThread that shows the activity's input dialog.
 */
package velrerix.graphics.view;

final class ShowInputDialogRunnable implements Runnable {
  final ShowInputDialogThread thread;

  ShowInputDialogRunnable(ShowInputDialogThread showInputDialogThread) {
    thread = showInputDialogThread;
  }

  public final void run() {
    thread.activity.inputDialog.show();
  }
}
