/*
 * Sends an HTTP POST to a banner feed URL off the main thread and returns an XmlPullParser whose
 * input is that response stream, not yet read. onPostExecute stores the parser in
 * ClassicSingleton's mid slot, where ParsingBanner reads it when referencia is nonzero. When the
 * task was built with a DetalleNoticiaActivity, it also sets DetalleNoticiaActivity.valorDado to 2
 * and calls MidReady on that activity.
 */
package net.velriren.ecuavisaapp.publicidad;

import android.app.Activity;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;

import net.velriren.ecuavisaapp.detallenoticia.DetalleNoticiaActivity;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class MidBannerAsyncTask extends AsyncTask<Void, Void, XmlPullParser> {

	String url;
	ClassicSingleton singleton = ClassicSingleton.getInstance();
	Activity activity;

	public MidBannerAsyncTask(String url) {
		this.url = url;
	}

	public MidBannerAsyncTask(String url, Activity activity) {
		this.url = url;
		this.activity = activity;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected XmlPullParser doInBackground(Void... params) {
		// Stays null for a null URL or the literal string "null"; if the request throws after the
		// parser was created, the parser is returned without input set.
		XmlPullParser parser = null;
		if (url != null) {
			if (!url.equals("null")) {
				HttpParams param = new BasicHttpParams();
				// Connect timeout is 20 s and socket read timeout is 200 s, both given in
				// milliseconds.
				HttpConnectionParams.setConnectionTimeout(param, 20000);
				HttpConnectionParams.setSoTimeout(param, 200000);
				HttpClient httpclient = new DefaultHttpClient(param);
				HttpPost httppostreq = new HttpPost(url);

				try {
					// CREAMOS EL PARSER
					XmlPullParserFactory pullParserFactory;
					pullParserFactory = XmlPullParserFactory.newInstance();
					parser = pullParserFactory.newPullParser();

					// OBTENEMOS EL RESPONSEO DEL FEED Y LO PROCESAMOS
					HttpResponse response = httpclient.execute(httppostreq);
					HttpEntity resultentity = response.getEntity();
					InputStream is = resultentity.getContent();
					parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES,
							false);
					// A null encoding lets the parser detect it; nothing is read here, so the
					// stream stays open for the later parse loop.
					parser.setInput(is, null);
				} catch (XmlPullParserException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

			} else {
				parser = null;
			}
		}
		return parser;
	}

	@Override
	protected void onPostExecute(XmlPullParser result) {
		super.onPostExecute(result);
		// Stored even when the result is null.
		singleton.setMidxml_parser(result);
		// With the one-argument constructor activity is null, so instanceof fails and no callback
		// runs.
		if (activity instanceof DetalleNoticiaActivity) {
			Log.e("ES INSTANCIA", "DetalleNoticiaActivity");
			DetalleNoticiaActivity dn=(DetalleNoticiaActivity)activity;
			DetalleNoticiaActivity.valorDado=2;
			dn.MidReady();
		}
	}
}
