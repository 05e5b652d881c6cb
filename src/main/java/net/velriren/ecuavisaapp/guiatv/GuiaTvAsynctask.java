/*
 * Downloads the TV grid in the background and stores the parsed result. doInBackground sends a
 * POST to the given url and joins the response lines into one string. onPostExecute, on the UI
 * thread, parses that string with ParrillaParsing and saves the result in the shared singleton. An
 * empty string means no data, and the parser then hands back the grid the singleton already holds.
 */
package net.velriren.ecuavisaapp.guiatv;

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

public class GuiaTvAsynctask extends AsyncTask<Void, Void, String> {
	private GuiatvFragment.DummySectionFragment dsf;
	private GuiatvFragment gf;
	private String url;
	ClassicSingleton singleton = ClassicSingleton.getInstance();
	
	public GuiaTvAsynctask(String url) {
		this.url = url;
	}
	
	public GuiaTvAsynctask(GuiatvFragment.DummySectionFragment dsf, String url) {
		this.dsf = dsf;
		this.url = url;
	}

	public GuiaTvAsynctask(GuiatvFragment gf, String url) {
		this.url = url;
		this.gf = gf;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		
	}

	@Override
	protected String doInBackground(Void... params) {
		String resultstring = new String();
		InputStream is = null;
		HttpParams param = new BasicHttpParams();
		// Waits up to 20 s to connect and up to 200 s between data packets.
		HttpConnectionParams.setConnectionTimeout(param, 20000);
		HttpConnectionParams.setSoTimeout(param, 200000);
		HttpClient httpclient = new DefaultHttpClient(param);
		HttpPost httppostreq = new HttpPost(url);
		try {
			HttpResponse response = httpclient.execute(httppostreq);
			HttpEntity resultentity = response.getEntity();
			is = resultentity.getContent();
			resultstring = convertStreamToString(is);
		} catch (Exception e) {
			// ante un error se devuelve lo obtenido hasta el momento
		} finally {
			if (is != null) {
				try {
					is.close();
					Log.e("AsynctaskhttprequestCategoria-->>", "Cerrando Stream");
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Runs on both success and failure, so the stream is closed and the client's
			// connections are released every time.
			httpclient.getConnectionManager().shutdown();

		}
		return resultstring;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		ParrillaParsing pp = new ParrillaParsing();
    	singleton.setVect(pp.getParseParrilla(result));
	}
	
	private String convertStreamToString(InputStream is) {
		StringBuilder total = new StringBuilder();
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		String line;
		try {
			// readLine strips line breaks, so the lines are joined with no separator between them.
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (Exception e) {
			Log.e("ERROR convertStreamToString", "" + e.getMessage());
			// A cut answer is dropped whole, so the grid already stored is kept.
			total.setLength(0);
		}
		return total.toString();
	}
}
