/*
 * Builds a screen of video program sections, each shown as a colored header over a horizontal
 * strip of images, plus a rotating banner strip. onCreateView reads the connection state into the
 * shared singleton flag. When online, it starts VideoAsynctask for the program list with a 60
 * second timeout and starts the banner download. FillVideos takes the parsed Vector and copies
 * each section's names, ids, URLs and colors into parallel arrays indexed by section. It then
 * builds one HAdapter per section and starts one BitMapAsynctask per image, whose result is stored
 * in prog_bit and refreshes that section. Banners and BannerReady fill and animate the
 * ViewFlipper, onStop cancels the pending banner work and timers, and later resumes fetch images
 * again for incomplete sections.
 */
package net.velriren.ecuavisaapp.videos;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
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
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import net.velriren.ecuavisaapp.extras.SplashScreen;
import net.velriren.ecuavisaapp.home.HomeFragment;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.BuildConfig;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.noticiero.NoticiasFragment;
import net.velriren.ecuavisaapp.publicidad.Banner;
import net.velriren.ecuavisaapp.publicidad.BannerAsyncTask;
import net.velriren.ecuavisaapp.publicidad.ParsingBanner;
import net.velriren.ecuavisaapp.publicidad.PopUpBanner;
import net.velriren.exuavisaapp.detalleprograma.DP;

import org.xmlpull.v1.XmlPullParserException;

public class VideosFragment extends Fragment implements View.OnClickListener{
	
	public int auxiliar = 0;
	
/**
 * Root view inflated in onCreateView; FillVideos searches it again for the dummy banner image.
 */
private View view;
	
	private LinearLayout linear;
	
	/**
	 * Shared state: the no-connection flag, the Dialog dismissed by the timeout, and a reference
	 * to this fragment set in onCreateView.
	 */
	private ClassicSingleton singleton = ClassicSingleton.getInstance();
	
	private ScrollView scroll;
	
	private net.velriren.ecuavisaapp.extras.HorizontalListView listaHorizontal;
	
	private TextView header;
	
	/**
	 * Copy of vec in the same order; an index here is the section index used by Section, prog,
	 * prog_id, prog_url, prog_bit, red/green/blue and hadapter.
	 */
	private Videos []vid;
	
	private String []programa;
	
	/**
	 * One list of program names per section; every HAdapter receives the whole array and reads
	 * only its own index.
	 */
	private ArrayList<String> []prog;
	
	private ArrayList<String> []prog_id;
	
	private ArrayList<String> []prog_url;
	
	/**
	 * Downloaded bitmaps per section, stored at the row of their URL; entries stay null until
	 * their download succeeds.
	 */
	private ArrayList<Bitmap> []prog_bit;
	
	private Vector<Videos> vec;
	
	private String [] Section;
	
	private String url_videos = BuildConfig.SERVIDOR + "/json.php?t=programas";
    
    private VideoAsynctask vat;
    
    /**
     * Timeout task posted on hand when the list download starts.
     */
    private Runnable ran;
	
	private int []imagenes; 
	
	/**
	 * One adapter per section, so mRefrescar can redraw only the section whose image just arrived.
	 */
	private HAdapter [] hadapter;
	
	private LinearLayout.LayoutParams tamaño;
	
	private String [] colores = {"#BB131A","#329600","#BB131A"}; 
	
	private BannerSingleton bs = BannerSingleton.getIntance();
	
	private GestureDetector gestoreDetector;

    /**
     * Loaded in Banners and used both by swipes and by the automatic advance.
     */
    private Animation slide_in_left, slide_out_right, slide_in_right, slide_out_left;
    
    private Handler  hand;
    
    private ImageView imagen;
	
	private ViewFlipper vf;
	
	/**
	 * Runs the banner auto-advance r; hand is kept separate for the list timeout.
	 */
	private Handler handler = new Handler();
	
	private Runnable r;
	
	/**
	 * Set by FillVideos to 18% of screen height (row height) and 33% of screen width (image
	 * width); on a 1080x1920 portrait screen that is about 345.6 and 356.4, cast to 345 and 356.
	 */
	public double heitgh, width;
	
	/**
	 * Static gate read by every BitMapAsynctask: when false, doInBackground skips the network and
	 * returns null.
	 */
	public static boolean video_descargas = true; 
	
	//Publicidad 
	
	private ParsingBanner pb;
    
    private BannerAsyncTask bat;
    
    /**
     * Static banner list indexed by the id given to each banner image; it is assigned only in
     * FillVideos, so it is null until that runs.
     */
    public static ArrayList<Banner> list_bat;
    
    private ImageView dummy_banner;
    
    /**
     * False until the first onResume after onCreateView, so that first resume does not fetch
     * images again.
     */
    private boolean bandera = false;

    
    /**
     * Per-section header color components as decimal strings, parsed in FillVideos.
     */
    String[] red, green, blue;
    
    /**
     * Reconnect image; its click action differs between the online and offline branches of
     * onCreateView.
     */
    private ImageView recon;
    
    //Para validar los datos 
    
    public void VerificaDatos(){
		
		new VerifyConnection(getActivity().getApplicationContext());
		
		// flag_ref is stored inverted, true when hasConnection reports no connection; onCreateView
		// and FillVideos branch on it.
		if(!VerifyConnection.hasConnection()){
			singleton.setFlag_ref(true);
			
		}else{
			singleton.setFlag_ref(false);
		}
	}//VerificaDatos

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		// Enables this screen's image downloads and clears the static download flags of the home
		// and news fragments.
		HomeFragment.continuar_dascarga = false;
		video_descargas = true;
		NoticiasFragment.descargar_noticiero = false;
		// Reset so the onResume that follows this view's creation only arms bandera instead of
		// fetching images again.
		bandera = false;
		
        view = inflater.inflate(R.layout.video_fragment, container, false);
		singleton.setVf(this);
		linear = (LinearLayout) view.findViewById(R.id.lay_lista_videos);
		vf = (ViewFlipper) view.findViewById(R.id.flipper_banner);
		
		recon = (ImageView) view.findViewById(R.id.reconexion);
		
		// Default action restarts the current activity; the offline branch below replaces it with
		// a jump to SplashScreen.
		recon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getActivity().finish();
				startActivity(getActivity().getIntent());
			}
		});
		
		
		
		hand = new Handler();
		
		//Cancela la descarga de videos si no termina a tiempo
		ran = new Runnable() {
			
			@Override
			public void run() {
				
				Log.e("SE EJECUTO", "HANDLER TIMEOUT");
				if (vat != null) {
					Log.i("PASO NULL", "PASO NULL");
					// A list task still running after the delay is cancelled and the user gets a
					// toast; in both cases the singleton's Dialog is dismissed. With vat null the
					// runnable does nothing.
					if (vat.getStatus() != AsyncTask.Status.FINISHED) {
						Log.i("PASO FINISHED", "PASO FINISHED");
						Log.e("SE DETUVO", "asysnctaskStandign");
						vat.cancel(true);
						singleton.Dialog.dismiss();
						Toast toast = Toast.makeText(getActivity().getApplicationContext(), "El tiempo de espera caducó, por favor vuelva a intentarlo", Toast.LENGTH_LONG);
				    	toast.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
				    	toast.show();
						
					}else{
						
						singleton.Dialog.dismiss();
					}
				}
			}
		};
		
		
		VerificaDatos();	
		if(!singleton.isFlag_ref()){
			
			
			recon.setVisibility(View.GONE);
			
			Context contex = getActivity().getApplicationContext();
			
        	// Downloads the program list from url_videos using the application context.
        	vat = new VideoAsynctask(contex, url_videos);
			
        	vat.execute();
        	
        	// Removing first leaves a single pending timeout, which fires after 60000 ms (60 s)
        	// unless onStop removes it.
        	hand.removeCallbacks(ran);
        	
        	hand.postDelayed(ran, 60000);
        	
        	// A null banner id starts nothing; the literal string "null" shows the dummy image and
        	// hides the flipper; any other value starts BannerAsyncTask with this fragment.
        	if(bs.getBanner_entretenimiento() != null){
        		if(!bs.getBanner_entretenimiento().equals("null")){
        			bat = new BannerAsyncTask(""+ bs.getBanner_entretenimiento(), this);
        			bat.execute();
        		}else{
    				ImageView dummy = (ImageView) view.findViewById(R.id.publicidad_dummy);
    				dummy.setVisibility(View.VISIBLE);
    				vf.setVisibility(View.GONE);
            	}	
        		
        	}
			
			
		}else{
			
			// Offline: the reconnect image is shown and tapping it closes this activity and opens
			// SplashScreen.
			recon.setVisibility(View.VISIBLE);
			
			recon.setOnClickListener(new View.OnClickListener() {
				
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
    }//onCreateView
	
	/**
	 * A null or empty vector leaves the screen unchanged. Otherwise it fills the per-section
	 * arrays, and the online branch builds the views and starts the image downloads.
	 */
	public void FillVideos(Vector<Videos> vec_videos){
		
		if(vec_videos == null || vec_videos.isEmpty()){
			
		}else{
			vec = vec_videos;
			vid = new Videos[vec.size()];
			
			for(int i = 0; i < vec.size(); i++){
				
				vid[i] = vec.elementAt(i);
			}
			
			// sizesec only supplies the section count for the copying loop below.
			Section = new String[vid.length];
			int []sizesec = new int[vid.length];
			int []imagenes_sec = new int[vid.length];
			red = new String[vec.size()];
			green = new String[vec.size()];
			blue = new String[vec.size()];
			
			//Llenamos las Secciones y Programas
			
			for(int j = 0; j < vid.length; j++){
				
				Section[j] = vid[j].getCategoriaVideo();
				sizesec[j] = vid[j].getNombreVideo().size();
				
			}
			
			prog = new ArrayList[vec.size()];
			prog_bit = new ArrayList[vec.size()];
			prog_id = new ArrayList[vec.size()];
			prog_url = new ArrayList[vec.size()];
			
			for(int h = 0; h < sizesec.length; h++){
				
				prog[h] = vid[h].getNombreVideo();
				prog_id[h] = vid[h].getId();
				prog_url[h] = vid[h].getUrl_video(); 
				red[h] = vid[h].getRojo();
				green[h] = vid[h].getVerde();
				blue[h] = vid[h].getAzul();
				
			}
			
			// Screen size is read here so the row height and image width scale with the display;
			// see heitgh and width.
			DisplayMetrics metrics = new DisplayMetrics();
			getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
			heitgh = metrics.heightPixels;
			width = metrics.widthPixels;
			
			 heitgh = heitgh * 0.18f;
			 width = width * 0.33f;
			
			// The connection flag is read again, so a flag changed after onCreateView picks the
			// branch here.
			if(!singleton.isFlag_ref()){
				
				// A new empty banner list replaces any earlier one each time the sections are
				// built.
				list_bat = new ArrayList<Banner>();
				
				// Full width and heitgh pixels tall; applied to every section's horizontal list.
				tamaño = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)heitgh);
				dummy_banner = (ImageView) view.findViewById(R.id.publicidad_dummy);
				scroll = new ScrollView(getActivity());
				
				LinearLayout ln = new LinearLayout(getActivity());
				
				ln.setOrientation(LinearLayout.VERTICAL);
				ln.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
				
				hadapter = new HAdapter[Section.length];
				
				
				for(int t = 0; t < Section.length; t++){
					
					header = new TextView(getActivity());
					
					header.setText(Section[t]);
					header.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));
					header.setPadding(15, 5, 5, 5);
					header.setTextColor(Color.parseColor("#FEFEFD"));
					header.setGravity(Gravity.LEFT);
					
					int rojoc = 0;
					int verdec = 0;
					int azulc = 0;
					
					// Only the exact triple "0","0","0" falls back to the default red
					// 0xBB,0x13,0x1A. Any other triple is parsed as decimal, e.g. "0","128","0"
					// gives rgb(0,128,0), and a non-numeric string makes Integer.parseInt throw
					// NumberFormatException.
					if( !(red[t].equals("0") && green[t].equals("0") && blue[t].equals("0"))){
						rojoc = Integer.parseInt(red[t]);
						verdec = Integer.parseInt(green[t]);
						azulc = Integer.parseInt(blue[t]);
					}else{
						rojoc = 0xBB;
						verdec = 0x13;
						azulc = 0x1A;
					}
					
					if( !(red[t].equals("0") && green[t].equals("0") && blue[t].equals("0"))){
						header.setBackgroundColor(Color.rgb(rojoc, verdec, azulc));
						
					}else{ 
						
						header.setBackgroundColor(Color.rgb(0xBB, 0x13, 0x1A));
					}
					
					header.setTypeface(Home.tf);
					
					ln.addView(header);
					
					listaHorizontal = new net.velriren.ecuavisaapp.extras.HorizontalListView(getActivity(), null);
					
					listaHorizontal.setLayoutParams(tamaño);
					
					// Adapter for section t; it receives the whole prog array and uses index t.
					hadapter[t] = new HAdapter(getActivity(), t, prog);
					
					listaHorizontal.setAdapter(hadapter[t]);
					
					ln.addView(listaHorizontal);
				}
				
				// The scroll view holds one vertical column of header and list pairs, one pair per
				// section.
				scroll.addView(ln);
				
				linear.addView(scroll);
				
				//Llenamos imagenes
				
				for(int x = 0; x < vid.length; x++){
					
						// Each section's bitmap list starts empty. Each URL gets its own task
						// tagged with section x and row y, so onPostExecute can place the bitmap
						// however the downloads are ordered.
						prog_bit[x] = new ArrayList<Bitmap>();
						
					for(int y = 0; y < vid[x].getUrl_image().size(); y++){
						
						new BitMapAsynctask(vid[x].getUrl_image().get(y), x , y).execute();
						
					}
				}
				
			}else{
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
				linear.setLayoutParams(layoutParams);
				
				linear.addView(recon);

				
			}
			
		}
		
	}//FillVideos
	
	
	/**
	 * Sets up the banner flipper: loads the four slide animations and parses banners through
	 * ParsingBanner with argument 5. It then wires swipes and clicks and starts an automatic
	 * advance every 5000 ms.
	 */
	public void Banners(){
		
		slide_in_left = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_left_in);
        slide_in_right = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_right_in);
            
        slide_out_left = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_left_out);
        slide_out_right = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_right_out);
		
		pb = new ParsingBanner(getActivity().getApplicationContext(), 5);
		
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

                // A leftward move of more than 10 px with horizontal speed above 20 px/s shows the
                // next banner, and a rightward one the previous; e.g. x from 200 to 150 is 50 px
                // left, so the next banner appears.
                final int SWIPE_MIN_DISTANCE = 10;
                final int SWIPE_THRESHOLD_VELOCITY = 20;

                if (e1.getX() - e2.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    vf.setOutAnimation(slide_out_left);
                    vf.setInAnimation(slide_in_right);
                    vf.showNext();

                    // After a manual swipe the automatic advance is pushed back to 30000 ms.
                    handler.removeCallbacks(r);
                    handler.postDelayed(r, 30000);

                } else if (e2.getX() - e1.getX() > SWIPE_MIN_DISTANCE && Math.abs(velocityX) > SWIPE_THRESHOLD_VELOCITY) {

                    vf.setOutAnimation(slide_out_right);
                    vf.setInAnimation(slide_in_left);
                    vf.showPrevious();

                    handler.removeCallbacks(r);
                    handler.postDelayed(r, 30000);
                }

                return false;
            }
        });
		
		vf.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Every touch on the flipper goes to the gesture detector, and returning true
                // consumes it.
                gestoreDetector.onTouchEvent(event);
                return true;

            }
        });
		
		vf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				singleton.showTime(getActivity());
				
				// Popup type 3 for the banner whose list_bat index equals the clicked view's id.
				PopUpBanner pub = new PopUpBanner(3, getActivity().getApplicationContext(), 0, v, list_bat.get(v.getId()).getUrl_banner());
		        pub.getPopUp();
                
			}
		});
		
		vf.setDisplayedChild(0);

        // Shows the next banner and reschedules itself; removing pending callbacks first keeps a
        // single advance queued at 5000 ms intervals.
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
		
	}//Banners
	
	@Override
	public void onStop() {
		// Stops the banner auto-advance, any running banner and ParsingBanner image tasks, and the
		// list timeout; the list task itself is cancelled in onDestroy.
		super.onStop();
		
		if (handler != null) {
			handler.removeCallbacks(r);
		}
		
		if(bat != null){
    		if(bat.getStatus() != AsyncTask.Status.FINISHED){
    			Log.e("SE DETUVO", "bat");
    			bat.cancel(true);
    		}
    	}
    	if (ParsingBanner.iat != null) {
			if (ParsingBanner.iat.getStatus() != AsyncTask.Status.FINISHED) {
				Log.e("SE DETUVO", "pb.iat");
				ParsingBanner.iat.cancel(true);
			}
		}
		
		if (hand != null) {
			hand.removeCallbacks(ran);
		}
    	
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Once the fragment leaves its activity, the list download has no screen to fill.
		if (vat != null) {
			vat.cancel(true);
		}
	}
	
	/**
	 * Adds one full-size image per banner to the flipper at index j with view id j, which onClick
	 * uses to index list_bat. An empty list shows the dummy image and hides the flipper.
	 */
	public void BannerReady(){
    	
    	if(!list_bat.isEmpty()){
    		
    		for (int j = 0; j < list_bat.size(); j++) {
    			
    			   imagen = new ImageView(getActivity().getApplicationContext());
				   imagen.setOnClickListener(VideosFragment.this);
                   imagen.setId(j);
                   imagen.setImageBitmap(list_bat.get(j).getBitmap());
                   LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
                   imagen.setScaleType(ImageView.ScaleType.FIT_XY);
                   imagen.setLayoutParams(parms);

                   vf.addView(imagen, j);
				
			}
    		
    		vf.setVisibility(View.VISIBLE);
    		
    	}else{
    		
    		dummy_banner.setVisibility(View.VISIBLE);
    		vf.setVisibility(View.GONE);
    		
    	}
    	
    }//BannerReady
	
	@Override
    public void onClick(View v) {

    	// Only ids from 0 to size minus 1 open a popup (type 1), so clicks on views with other ids
    	// are ignored.
    	if(list_bat != null){
			if (v.getId() >= 0 && v.getId() < list_bat.size()) {
				PopUpBanner pub = new PopUpBanner(1, getActivity().getApplicationContext(), 0, v, list_bat.get(v.getId()).getUrl_banner());
		        pub.getPopUp();
			}
		}
    	
    }

	/**
	 * Adapter for one section (aux). Its counts come from prog[aux], while images, ids and URLs
	 * come from the outer prog_bit, prog_id and prog_url at the same index; getItem and getItemId
	 * return fixed values.
	 */
	private class HAdapter extends BaseAdapter {
		
		/**
		 * Row-level click only logs the row position and section.
		 */
		private View.OnClickListener itemClick = new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Log.e("IDITEM", "Id: " +  v.getId() + " Row: " + aux);
				 
			}
		};

		private LayoutInflater mInflater;
      
		int aux;
      
		private ArrayList<String> [] prog; 
		
		private TextView texto;
		
		private LinearLayout.LayoutParams img;
		
		private ImageView image_video;
		
		private String[] aux_text, aux_id, aux_url;
		
		private Bitmap [] img_aux;
		
		public HAdapter(Context cont, int i, ArrayList<String> [] prog){
          
            mInflater = LayoutInflater.from(cont);
            aux = i;
            this.prog = prog;
       }

		
		@Override
		public int getCount() {
			return prog[aux].size();
		}//getCount

		
		@Override
		public Object getItem(int position) {			
			return null;
		}//getItem

		
		@Override
		public long getItemId(int position) {
			return 0;
		}//getItemId

		
		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			
			final View sas;
			
			if (convertView == null) {

				convertView = mInflater.inflate(R.layout.image, parent, false);//Le diriges a tu layout del cual sera de tipo View
				// The image's id is replaced below, so a recycled row finds its image by this tag.
				convertView.setTag(convertView.findViewById(R.id.banner_noticiero));
			}
			
			sas = convertView;
			
			// Every getView call copies the section's names, ids and URLs into arrays. The image
			// click handler reads aux_id and aux_url from these fields, which always hold the copy
			// from this adapter's latest call.
			ArrayList<String> lista_string = prog[aux];
			
			aux_text = new String[lista_string.size()];
			
			for (int i = 0; i < lista_string.size(); i++) {
				if (!lista_string.get(i).equals("null")) {
					aux_text[i] = lista_string.get(i);
				} else {
					aux_text[i] = "null";
				}
			}
			
			ArrayList<Bitmap> lista_bitmap = prog_bit[aux];
			
			if(lista_bitmap != null ){
				
				img_aux = new Bitmap[lista_bitmap.size()];
				
				for(int j = 0; j < lista_bitmap.size(); j++){
					if(lista_bitmap.get(j) != null){
						img_aux[j] = lista_bitmap.get(j);
					}else{
						img_aux[j] = null;
					}
				}
			}
			
			ArrayList<String> lista_id =  prog_id[aux];
			
			aux_id = new String[lista_id.size()];
			
			for(int n = 0; n < lista_id.size(); n++){
				if (!lista_id.get(n).equals("null")) {
					aux_id[n] = lista_id.get(n);
				} else {
					aux_id[n] = "null";
				}
			}
			
			ArrayList<String> lista_url =  prog_url[aux];
			
			aux_url = new String[lista_url.size()];
			
			for(int m = 0; m < lista_url.size(); m++){
				if (!lista_url.get(m).equals("null")) {
					aux_url[m] = lista_url.get(m);
				} else {
					aux_url[m] = "null";
				}
			}
			
			image_video = (ImageView) convertView.getTag();
			
			texto = (TextView) convertView.findViewById(R.id.nombre_programa);
			
			texto.setText(""+ aux_text[position]);
			texto.setTextColor(Color.parseColor("#000000"));
			texto.setTextSize(10);
			texto.setVisibility(View.VISIBLE);
			
			// Image width is the computed width; height 0 with weight 1 makes it take the row
			// height left after the text.
			img = new LinearLayout.LayoutParams((int)width , 0, 1);

			image_video.setScaleType(ImageView.ScaleType.FIT_XY);
			
			image_video.setLayoutParams(img);

			// A stored bitmap is shown; a row not yet downloaded (list too short or null entry)
			// gets the rnd0 placeholder. With no list nothing is set.
			if(lista_bitmap != null){
				if(lista_bitmap.size() > position){
					if(lista_bitmap.get(position) != null){
						image_video.setImageBitmap(img_aux[position]);//Le asignas en la posición index el elemento bitmap.
					}else{
						image_video.setImageResource(R.drawable.rnd0);
					}
				}else{
					image_video.setImageResource(R.drawable.rnd0);
				}
			}
			
			// Each id is parsed as an int and becomes the image's view id. The click handler below
			// finds the row by matching that id back against aux_id. A missing id ("null") gives
			// View.NO_ID.
			int st = aux_id[position].equals("null") ? View.NO_ID : Integer.parseInt(aux_id[position]);
			image_video.setId(st);
			final int pos = position;
			image_video.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// x stays 0 if no id matches. E.g. ids ["12","null"] and URLs ["null", some
					// URL]: tapping id 12 gives x=0, whose URL is "null", so DP opens with "12".
					// The second image has NO_ID, matches i=1, and opens popup type 5 with its
					// URL.
					int x = 0;
					
					int q = aux_id.length;
						
					for(int i = 0; i < q; i++){
					    int z = aux_id[i].equals("null") ? View.NO_ID : Integer.parseInt(aux_id[i]);
						int y = v.getId();
							
						if (z == y) {
							x = i;
							break;
						}
						}
					
					if(!aux_url[x].equals("null")){
						PopUpBanner pop = new PopUpBanner(5, getActivity().getApplicationContext(), pos, sas, aux_url[x]);
						pop.getPopUp();
					}else{
				
					String id_programa = "" + v.getId();
					
					Intent intent = new Intent(getActivity(), DP.class);
					intent.putExtra("id_programa", "" + id_programa);
					startActivity(intent);
					}
					
				}
			});
			// The row view's id is its position, which itemClick logs.
			convertView.setId(position);
			
			convertView.setOnClickListener(itemClick);
			
		return convertView;
		}//Get View
		
	}//Adapter
	
		
	/**
	 * Downloads and decodes one image for a given section and row, then stores it in prog_bit on
	 * the UI thread.
	 */
	public class BitMapAsynctask extends AsyncTask <Void, Void, Bitmap>{
        
		private String url;
		
		private int section;
		
		private int row;
        
        public BitMapAsynctask(String url, int section, int row){
            this.url = url;
            this.section = section;
            this.row = row;
        }

		@Override
		protected Bitmap doInBackground(Void... params) {
			Bitmap bm = null;

			// With downloads turned off, no request is made and null is returned, so onPostExecute
			// stores nothing.
			if (video_descargas) {
				try {
					URL aURL = new URL(url);

					InputStream in = aURL.openStream(); // Download the file
					// BitmapFactory.decodeStream returns null for data it cannot decode, which is
					// handled like a failed download.
					bm = BitmapFactory.decodeStream(in); // Decode the data to
															// bitmap
					in.close(); 

				} catch (IOException ioe) {// Capture IO exceptions
					Log.e("IOError", ioe.getMessage() != null ? ioe.getMessage() : "nulo!");
					ioe.printStackTrace();
					bm = null;
				} catch (Exception e) {
					Log.e("Error", e.getMessage() != null ? e.getMessage() : "nulo!");
					e.printStackTrace();
					bm = null;
				}
				
			} else {
				
				video_descargas = false;
				Log.e("SE PARO", "DESCARGAS DE VIDEOs");
			}
			return bm;
		}//doInBackground
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			
			if(result != null){
				// Each bitmap is stored at its row, whatever the order the downloads finish in. Rows
				// still missing hold null, and a failed download leaves its row null.
				while (prog_bit[section].size() <= row) {
					prog_bit[section].add(null);
				}
				prog_bit[section].set(row, result);
				// Only the adapter of the affected section is redrawn.
				mRefrescar(section);
				Log.e("prog_bit[section]", "" + prog_bit[section].size());

			}
			
		}//onPostExecute
		
    }//BitMapAsynctask
	
	@Override
	public void onResume() {
		super.onResume();

		// bandera is false on the first resume after onCreateView; later resumes turn downloads
		// back on and fetch images again for incomplete sections.
		if (bandera) {
			video_descargas = true;
			if (vid != null) {
				//Vuelve a descargar las imagenes de las secciones incompletas
				for (int x = 0; x < vid.length; x++) {

					if (prog_bit[x] == null) {
						prog_bit[x] = new ArrayList<Bitmap>();
					}

					// Only sections whose bitmap count differs from their URL count, or that miss
					// one, are fetched again. For example, 5 URLs with 3 bitmaps gives 5 new
					// downloads, and 5 with 5 gives none.
					for (int y = 0; y < vid[x].getUrl_image().size()
							&& (prog_bit[x].size() != vid[x].getUrl_image()
									.size() || prog_bit[x].contains(null)); y++) {
						// After this reset the list size is 0, so the loop condition stays true
						// and every URL of the section is requested again.
						if (y == 0) {
							prog_bit[x] = new ArrayList<Bitmap>();
						}

						new BitMapAsynctask(vid[x].getUrl_image().get(
								y), x, y).execute();
					}
				}
			}
		}
		
		// Set after the check, so only resumes after the first one fetch images again.
		bandera = true;
	}//onResume
	
	/**
	 * Makes the section's list call getView again, which then shows the newly stored bitmap.
	 */
	private void mRefrescar(int i) {
		if (hadapter[i] != null) {
			hadapter[i].notifyDataSetChanged();
		}
	}//mRefrescar

}//VideosFragment
