/*
 * Fetches the response body of a URL with an HTTP POST on a background thread, then hands it to
 * VideosParsing together with the videos fragment. Before the request starts it shows a progress
 * indicator through the shared singleton. Both steps read that fragment from the singleton, so it
 * must be stored there before execute is called.
 */
package net.velriren.ecuavisaapp.videos;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class VideoAsynctask extends AsyncTask<Void, Void, String>
{

	private String url;
	private VideosParsing vp;
	private VideosFragment vf;
	private Context context;
	
	/**
	 * Shared holder that supplies the videos fragment and the progress display.
	 */
	private ClassicSingleton singleton = ClassicSingleton.getInstance();
	
	public VideoAsynctask(Context con, String url)
	{
		this.url = url;
		this.context = con;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		this.singleton.showTime(this.singleton.getVf().getActivity());
	}

	@Override
	protected String doInBackground(Void... params) 
	{
		String resultstring = new String();
		InputStream is = null;
		
		// Captured here so that onPostExecute gives the parser the fragment that was current
		// during the fetch.
		vf = this.singleton.getVf();
		
        	HttpParams param = new BasicHttpParams();

        	// Timeouts are in milliseconds: 20 seconds to connect and 200 seconds between reads.
        	HttpConnectionParams.setConnectionTimeout(param, 20000);
       		HttpConnectionParams.setSoTimeout(param, 200000);

        	HttpClient httpclient = new DefaultHttpClient(param);
        	HttpPost httppostreq = new HttpPost(this.url);
        
        	try{
        		HttpResponse response = httpclient.execute(httppostreq);
			HttpEntity resultentity = response.getEntity();
			is = resultentity.getContent();
			resultstring=convertStreamToString(is);
	        }
        	catch(Exception e)
        	{
        		// on failure the result stays empty; the stream is closed below
        		e.printStackTrace();
        	}
        	finally
        	{
       			if (is != null)
       			{
        			try 
        			{
					is.close();
					Log.e("VideoAsyncTask-->>", "Cerrando Stream");
				} 
        			catch (IOException e)
        			{
					e.printStackTrace();
				}
        		}
        	}
        
		// When the request or the read fails, this is the empty string, so the parser receives ""
		// and never null.
		return resultstring;
	}

	@Override
	protected void onPostExecute(String result)
	{
		super.onPostExecute(result);
		
		// Runs on the UI thread, so the parser may update the fragment's views directly.
		this.vp = new VideosParsing(result, vf);
		this.vp.getVideosParsing();
		
		Log.i("JSON VIDEOS", result);
	}

	private  String convertStreamToString(InputStream is) 
	{
	    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	    StringBuilder total = new StringBuilder();
	    
	    String line;
	    try 
	    {
	        // readLine drops line terminators, so lines are joined with nothing between them; for
	        // example, "a\nb" becomes "ab", which leaves JSON intact.
	        while ((line = rd.readLine()) != null) 
	        {
	            total.append(line);
	        }
	    }
	    catch (Exception e) 
	    {
			// After a read error, the text collected up to that point is still returned.
			Log.e("ERROR convertStreamToString",""+e.getMessage());
	    }
	    
	    return total.toString();
	}
	
}
