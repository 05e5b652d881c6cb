/*
 * Downloads banner XML by HTTP POST on a worker thread, prepares an XmlPullParser over the
 * response stream and stores it in ClassicSingleton. It then calls Banners() on whichever screen
 * created the task. Each constructor records its caller in its own field, and onPostExecute checks
 * them in a fixed order: a DetalleNoticiaActivity given as activity, then the news, videos, TV
 * guide, home and DP fields. Tasks built with only a URL, or with a SplashScreen, still store the
 * parser but notify nobody. The parser pulls from the live response stream, so the actual parsing
 * happens later, in the receiver's Banners().
 */
package net.velriren.ecuavisaapp.publicidad;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import java.io.InputStream;

import net.velriren.ecuavisaapp.detallenoticia.DetalleNoticiaActivity;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.SplashScreen;
import net.velriren.ecuavisaapp.guiatv.GuiatvFragment;
import net.velriren.ecuavisaapp.home.HomeFragment;
import net.velriren.ecuavisaapp.noticiero.NoticiasFragment;
import net.velriren.ecuavisaapp.videos.VideosFragment;
import net.velriren.exuavisaapp.detalleprograma.DP;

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

public class BannerAsyncTask extends AsyncTask<Void, Void, XmlPullParser> {

	String url;
	Context context;
	Activity activity;
	DP DP;
	SplashScreen SP;
	NoticiasFragment NF;
	VideosFragment VF;
	GuiatvFragment GF;
	HomeFragment HF;
	ParsingBanner pb;
	ClassicSingleton singleton = ClassicSingleton.getInstance();
	
	public BannerAsyncTask() {}
	
	public BannerAsyncTask(String url){
		this.url = url;
	}
	
	public BannerAsyncTask(String url, Activity activity){
		this.url = url;
		this.activity = activity;
	}
	
	public BannerAsyncTask(String url, SplashScreen SP){
		this.SP = SP;
		this.url = url;
	}
	
	public BannerAsyncTask(String url, GuiatvFragment gf){
		this.url = url;
		this.GF = gf;
	}
	
	public BannerAsyncTask(String url, HomeFragment hf){
		this.url = url;
		this.HF = hf;
	}
	
	public BannerAsyncTask(String url, NoticiasFragment nf){
		this.url = url;
		NF = nf;
	}
	
	public BannerAsyncTask(String url, VideosFragment vf){
		this.url = url;
		this.VF = vf;
	}
	
	public BannerAsyncTask(String url, DP DP){
		this.url = url;
		this.DP = DP;
	}
	
	public void setUrl(String url) {
		this.url = url;
	}
	public void setContext(Context context) {
		this.context = context;
	}
	
	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected XmlPullParser doInBackground(Void... params) {
		
		HttpParams param = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(param, 20000);
		HttpConnectionParams.setSoTimeout(param, 200000);

		HttpClient httpclient = new DefaultHttpClient(param);	
			HttpPost httppostreq = new HttpPost(url);
				
			XmlPullParser parser = null;
		
			try {
			// The parser exists before the request runs. If the request then throws, the stored
			// parser is non-null but has no input. If the factory itself throws, null is stored
			// instead.
			XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
			parser = pullParserFactory.newPullParser();
			HttpResponse response = httpclient.execute(httppostreq);
			HttpEntity resultentity = response.getEntity();
			InputStream is = resultentity.getContent();
			// With namespace processing off, tag names are reported exactly as written, prefixes
			// included.
			parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            // A null encoding lets the parser detect the encoding from the document.
            parser.setInput(is, null);
			} catch (XmlPullParserException e) {
			e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}
			
		singleton.setXml_parser(parser);
		return parser;
	}

	@Override
	protected void onPostExecute(XmlPullParser result) { 
		// The parser is stored again on the UI thread just before the callback, so Banners() reads
		// this task's result from the singleton.
		singleton.setXml_parser(result);
		// instanceof is false for a null activity, so tasks without an activity fall through to
		// the fragment checks.
		if(activity instanceof DetalleNoticiaActivity){
			DetalleNoticiaActivity dn= (DetalleNoticiaActivity)activity;
			dn.Banners();
		}
		else if(NF != null){
			NF.Banners();
		}else if(VF != null){
			VF.Banners();
		}else if(GF != null){
			GF.Banners();
		}else if(HF != null){
			HF.Banners();
		}else if (DP != null) {
			DP.Banners();
		}
		super.onPostExecute(result);
	}
	
}
