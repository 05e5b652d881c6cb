/*
 * Fetches the news-program JSON by HTTP POST on a worker thread and hands the text to
 * NoticieroParsing on the UI thread. onPreExecute shows a waiting indicator through the shared
 * ClassicSingleton, using the activity of the fragment stored there, so that fragment must be
 * registered before execute(). doInBackground reads the whole response body into one string. On
 * any failure it returns an empty string, which the parser then rejects before dismissing the
 * indicator.
 */
package net.velriren.ecuavisaapp.noticiero;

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

public class NoticieroAsynctask extends AsyncTask<Void, Void, String> {

	private String url;
	private Context context;
	private NoticiasFragment nf;
	private NoticieroParsing np;
	private ClassicSingleton singleton = ClassicSingleton.getInstance();

	
	public NoticieroAsynctask() {}
	
	public NoticieroAsynctask(String url, Context context){
		this.url = url;
		this.context = context;
	}
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		singleton.showTime(singleton.getNf().getActivity());
	}

	@Override
	protected String doInBackground(Void... params) {
		String resultstring = new String();
		InputStream is = null;
		nf = ClassicSingleton.getInstance().getNf();

		HttpParams param = new BasicHttpParams();
		// The connection timeout is 20000 ms (20 s) and the socket read timeout is 200000 ms (200
		// s), so a stalled response can hold this worker for over three minutes.
		HttpConnectionParams.setConnectionTimeout(param, 20000);
		HttpConnectionParams.setSoTimeout(param, 200000);

		HttpClient httpclient = new DefaultHttpClient(param);


			HttpPost httppostreq = new HttpPost(url);

			try {

				HttpResponse response = httpclient.execute(httppostreq);
				HttpEntity resultentity = response.getEntity();
				is = resultentity.getContent();


				// The body is read in full here, before the finally block closes the stream.
				resultstring = convertStreamToString(is);


			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (is != null) {
					try {
						is.close();
						Log.e("AsynctaskhttprequestCategoria-->>",
								"Cerrando Stream");
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
			}

		// This is still the empty string when the request or the read threw.
		return resultstring;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		np = new NoticieroParsing(result);
		np.setNoticieroParsing();
	}


	private String convertStreamToString(InputStream is) {

		String line = "";
		StringBuilder total = new StringBuilder();

		// InputStreamReader without a charset decodes with the platform default charset.
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));

		try {
			// readLine drops line terminators, so the lines are joined with no separator; for
			// example "{\n}" becomes "{}", which is harmless for JSON.
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
		} catch (Exception e) {
			Log.e("ERROR convertStreamToString", "" + e.getMessage());
		}
		return total.toString();
	}

}
