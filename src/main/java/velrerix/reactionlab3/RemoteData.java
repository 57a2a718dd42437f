package velrerix.reactionlab3;

import android.os.AsyncTask;

import velrerix.graphics.GameHost;

import java.net.InetAddress;
import java.net.URL;

/**
*
* <p>Uploads and downloads data to the remote database.
*/
public final class RemoteData extends BoardBase 
{
	// ************************************************************************* ATTRIBUTE
	
	// ///////////////////////////////////////////////////////////////////////// Static Fields
	
		private static String dataStr = "";
		
		private static String versionStr = "";
		
		private static int spamThresholdNum = 0;
		
		private static boolean bannedFlg = false;
		
		private static boolean error = false;
		
	// ///////////////////////////////////////////////////////////////////////// Instance Fields
	
	// (None)

	// ************************************************************************* CONSTRUCTORS
	
		public RemoteData (GameHost host)
		{
			super(host);
		}
		
	// ************************************************************************* ACCESSORS
	
	// ---------------------------------------------------------------------- setSpamThreshold
		
			public static void setSpamThreshold (int threshold)
			{
				spamThresholdNum = threshold;
			}
			
	// ---------------------------------------------------------------------- setData
			
			public static void setData (final String DATA)
			{
				dataStr = DATA;
			}
			
	// ---------------------------------------------------------------------- setBanned

			public static void setBanned (boolean banned)
			{
				bannedFlg = banned;
			}
			
	// ---------------------------------------------------------------------- setVersion

				public static void setVersion (final String VERSION)
				{
					versionStr = VERSION;
				}
				
	// ---------------------------------------------------------------------- setError
			
			public static void setError (boolean failed)
			{
				error = failed;
			}
			
	// ---------------------------------------------------------------------- isError
			
			public static boolean isError ()
			{
				return error;
			}
			
	// ---------------------------------------------------------------------- getServer
			
			// Base URL of the server; the system property reactionlab.server points it elsewhere.
			static String getServer ()
			{
				return System.getProperty("reactionlab.server", "http://www.gamehost.example/data/reactionlab/");
			}
			
	// ************************************************************************* INVOCATION

	// ///////////////////////////////////////////////////////////////////////// Instance
			
	// ---------------------------------------------------------------------- fetchData

		// Fetch data from the server.
			public final String fetchData (final int NUM_LINES, final int FROM_END)
			{
				// Number of waits so far.
				int count = 0;

				// If there is no error...
				if (error == false)
				{
					// Create the fetch task.
					final AsyncTask TASK = new FetchDataTask();
					
					// Start the task.
					dataStr = "";
					TASK.execute(new String[]{Integer.toString(NUM_LINES), Integer.toString(FROM_END)});

					// While the fetch is running...
					while ((TASK.getStatus() == AsyncTask.Status.RUNNING) && (count < 1400))
					{
						// If not stopping...
						if (game.isPaused() == false)
						{
							// If an error occurs...
							if (error == true)
							{
								// Stop the connection.
								TASK.cancel(true);

								// Stop the spinner.
								game.hideProgress();

								return "";
							}
							else
							{
								// If the connection is taking long, start the spinner.
								if ((++count == 60) && (game.isProgressShowing() == false))
									game.showProgress();

								// Wait a bit to limit CPU overhead.
								try
								{
									Thread.sleep (10);
								}
								catch (final Exception E)
								{
									error = true;
								}
							}
						}
						else
						{
							// Cancel the fetching.
							game.clearPaused();

							// We need to stop.
							count = 1400;
						}
					}
					
					// Stop the spinner.
					game.hideProgress();

					// If an error...
					if (count >= 1400)
					{
						// Raise an error.
						error = true;
						
						return "";
					}
					
					// If a nontrivial result was returned...
					if (dataStr.length() > 2)
					{
						// Strip any ~/.../~ markers.
						try
						{
							// Remove them and return.
							return dataStr.replaceAll("~/.*?/~", "");
						}
						catch (final Exception E)
						{
							error = true;
							return "";
						}
					}
					else
						return dataStr;
				}
				else
				{
					// Stop the spinner that the checks before this fetch left running.
					game.hideProgress();

					return "";
				}
			}
			
		// Submit data to the server.
		public final void submitData (final String LINE, final String PLAYER_NAME)
		{
			// If there is no error...
			if (error == false)
			{
				(new Thread(new DataPoster(this, PLAYER_NAME, LINE))).run();
			}
		}
		
		// Send a flag to the server.
		public final void sendFlag (final int FROM_END)
		{
			// Number of waits so far.
			int count = 0;
			
			// If there is no error...
			if (error == false)
			{
				// If not fetching...
				if (game.isProgressShowing() == false)
					
					// Start the spinner.
					game.showProgress();
				
				// Create the flag task.
				final AsyncTask TASK = new SendFlagTask();
				
				// Execute the task.
				TASK.execute(new String[]{Integer.toString(FROM_END)});
				
				// While fetching...
				while ((TASK.getStatus() == AsyncTask.Status.RUNNING) && (count < 1400))
				{
					// If not stopping...
					if (game.isPaused() == false)
					{
						// If an error occurs...
						if (error == true)
						{
							// Stop the connection.
							TASK.cancel(true);
						}
						
						// Wait a bit and try again. This prevents CPU overhead.
						count++;
						
						try
						{
							Thread.sleep (10);
						}
						catch (final Exception E)
						{
							error = true;
						}
					}
					else
					{
						// Cancel the fetching.
						game.clearPaused();
						
						// We need to stop.
						count = 1400;
					}
				}
				
				// If an error...
				if (count >= 1400)
					
					// Raise an error.
					error = true;
				
				// Stop the spinner.
				game.hideProgress();
			}
		}
		
		// Check banned.
		public final boolean checkBanned (final String ID)
		{
			// Number of waits so far.
			int count = 0;
			
			// If there is no error...
			if (error == false)
			{
				// If not fetching...
				if (game.isProgressShowing() == false)
					
					// Start the spinner.
					game.showProgress();
				
				// Create the banned check task.
				final AsyncTask TASK = new BannedCheckTask();
				
				// Execute the task.
				TASK.execute(new String[]{ID});
				
				// While fetching...
				while ((TASK.getStatus() == AsyncTask.Status.RUNNING) && (count < 1400))
				{
					// If not stopping...
					if (game.isPaused() == false)
					{
						// If an error occurs...
						if (error == true)
						{
							// Stop the connection.
							TASK.cancel(true);
						}
						
						// Wait a bit and try again. This prevents CPU overhead.
						count++;
						
						try
						{
							Thread.sleep (10);
						}
						catch (final Exception E)
						{
							error = true;
						}
					}
					else
					{
						// Cancel the fetching.
						game.clearPaused();
						
						// We need to stop.
						count = 1400;
					}
				}
				
				// If an error...
				if (count >= 1400)
					
					// Raise an error.
					error = true;
				else
					return bannedFlg;
			}
			
			// Assume no ban.
			return false;
		}
			
		// Check that the server host resolves.
		public final boolean checkConnection ()
		{
			// If not fetching...
			if (game.isProgressShowing() == false)
				
				// Start the spinner.
				game.showProgress();
			
			// If the host is unreachable...
			try
			{
				if (InetAddress.getByName(new URL(getServer()).getHost()).equals(""))
				{
					error = true;
					return false;
				}
				else
					return true;
			}
			catch (final Exception E)
			{
				error = true;
				return false;
			}
		}
			
		// Fetch the version.
		public final String fetchVersion ()
		{
			// Number of waits so far.
			int count = 0;
			
			// Clear the version.
			versionStr = "";
			
			// If there is no error...
			if (error == false)
			{
				// If not fetching...
				if (game.isProgressShowing() == false)
					
					// Start the spinner.
					game.showProgress();
				
				// Create the version task.
				final AsyncTask TASK = new FetchVersionTask();
				
				// Execute the task.
				TASK.execute(new String[0]);
				
				// While fetching...
				while ((TASK.getStatus() == AsyncTask.Status.RUNNING) && (count < 1400))
				{
					// If not stopping...
					if (game.isPaused() == false)
					{
						// Wait a bit and try again. This prevents CPU overhead.
						count++;
						
						// If an error occurs...
						if (error == true)
						{
							// Stop the connection.
							TASK.cancel(true);
						}
						
						try
						{
							Thread.sleep (10);
						}
						catch (final Exception E)
						{
							error = true;
						}
					}
					else
					{
						// Cancel the fetching.
						game.clearPaused();
						
						// We need to stop.
						count = 1400;
					}
				}
				
				// If an error...
				if (count >= 1400)
					
					// Raise an error.
					error = true;
				else
					return error ? "" : versionStr;
			}
			
			// No version available.
			return "";
		}
		
		// Fetch the spam threshold.
		public final int fetchSpamThreshold ()
		{
			// Number of waits so far.
			int count = 0;
			
			// If there is no error...
			if (error == false)
			{
				// If not fetching...
				if (game.isProgressShowing() == false)
					
					// Start the spinner.
					game.showProgress();
				
				// Create the threshold task.
				final AsyncTask TASK = new FetchThresholdTask();
				
				// Execute the task.
				TASK.execute(new String[0]);
				
				// While fetching...
				while ((TASK.getStatus() == AsyncTask.Status.RUNNING) && (count < 1400))
				{
					// If not stopping...
					if (game.isPaused() == false)
					{
						// Wait a bit and try again. This prevents CPU overhead.
						count++;
						
						// If an error occurs...
						if (error == true)
						{
							// Stop the connection.
							TASK.cancel(true);
						}
						
						try
						{
							Thread.sleep (10);
						}
						catch (final Exception E)
						{
							error = true;
						}
					}
					else
					{
						// Cancel the fetching.
						game.clearPaused();
						
						// We need to stop.
						count = 1400;
					}
				}
				
				// If an error...
				if (count >= 1400)
					
					// Raise an error.
					error = true;
				else
					return spamThresholdNum;
			}
			
			// No threshold available.
			return 0;
		}

	// ///////////////////////////////////////////////////////////////////////// Static

	// (None)

	// ************************************************************************ INSTANCE FIELDS

	// (None)

	// ************************************************************************* INNER CLASSES
	
	// (None)

	// ************************************************************************* DERIVED CLASSES

	// (None)
}
