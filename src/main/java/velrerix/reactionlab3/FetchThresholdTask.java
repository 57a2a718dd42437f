/*
 * Fetches the spam threshold on a background thread: the whole get_spam_threshold.php response is
 * parsed as an int and stored through RemoteData.setSpamThreshold, while any failure sets
 * RemoteData's error flag instead.
 */
package velrerix.reactionlab3;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

final class FetchThresholdTask extends AsyncTask
{
		private Scanner scanner;
	
		private Boolean fetchThreshold ()
		{
			try
			{
				// Create the URL connection and connect.
				final HttpURLConnection CONNECTION = (HttpURLConnection)(new URL(RemoteData.getServer() + "get_spam_threshold.php")).openConnection();
				CONNECTION.setDoInput(true);
				
				// Create a text reader over a buffered stream.
				scanner = new Scanner(new BufferedInputStream(CONNECTION.getInputStream()));
				// The "\\A" delimiter makes next() return the entire body; an empty body yields
				// "", which makes parseInt throw and reach the catch.
				RemoteData.setSpamThreshold(Integer.parseInt(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : ""));
				scanner.close();
			}
			catch (final Exception E)
			{
				RemoteData.setError(true);
			}
			
			// Return that the task finished.
			return true;
		}
			@Override
			protected final Object doInBackground (final Object... params)
			{
				return fetchThreshold();
			}
	}
