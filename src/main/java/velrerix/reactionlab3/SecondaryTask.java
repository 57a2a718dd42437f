package velrerix.reactionlab3;

final class SecondaryTask implements Runnable
{
	@Override
	public final void run ()
	{
		// Sweep the columns.
		BoardLogic.sweepRows();
		
		// If we need to reset...
		if (GameRunner.clearFlash > 0)
		{
			GameRunner.clearFlash--;
			
			// Reset.
			GameRunner.reset();
		}
	}
}
