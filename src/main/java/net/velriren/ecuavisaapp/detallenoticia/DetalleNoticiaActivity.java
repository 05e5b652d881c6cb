/*
 * Shows one news story. onCreate reads the story id and category from the intent, sizes the
 * banners and carousels from the screen metrics, colours the page and picks the category's banner
 * sources, then starts the story download and a mid-banner download. getUrlDetalle turns the
 * downloaded text into the source, body, mid banner, date, title and related-story views, then
 * restarts the mid-banner task. FillRiel, FillImagen and the share click read the same parsed
 * story from vec, so they need getUrlDetalle to have run first. FillMid shows the mid banner and
 * chains into the top-banner download; BannerReady loads the static list_bat into the ViewFlipper,
 * and Banners adds swiping and a five-second auto-advance there, with the timers cleared in onStop
 * and reposted in onResume.
 */
package net.velriren.ecuavisaapp.detallenoticia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;
import java.util.Vector;

import net.velriren.ecuavisaapp.extras.BannerSingleton;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.HorizontalListView;
import net.velriren.ecuavisaapp.extras.ReproducirVideo;
import net.velriren.ecuavisaapp.extras.Share;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.BuildConfig;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.noticias.RielImg;
import net.velriren.ecuavisaapp.publicidad.Banner;
import net.velriren.ecuavisaapp.publicidad.BannerAsyncTask;
import net.velriren.ecuavisaapp.publicidad.MidBannerAsyncTask;
import net.velriren.ecuavisaapp.publicidad.ParsingBanner;
import net.velriren.ecuavisaapp.publicidad.PopUpBanner;

import org.xmlpull.v1.XmlPullParserException;

public class DetalleNoticiaActivity extends Activity implements View.OnClickListener {

	/**
	 * Sizes derived once in onCreate from the screen. At 1080x1920, heitgh ends as 15% of the
	 * height (288), heitgh_mid as 10% (192), width as 33% of the width (356.4), h1 as 288 and w1
	 * as 45% of the width (486).
	 */
	private double width, heitgh, heitgh_mid, h1, w1;
	private ViewFlipper vf;
	/**
	 * r advances the top-banner flipper and rMid only reposts itself. Each removes its own pending
	 * post before posting again, so at most one of each waits on its handler.
	 */
	private Runnable r, rMid;
	private Handler handler = new Handler(), handlerMid = new Handler();;
	private Animation slide_in_left, slide_out_right, slide_in_right,
			slide_out_left;
	private ParsingBanner pb;
	private GestureDetector gestoreDetector;
	private BannerSingleton bs = BannerSingleton.getIntance();
	private TextView tituloNoticia, fechaNoticia, fuente, titulo_categoria,
			texto, relacionados;
	private ClassicSingleton singleton = ClassicSingleton.getInstance();
	private String url_detalle = BuildConfig.NOTICIAS + "/ws/mobile/news.json?nid=";
	private String url_banner = "", url_midbanner = "";
	private ImageView imagen, banner, share, img_principal, play_icon;
	private int[] imagenes;
	private Bitmap[] riel;
	private HorizontalListView listaHorizontal;
	private LinearLayout.LayoutParams tamaño;
	LinearLayout.LayoutParams lp;
	/**
	 * Passed to the mid-banner pop-up in onClick. It is static, so every instance of this activity
	 * reads and writes the same value, and FillMid resets it to 1.
	 */
	public static int valorDado = 1;
	private Vector<DetalleNoticia> vec;
	private LinearLayout container_carril_imagenes, container_text_noticias,
			container_carril_relacionadas, linear_contain;
	/**
	 * Static lists shared by all instances. list_bat is indexed by the ids BannerReady gives the
	 * flipper images, and list_mid's first entry is the mid banner shown and opened here.
	 */
	public static ArrayList<Banner> list_bat = null, list_mid = null;
	private DisplayMetrics displaymetrics;
	private RelativeLayout rl;
	private double width_Pop_up;
	private double height_Pop_up;
	private double width_noti_relacionadas;
	private DetalleAsyncTask dat;
	private BannerAsyncTask bat;
	private MidBannerAsyncTask bats, mbat;
	private DetalleParsing da;
	private Share sha;
	private View view3, view2;
	private String video_url;
	/**
	 * Top-banner zone for the category, set in onCreate. For a category other than the three
	 * handled it stays empty, and FillMid still starts the download with it; only the text "null"
	 * skips that download.
	 */
	private String pivote = "";
	public static ProgressDialog Dialog = null;

	/**
	 * Fallback text, replaced by the parsed description in getUrlDetalle.
	 */
	String Contenido = "Descripción no disponible";

	/**
	 * Parses result with DetalleParsing and uses only the first element of the returned vector.
	 * Views are appended to container_text_noticias in this order: source, first half of the
	 * description, mid-banner image, second half, date. It then sets the title, builds the
	 * related-story carousel, and finally restarts the mid-banner task. Nothing is added when the
	 * vector is null, and the mid-banner task is not restarted then either.
	 */
	public void getUrlDetalle(String result) {
		vec = new Vector<>();
		da = new DetalleParsing(DetalleNoticiaActivity.this);
		// The banner view is created before parsing. FillMid returns early while banner is null,
		// so from here on a finished mid-banner task has a view to fill.
		banner = new ImageView(DetalleNoticiaActivity.this);
		vec = da.getDetalle(result);

		if (vec != null) {
			if (!vec.isEmpty()) {
				// The literal text "null" is treated like an empty source, so no source line is
				// added.
				if (!vec.elementAt(0).getFuente().equals("")
						&& !vec.elementAt(0).getFuente().equals("null")) {
					fuente = new TextView(DetalleNoticiaActivity.this);
					fuente.setText("Fuente: "
							+ vec.elementAt(0).getFuente());
					fuente.setBackgroundColor(Color.parseColor("#00000000"));
					fuente.setPadding(10, 10, 10, 10);
					fuente.setTypeface(Home.tf1);

					container_text_noticias.addView(fuente);
				}

				// Read later by the click listener that FillImagen sets on the main image.
				video_url = vec.elementAt(0).getVideoNoticia();

				Contenido = vec.elementAt(0).getDescipcionNoticia();

				if ((Contenido != null || Contenido != "")) {
					int rw = Contenido.length() - 1;
					String parte1 = "";
					String parte2 = "";

					// Integer division happens before the widening to float, so a 15-character
					// text gives 7.0, and every use casts it back to int.
					float mitad = Contenido.length() / 2;

					// Split the text at the first period from the middle on
					if (Contenido.contains(".")) {
						// The split falls on the first period at or after the middle. For "Ab. Cd.
						// Ef." the search runs from index 5 and finds index 6, giving "Ab. Cd."
						// and " Ef.". A period exactly at the middle goes into neither half. With no
						// period from the middle on, the whole text is the first part.
						if (Contenido.charAt((int) mitad) != '.') {
							for (int i = (int) mitad; i < Contenido.length(); i++) {
								if (Contenido.charAt(i) == '.') {
									rw = i;
									break;
								}
							}
							parte1 = Contenido.substring(0, rw + 1);
							parte2 = Contenido.substring(rw + 1, Contenido.length());
						} else {
							parte1 = Contenido.substring(0, (int) mitad);
							parte2 = Contenido.substring((int) mitad + 1,
									Contenido.length());
						}
					} else {
						parte1 = Contenido;
					}

					texto = new TextView(DetalleNoticiaActivity.this);
					texto.setText(parte1.toString());
					texto.setBackgroundColor(Color.parseColor("#00000000"));
					texto.setPadding(10, 10, 10, 10);
					texto.setTypeface(Home.tf1);

					// lp is full width and 10% of the screen height (192 px at 1920), the same as
					// the banner flipper.
					banner.setLayoutParams(lp);
					banner.setScaleType(ImageView.ScaleType.FIT_XY);

					container_text_noticias.addView(texto);

					container_text_noticias.addView(banner);

					// A second part of a single character, such as a lone trailing space, is
					// dropped.
					if (parte2.length() > 1) {

						texto = new TextView(DetalleNoticiaActivity.this);
						texto.setText(parte2.toString());
						texto.setBackgroundColor(Color.parseColor("#00000000"));
						texto.setPadding(10, 10, 10, 10);
						texto.setTypeface(Home.tf1);

						container_text_noticias.addView(texto);
					}

					// Only the date is checked; the time is appended as it comes, with a dash
					// between them.
					if (!vec.elementAt(0).getFecha().equals("null")
							&& !vec.elementAt(0).getFecha().equals("")) {
						fechaNoticia = new TextView(
								DetalleNoticiaActivity.this);
						fechaNoticia.setText("Fecha: "
								+ vec.elementAt(0).getFecha() + " - "
								+ vec.elementAt(0).getHora());
						fechaNoticia
								.setBackgroundColor(Color.parseColor("#00000000"));
						fechaNoticia.setPadding(10, 10, 10, 10);
						fechaNoticia.setTypeface(Home.tf1);

						container_text_noticias.addView(fechaNoticia);
					}
				}

				tituloNoticia = (TextView) findViewById(R.id.titulo_noticia);
				tituloNoticia.setTypeface(Home.tf2);
				tituloNoticia.setTextColor(Color.parseColor("#6395AA"));
				tituloNoticia.setTextSize(14);
				String tit = vec.elementAt(0).getTituloNoticia();
				// The title comes from the layout rather than the built views, and is shown in
				// upper case.
				if (tit != null || tit != "") {
					tituloNoticia.setText(tit.toUpperCase());
				}

				// The related-story getters return parallel arrays: titles, dates, ids and
				// categories at matching indexes. A first entry of "null" hides the section. A
				// null or empty array leaves it as it is, with relacionados still hidden from
				// onCreate.
				String[] temp = vec.elementAt(0).getNrelacionadas();

				listaHorizontal = new HorizontalListView(
						DetalleNoticiaActivity.this, null);

				if (temp != null && temp.length > 0) {

					if (!temp[0].equals("null")) {
						String[] au1 = vec.elementAt(0).getNrelacionadas(), au2 = vec
								.elementAt(0).getFechaRelacionada(), au3 = vec
								.elementAt(0).getIdRelacionada(), au4 = vec
								.elementAt(0).getCateRelacionada();

						container_carril_relacionadas.setVisibility(View.VISIBLE);
						relacionados.setVisibility(View.VISIBLE);
						listaHorizontal.setLayoutParams(tamaño);
						// Items are 45% of the screen width by 15% of its height, i.e. 486 x 288
						// at 1080x1920.
						listaHorizontal.setAdapter(new HAdapter_Relacionadas(
								DetalleNoticiaActivity.this, (int) w1,
								(int) h1, au1, au2, au3, au4));
						container_carril_relacionadas.addView(listaHorizontal);
					} else {
						container_carril_relacionadas.setVisibility(View.GONE);
						relacionados.setVisibility(View.GONE);
					}

				}

			}
			// This replaces the task started in onCreate, which is cancelled first so that only
			// this newer one fills the banner.
			bats.cancel(true);
			bats = new MidBannerAsyncTask(url_midbanner,
					DetalleNoticiaActivity.this);
			bats.execute();

		}
	}

	/**
	 * Reads the gallery bitmaps of the parsed story, so getUrlDetalle must have filled vec first.
	 * A null array adds no carousel. The carousel is full width and 15% of the screen height, and
	 * each item is sized by HAdapter.
	 */
	public void FillRiel() {
		riel = vec.elementAt(0).getImagenesNoticiaBit();

		if (riel != null) {
			listaHorizontal = new HorizontalListView(
					DetalleNoticiaActivity.this, null);
			listaHorizontal.setLayoutParams(tamaño);
			listaHorizontal.setAdapter(new HAdapter(
					DetalleNoticiaActivity.this, 0));
			container_carril_imagenes.addView(listaHorizontal);

		}

	}

	/**
	 * With a full image, it is shown at the computed size and gets no click listener. Otherwise
	 * the video thumbnail is shown with the play icon, or a random bundled drawable when there is
	 * no thumbnail. In this case the image opens the video on click, and its size is not set here.
	 */
	public void FillImagen() {

		final Bitmap bit = vec.elementAt(0).getImagenNoticiaBit(), bit_thumb = vec
				.elementAt(0).getBit_thumbnail();

		// The main image is the full screen width and 35% of its height. At 1080x1920 that is 1080
		// x 672 px.
		int alto = (int) (displaymetrics.heightPixels * 0.35);
		int ancho = displaymetrics.widthPixels;

		img_principal = (ImageView) findViewById(R.id.img_principal);
		play_icon = (ImageView) findViewById(R.id.play_icon);
		
		if(bit != null){
			img_principal.setScaleType(ImageView.ScaleType.FIT_XY);
			img_principal.setVisibility(View.VISIBLE);
			img_principal.setImageBitmap(bit);			
			img_principal.getLayoutParams().height = alto;
			img_principal.getLayoutParams().width = ancho;
		}else{
			Random rn = new Random();
			// nextInt(3) yields 0, 1 or 2, so the name is rnd0, rnd1 or rnd2. It is looked up even
			// when the thumbnail is the one used.
			int random = rn.nextInt(3);
			
			final String mDrawableName = "rnd" + random;
			int resID = getResources().getIdentifier(mDrawableName,
					"drawable", getPackageName());
			
			img_principal.setScaleType(ImageView.ScaleType.FIT_XY);
			img_principal.setVisibility(View.VISIBLE);
			if(bit_thumb != null){
				img_principal.setImageBitmap(bit_thumb);
				play_icon.setVisibility(View.VISIBLE);
			}else{
				img_principal.setImageResource(resID);
			}
			
			
			img_principal.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Both "null" and an empty link mean there is no video. Only links containing
					// youtube.com or dailymotion.com open the player; any other link does nothing.
					if(!video_url.equals("null") && !video_url.equals("")){
						if(video_url.contains("youtube.com") || video_url.contains("dailymotion.com")){
							Intent i = new Intent(getApplicationContext(),ReproducirVideo.class);
							i.putExtra("url",video_url);
							// "bandera" "1" makes ReproducirVideo play the link in its WebView.
							i.putExtra("bandera", "1");
							startActivity(i);
						}
					}
				}
			});
		}
	
	}

	/**
	 * Setup order matters. The sizes, views and category fields must be ready before the two tasks
	 * start, because their callbacks use them. The intent must carry titulo_categoria, since
	 * equals is called on it directly.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.detalle_noticia);

		displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);

		heitgh = displaymetrics.heightPixels;
		h1 = displaymetrics.heightPixels;
		w1 = displaymetrics.widthPixels;

		// h1 and w1 size the related-story items: 15% of the height and 45% of the width.
		h1 *= 0.15f;
		w1 *= 0.45f;

		height_Pop_up = heitgh;
		height_Pop_up *= .95f;
		width = displaymetrics.widthPixels;
		width_Pop_up = width;

		width_noti_relacionadas = width;

		width_noti_relacionadas *= 0.33333f;

		width_Pop_up *= .95f;

		// heitgh_mid is taken from the full height before heitgh is scaled to 15%. In the other
		// order it would be 1.5% of the screen.
		heitgh_mid = heitgh * 0.1f;
		heitgh *= 0.15f;

		width *= 0.33f;

		rl = (RelativeLayout) findViewById(R.id.relative_container);
		view3 = findViewById(R.id.view3);
		view2 = findViewById(R.id.view2);

		// One LayoutParams instance is shared by the top-banner flipper and the mid-banner image
		// in getUrlDetalle.
		lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) heitgh_mid);

		relacionados = (TextView) findViewById(R.id.tt);
		relacionados.setVisibility(View.GONE);

		share = (ImageView) findViewById(R.id.compartir);
		share.setOnClickListener(this);

		singleton.setDna(this);

		vf = (ViewFlipper) findViewById(R.id.flipper_banner2);
		vf.setOnClickListener(this);
		vf.setLayoutParams(lp);

		titulo_categoria = (TextView) findViewById(R.id.label_title);

		linear_contain = (LinearLayout) findViewById(R.id.contenedor_detalle);
		linear_contain.setBackgroundColor(Color.parseColor("#fdf7c5"));

		tamaño = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				(int) heitgh);

		container_carril_imagenes = (LinearLayout) findViewById(R.id.container_carril_imagenes);
		container_text_noticias = (LinearLayout) findViewById(R.id.container_text_noticia);
		container_carril_relacionadas = (LinearLayout) findViewById(R.id.container_carril_relacionadas);

		Intent intent = getIntent();
		String aux = intent.getStringExtra("id_noticia");
		String titulo = intent.getStringExtra("titulo_categoria");

		// The three category checks are independent. Any other title keeps the cream background
		// set above, and an empty mid-banner URL and zone.
		if (titulo.equals("Noticias")) {
			linear_contain.setBackgroundColor(Color.parseColor("#358dc9"));
			view3.setBackgroundColor(Color.parseColor("#358dc9"));
			view2.setBackgroundColor(Color.parseColor("#0087FF"));
			pivote = "" + bs.getBanner_noticias();
			url_midbanner = bs.getMidbannernot();

		}
		if (titulo.equals("Deportes")) {
			linear_contain.setBackgroundColor(Color.parseColor("#74c350"));
			view3.setBackgroundColor(Color.parseColor("#74c350"));
			view2.setBackgroundColor(Color.parseColor("#0087FF"));
			pivote = "" + bs.getBanner_deportes();
			url_midbanner = bs.getMidbannerdep();

		}
		if (titulo.equals("Entretenimiento")) {
			linear_contain.setBackgroundColor(Color.parseColor("#f66b1d"));
			view3.setBackgroundColor(Color.parseColor("#f66b1d"));
			view2.setBackgroundColor(Color.parseColor("#0087FF"));
			pivote = "" + bs.getBanner_entretenimiento();
			url_midbanner = bs.getMidbannerent();
			Log.i("MID BANNER URL", url_midbanner);
		}

		titulo_categoria.setText(titulo);

		// The story id from the intent is appended as the nid query value.
		dat = new DetalleAsyncTask(url_detalle + aux,
				DetalleNoticiaActivity.this);
		dat.execute();
		// Started before the story arrives; getUrlDetalle cancels it and starts a fresh one once
		// the banner view exists.
		bats = new MidBannerAsyncTask(url_midbanner,
				DetalleNoticiaActivity.this);
		bats.execute();

	}

	/**
	 * Loads the four slide animations and parses banner XML with ParsingBanner mode 2. It then
	 * adds swipe handling and a click pop-up to the flipper and starts the five-second
	 * auto-advance through r. XML and IO errors are only printed, and setup continues.
	 */
	public void Banners() {

		slide_in_left = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_left_in);
		slide_in_right = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_right_in);

		slide_out_left = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_left_out);
		slide_out_right = AnimationUtils.loadAnimation(getApplicationContext(),
				R.anim.slide_right_out);

		pb = new ParsingBanner(getApplicationContext(), 2);

		try {

			pb.parseXML();

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		// Gesture detection
		gestoreDetector = new GestureDetector(getApplicationContext(),
				new GestureDetector.SimpleOnGestureListener() {

					@Override
					public boolean onFling(MotionEvent e1, MotionEvent e2,
							float velocityX, float velocityY) {

						// A swipe needs more than 10 px of horizontal travel and more than 20
						// px/s. For example, a drag from x=300 to x=250 at 500 px/s counts as a
						// left fling and shows the next banner.
						final int SWIPE_MIN_DISTANCE = 10;
						final int SWIPE_THRESHOLD_VELOCITY = 20;

						if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE
								&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
							// Fling left
							vf.setOutAnimation(slide_out_left);
							vf.setInAnimation(slide_in_right);
							vf.showNext();
							// Restarting the timer after a manual swipe gives the new banner a
							// full five seconds before the auto-advance.
							handler.removeCallbacks(r);
							handler.postDelayed(r, 5000);

						} else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE
								&& Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {
							// Fling right
							vf.setOutAnimation(slide_out_right);
							vf.setInAnimation(slide_in_left);
							vf.showPrevious();
							handler.removeCallbacks(r);
							handler.postDelayed(r, 5000);
						}
						return false;
					}
				});

		// Touches on the ViewFlipper go to the gesture detector
		vf.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				gestoreDetector.onTouchEvent(event);
				return true;
			}

		});

		vf.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				PopUpBanner pub = new PopUpBanner(
						2,
						getApplicationContext(), 0, v,
						list_bat.get(v.getId()).getUrl_banner());
				pub.getPopUp();

			}
		});

		vf.setDisplayedChild(0);

		// Each run slides to the next banner the same way a left fling does, then schedules itself
		// again in five seconds.
		r = new Runnable() {
			@Override
			public void run() {
				vf.setOutAnimation(slide_out_left);
				vf.setInAnimation(slide_in_right);
				vf.showNext();
				handler.removeCallbacks(r);
				handler.postDelayed(r, 5000);
			}
		};

		handler.postDelayed(r, 5000);

	}

	// Parar al cambiar de pantalla
	@Override
	public void onStop() {
		super.onStop();
		if (handler != null) {
			handler.removeCallbacks(r);
		}
		if (handlerMid != null) {
			handlerMid.removeCallbacks(rMid);
		}

		// Anything not FINISHED, whether pending or running, is cancelled.
		if (bats != null && bats.getStatus() != AsyncTask.Status.FINISHED) {
			Log.e("SE DETUVO", "bats");
			bats.cancel(true);
		}
		if (dat != null && dat.getStatus() != AsyncTask.Status.FINISHED) {
			Log.e("SE DETUVO", "dat");
			dat.cancel(true);
		}
		if (bat != null && bat.getStatus() != AsyncTask.Status.FINISHED) {
			Log.e("SE DETUVO", "bat");
			bat.cancel(true);
		}

	}

	// Al reanudar volver a timer loop
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the removals in onStop, so the timers restart whenever the activity returns
		// to the foreground.
		handler.postDelayed(r, 5000L);
		handlerMid.postDelayed(rMid, 5000L);

	}

	/**
	 * Parses banner XML with ParsingBanner mode 2 and referencia 10, then starts rMid on a
	 * five-second cycle. rMid is only scheduled when parsing succeeds; on an XML or IO error it
	 * stays as it was.
	 */
	public void MidReady() {

		Log.i("BANDERA MIDREADY", " MIDREADY OK");
		ParsingBanner pb = new ParsingBanner(getApplicationContext(), 2);

		try {
			pb.referencia = 10;
			pb.parseXML();
			rMid = new Runnable() {
				@Override
				public void run() {

					handlerMid.removeCallbacks(rMid);
					handlerMid.postDelayed(rMid, 5000);
				}
			};

			handlerMid.postDelayed(rMid, 5000);

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Shows the first mid banner, or the bundled banner2 when the list is empty. It then chains
	 * into the top-banner download, once, unless the top zone is "null". valorDado is reset to 1
	 * because onClick passes it to the mid-banner pop-up. Before the story has arrived there is no
	 * banner view yet; getUrlDetalle starts the mid banner again once there is.
	 */
	public void FillMid() {

		Log.i("BANDERA FILLMID", " FILLMID OK");
		if (banner == null) {
			return;
		}
		if (!list_mid.isEmpty()) {
			Bitmap b = list_mid.get(0).getBitmap();
			banner.setImageBitmap(b);
			banner.setOnClickListener(this);
		} else {
			banner.setImageResource(R.drawable.banner2);
		}
		valorDado = 1;
		if (bat == null && !pivote.equals("null")) {
			bat = new BannerAsyncTask(pivote, DetalleNoticiaActivity.this);
			bat.execute();
		}
	}

	/**
	 * Adds one full-size ImageView per list_bat entry to the flipper, at the same index as the
	 * entry. A null list adds nothing.
	 */
	public void BannerReady() {

		if (list_bat != null) {
			for (int i = 0; i < list_bat.size(); i++) {
				imagen = new ImageView(getApplicationContext());
				imagen.setOnClickListener(this);
				// The view id equals the list index, which is how onClick maps a tapped image back
				// to its list_bat entry.
				imagen.setId(i);
				imagen.setImageBitmap(list_bat.get(i).getBitmap());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				imagen.setScaleType(ImageView.ScaleType.FIT_XY);
				imagen.setLayoutParams(layoutParams);
				vf.addView(imagen, i);
			}
		}
	}

	/**
	 * Starts the player with bandera "2", where FillImagen passes "1". The given context must be
	 * able to start an activity.
	 */
	public static void playerVideo(Context c, String url) {

		Intent intent = new Intent(c, ReproducirVideo.class);
		intent.putExtra("url", url);
		intent.putExtra("bandera", "2");

		c.startActivity(intent);

	}

	/**
	 * Checks by identity first, the share icon and then the mid banner, and only then treats any
	 * other view as a top banner. The share text is the short title, a space, the short URL and a
	 * fixed tag; a "null" field becomes empty, so when both are missing the text is just spaces
	 * and the tag.
	 */
	@Override
	public void onClick(View v) {

		if (v.equals(share)) {
			sha = new Share();
			String cortotitulo = "", cortourl = "";
			if (!vec.elementAt(0).getTituloNoticia_corto().equals("null")) {
				cortotitulo = vec.elementAt(0).getTituloNoticia_corto();
			}
			if (!vec.elementAt(0).getUrl_corto().equals("null")) {
				cortourl = vec.elementAt(0).getUrl_corto();
			}
			sha.ShareAll(DetalleNoticiaActivity.this, cortotitulo + " "
					+ cortourl + " @newsapp");
		}

		else if (v.equals(banner)) {
			PopUpBanner pb = new PopUpBanner(
					2, this,
					valorDado, v, list_mid.get(0).getUrl_banner());
			
			pb.getPopUp();
		} else if (list_bat != null) {
			// Only ids within 0 to size - 1, as set by BannerReady, open a top-banner pop-up.
			if (v.getId() >= 0 && v.getId() < list_bat.size()) {
				singleton.showTime(DetalleNoticiaActivity.this);

				PopUpBanner pub = new PopUpBanner(
						1,
						getApplicationContext(), 0, v,
						list_bat.get(v.getId()).getUrl_banner());

				pub.getPopUp();
			}

		}
	}

	/**
	 * Adapter over the riel gallery bitmaps, with one item per bitmap. Each item is 33% of the
	 * screen width by 15% of its height (356 x 288 at 1080x1920). The first item has no left
	 * padding, and the others are spaced by 5 px.
	 */
	private class HAdapter extends BaseAdapter {

		private ImageView image;

		private LayoutInflater mInflater;

		public HAdapter(Context cont, int id) {

			mInflater = LayoutInflater.from(cont);
		}

		@Override
		public int getCount() {
			return riel.length;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			// Recycled views are reused, so everything item-specific, including the id and
			// listener below, is set again on every call.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.image, parent, false);
			}
			image = (ImageView) convertView.findViewById(R.id.banner_noticiero);
			LinearLayout.LayoutParams img = new LinearLayout.LayoutParams(
					(int) width, (int) heitgh);

			image.setScaleType(ImageView.ScaleType.FIT_XY);

			image.setLayoutParams(img);
			image.setImageBitmap(riel[position]);

			if (position > 0) {
				image.setPadding(5, 5, 0, 0);
			} else {
				image.setPadding(0, 5, 0, 0);
			}

			// The position is stored as the view id so that itemClick can read it back.
			convertView.setId(position);
			convertView.setOnClickListener(itemClick);

			return convertView;
		}

		private View.OnClickListener itemClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent(
						DetalleNoticiaActivity.this.getApplicationContext(),
						RielImg.class);
				intent.putExtra("position", v.getId());

				// The full bitmap array goes through ClassicSingleton before the activity starts;
				// the intent carries only the tapped position.
				singleton.setBit(riel);

				startActivity(intent);

			}
		};

	}
}
