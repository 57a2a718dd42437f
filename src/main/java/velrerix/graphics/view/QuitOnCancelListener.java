package velrerix.graphics.view;

import android.content.DialogInterface;
import velrerix.reactionlab3.BoardBase;

/**
 * Cancelling the dialog quits the same way as its button: exit if running, then
 * BoardBase.resetCombo.
 */
final class QuitOnCancelListener implements DialogInterface.OnCancelListener
{
  final BaseActivity activity;

  QuitOnCancelListener(BaseActivity game)
  {
    activity = game;
  }

  public final void onCancel(DialogInterface dialoginterface)
  {
    if(activity.isRunning())
      activity.exit();
    BoardBase.resetCombo();
  }
}
