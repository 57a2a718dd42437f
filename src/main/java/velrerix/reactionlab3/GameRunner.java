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
		if ((gameOver == false) && (scene != 6) && (stage != 8) && (mode != 8) && (ready == true))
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
		for (int y = 0; y < 5; y++)
		{
			// For each row...
			for (int x = 0; x < gridSize; x++)
			{
				// For each column...
				for (int i = 0; i < gridSize; i++)
				{
					// Clear data.
					grid[x][i] = 0;
					gridTypes[x][i] = 0;
					gridMarks[x][i] = 0;
				}
			}
		}
	
		// Do a full redraw.
		needsRedraw = true;
		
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
		if ((gameOver == false) && (scene != 6) && (stage != 8) && (mode != 8))
		{
			// If we need to initialize...
			if (needsInit == true)
			{
				// Ensure the grid is updated.
				BoardLogic.updateGrid();
				
				// No init needed now.
				needsInit = false;
			}
			
			// If multithreaded...
			if (threadCount > 2)
			{
				// Create the workers.
				final Thread PRIMARY = new Thread(new PrimaryTask());
				final Thread SECONDARY = new Thread(new SecondaryTask());
				
				// If low priority...
				if (lowPriority == true)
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
				BoardLogic.sweepColumns();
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
