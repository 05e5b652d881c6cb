/*
 * Fetches banner configuration JSON by HTTP POST on a worker thread and passes the text to
 * JsonBannerParsing on the UI thread, which writes the banner values into BannerSingleton. Any
 * exception during the request or read leaves the result as an empty string and logs nothing. The
 * parser then fails on that empty text and only logs the error. The response is read fully into
 * one string before the stream is closed in the finally block.
 */
package net.velriren.ecuavisaapp.publicidad;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.velriren.ecuavisaapp.extras.BannerSingleton;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.SplashScreen;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class JsonBannerAsyntask extends AsyncTask<Void, Void, String> {

	private String url;
	private JsonBannerParsing jbp;
	private SplashScreen sp;
	private ClassicSingleton singleton = ClassicSingleton.getInstance();
	private BannerSingleton bs = BannerSingleton.getIntance();
	
	public JsonBannerAsyntask(String url) {
		this.url = url;
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String resultstring = new String();
		sp = singleton.getSp();
		InputStream is = null;

		HttpParams param = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(param, 20000);
		// The connection timeout is 20000 ms (20 s) and the socket read timeout is 200000 ms (200
		// s).
		HttpConnectionParams.setSoTimeout(param, 200000);

		HttpClient httpclient = new DefaultHttpClient(param);

			HttpPost httppostreq = new HttpPost(url);

			try {

				HttpResponse response = httpclient.execute(httppostreq);
				HttpEntity resultentity = response.getEntity();
				is = resultentity.getContent();

				resultstring = convertStreamToString(is);

			} catch (Exception e) {
			} finally {
				if (is != null) {
					try {
						is.close();
						Log.e("JsonBannerAsynctask-->>",
								"Cerrando Stream");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		// This is empty when anything in the try block threw.
		return resultstring;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		
		jbp = new JsonBannerParsing(result);
		// This call is an ordinary void method that shares the class name, not a constructor.
		// Constructing the parser does nothing until it is called.
		jbp.JsonBannerParsing();
	}
	
	private String convertStreamToString(InputStream is) {

		String line = "";
		StringBuilder total = new StringBuilder();

		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		try {
			// Lines are joined without separators; for example "[\n]" becomes "[]".
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (Exception e) {
			Log.e("ERROR convertStreamToString", "" + e.getMessage());
		}
		return total.toString();
	}
}
