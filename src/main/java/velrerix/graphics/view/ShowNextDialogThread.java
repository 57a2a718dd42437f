package velrerix.graphics.view;

/**
 * Posts the runnable built from this thread to the UI thread.
 */
final class ShowNextDialogThread extends Thread
{
  final BaseActivity activity;

  ShowNextDialogThread(BaseActivity baseActivity)
  {
    super();
    activity = baseActivity;
  }

  public final void run() {
    activity.runOnUiThread(new ShowShareWarningRunnable(this));
  }
}
