package velrerix.reactionlab3;

/**
 * Runs the static BoardBase.advanceHistory on its own thread.
 */
final class WorkerThread extends Thread {

	 /**
	  * Stored but not read by run().
	  */
	 final BoardBase screen;
	
	WorkerThread(BoardBase screen) {
		super();
		this.screen = screen;
	}

	@Override
	public final void run() {
		BoardBase.advanceHistory();
	}
}
