package velrerix.reactionlab3;

/**
*
* <p>Implements the simulation.
*/
public final class GameRunner extends BoardBase 
{
	// ************************************************************************* ATTRIBUTE
	
	// ///////////////////////////////////////////////////////////////////////// Instance Fields
	
	// (None)

	// ///////////////////////////////////////////////////////////////////////// Static Fields
	
	// (None)

	// ************************************************************************* CONSTRUCTORS

	protected GameRunner ()
	{
		super(null);
	}
	
	// ************************************************************************* ACCESSORS

	// (None)

	// ************************************************************************* INVOCATION

	// ///////////////////////////////////////////////////////////////////////// Instance
	
	// (None)

	// ///////////////////////////////////////////////////////////////////////// Static
			
	// ------------------------------------------------------------------------- prepare
	
	/**
	*
	* <p>Prepare for the simulation.
	*/
	public static void prepare ()
	{
		// If playing...
		if ((paused == false) && (elementMenuState != 6) && (achievementsState != 8) && (savesState != 8) && (pulseEnabled == true))
		{
			// Refresh the cells.
			BoardLogic.refreshCells();
		}
	}
	
	// ------------------------------------------------------------------------- reset
	
	/**
	*
	* <p>Reset the game state.
	*/
	public static void reset ()
	{
		// Repeat the clearing pass five times...
		for (int pass = 0; pass < 5; pass++)
		{
			// For each row...
			for (int row = 0; row < gridCells; row++)
			{
				// For each column...
				for (int col = 0; col < gridCells; col++)
				{
					// Clear data.
					board[row][col] = 0;
					lifeNeighbours[row][col] = 0;
					crystalNeighbours[row][col] = 0;
				}
			}
		}
	
		// Do a full redraw.
		boardDirty = true;
		
		// Reset the board.
		BoardRules.resetBoard(false);
	}
	
	// ------------------------------------------------------------------------- startWorkers
	
	/**
	*
	* <p>Runs the simulation.
	*/
	public static void startWorkers ()
	{
		// If playing...
		if ((paused == false) && (elementMenuState != 6) && (achievementsState != 8) && (savesState != 8))
		{
			// If the board changed...
			if (boardChanged == true)
			{
				// Ensure the grid is updated.
				BoardLogic.updateGrid();
				
				// Clear the flag.
				boardChanged = false;
			}
			
			// If multithreaded...
			if (cpuCount > 2)
			{
				// Create the workers.
				final Thread PRIMARY = new Thread(new PrimaryTask());
				final Thread SECONDARY = new Thread(new SecondaryTask());
				
				// If low priority...
				if (artRuntime == true)
				{
					// Run the threads with low priority.
					PRIMARY.setPriority(Thread.MIN_PRIORITY);
					SECONDARY.setPriority(Thread.MIN_PRIORITY);
				}
				else
				{
					// Run the threads with high priority.
					PRIMARY.setPriority(Thread.MAX_PRIORITY);
					SECONDARY.setPriority(Thread.MAX_PRIORITY);
				}
				
				// Start them.
				PRIMARY.start();
				SECONDARY.start();
			}
			else
			{
				// Update everything.
				BoardLogic.updateBoard();
				BoardLogic.sweepRows();
			}
		}
	}

	// ************************************************************************ INSTANCE FIELDS
	
	// (None)

	// ************************************************************************* INNER CLASSES
	
	// (None)

	// ************************************************************************* DERIVED CLASSES
	
	// (None)
}
