package velrerix.reactionlab3;

import android.os.AsyncTask;

import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

final class SendFlagTask extends AsyncTask
{
		private static Boolean sendFlag (final String... ARGS)
		{
			try
			{
				// Create a client.
				final String FLAG_URL = RemoteData.getServer() + "flag.php?from_end=" + ARGS[0] + "&version=c";
				final HttpClient CLIENT = new DefaultHttpClient();
				
				// Attempt to perform the command.
				try
				{
					// Send the request.
					CLIENT.execute(new HttpGet(FLAG_URL));
				}
				catch (final Exception E)
				{
					RemoteData.setError(true);
				}
				
				// Release the client's connections.
				CLIENT.getConnectionManager().shutdown();
			}
			catch (final Exception E)
			{
				RemoteData.setError(true);
				return false;
			}
			
			// Return that the task finished.
			return true;
		}
			@Override
			protected final Object doInBackground (final Object... params)
			{
				return sendFlag((String[])params);
			}
	}
