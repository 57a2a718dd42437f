/*
 * Task posted to the UI thread by ShowUploadLimitDialogThread. It shows the activity's
 * upload-limit dialog, reached through that thread.
 */
package velrerix.graphics.view;

final class ShowUploadLimitDialogRunnable implements Runnable {
  final ShowUploadLimitDialogThread thread;

  ShowUploadLimitDialogRunnable(ShowUploadLimitDialogThread showUploadLimitDialogThread) {
    thread = showUploadLimitDialogThread;
  }

  public final void run() {
    thread.activity.uploadLimitDialog.show();
  }
}
