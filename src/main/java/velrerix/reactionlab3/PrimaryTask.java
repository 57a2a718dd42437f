package velrerix.reactionlab3;

final class PrimaryTask implements Runnable
{
	@Override
	public final void run ()
	{
		// Update the board.
		BoardLogic.updateBoard();
		
		// If we need to reset...
		if (GameRunner.clearFlash > 0)
		{
			GameRunner.clearFlash--;
			
			// Reset.
			GameRunner.reset();
		}
	}
}
