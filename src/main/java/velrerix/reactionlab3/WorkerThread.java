package velrerix.reactionlab3;

/**
 * Runs the static BoardBase.runWorker on its own thread.
 */
final class WorkerThread extends Thread {

	 /**
	  * Stored but not read by run().
	  */
	 final BoardBase screen;
	
	WorkerThread(BoardBase poHUAScreen) {
		super();
		screen = poHUAScreen;
	}

	@Override
	public final void run() {
		BoardBase.advanceHistory();
	}
}
