/*
 * UI-thread task from ShowVersionDialogThread that shows the activity's version dialog through
 * that thread.
 */
package velrerix.graphics.view;

final class ShowVersionDialogRunnable implements Runnable
{
  final ShowVersionDialogThread thread;

  ShowVersionDialogRunnable(ShowVersionDialogThread showVersionDialogThread)
  {
    thread = showVersionDialogThread;
  }

  public final void run()
  {
    thread.activity.versionDialog.show();
  }
}
