/*
 * Task posted to the UI thread by ShowLoadErrorDialogThread. It shows the activity's load-error
 * dialog.
 */
package velrerix.graphics.view;

final class ShowLoadErrorDialogRunnable implements Runnable
{
  final ShowLoadErrorDialogThread thread;

  ShowLoadErrorDialogRunnable(ShowLoadErrorDialogThread showLoadErrorDialogThread)
  {
    thread = showLoadErrorDialogThread;
  }

  public final void run()
  {
    thread.activity.loadErrorDialog.show();
  }
}
