/*
 * Fetches the program detail text over HTTP off the main thread and hands it to DPParsing.
 * onPreExecute shows the waiting indicator on the DP activity registered in ClassicSingleton.
 * doInBackground posts to the given url and reads the whole body as one string, and onPostExecute
 * parses that string on the main thread. A failed request yields an empty string rather than an
 * error.
 */
package net.velriren.exuavisaapp.detalleprograma;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.guiatv.GuiatvFragment;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class DPAsyntask extends AsyncTask<Void, Void, String>{
	private String url;
	private DPParsing ddp;
	private GuiatvFragment.DummySectionFragment dsf;
	private DP dp;
	ClassicSingleton singleton = ClassicSingleton.getInstance();
	public DPAsyntask(String url) {
		super();
		this.url = url;  
		
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();	
		singleton.showTime(singleton.getDp());
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String resultstring = new String();
		InputStream is = null;		
		HttpParams param = new BasicHttpParams();
		// Connect timeout is 20 s and read timeout 200 s; DP's own timer can cancel the task
		// independently of these.
		HttpConnectionParams.setConnectionTimeout(param, 20000);
		HttpConnectionParams.setSoTimeout(param, 200000);
		HttpClient httpclient = new DefaultHttpClient(param);		
		// The POST carries no body; all parameters are in the url query.
		HttpPost httppostreq = new HttpPost(this.url);
		try {
			
			// Any failure is printed and the empty string is returned, so DPParsing receives ""
			// instead of an error.
			HttpResponse response = httpclient.execute(httppostreq);
			HttpEntity resultentity = response.getEntity();
			is = resultentity.getContent();			
			resultstring = convertStreamToString(is);		
		
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
					Log.e("AsynctaskhttprequestCategoria-->>", "Cerrando Stream");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Shutting down the connection manager releases the connection on both success and
			// failure.
			httpclient.getConnectionManager().shutdown();
		}
		return resultstring;
	}
	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Also runs for the empty string from a failed fetch.
		this.ddp = new DPParsing(result);
		this.ddp.getDPParsing();
		
}
	/**
	 * readLine drops line breaks and the lines are joined with no separator, so "a\nb" becomes
	 * "ab". A read error is logged and the text read so far is returned.
	 */
	private String convertStreamToString(InputStream is) {				
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		String line;
		try {
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (Exception e) {			
			Log.e("ERROR convertStreamToString", "" + e.getMessage());
		}
		return total.toString();

	}
	
}
