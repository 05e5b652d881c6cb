/*
 * Walks a banner feed held in ClassicSingleton, builds Banner objects from AdURL and
 * ClickThroughURL pairs, then downloads each banner image in ImageAsyncTask. The background step
 * stores the list in the singleton's main or mid banner slot. onPostExecute copies it into the
 * static list of the screen chosen by band (1 to 6) and calls that screen's ready method. The
 * parser must already be in the singleton; MidBannerAsyncTask puts it there for the mid slot.
 */
package net.velriren.ecuavisaapp.publicidad;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import net.velriren.ecuavisaapp.detallenoticia.DetalleNoticiaActivity;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.guiatv.GuiatvFragment;
import net.velriren.ecuavisaapp.home.HomeFragment;
import net.velriren.ecuavisaapp.noticiero.NoticiasFragment;
import net.velriren.ecuavisaapp.videos.VideosFragment;
import net.velriren.exuavisaapp.detalleprograma.DP;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class ParsingBanner {
	Context context;
	public static ImageAsyncTask iat;
	public boolean on_off=false;
	/**
	 * 0 reads the main feed parser from the singleton; any other value reads the mid one.
	 */
	public int referencia=0;
	ClassicSingleton singleton = ClassicSingleton.getInstance();
	int band;
	String url;
	
	public ParsingBanner(Context context,int band) {
		this.context = context;
		this.band=band;
	}
	
	public void parseBanners() throws XmlPullParserException, IOException{
	
		
	}


	public void parseXML() throws XmlPullParserException, IOException {
		// The loop pulls from the parser's input as it goes, which for a feed set by
		// MidBannerAsyncTask is a live HTTP stream, so network reads happen on the calling thread;
		// permitAll keeps StrictMode from flagging them.
		if (Build.VERSION.SDK_INT > 9) {
			StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
					.permitAll().build();
			StrictMode.setThreadPolicy(policy);
		}

		XmlPullParser parser=null;
		if (referencia==0) {
		parser = singleton.getXml_parser();
		}else{
		parser=singleton.getMidxml_parser();	
		}
		if (parser != null) {

			ArrayList<Banner> banner = null;
			Banner currentBanner = null;
			int eventType = parser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_DOCUMENT:
					banner = new ArrayList<Banner>();
					break;
				case XmlPullParser.START_TAG:

					String name = parser.getName();
					// A banner starts at AdURL and is added to the list only when its
					// ClickThroughURL follows, so the feed must give AdURL first in each pair.
					if (name.equals("AdURL")) {

						currentBanner = new Banner();
						currentBanner.setUrl_img_banner(parser.nextText());
				    	}

					if (name.equals("ClickThroughURL")) {

						currentBanner.setUrl_banner(parser.nextText());
						banner.add(currentBanner);

					}
				    	break;
				}
				eventType = parser.next();
			}
			// Null only when no START_DOCUMENT event was seen, since that is where the list is
			// created; an empty list still starts the task.
			if (banner != null) {
				// Kept in a static field, so each call replaces the previously started task there.
				iat = new ImageAsyncTask(banner);
				iat.execute();
			}
		}
	}

	public class ImageAsyncTask extends AsyncTask<Void, Void, Void> {
		Bitmap[] bit;
		Bitmap bitmap;
		ArrayList<Banner> banner;

		public ImageAsyncTask(ArrayList<Banner> banner) {
			this.banner = banner;
		}

		@Override
		protected Void doInBackground(Void... params) {
			bitmap = null;
			bit = new Bitmap[params.length];
			String urldisplay;
			// Images are fetched one after another; a failed download is logged and leaves that
			// Banner without a bitmap while the loop goes on.
			for (int i = 0; i < banner.size(); i++) {
				urldisplay = banner.get(i).getUrl_img_banner();
				try {
					InputStream in = new URL(urldisplay).openStream();
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
					banner.get(i).setBitmap(bitmap);
				} catch (IOException ioe) {
					Log.e("IOError", ioe.getMessage() != null ? ioe.getMessage()
							: "nulo!");
					ioe.printStackTrace();

				} catch (Exception e) {
					Log.e("Error", e.getMessage() != null ? e.getMessage()
							: "nulo!");
					e.printStackTrace();
				}
			}
			// Only the detail screen (band 2) has a mid slot; there valorDado is read when the
			// downloads end, not when the task starts. A later change sends the list to the other slot.
			if (band!=2 || DetalleNoticiaActivity.valorDado==1) {
				singleton.setBanner(banner);	
			}else{
			singleton.setMidbanner(banner);
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// Each band writes the list read back from the singleton into that screen's static
			// list, then notifies the screen instance the singleton holds.
			if (band==1) {
			HomeFragment.list_bat=singleton.getBanner();
			singleton.getHf().BannerReady();
			}
			if (band==2) {
			// valorDado is read again here, so this branch picks the slot doInBackground filled
			// only if the value has not changed in between.
			if(DetalleNoticiaActivity.valorDado==1)
			{	
			DetalleNoticiaActivity.list_bat= singleton.getBanner();
			singleton.getDna().BannerReady();
			}else{
				Log.i("MENSAJE PREVIO","FILLMID PREVIO");
			DetalleNoticiaActivity.list_mid= singleton.getMidbanner();
			singleton.getDna().FillMid();
			}
			}
			if (band==3) {
			GuiatvFragment.list_bat=singleton.getBanner();
			singleton.getGuia().BannerReady();	
			}
			if (band==4) {
			NoticiasFragment.list_bat=singleton.getBanner();
			singleton.getNf().BannerReady();	
			}
			if (band==5) {
			VideosFragment.list_bat=singleton.getBanner();
			singleton.getVf().BannerReady();	
			}
			if (band==6) {
			DP.list_bat=singleton.getBanner();	
			singleton.getDp().BannerReady();
			}
			super.onPostExecute(result);
		}
	}
}
