package velrerix.reactionlab3;

import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

final class BannedCheckTask extends AsyncTask
{
		private Scanner scanner;
		
		private Boolean fetchBanned (final String... ARGS)
		{
			try
			{
				// Create the URL connection and connect.
				final HttpURLConnection CONNECTION = (HttpURLConnection)(new URL(RemoteData.getServer() + "get_banned.php?id=" + URLEncoder.encode(ARGS[0], "UTF-8"))).openConnection();
				CONNECTION.setDoInput(true);
				
				// Create a text reader over a buffered stream.
				scanner = new Scanner(new BufferedInputStream(CONNECTION.getInputStream()));
				final String INPUT = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
				scanner.close();
				
				// If the user is banned.
				if (INPUT.equals("true"))
					RemoteData.setBanned(true);
				
				// If the user is not banned.
				else if (INPUT.equals("false"))
					RemoteData.setBanned(false);
				
				// On an error...
				else
					RemoteData.setError(true);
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
				return fetchBanned((String[])params);
			}
	}
