package velrerix.reactionlab3;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class DataPoster implements Runnable
{
	final RemoteData master;
	
		private final String playerName;
		private final String line;
		
		DataPoster (final RemoteData MASTER, final String PLAYER_NAME, final String LINE)
		{
			master = MASTER;
			playerName = PLAYER_NAME;
			line = LINE;
		}

		@Override
		public final void run ()
		{
			// Define the client and post commands.
			final HttpClient CLIENT = new DefaultHttpClient();
			final HttpPost POST = new HttpPost(RemoteData.getServer() + "add_data.php");
						
			// Initialize the storage list.
			@SuppressWarnings("rawtypes")
			final List FORM_PAIRS = new ArrayList(2);
						
			// Add the result to the list.
			FORM_PAIRS.add(new BasicNameValuePair("data", playerName + line + '\n'));
						
			// Add the access code.
			FORM_PAIRS.add(new BasicNameValuePair("code", "POST_CODE_PLACEHOLDER"));
			
			// Add our version info to the list.
			FORM_PAIRS.add(new BasicNameValuePair("version", "c"));
						
			// Execute the command with the data.
			try
			{
				// Add parameters to the request.
				POST.setEntity(new UrlEncodedFormEntity(FORM_PAIRS));
							
				// Execute this post command.
				CLIENT.execute(POST);
			}
			catch (final Exception E)
			{
				master.setError(true);
			}
			
			// Release the client's connections.
			CLIENT.getConnectionManager().shutdown();
		}
}
