package velrerix.graphics.view;

import android.content.DialogInterface;
import velrerix.reactionlab3.BoardBase;

/**
 * Dialog button handler that exits the running game, then always calls BoardBase.resetCombo.
 */
final class QuitOnClickListener implements DialogInterface.OnClickListener
{
  final BaseActivity activity;

  QuitOnClickListener(BaseActivity game)
  {
    activity = game;
  }

  public final void onClick(DialogInterface dialoginterface, int i)
  {
    if(activity.isRunning())
      activity.exit();
    BoardBase.resetCombo();
  }
}
