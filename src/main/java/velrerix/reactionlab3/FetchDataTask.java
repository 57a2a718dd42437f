package velrerix.reactionlab3;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

final class FetchDataTask extends AsyncTask
{
		private Scanner scanner;
		
		private Boolean fetchData (final String... ARGS)
		{
			try
			{
				// Create the URL connection and connect.
				final HttpURLConnection CONNECTION = (HttpURLConnection)(new URL(RemoteData.getServer() + "get_data.php?num_lines=" + ARGS[0] + "&from_end=" + ARGS[1] + "&version=c")).openConnection();
				CONNECTION.setDoInput(true);
				
				// Create a text reader over a buffered stream.
				scanner = new Scanner(new BufferedInputStream(CONNECTION.getInputStream()));
				RemoteData.setData (scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
				scanner.close();
				
				// Return that the task succeeded.
				return true;
			}
			catch (final Exception E)
			{
				// Set an error.
				RemoteData.setError(true);
			}
			
			// Return that the task failed.
			return false;
		}
			@Override
			protected final Object doInBackground (final Object... params)
			{
				return fetchData((String[])params);
			}
	}
