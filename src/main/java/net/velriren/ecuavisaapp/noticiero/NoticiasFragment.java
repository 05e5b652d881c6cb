/*
 * Shows a list of newscasts with an optional live-image header above it and a swipeable,
 * self-advancing banner strip. onCreateView checks connectivity: offline it shows a reconnect
 * image that finishes the activity and opens SplashScreen; online it starts the newscast download
 * with a 60-second timeout and, when a banner source is set, a banner download. NoticieroReady
 * takes the parsed newscasts and builds the list, and BannerReady turns the static list_bat into
 * flipper pages. Thumbnails are fetched one task per image into the shared bit array, and the list
 * is refreshed as each one arrives. The static descargar_noticiero flag, cleared in onStop and set
 * again in onCreateView and onResume, makes thumbnail tasks that have not yet started skip their
 * download.
 */
package net.velriren.ecuavisaapp.noticiero;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Vector;

import net.velriren.ecuavisaapp.extras.BannerSingleton;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.VerifyConnection;
import net.velriren.ecuavisaapp.extras.ReproducirVideo;
import net.velriren.ecuavisaapp.extras.SplashScreen;
import net.velriren.ecuavisaapp.home.HomeFragment;
import net.velriren.ecuavisaapp.main.BuildConfig;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.publicidad.Banner;
import net.velriren.ecuavisaapp.publicidad.BannerAsyncTask;
import net.velriren.ecuavisaapp.publicidad.ParsingBanner;
import net.velriren.ecuavisaapp.publicidad.PopUpBanner;
import net.velriren.ecuavisaapp.videos.VideosFragment;
import net.velriren.exuavisaapp.detalleprograma.DP;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Acts as click listener for the live image and banner pages, and as item listener for the list
 * rows.
 */
public class NoticiasFragment extends Fragment implements OnClickListener, OnFocusChangeListener, OnItemClickListener {

	private ListView lv;
	private ImageView imagen, recon;
	private View view, header;
	private TextView titulo_noticiero, titulo_envivo;
	private LinearLayout lay_lista_noticiero;
	/**
	 * Last newscast data received; only element 0 is read, and onResume reuses it to refetch
	 * thumbnails that are still missing.
	 */
	private Vector<NoticieroLista> result;
	private String url_noticiero;
	private NoticieroAsynctask nat;
	/**
	 * Program ids by row, not counting the header; onItemClick maps a tapped row back to this
	 * array.
	 */
	private String[] id;
	private String[] aux = { "banner0", "banner1", "banner2" };
	private ClassicSingleton singleton = ClassicSingleton.getInstance();
	private String[] temp_titulo = { "Contacto Directo", "Televistazo 13h00", "Televistazo 20h00" };
	private String[] temp = { "noticiero01", "noticiero02", "noticiero03" };
	private String[] temp_hora = { "De Lunes a Viernes 6:00", "De Lunes a Viernes 13:00", "De Lunes a Viernes 20:00" };
	private ImageView imagen_banner;
	private ViewFlipper vf;
	private GestureDetector gestoreDetector;
	private Animation slide_in_left, slide_in_right, slide_out_left, slide_out_right;
	private Runnable r;
	private Runnable ran;
	private Handler hand;
	private String xyz = "http://player.netromedia.com/?ID=YOUR_PLAYER_ID&path=/avenida_10_dic.mp4&iframe=true&autoPlay=true&scaling=scale";
	private ImageView dummy_banner;
	private BannerSingleton bs = BannerSingleton.getIntance();
	private BannerAsyncTask bat;
	private ParsingBanner pb;
	private Handler handler = new Handler();
	/**
	 * Stays -1 until NoticieroReady copies it from the data. A value of 0 removes the live header,
	 * any other value keeps it, and onItemClick shifts row positions only for 1.
	 */
	private int envivo = -1;
	private String youtube;
	private WebView web;
	Bitmap bitmap;
	private NoticieroListAdapter_ nla;
	/**
	 * Shared banner list; BannerReady gives each page a view id equal to its index here, so clicks
	 * can look up the banner URL.
	 */
	public static ArrayList<Banner> list_bat = null;
	/**
	 * One thumbnail per newscast, indexed like the list rows without the header; BitMapAsynctask
	 * with bandera 2 fills it and the adapter reads it.
	 */
	Bitmap[] bit = null;
	Bitmap bit1 = null;
	/**
	 * Image URL for the live header; when null, no header image is fetched.
	 */
	public static String url_stream = null;

	/**
	 * False on the first onResume after onCreateView, so thumbnails are refetched only on later
	 * resumes.
	 */
	private boolean banderas = false;
	public static boolean descargar_noticiero = true;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Builds row text from the first NoticieroLista: the title from the name, and the subtitle as
	 * days plus a space plus the time. Row image height depends on the header: 18.333% of screen
	 * height when envivo is 0, otherwise 12%. On a 1920-pixel-tall screen that is 351 versus 230
	 * pixels after the int cast.
	 */
	public void NoticieroReady(Vector<NoticieroLista> resultado) {

		result = resultado;
		// Null or empty input only stores result; the list, header and envivo stay unchanged.
		if (resultado != null && !resultado.isEmpty()) {
			Noticiero[] noticiero = resultado.elementAt(0).getNoticiero();
			String[] aux = new String[noticiero.length];
			String[] aux1 = new String[noticiero.length];
			id = new String[noticiero.length];

			if (resultado.elementAt(0) != null && resultado.elementAt(0).getBitmaps_noticiero() != null) {
				bit = new Bitmap[resultado.elementAt(0).getNoticiero().length];
			}

			envivo = resultado.elementAt(0).getEnvivo();

			// The three arrays have the same length as the newscast array, so index i matches list
			// row i.
			for (int i = 0; i < noticiero.length; i++) {
				aux[i] = noticiero[i].getDias() + " " + noticiero[i].getHorario();
				aux1[i] = noticiero[i].getNombre_noticiero();
				id[i] = noticiero[i].getId();
			}

			DisplayMetrics displaymetrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
			double double1;
			if (envivo == 0) {
				double1 = (0.18333F * displaymetrics.heightPixels);
			} else {
				double1 = (0.12F * displaymetrics.heightPixels);
			}
			int ancho = displaymetrics.widthPixels;

			nla = new NoticieroListAdapter_(getActivity().getApplicationContext(), aux1, aux, ancho, (int) double1);
			header = getActivity().getLayoutInflater().inflate(R.layout.header_noticiero, null);
			// The header is added before setAdapter, and the envivo == 0 branch below removes it
			// again.
			lv.addHeaderView(header);
			lv.setAdapter(nla);
			header.setOnClickListener(this);
			imagen = (ImageView) header.findViewById(R.id.img_click);
			titulo_envivo = (TextView) header.findViewById(R.id.titulo_envivo);
			// Starts at a fixed 320x180; when the header stays, its width is widened to the screen
			// width below.
			imagen.getLayoutParams().height = 180;
			imagen.getLayoutParams().width = 320;
			if (resultado.elementAt(0).getNoticiero() != null) {
				Log.e("----->>", "url_stream : " + url_stream);
				// The header image uses bandera 1. Each row uses bandera 2 with its index, which
				// is why bit is sized to the row count just before the loop.
				if (url_stream != null)
					new BitMapAsynctask(url_stream, 1).execute();
				bit = new Bitmap[resultado.elementAt(0).getNoticiero().length];
				for (int i = 0; i < resultado.elementAt(0).getNoticiero().length; i++) {
					new BitMapAsynctask(resultado.elementAt(0).getNoticiero()[i].getUrl_noticiero(), 2, i).execute();
				}
			}
			if (envivo == 0) {
				imagen.setVisibility(View.GONE);
				titulo_envivo.setVisibility(View.GONE);
				header.setVisibility(View.GONE);
				lv.removeHeaderView(header);
			} else {
				getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
				ancho = displaymetrics.widthPixels;
				imagen.setVisibility(View.VISIBLE);
				imagen.getLayoutParams().width = ancho;
			}
			imagen.setOnClickListener(this);
		}
	}

	/**
	 * An empty list_bat shows the placeholder image and hides the flipper. Otherwise each banner
	 * becomes a full-size FIT_XY page, added at its index with that index as its view id, so
	 * onClick can find its URL.
	 */
	public void BannerReady() {
		if (!list_bat.isEmpty()) {
			dummy_banner.setVisibility(View.GONE);
			for (int i = 0; i < list_bat.size(); i++) {
				imagen_banner = new ImageView(getActivity().getApplicationContext());
				imagen_banner.setOnClickListener(this);
				imagen_banner.setId(i);

				imagen_banner.setImageBitmap(list_bat.get(i).getBitmap());

				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				imagen_banner.setScaleType(ScaleType.FIT_XY);
				imagen_banner.setLayoutParams(layoutParams);

				vf.addView(imagen_banner, i);
			}
			vf.setVisibility(View.VISIBLE);
		} else {
			dummy_banner.setVisibility(View.VISIBLE);
			vf.setVisibility(View.GONE);

		}
	}

	/**
	 * Loads the four slide animations and parses the banner XML for section 4, only printing parse
	 * errors. It then attaches swipe, touch and click handling to vf and starts the 5-second
	 * auto-advance, so vf must already be set.
	 */
	public void Banners() {
		slide_in_left = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_left_in);
		slide_in_right = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_right_in);
		slide_out_left = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_left_out);
		slide_out_right = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_right_out);
		pb = new ParsingBanner(getActivity().getApplicationContext(), 4);
		try {
			pb.parseXML();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		gestoreDetector = new GestureDetector(getActivity().getApplicationContext(), new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// A fling counts when it travels more than 10 pixels sideways at more than 20
				// pixels per second. Leftward travel shows the next page, and rightward travel
				// shows the previous one.
				final int SWIPE_MIN_DISTANCE = 10;
				final int SWIPE_THRESHOLD_VELOCITY = 20;

				if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					vf.setOutAnimation(slide_out_left);
					vf.setInAnimation(slide_in_right);
					vf.showNext();

					// Re-arming the timer gives a full 5 seconds after a manual swipe before the
					// next automatic advance.
					handler.removeCallbacks(r);
					handler.postDelayed(r, 5000);
				} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
					vf.setOutAnimation(slide_out_right);
					vf.setInAnimation(slide_in_left);
					vf.showPrevious();

					handler.removeCallbacks(r);
					handler.postDelayed(r, 5000);
				}
				return false;
			}
		});

		vf.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestoreDetector.onTouchEvent(event);
				// Consuming every touch keeps the whole gesture coming to the flipper, so the
				// detector sees each down, move and up event.
				return true;
			}
		});

		vf.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				singleton.showTime(getActivity());
				PopUpBanner pub = new PopUpBanner(1, getActivity().getApplicationContext(), 0, v, list_bat.get(v.getId()).getUrl_banner());
				pub.getPopUp();
				Toast.makeText(getActivity().getApplicationContext(), "click OK " + vf.getDisplayedChild(), Toast.LENGTH_SHORT).show();
			}
		});
		vf.setDisplayedChild(0);

		// Auto-advance the banner every 5 seconds
		r = new Runnable() {
			public void run() {
				vf.setOutAnimation(slide_out_left);
				vf.setInAnimation(slide_in_right);
				vf.showNext();

				// Removing before posting keeps a single pending advance, so the pages turn once
				// every 5 seconds.
				handler.removeCallbacks(r);
				handler.postDelayed(r, 5000);
			}
		};

		handler.postDelayed(r, 5000);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once the fragment leaves its activity, neither the timeout nor the download's result
		// has a screen to reach.
		if (hand != null) {
			hand.removeCallbacks(ran);
		}
		if (nat != null) {
			nat.cancel(true);
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (handler != null) {
			handler.removeCallbacks(r);
		}
		if (bat != null && bat.getStatus() != Status.FINISHED) {
			Log.e("SE DETUVO", "bat");
			bat.cancel(true);
		}
		if (ParsingBanner.iat != null && ParsingBanner.iat.getStatus() != Status.FINISHED) {
			Log.e("SE DETUVO", "pb.iat");
			ParsingBanner.iat.cancel(true);
		}
		descargar_noticiero = false;

	}

	/**
	 * Stores connectivity in the shared singleton's flag_ref, where true means no connection;
	 * onCreateView and onResume read it. The VerifyConnection instance is created before the
	 * static hasConnection check.
	 */
	public void VerificaDatos() {
		new VerifyConnection(getActivity().getApplicationContext());
		if (!VerifyConnection.hasConnection()) {
			singleton.setFlag_ref(true);
		} else {
			singleton.setFlag_ref(false);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		VideosFragment.video_descargas = false;
		HomeFragment.continuar_dascarga = false;
		descargar_noticiero = true;
		banderas = false;
		view = inflater.inflate(R.layout.noticiero_fragment, container, false);
		lay_lista_noticiero = (LinearLayout) view.findViewById(R.id.lay_lista_noticiero);
		lv = (ListView) view.findViewById(R.id.lista_noticiero);
		recon = (ImageView) view.findViewById(R.id.reconexion);

		VerificaDatos();
		if (!singleton.isFlag_ref()) {
			lv.setOnItemClickListener(this);
			lv.setVisibility(View.VISIBLE);
			recon.setVisibility(View.GONE);

			hand = new Handler();
			// Cancels the news download if it is still running after the timeout
			ran = new Runnable() {

				@Override
				public void run() {
					if (nat != null) {
						if (nat.getStatus() != Status.FINISHED) {
							Log.i("PASO FINISHED", "PASO FINISHED");
							Log.e("SE DETUVO", "asysnctaskStandign");
							nat.cancel(true);
							singleton.Dialog.dismiss();
							Toast toast = Toast.makeText(getActivity().getApplicationContext(), "El tiempo de espera caducó, por favor vuelva a intentarlo",
									Toast.LENGTH_LONG);
							toast.setGravity(Gravity.CENTER, 0, 0);
							toast.show();
						} else {
							singleton.Dialog.dismiss();
						}
					}
				}
			};

			vf = (ViewFlipper) view.findViewById(R.id.flipper_banner);
			dummy_banner = (ImageView) view.findViewById(R.id.publicidad_dummy);
			// The fragment is registered in the singleton before the download starts.
			singleton.setNf(this);
			nat = new NoticieroAsynctask(BuildConfig.SERVIDOR + "/json.php?t=programa&cat=9", getActivity().getApplicationContext());
			nat.execute();
			// Clearing first leaves only one pending timeout for this download.
			hand.removeCallbacks(ran);
			hand.postDelayed(ran, 60000);

			// The banner download starts only when a source is set and is not the literal text
			// "null". That text shows the placeholder instead.
			if (this != null && bs.getBanner_noticias() != null)
				if (!bs.getBanner_noticias().equals("null")) {
					bat = new BannerAsyncTask("" + bs.getBanner_noticias(), this);
					bat.execute();
				} else {
					ImageView dummy = (ImageView) view.findViewById(R.id.publicidad_dummy);
					dummy.setVisibility(View.VISIBLE);
				}
		} else {
			recon.setVisibility(View.VISIBLE);
			lv.setVisibility(View.GONE);
			recon.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					getActivity().finish();
					Intent intent = new Intent();
					intent.setClass(getActivity(), SplashScreen.class);
					startActivity(intent);
				}
			});
		}

		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Skipped until NoticieroReady has set envivo, and while offline. The banner timer stopped
		// in onStop is restarted here.
		if (envivo > -1 && !singleton.isFlag_ref()) {
			if (envivo == 1) {
				imagen.setVisibility(View.VISIBLE);
			} else {
				imagen.setVisibility(View.GONE);
			}
			handler.postDelayed(r, 5000);
		}
		// On resumes after the first, downloads are re-enabled and the header image is fetched
		// again. Each thumbnail still null is also refetched, which covers tasks that skipped
		// while stopped.
		if (banderas && result != null && !result.isEmpty()) {
			descargar_noticiero = true;
			if (result.elementAt(0).getNoticiero() != null) {
				Log.e("----->>", "url_stream : " + url_stream);
				if (url_stream != null)
					new BitMapAsynctask(url_stream, 1).execute();
				if (bit == null) {
					bit = new Bitmap[result.elementAt(0).getNoticiero().length];
				}
				Log.e("----->>", "result.elementAt(0).getNoticiero().length : " + result.elementAt(0).getNoticiero().length);
				for (int i = 0; i < result.elementAt(0).getNoticiero().length; i++) {
					if (bit[i] == null)
						new BitMapAsynctask(result.elementAt(0).getNoticiero()[i].getUrl_noticiero(), 2, i).execute();
				}
			}
		}
		banderas = true;

	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
	}

	public void Fill(String dato) {

	}

	@Override
	public void onClick(View v) {
		if (v.equals(imagen)) {
			Intent intent = new Intent(getActivity(), ReproducirVideo.class);
			intent.putExtra("url", "rtsp://noticierolive.netromedia.net/noticierolive/noticierolive");
			intent.putExtra("bandera", "2");
			startActivity(intent);
		}

		if (list_bat != null && v.getId() >= 0 && v.getId() < list_bat.size()) {
			PopUpBanner pub = new PopUpBanner(1, getActivity().getApplicationContext(), 0, v, list_bat.get(v.getId()).getUrl_banner());
			pub.getPopUp();
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long rowId) {
		int i;
		// The live header occupies the first row when shown
		if (envivo == 1) {
			i = position - 1;
		} else {
			i = position;
		}
		// Opens the program detail titled "Noticias"; for example, with the header shown, tapping
		// position 3 opens id[2].
		Intent intent = new Intent(getActivity(), DP.class);
		intent.putExtra("titulo", "Noticias");
		intent.putExtra("id_programa", "" + id[i]);
		startActivity(intent);

	}

	/**
	 * Renders each row from parallel title and schedule arrays with a fixed image size. Images
	 * come from the outer bit array, so refrescar can redraw rows as thumbnails arrive.
	 */
	public class NoticieroListAdapter_ extends ArrayAdapter<String> {
		private Context context;
		private String[] aux_title;
		private String[] aux_hora;
		private ImageView img;
		private TextView titulo_noticiero;
		private TextView hora_noticia;
		private String[] aux;
		private int resId;
		private int res;
		private int width;
		private int height;

		public NoticieroListAdapter_(Context context, String[] aux, String[] aux_hora, int width, int height) {
			super(context, R.layout.celda_noticiero, aux);
			this.context = context;
			this.aux_title = aux;
			this.aux_hora = aux_hora;
			Resources rc = context.getResources();
			resId = rc.getIdentifier("celda_noticiero", "layout", context.getPackageName());
			this.width = width;
			this.height = height;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			View celdaView;
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			celdaView = inflater.inflate(R.layout.celda_noticiero, parent, false);

			img = (ImageView) celdaView.findViewById(R.id.banner_noticiero);
			img.getLayoutParams().height = height;
			img.getLayoutParams().width = width;

			titulo_noticiero = (TextView) celdaView.findViewById(R.id.titulo_noticiero);
			hora_noticia = (TextView) celdaView.findViewById(R.id.hora);

			// A row whose thumbnail has not arrived keeps the layout's default image.
			if (bit != null && bit[position] != null) {
				img.setImageBitmap(bit[position]);
			}
			titulo_noticiero.setText("" + aux_title[position]);
			hora_noticia.setText("" + aux_hora[position]);

			return celdaView;
		}
	}

	/**
	 * Downloads and decodes one image off the UI thread. bandera picks where the result goes, and
	 * position is used only for bandera 2.
	 */
	public class BitMapAsynctask extends AsyncTask<Void, Void, Bitmap> {

		String url;
		int bandera = 0;
		int position;

		public BitMapAsynctask(String url, int b) {
			this.url = url;
			bandera = b;
		}

		public BitMapAsynctask(String url, int b, int p) {
			this.url = url;
			bandera = b;
			position = p;
		}

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap myBitmap = null;

			// Read when the task runs, so a stop before that skips the network call.
			if (descargar_noticiero) {
				try {
					InputStream in = new URL(url).openStream();
					myBitmap = BitmapFactory.decodeStream(in);
					in.close();
					Log.e("PIDO", "EXTRAEER LAS IMAGENES");
				} catch (IOException ioe) {
					Log.e("IOError", ioe.getMessage() != null ? ioe.getMessage() : "nulo!");
					ioe.printStackTrace();
					myBitmap = null;
				} catch (Exception e) {
					Log.e("Error", e.getMessage() != null ? e.getMessage() : "nulo!");
					e.printStackTrace();
					myBitmap = null;
				}
			} else {
				Log.e("DETENIDO", "LA DESCARGA DE NOTICIERO");
			}

			return myBitmap;
		}

		// bandera 1: live header image; bandera 2: list cell image at position
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			if (result != null) {
				if (bandera == 1) {
					if (imagen != null) {
						imagen.setImageBitmap(result);
					}
				}
				// A result whose position is past the current length of bit is dropped.
				if (bandera == 2 && bit != null) {
					if (bit.length > position) {
						bit[position] = result;
						refrescar();
					}
				}
			}

		}
	}

	/**
	 * Redraws all visible rows once the adapter exists; before NoticieroReady it does nothing.
	 */
	private void refrescar() {
		if (nla != null) {
			nla.notifyDataSetChanged();
		}
	}
}
