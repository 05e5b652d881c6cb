/*
 * Shows the weekly TV schedule for one of three schedules, with a rotating ad banner above it. The
 * host fragment checks connectivity, then either starts the banner download and builds a
 * seven-page pager, or shows a reconnect control. Each page is a DummySectionFragment that reads
 * the schedule vectors and the selected index from the shared ClassicSingleton and fills its list
 * with that day's programs, sorted by start time. The three buttons switch the selection for every
 * page. The banner flipper autoplays every 5 seconds through a Handler runnable that is stopped in
 * onStop and restarted in onResume.
 */
package net.velriren.ecuavisaapp.guiatv;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerTabStrip;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Vector;

import net.velriren.ecuavisaapp.extras.BannerSingleton;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.VerifyConnection;
import net.velriren.ecuavisaapp.extras.SplashScreen;
import net.velriren.ecuavisaapp.home.HomeFragment;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.publicidad.Banner;
import net.velriren.ecuavisaapp.publicidad.BannerAsyncTask;
import net.velriren.ecuavisaapp.publicidad.ParsingBanner;
import net.velriren.ecuavisaapp.publicidad.PopUpBanner;

import net.velriren.exuavisaapp.detalleprograma.DP;

import org.xmlpull.v1.XmlPullParserException;

public class GuiatvFragment extends Fragment implements OnClickListener{
	
	/**
	 * Shared state between this fragment and its pages: the selected schedule index (getParam),
	 * the no-connection flag (isFlag_ref) and the parsed schedule vectors (getVect).
	 */
	public static ClassicSingleton singleton = ClassicSingleton.getInstance(); 
	public static Vector<Vector<Parrilla>> vparrilla;
	public static DummySectionFragment dsf;
	
	/**
	 * The pager and the buttons, separators and list container are static so the static nested
	 * DummySectionFragment can reach them; they are only assigned in onCreateView, so pages must
	 * not be built before that runs.
	 */
	private static SectionsPagerAdapter mSectionsPagerAdapter;	
	private static ViewPager mViewPager;
	private static TextView bt1;
	private static TextView bt2;
	private static TextView bt3;
	/**
	 * Calendar.DAY_OF_WEEK of today, set in onViewCreated and on each button click; it stays 0
	 * until then, which getPageTitle treats as "no today tab yet".
	 */
	private static int dia = 0;
	/**
	 * Indexed by pager position, so position 0 is Monday and 6 is Sunday, matching the (dia+5)%7
	 * mapping.
	 */
	private static String[] dias = { "Lunes", "Martes", "Mi\u00e9rcoles", "Jueves", "Viernes", "S\u00e1bado", "Domingo"};
	private static LinearLayout lay_lista_parrilla;
	Bitmap bitmap;
	ParrillaParsing pp;
	private ImageView recon;
	private PagerTabStrip mstrip;
	private static View sep1;
	private static View sep2;
	
	private BannerSingleton bs = BannerSingleton.getIntance();
	
	/**
	 * Banners shown in the flipper; BannerReady gives each ImageView the id of its index here, and
	 * onClick uses that id to look the banner up again.
	 */
	public static ArrayList<Banner> list_bat = null;
	private ImageView dummy_banner;	
	
	/**
	 * Autoplay step for the flipper: it always cancels itself and reposts, so at most one pending
	 * run exists on the handler.
	 */
	private Runnable r;
	private Handler handler = new Handler();		
	
	private Animation slide_in_left;
	private Animation slide_in_right;
	private Animation slide_out_left;
	private Animation slide_out_right;
	
	private ImageView imagen;
	private TextView txt;
	private GestureDetector gestoreDetector;
	private ViewFlipper vf;
	
	private ParsingBanner pb;
	private BannerAsyncTask bat;
	
	private View view;
	private ArrayList<HashMap<String, String>> qute;
		
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
	}//onCreate
	
	/**
	 * Loads the slide animations, parses the banner XML and wires swipe, click and autoplay
	 * handling onto the flipper. It dereferences vf, so it must run after onCreateView has found
	 * the flipper. Parse errors are only printed and the setup continues.
	 */
	public void Banners(){
		slide_in_left = AnimationUtils.loadAnimation(getActivity().getApplicationContext(),  R.anim.slide_left_in);
        slide_in_right = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_right_in);
        slide_out_left = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_left_out);
        slide_out_right = AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_right_out);
                
        pb = new ParsingBanner(getActivity().getApplicationContext(), 3);
        try {
            
        	pb.parseXML();
            
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        gestoreDetector = new GestureDetector(getActivity().getApplicationContext(), new SimpleOnGestureListener() {
        	
        	
        	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A swipe counts when the finger moved more than 10 px horizontally at over 20
                // px/s. Right-to-left shows the next banner, left-to-right the previous one.
                // Either way the autoplay timer is restarted so an automatic flip does not follow
                // right after a manual one.
                if (e1.getX() - e2.getX() > 10 && Math.abs(velocityX) > 20 ) {
                		vf.setOutAnimation(slide_out_left);
                		vf.setInAnimation(slide_in_right);
                		vf.showNext();    
                		handler.removeCallbacks(r);
                    	handler.postDelayed(r, 5000); //called again after 5 sec     
                    
                }
                else if(e2.getX() - e1.getX() > 10 && Math.abs(velocityX)>20){
                		vf.setOutAnimation(slide_out_right);
                    	vf.setInAnimation(slide_in_left);
                    	vf.showPrevious();
                    	handler.removeCallbacks(r);
                    	handler.postDelayed(r, 5000); 
                    
                }
                    // Returning false leaves the fling unconsumed; the touch listener below
                    // consumes every event anyway.
                    return false;
            }
        });
        
        vf.setOnTouchListener(new OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				gestoreDetector.onTouchEvent(event);
				return true;
			}
		});
        
        vf.setOnClickListener(new OnClickListener() {
			
			public void onClick(View v) {
                PopUpBanner pub = new PopUpBanner(1, getActivity().getApplicationContext(), 0, v, list_bat.get(v.getId()).getUrl_banner());
               
                pub.getPopUp();
			}
		});
        vf.setDisplayedChild(0);
        r = new Runnable() {

        public void run() {
                vf.setOutAnimation(slide_out_left);
                vf.setInAnimation(slide_in_right);
                vf.showNext();
                
                handler.removeCallbacks(r);
                handler.postDelayed(r, 5000); //called again after 5 sec
        		}
        };        

        // First autoplay tick; the runnable reposts itself every 5 seconds from then on.
        handler.postDelayed(r, 5000);
        
	}//Banners
	
	public void onResume(){
		super.onResume();
		// The autoplay removed in onStop starts again when the guide comes back.
		if(r!=null){
			handler.removeCallbacks(r);
			handler.postDelayed(r, 5000);
		}
	}
	
	public void onStop(){
		super.onStop();
		// Stops the autoplay and cancels any banner download still pending or running, including
		// the static ParsingBanner task, so no work is left once the guide is hidden.
		if(handler!=null)
			handler.removeCallbacks(r);
		
		if(bat != null && bat.getStatus() != AsyncTask.Status.FINISHED){
			Log.e("SE DETUVO","bat");
			bat.cancel(true);
		}
		if(ParsingBanner.iat != null && ParsingBanner.iat.getStatus() != AsyncTask.Status.FINISHED){
			Log.e("SE DETUVO","pb.iat");
			ParsingBanner.iat.cancel(true);
		}			
	}
	
	/**
	 * Builds one full-size ImageView per downloaded banner and adds it to the flipper at its
	 * index. With an empty list the placeholder image is shown and the flipper hidden instead.
	 * list_bat must be non-null here, or isEmpty throws.
	 */
	public void BannerReady(){
		if(!list_bat.isEmpty()){
			dummy_banner.setVisibility(View.GONE);
			for(int i = 0; i < list_bat.size(); i++)
            {
				imagen = new ImageView(getActivity().getApplicationContext());
				imagen.setOnClickListener(this);
				imagen.setId(i);
				imagen.setImageBitmap(list_bat.get(i).getBitmap());
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
				imagen.setScaleType(ScaleType.FIT_XY);
				imagen.setLayoutParams(layoutParams);
				vf.addView(imagen, i);
            }
			vf.setVisibility(View.VISIBLE);
		}else{
			dummy_banner.setVisibility(View.VISIBLE);
			vf.setVisibility(View.GONE);
		}
	}//BannerReady
	
	
	/**
	 * Sets the shared no-connection flag: true when VerifyConnection reports no connection. The
	 * VerifyConnection instance is created first with the app context, before its static
	 * hasConnection is queried. onCreateView and onViewCreated both branch on this flag
	 * afterwards.
	 */
	public void VerificaDatos(){
    	new VerifyConnection(getActivity().getApplicationContext());
    	if(!VerifyConnection.hasConnection()){
    		singleton.setFlag_ref(true);
    	}
    	else{
    		singleton.setFlag_ref(false);
    	}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
	
		view = inflater.inflate(R.layout.guiatv_fragment, container, false);
		
		
		lay_lista_parrilla = (LinearLayout)view.findViewById(R.id.lay_lista_parrilla);
		vf = (ViewFlipper) view.findViewById(R.id.flipper_banner);
		recon = (ImageView)view.findViewById(R.id.reconexion);
		mViewPager = (ViewPager)view.findViewById(R.id.pager);
		// Registers this fragment in the singleton before anything else reads it from there.
		singleton.setGuia(this);	
    	
    	VerificaDatos();
    	boolean boo = singleton.isFlag_ref();    	    	

	    sep1 = view.findViewById(R.id.sep1);
	    sep2 = view.findViewById(R.id.sep2);

		bt1 = (TextView) view.findViewById(R.id.btn_costa);
		bt2 = (TextView) view.findViewById(R.id.btn_sierra);
		bt3 = (TextView) view.findViewById(R.id.btn_internacional);
		
		// Highlight the button of the currently selected schedule
		if(singleton.getParam()==0){
			bt1.setTextColor(Color.parseColor("#01A0C7"));
			bt2.setTextColor(Color.parseColor("#FFFFFF"));
    		bt3.setTextColor(Color.parseColor("#FFFFFF"));
    		
    		bt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
    		bt2.setBackgroundColor(Color.parseColor("#01A0C7"));
    		bt3.setBackgroundColor(Color.parseColor("#01A0C7"));
			
    		sep1.setVisibility(View.INVISIBLE);
    		sep2.setVisibility(View.VISIBLE);
		}
		if(singleton.getParam()==1){
			bt2.setTextColor(Color.parseColor("#01A0C7"));
			bt1.setTextColor(Color.parseColor("#FFFFFF"));
    		bt3.setTextColor(Color.parseColor("#FFFFFF"));
    		
    		bt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
    		bt1.setBackgroundColor(Color.parseColor("#01A0C7"));
    		bt3.setBackgroundColor(Color.parseColor("#01A0C7"));

    		sep1.setVisibility(View.INVISIBLE);
    		sep2.setVisibility(View.INVISIBLE);
		}
		if(singleton.getParam()==2){
			bt3.setTextColor(Color.parseColor("#01A0C7"));
			bt1.setTextColor(Color.parseColor("#FFFFFF"));
    		bt2.setTextColor(Color.parseColor("#FFFFFF"));
    		
    		bt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
    		bt1.setBackgroundColor(Color.parseColor("#01A0C7"));
    		bt2.setBackgroundColor(Color.parseColor("#01A0C7"));

    		sep1.setVisibility(View.VISIBLE);
    		sep2.setVisibility(View.INVISIBLE);
		}
        
		dummy_banner = (ImageView)view.findViewById(R.id.publicidad_dummy);
		
				// Only when online is the entertainment banner requested. A null value does
				// nothing, the literal text "null" shows the placeholder, and any other value
				// starts a BannerAsyncTask that is given this fragment.
				if(!boo)
				{
					String banner = bs.getBanner_entretenimiento();
					if(banner!=null)
					{
						if(!bs.getBanner_entretenimiento().equals("null"))
						{
							bat = new BannerAsyncTask(bs.getBanner_entretenimiento(), this);
							bat.execute();
						}
					
						else
						{
							ImageView dummy = (ImageView)view.findViewById(R.id.publicidad_dummy);
							dummy.setVisibility(ImageView.VISIBLE);
						}
					}
				}
		
	    
    return view;
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		HomeFragment.continuar_dascarga=false;						
		// Online, the pager gets a fresh adapter of seven day pages and opens on today's page.
		// Offline, the pager is hidden and tapping the reconnect image finishes the activity and
		// restarts at the splash screen.
		if(!singleton.isFlag_ref()){
			mSectionsPagerAdapter = new SectionsPagerAdapter(getChildFragmentManager());	
			
	        // A one-pixel gap between adjacent pages.
	        mViewPager.setPageMargin(1);
	        
	        mstrip = (PagerTabStrip)view.findViewById(R.id.pager_title_strip);
	        mstrip.setDrawFullUnderline(true);
	        
	        mstrip.setTabIndicatorColor(Color.parseColor("#4D4D4F"));
	
			mViewPager.setAdapter(mSectionsPagerAdapter);		
	    	Calendar cal = Calendar.getInstance();
	    	dia = cal.get(Calendar.DAY_OF_WEEK);
	    	// DAY_OF_WEEK starts on Sunday (1); the pages start on Monday
	    	mViewPager.setCurrentItem((dia+5)%7);
		}
		else{
			recon.setVisibility(View.VISIBLE);
			mViewPager.setVisibility(View.GONE);
			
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

	}

	/**
	 * One day's page. bandera is the day index into each schedule vector, and param selects which
	 * of the three schedules is shown. It reads the outer class's static views, so it depends on
	 * GuiatvFragment.onCreateView having run first.
	 */
	@SuppressLint("ValidFragment")
	public static class DummySectionFragment extends Fragment implements OnClickListener {
		GuiaTvAdpater arrayAdapter;
		ListView lista;			
		
		Vector<Vector<Parrilla>> vparrilla;
		private ArrayList<HashMap<String,String>> mylistData;
		/**
		 * Taken from the singleton when the page is constructed, and read again in onStart and
		 * setVparrilla so a changed selection is picked up.
		 */
		private int param = singleton.getParam();
		Vector<Parrilla> vecc = new Vector<Parrilla>();
		Vector<Parrilla> vecs = new Vector<Parrilla>();
		Vector<Parrilla> veci = new Vector<Parrilla>();
		
		public Vector<Vector<Parrilla>> getVparrilla() {
			return vparrilla;
		}
		/**
		 * Rebuilds the row list from scratch and fills it from the schedule selected by param: 0
		 * uses the first vector, 1 the second and 2 the third. Any other value leaves the list
		 * empty and the adapter unchanged.
		 */
		public void getHorario(){
			mylistData = new ArrayList<HashMap<String,String>>();
    		if(param==0)
    			getPrograma(vecc);
    		if(param==1)
    			getPrograma(vecs);
    		if(param==2)
    			getPrograma(veci);
		}
		
		private int bandera;
		int[] id_prog;
		public DummySectionFragment(){}
		public DummySectionFragment(int bandera) {
			this.bandera = bandera;
		}

		/**
		 * Turns the programs of day bandera into list rows keyed "col1" (start time), "col2"
		 * (program name) and "id", sorts them by time and sets the adapter on the UI thread.
		 * elementAt throws if the vector has no entry for this day, and parseInt throws if an id
		 * is not numeric. The item click listener is attached even when the day has no programs.
		 */
		public void getPrograma(Vector<Parrilla> vec)
		{
			int[] columnIds = new int[] { R.id.hora, R.id.programa};
    		String[] columnTags = new String[] { "col1", "col2"};
    		Parrilla par = vec.elementAt(bandera);
    		ArrayList<ProgramaShow> ps=null; 
    		if(par.getPrograma()!=null)
    			ps = par.getPrograma();	    			
    		if(ps!=null){
    			id_prog = new int[ps.size()];
    			for(int j = 0; j < ps.size(); j++){
        			HashMap<String,String> mm = new HashMap<String,String>();
        			ProgramaShow op = ps.get(j);
        			id_prog[j] = Integer.parseInt(op.getId());
        			mm.put(columnTags[0], op.getInicio());
        			mm.put(columnTags[1], op.getNombrePrograma());
        			mm.put("id", op.getId());
        			mylistData.add(mm);
        		}//for-programa
    			Burbuja();
        		arrayAdapter = new GuiaTvAdpater(getActivity(), mylistData,R.layout.celda_parrilla, columnTags, columnIds);
        		
        		getActivity().runOnUiThread(new Runnable()
	            {
	                @Override
	                public void run()
	                {
	                	lista.setAdapter(arrayAdapter);
	                }
	        });
    		}//if(ps!=null)
    		
    	// A tap opens the program detail screen, passing the program id as the "id_programa"
    	// extra.
    	lista.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The rows are sorted by time, so the tapped row's id is read from its own entry.
				Log.i("Programa Click", mylistData.get(position).get("id"));
    			Log.i("Posicion Click", ""+position);
    			Intent preferenceactivity = new Intent(getActivity(), DP.class);
    			preferenceactivity.putExtra("id_programa", mylistData.get(position).get("id"));
    			startActivity(preferenceactivity);				
			}
		});    	
			
		}//getPrograma 
		
		/**
		 * Ignores a null or empty schedule. Otherwise it expects at least three inner vectors at
		 * indexes 0, 1 and 2 and rebuilds this page's list right away.
		 */
		public void setVparrilla(Vector<Vector<Parrilla>> vparrilla) {
			
			this.vparrilla = vparrilla;
			if(this.vparrilla==null)
				return;
			if(this.vparrilla.isEmpty())
				return;
			vecc = vparrilla.elementAt(0);
			vecs = vparrilla.elementAt(1);
			veci = vparrilla.elementAt(2);    		
    		param = singleton.getParam();
    		getHorario();
		}
		
		/**
		 * Sorts the rows by start time. Each "col1" value has ':' replaced by '.' and is parsed as
		 * a double, so "9:05" becomes 9.05 and "14:30" becomes 14.30, and 9.05 < 14.30 orders them
		 * correctly. An exchange sort then swaps the numbers and the row maps together, keeping
		 * the two arrays aligned. A time that does not parse throws NumberFormatException.
		 */
		public void Burbuja(){
    		String[] ww = new String[mylistData.size()];
    		
    		double[] argus = new double[mylistData.size()];
    		for(int c=0; c<mylistData.size(); c++){
    			ww[c] = mylistData.get(c).get("col1");
    			
    			ww[c] = ww[c].replace(':', '.');
    			
    			argus[c] = Double.parseDouble(ww[c]);	            		
    		}
    		HashMap<String, String> haux;
    		double aux;
    		// For n rows this makes n(n-1)/2 comparisons; with 0 or 1 rows the loops do nothing.
    		for(int i=0; i<mylistData.size()-1; i++){
    			for(int j=i+1; j<mylistData.size(); j++){
    				if(argus[j] < argus[i]){
    					aux = argus[j];
    					haux = mylistData.get(j);
    					argus[j] = argus[i];
    					mylistData.set(j, mylistData.get(i));
    					argus[i] = aux;        				
    					mylistData.set(i, haux);
    				}
    			}
    		}            	
    		
    	}//Burbuja
		
		
		/**
		 * Reloads the schedule from the singleton on every start, so a page recreated after a
		 * button click shows the newly selected schedule.
		 */
		@Override
        public void onStart() {
            super.onStart();
            param = singleton.getParam();
      		Vector<Vector<Parrilla>> vp = singleton.getVect();
      		setVparrilla(vp);
        }
		

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
		{			
    		View rootView = inflater.inflate(R.layout.parrilla, container,false);	    		      		   		    		
    		lista = (ListView)rootView.findViewById(R.id.lista);
			// Online, this page becomes the click listener of the three shared buttons; each page
			// created sets itself again, so the most recently created page handles the clicks.
			if(!singleton.isFlag_ref()){
				bt1.setOnClickListener(this);
				bt2.setOnClickListener(this);
				bt3.setOnClickListener(this);
			}
			else{
				// Offline, each page view created adds one more reconnect button to the shared
				// list container. Tapping it finishes the activity and starts it again with its
				// own intent.
				Button reconexion = new Button(getActivity());
				reconexion.setText("Reconexi\u00f3n");
				
				LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT);
				lay_lista_parrilla.setLayoutParams(lp);
				
				lay_lista_parrilla.addView(reconexion);
				
				reconexion.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						getActivity().finish();
						Intent intent = getActivity().getIntent();
						startActivity(intent);
					}
				});									
			}//else
    		return rootView;  		
		}
    	/**
    	 * Each button repeats the same steps: highlight itself, store the new index in the
    	 * singleton, rebuild this page's list and reset the pager's adapter so the pages are
    	 * rebuilt and load the new selection in onStart. It then moves back to today's page with
    	 * the same (dia+5)%7 mapping used in onViewCreated.
    	 */
    	public void onClick(View v) {
			if(bt1.equals(v)){
				bt1.setTextColor(Color.parseColor("#01A0C7"));
				bt2.setTextColor(Color.parseColor("#FFFFFF"));
	    		bt3.setTextColor(Color.parseColor("#FFFFFF"));
	    		
	    		bt1.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    		bt2.setBackgroundColor(Color.parseColor("#01A0C7"));
	    		bt3.setBackgroundColor(Color.parseColor("#01A0C7"));
				
	    		sep1.setVisibility(View.INVISIBLE);
	    		sep2.setVisibility(View.VISIBLE);	    		
												
				param=0;
				singleton.setParam(param);				
				getHorario();
				//SE MUEVE A LA PESTAÑA ACTUAL
				mViewPager.setAdapter(mSectionsPagerAdapter);
				Calendar cal = Calendar.getInstance();
		    	dia = cal.get(Calendar.DAY_OF_WEEK);
		    	mViewPager.setCurrentItem((dia+5)%7);
				
			}//boton 1
			if(bt2.equals(v)){
				bt2.setTextColor(Color.parseColor("#01A0C7"));
				bt1.setTextColor(Color.parseColor("#FFFFFF"));
	    		bt3.setTextColor(Color.parseColor("#FFFFFF"));
	    		
	    		bt2.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    		bt1.setBackgroundColor(Color.parseColor("#01A0C7"));
	    		bt3.setBackgroundColor(Color.parseColor("#01A0C7"));

	    		sep1.setVisibility(View.INVISIBLE);
	    		sep2.setVisibility(View.INVISIBLE);
				
				param=1;
				singleton.setParam(param);				
				getHorario();
				//SE MUEVE A LA PESTAÑA ACTUAL
				mViewPager.setAdapter(mSectionsPagerAdapter);
				Calendar cal = Calendar.getInstance();
		    	dia = cal.get(Calendar.DAY_OF_WEEK);
		    	mViewPager.setCurrentItem((dia+5)%7);
				
			}//boton 2
			if(bt3.equals(v)){
				bt3.setTextColor(Color.parseColor("#01A0C7"));
				bt2.setTextColor(Color.parseColor("#FFFFFF"));
	    		bt1.setTextColor(Color.parseColor("#FFFFFF"));
	    		
	    		bt3.setBackgroundColor(Color.parseColor("#FFFFFF"));
	    		bt2.setBackgroundColor(Color.parseColor("#01A0C7"));
	    		bt1.setBackgroundColor(Color.parseColor("#01A0C7"));

	    		sep1.setVisibility(View.VISIBLE);
	    		sep2.setVisibility(View.INVISIBLE);
				
				param=2;
				singleton.setParam(param);
				getHorario();
				//SE MUEVE A LA PESTAÑA ACTUAL
				mViewPager.setAdapter(mSectionsPagerAdapter);
				Calendar cal = Calendar.getInstance();
		    	dia = cal.get(Calendar.DAY_OF_WEEK);
		    	mViewPager.setCurrentItem((dia+5)%7);
				
			}//boton 3
			
		}
	}
	
	/**
	 * Seven day pages, each a new DummySectionFragment given its position as the day index.
	 */
	public class SectionsPagerAdapter extends FragmentStatePagerAdapter{
		public SectionsPagerAdapter(FragmentManager fm) 
        {
            super(fm);
        }
		
		@Override
        public Fragment getItem(int i) 
        {
            return new DummySectionFragment(i);
        }

        @Override
        public int getCount()
        {
            return 7;
        }

        @Override
        public CharSequence getPageTitle(int position)
        {        	
        	String titulos;
        	// Today's tab is titled "Hoy" instead of the day name. For example on a Wednesday dia
        	// is 4, so position (4+5)%7 = 2 gets "Hoy" rather than "Miércoles". Before dia is set
        	// it is 0, and every tab keeps its day name.
        	if(dia!=0 && position==(dia+5)%7)
        		titulos = "Hoy";
        	else
        		titulos = dias[position];
            return titulos;
        }
    }//SectionsPagerAdapter
 

	/**
	 * Click on one of the banner ImageViews built in BannerReady. The view id is the banner's
	 * index, and it is range-checked against list_bat before opening the popup with that banner's
	 * URL.
	 */
	@Override
	public void onClick(View v) {
		if(list_bat!=null)
			if(v.getId()>=0 && v.getId()< list_bat.size())
			{
				singleton.showTime(getActivity());
				PopUpBanner pub = new PopUpBanner(3, getActivity().getApplicationContext(), 0, v, list_bat.get(v.getId()).getUrl_banner());
	        
				pub.getPopUp();
			}
	}//onClick	
}
