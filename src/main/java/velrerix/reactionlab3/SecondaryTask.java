package velrerix.reactionlab3;

final class SecondaryTask implements Runnable
{
	@Override
	public final void run ()
	{
		// Sweep the columns.
		BoardLogic.sweepColumns();
		
		// If we need to reset...
		if (GameRunner.pendingTicks > 0)
		{
			GameRunner.pendingTicks--;
			
			// Reset.
			GameRunner.reset();
		}
	}
}
