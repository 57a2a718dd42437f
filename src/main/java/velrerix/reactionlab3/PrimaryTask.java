package velrerix.reactionlab3;

final class PrimaryTask implements Runnable
{
	@Override
	public final void run ()
	{
		// Update the board.
		BoardLogic.updateBoard();
		
		// If we need to reset...
		if (GameRunner.pendingTicks > 0)
		{
			GameRunner.pendingTicks--;
			
			// Reset.
			GameRunner.reset();
		}
	}
}
