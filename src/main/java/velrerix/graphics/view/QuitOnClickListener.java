package velrerix.graphics.view;

import android.content.DialogInterface;
import velrerix.reactionlab3.GameState;

/**
 * Dialog button handler that exits the running game, then always calls GameState.onQuit.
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
    GameState.onQuit();
  }
}
