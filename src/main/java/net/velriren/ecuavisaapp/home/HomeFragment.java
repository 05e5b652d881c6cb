/*
 * Runs the news home screen: four category tabs over a pull-to-refresh list, a search box and a
 * swipeable banner strip. onCreateView wires the views and, when online with no data held, starts
 * a HomeAsyncTask for the full feed. setResp, given a response string, parses it into the static
 * vec; fill then takes out the four category vectors and draws the first tab, while Add merges a
 * later refresh batch into them. Each tab method restyles the tab strip, restarts that tab's
 * banner download and rebuilds the list adapter from one category vector, and search results go
 * through getBusqueda into vecb. The vectors, pressed and adapter are static and outlive the view,
 * so a recreated fragment redraws from memory, and referencia maps a tapped row back to the vector
 * that was drawn.
 */
package net.velriren.ecuavisaapp.home;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.AsyncTask.Status;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.jitesh.android.widget.RefreshableListView;
import com.jitesh.android.widget.RefreshableListView.OnRefreshListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

import net.velriren.ecuavisaapp.detallenoticia.DetalleNoticiaActivity;
import net.velriren.ecuavisaapp.extras.BannerSingleton;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.SplashScreen;
import net.velriren.ecuavisaapp.extras.VerifyConnection;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.BuildConfig;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.noticiero.NoticiasFragment;
import net.velriren.ecuavisaapp.publicidad.Banner;
import net.velriren.ecuavisaapp.publicidad.BannerAsyncTask;
import net.velriren.ecuavisaapp.publicidad.ParsingBanner;
import net.velriren.ecuavisaapp.publicidad.PopUpBanner;
import net.velriren.ecuavisaapp.videos.VideosFragment;

import org.xmlpull.v1.XmlPullParserException;

/**
 * The instance is registered with ClassicSingleton in onCreateView and handed to each
 * BannerAsyncTask. It is also the click listener for the search icon, the tab labels and every
 * banner image, and onClick tells them apart.
 */
public class HomeFragment extends Fragment implements OnClickListener {

	private View view;
	private Noticia [] no;	
	/**
	 * Static, so they outlive this view; Add grows them in place on every refresh, and the row
	 * click handler indexes them by list position.
	 */
	private static Vector<Noticia> vec1, vec2, vec3, vec4;
	/**
	 * Parsed categories of the latest response, at indexes 0 to 3. Because it is static, a
	 * non-null value tells onCreateView that data is already held and that no first download is
	 * needed.
	 */
	private static Vector<Vector<Noticia>> vec;
	/**
	 * Search results from getBusqueda, read by row clicks while referencia is 5.
	 */
	private static Vector<Noticia> vecb;
	
	/**
	 * Holders for the batch that Add is merging, one for each category index of vec.
	 */
	private static Vector<Noticia> vec_add1, vec_add2, vec_add3, vec_add4;
	
	/**
	 * Tab currently drawn: 1 for the combined vec4, then 2, 3 and 4 for vec1, vec2 and vec3. Add
	 * only updates noti and the adapter for the category that matches this value.
	 */
	static int pressed=0;
	public static int pos_ant=1;
	public static int pos_act=1;
	
	/**
	 * Adapter over noti. It is replaced whenever a tab or a merged batch is drawn, and GetDataTask
	 * notifies whichever adapter is current.
	 */
	public static NoticiasListAdapter adapter;
	
	/**
	 * Rows currently in the list. It holds the same Noticia objects as the drawn vector, position
	 * for position, so the image loops can index both with one i.
	 */
	private ArrayList<Noticia> noti;

	private ArrayList<Noticia> noti1;
	private ArrayList<Noticia> noti2;
	private ArrayList<Noticia> noti3;
	private ArrayList<Noticia> noti4;

	public static boolean continuar_dascarga=true;
	
	private TextView bt1, bt2, bt3, bt4;	
	private View sep1, sep2, sep3;
	private View st1, st2, st3, st4;
	private ImageView search;
	private AutoCompleteTextView auto;
	/**
	 * True while the search box is open; a pull on the list starts no request while it is set.
	 */
	private boolean band_busq = false;
	
	private RefreshableListView pull;	
	private HomeParsing hp;
	private VerifyConnection vc;
	
	private int sentido=0;
	
	private LinearLayout lay;
	private ViewFlipper vf;
	private Animation slide_in_left,slide_in_right,slide_out_left,slide_out_right;
	private BannerSingleton bs=BannerSingleton.getIntance();
	
	private String url=BuildConfig.NOTICIAS + "/ws/mobile/all.json";
	private String url_search=BuildConfig.NOTICIAS + "/ws/mobile/search.json?query=";
	/**
	 * url_pull and url_pulldown share one base; GetDataTask appends the edge value from the
	 * singleton and a dir of up or down.
	 */
	private String url_pull=BuildConfig.NOTICIAS + "/ws/mobile/all.json?ts=";
	private String url_pulldown=BuildConfig.NOTICIAS + "/ws/mobile/all.json?ts=";
	private String url_banner="http://ads.us.e-planning.net/eb/4/SITE_ID/AD_ID?o=f&rnd=$RANDOM&th=TH_ID&ma=3";
	private ImageView imagen,dummy_banner;
	
	private ClassicSingleton singleton= ClassicSingleton.getInstance();
	private ParsingBanner pb;
	
	private int temp_position=0;
	
	private int interruptor=0;
	
	private String resp;
	private BannerAsyncTask bat;
	
	Bitmap bitmap;
	String busqueda;
	
	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public String getResp() {
		return resp;
	}

	/**
	 * The parsed result replaces the shared vec. on_off selects a full rebuild (fill) on first
	 * load or a merge (Add) after a pull refresh. Nothing changes when parsing gives no
	 * categories, or when the fragment has left its activity.
	 */
	public void setResp(String resp) {
		this.resp = resp;
		if(!resp.equals("") && getActivity()!=null){
			hp = new HomeParsing(resp);
			vec = hp.getNoticia();
			if (vec!=null&&!vec.isEmpty()){
				if(on_off){
					fill();					
				}
				else Add();
			}
		}
	}

	public int getSentido() {
		return sentido;
	}

	public void setSentido(int sentido) {
		this.sentido = sentido;
	}

	private String[] aux={"banner0","banner1","banner2"};
	
	/**
	 * Runs the banner rotation r on the main thread. The banner code removes r before posting it
	 * again, so a swipe restarts the five second count.
	 */
	private Handler handler = new Handler();
	private Runnable r;
	private GestureDetector gestoreDetector;
	/**
	 * Banner entries for the current tab. BannerReady reads them, and onClick maps an image view
	 * id back to its entry.
	 */
	public static ArrayList<Banner> list_bat=null;

	/**
	 * Chooses fill (true, set when the first download starts) or Add (false, set by GetDataTask)
	 * inside setResp.
	 */
	boolean on_off= false;
	/**
	 * Which vector a row click reads: 1 is vec4, 2 is vec1, 3 is vec2, 4 is vec3 and 5 is vecb
	 * from search.
	 */
	int referencia=1;

	ImageView recon;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		continuar_dascarga=true;
		VideosFragment.video_descargas=false;
		NoticiasFragment.descargar_noticiero=false;
		view = inflater.inflate(R.layout.home_fragment, 
				container,	false);
        // Registers this instance in the shared singleton before any download is started.
        singleton.setHf(this);
		
        search =(ImageView) view.findViewById(R.id.search_icon);			 
		search.setOnClickListener(this);
		
		auto=(AutoCompleteTextView) view.findViewById(R.id.txt_search);		
		
		bt1=(TextView) view.findViewById(R.id.btn_costa);
		bt2=(TextView) view.findViewById(R.id.btn_sierra);
		bt3=(TextView) view.findViewById(R.id.btn_internacional);
		bt4=(TextView) view.findViewById(R.id.btn_entre);
		sep1 = view.findViewById(R.id.sep1);
		sep2 = view.findViewById(R.id.sep2);
		sep3 = view.findViewById(R.id.sep3);
		st1= view.findViewById(R.id.stripe1);
		st2= view.findViewById(R.id.stripe2);
		st3= view.findViewById(R.id.stripe3);
		st4= view.findViewById(R.id.stripe4);
		recon=(ImageView) view.findViewById(R.id.reconexion);
		
		pull=(RefreshableListView) view.findViewById(R.id.listview);
		LinearLayout layout= (LinearLayout) view.findViewById(R.id.lay_lista_noticias);
		lay=(LinearLayout) view.findViewById(R.id.layout_tipos_noticias);		
		vf=(ViewFlipper) view.findViewById(R.id.flipper_banner);					
		dummy_banner=(ImageView) view.findViewById(R.id.publicidad_dummy);		
		
		// VerificaDatos stores the connection state in the singleton. flag_ref true means offline,
		// which skips all list wiring below and shows the reconnect image instead.
		VerificaDatos();
	
		boolean boo=singleton.isFlag_ref();
		
		if(!boo){					
		bt1.setOnClickListener(this);
		bt2.setOnClickListener(this);
		bt3.setOnClickListener(this);
		bt4.setOnClickListener(this);
		bt1.setTypeface(Home.tf);
		bt2.setTypeface(Home.tf);
		bt3.setTypeface(Home.tf);
		bt4.setTypeface(Home.tf);
						
		pull.setVisibility(View.VISIBLE);
		recon.setVisibility(View.GONE);
		
        auto.setOnKeyListener(new OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				
				// Spaces become %20 here. sinTilde does the same for the search icon path, so both
				// paths build the same query.
				String pol=auto.getText().toString().replace(" ", "%20");
				
				// Only an Enter key-down starts a search. Returning false leaves every key, typed
				// text included, to the view's normal handling.
				if((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER ))
				{   InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
				    imm.hideSoftInputFromWindow(auto.getWindowToken(),0);
					EventoEnter(pol);
			    }
				
				
				return false;
			}
		});
		
		pull.setOnRefreshListener(new OnRefreshListener() {
		    @Override
		    public void onRefresh(RefreshableListView listView) {
		    	if (band_busq==false){
		       //buscar las istantaneas al servidor ids correspondientes al server y ir seteandolas para llenar la lista
		        new GetDataTask().execute(); }
		    }
		    
		});	
		
		pull.setOnItemClickListener(new OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parentAdapter, View view, int position,	long id) {					
					
					Intent intent=new Intent(getActivity(), DetalleNoticiaActivity.class);
		            int id_parametro;
					// The clicked position indexes the vector last drawn. For example, after a tap
					// on bt3 referencia is 3, so row 2 opens vec2.elementAt(2).
					switch (referencia) {
					case 1:
						id_parametro=vec4.elementAt(position).getId_noticia();
						intent.putExtra("titulo_categoria", vec4.elementAt(position).getCategoria());
						break;

					case 2:
						id_parametro=vec1.elementAt(position).getId_noticia();
						intent.putExtra("titulo_categoria", vec1.elementAt(position).getCategoria());
						break;
					case 3:
						id_parametro=vec2.elementAt(position).getId_noticia();
						intent.putExtra("titulo_categoria", vec2.elementAt(position).getCategoria());
						break;
					case 4:
						id_parametro=vec3.elementAt(position).getId_noticia();
						intent.putExtra("titulo_categoria", vec3.elementAt(position).getCategoria());
						break;
					case 5:
						id_parametro=vecb.elementAt(position).getId_noticia();
						intent.putExtra("titulo_categoria", vecb.elementAt(position).getCategoria());
						break;

					default:
						id_parametro=vecb.elementAt(position).getId_noticia();
						intent.putExtra("titulo_categoria", vecb.elementAt(position).getCategoria());
						break;
					}
					// The id goes to the detail screen as a String extra, next to the category
					// title.
					intent.putExtra("id_noticia", ""+id_parametro);
					Log.i("id noticia especifica", ""+id_parametro);

					startActivity(intent);

				}
			});
	
		vc=new VerifyConnection(getActivity().getApplicationContext());
		if (VerifyConnection.hasConnection()){
			// First load: nothing has been parsed yet, so the whole feed is requested, and on_off
			// tells setResp to rebuild with fill.
			if (vec==null){
				HomeAsyncTask hat = new HomeAsyncTask(url, false);
				hat.execute();
				on_off=true;
			} else 
			{
				// Data survived from an earlier view. noti is emptied so the tab method refills it
				// from its vector instead of appending to the old rows.
				if (noti!=null)	noti.clear();
				// pressed and referencia number the tabs alike, so item clicks read the redrawn tab.
				referencia=pressed;
					switch (pressed) {
					case 1:
						getTodos();
						break;
	
					case 2:
						getNoticias();						
						break;
					case 3:
						getDeportes();						
						break;
					case 4:
						getEntretenimiento();						
						break;
		
					default:
						
						break;
						
					}
			}		
		}
			
		}
		else {//ELSE DE SI TIENE O NO CONEXION

			// Offline: the list is hidden, and tapping the reconnect image ends this activity and
			// starts the splash screen again.
			recon.setVisibility(View.VISIBLE);
			pull.setVisibility(View.GONE);
			recon.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().finish();

					Intent intent = new Intent();
					intent.setClass(getActivity(), SplashScreen.class);
					startActivity(intent);

				}
			});

		}//FIN DE ELSE SI TIENE O NO CONEXION
		return view;

	}


	/**
	 * Shows a notice with a single close button when there is no connection. It stores the result
	 * in the singleton flag, which onCreateView reads right after.
	 */
	public void VerificaDatos (){
		new VerifyConnection(getActivity().getApplicationContext());
		boolean boo = VerifyConnection.hasConnection();
		if (boo==false){
			AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		    builder.setTitle("¡AVISO!");
		    builder.setMessage("Esta aplicación requiere el uso de datos.");		       
		        
		    builder.setPositiveButton("Aceptar", null);
		    builder.show();
		    singleton.setFlag_ref(true);
		}else singleton.setFlag_ref(false);
	}

	/**
	 * Copies categories 0 to 3 of vec into vec1 to vec4 and draws the combined tab. A null slot
	 * keeps the vector from the previous parse, and getTodos runs only when slot 3 is non-null.
	 */
	public void fill(){
		if (vec!=null||!vec.isEmpty()){
			// Starts a new row list, which getTodos then fills.
			if(noti==null||no==null) 
				noti=new ArrayList<Noticia>();
			
			// Each category is kept even when empty, so its tab shows an empty list.
			if (vec.elementAt(0)!=null) {
				vec1=vec.elementAt(0);
			}
			if (vec.elementAt(1)!=null){
				vec2=vec.elementAt(1);
			}
			if (vec.elementAt(2)!=null){			
				vec3=vec.elementAt(2);
			}
			if (vec.elementAt(3)!=null){
				// vec4 holds the combined list shown by the first tab, and vec1..vec3 hold the
				// other three tabs. getNoticia has already run getMayorId and getMenorId on this
				// vec4; Add runs them again after every merge.
				vec4=vec.elementAt(3);
				getTodos();
			}					
		}		
	}
	
	/**
	 * Merges a refresh batch into the four static category vectors. singleton.getFlag picks the
	 * side: true puts the batch at the head and false appends it at the tail. Only the category
	 * that matches pressed also updates noti, sets a new adapter and restores the scroll row.
	 */
	public void Add(){
		vec_add1=new Vector<Noticia>();
		 vec_add2=new Vector<Noticia>();
		 vec_add3=new Vector<Noticia>();
		 vec_add4=new Vector<Noticia>();
		if (!vec.isEmpty()||vec!=null){
			
			vec_add1=vec.elementAt(0);
			vec_add2=vec.elementAt(1);
			vec_add3=vec.elementAt(2);
			vec_add4=vec.elementAt(3);
			if (vec_add4!=null){				
				
				for (int i=0;i<vec_add4.size();i++){
					Noticia not_add;
					if(singleton.getFlag()==true) { 
						// Walking the batch backwards while inserting at 0 keeps its order. With a
						// batch [A,B,C] and existing rows [X,Y], C, then B, then A go in front,
						// which gives [A,B,C,X,Y].
						not_add=vec_add4.elementAt((vec_add4.size()-1-i)); 
						vec4.add(0, not_add);
						if (pressed==1) noti.add(0,not_add);
					}					
					else { 
						// Older items go after the existing rows, in the order received.
						not_add=vec_add4.elementAt(i);
						vec4.addElement(not_add);
						if (pressed==1) noti.add(not_add);
						}
				}hp.getMayorId(vec4);
				hp.getMenorId(vec4);
				
				if (pressed==1){
					// The old adapter is detached before the new one is set. setSelection is
					// posted, so it runs after the list has taken the new rows. temp_position is
					// set only on a pull-down; on a pull-up it keeps its last value.
					adapter=null;
					pull.setAdapter(null);
					adapter = new NoticiasListAdapter(
							getActivity().getApplicationContext(),
							"celda_noticias", noti);
					pull.setAdapter(adapter);
					
					pull.post(new Runnable() {
						
						@Override
						public void run() {
							pull.setSelection(temp_position);
						}
					});
					
				// Rows without an image get Trigger. If an image is present right after, it is
				// copied to the vector item at the same index.
				for (int i=0; i<noti.size();i++){
					if(vec4.elementAt(i).getImg()==null){							
						noti.get(i).Trigger();
						if (noti.get(i).getImg()!=null) 
							vec4.elementAt(i).setImg(noti.get(i).getImg());
					}					
				}				
				}				
			
			// vec_add1 to vec_add3 follow the same head-or-tail rule for the other three tabs,
			// each tied to its own pressed value.
			if (vec_add1!=null){	
				for (int i=0;i<vec_add1.size();i++){
					Noticia not_add;
					if(singleton.getFlag()==true) { 
						not_add=vec_add1.elementAt((vec_add1.size()-1-i)); 
						vec1.add(0, not_add);
						
						if (pressed==2){
							noti.add(0,not_add);
							}
					}					
					else { 
						not_add=vec_add1.elementAt(i);
						vec1.add(not_add);
						if (pressed==2)  noti.add(not_add);
								}
				}
				if (pressed==2){
					adapter=null;
					adapter = new NoticiasListAdapter(
							getActivity().getApplicationContext(),
							"celda_noticias", noti);
					pull.setAdapter(adapter);
					pull.post(new Runnable() {
						
						@Override
						public void run() {
							pull.setSelection(temp_position);
						}
					});
					
					pull.completeRefreshing();
				for (int i=0; i<noti.size();i++){
					if(noti.get(i).getImg()==null){							
						noti.get(i).Trigger();
						if (noti.get(i).getImg()!=null) 
							vec1.elementAt(i).setImg(noti.get(i).getImg());
					}					
				}				
				}				
			}			
			
			if (vec_add2!=null){
				for (int i=0;i<vec_add2.size();i++){
					Noticia not_add;
					if(singleton.getFlag()==true) { 
						not_add=vec_add2.elementAt((vec_add2.size()-1-i)); 
						vec2.add(0, not_add);
						
						if (pressed==3) noti.add(0,not_add);
					}else { 
						not_add=vec_add2.elementAt(i);
						vec2.add(not_add);
						if (pressed==3)  noti.add(not_add);
					}
				}
				if (pressed==3){
					adapter=null;
					adapter = new NoticiasListAdapter(
							getActivity().getApplicationContext(),
							"celda_noticias", noti);
					pull.setAdapter(adapter);
					pull.post(new Runnable() {
						
						@Override
						public void run() {
							pull.setSelection(temp_position);
						}
					});
				for (int i=0; i<noti.size();i++){
					if(vec2.elementAt(i).getImg()==null){							
						noti.get(i).Trigger();
						if (noti.get(i).getImg()!=null) 
							vec2.elementAt(i).setImg(noti.get(i).getImg());
					}					
				}				
				}
			}
		
			
			if (vec_add3!=null){
				for (int i=0;i<vec_add3.size();i++){
					Noticia not_add;
					if(singleton.getFlag()==true) { 
						not_add=vec_add3.elementAt((vec_add3.size()-1-i));
						vec3.add(0, not_add);
						
						if(pressed==4) noti.add(0,not_add);
						
					} else { 
						not_add=vec_add3.elementAt(i);
						vec3.add(not_add);
						if (pressed==4) noti.add(not_add);
						}
				}if (pressed==4){
					
					adapter=null;
					adapter = new NoticiasListAdapter(
							getActivity().getApplicationContext(),
							"celda_noticias", noti);
					pull.setAdapter(adapter);
					pull.post(new Runnable() {
						
						@Override
						public void run() {
							pull.setSelection(temp_position);
						}
					});
				for (int i=0; i<noti.size();i++){
					if(vec3.elementAt(i).getImg()==null){							
						noti.get(i).Trigger();
						if (noti.get(i).getImg()!=null) 
							vec3.elementAt(i).setImg(noti.get(i).getImg());
					}					
				}				
				}
				
			}							
			}
			else {
				if(singleton.getFlag()==true)
					Toast.makeText(getActivity().getApplicationContext(), "No hay noticias nuevas disponibles", Toast.LENGTH_SHORT).show();
				else
					Toast.makeText(getActivity().getApplicationContext(), "No hay más disponibles", Toast.LENGTH_SHORT).show();
			}

		}		
		
	}
	
	/**
	 * Handles three kinds of tap: the search icon toggles search mode, a banner image opens its
	 * popup, and a tab label redraws that tab. The banner test and the tab tests share the else
	 * branch, so any view other than the search icon goes through both.
	 */
	@Override
	public void onClick(View v) {
		
		 if (v.equals(search)){		 	 
			 interruptor++;	
			
			 // interruptor counts taps on the search icon. Odd counts open search and hide the tab
			 // strip. Even counts close it, clear the text and show the first tab again.
			 if (interruptor%2==0){			  					 
				 auto.setVisibility(View.INVISIBLE);
				 auto.setText("");
				 lay.setVisibility(View.VISIBLE);
				 band_busq=false;
				 bt1.setTextColor(Color.parseColor("#0087FF"));				
				 bt2.setTextColor(Color.parseColor("#FFFFFF"));
				 bt3.setTextColor(Color.parseColor("#FFFFFF"));
				 bt4.setTextColor(Color.parseColor("#FFFFFF"));
				 bt1.setBackgroundColor(Color.parseColor("#FFFFFF"));				
				 bt2.setBackgroundColor(Color.parseColor("#0087FF"));
				 bt3.setBackgroundColor(Color.parseColor("#0087FF"));
				 bt4.setBackgroundColor(Color.parseColor("#0087FF"));
				 // Calling onClick with bt1 reaches the tab branch below and redraws the combined
				 // tab, its banner included.
				 onClick(bt1);
			 }
			 else {
				 band_busq=true;
				 auto.setVisibility(View.VISIBLE);				 				 			
				 
				 // Searches with whatever text the box holds; an empty box gets only the prompt
				 // toast and hint from EventoEnter.
				 String pol=auto.getText().toString();
				 EventoEnter(pol);
				 lay.setVisibility(View.GONE);
				}
		 }
		
		 else{
				// BannerReady gives the banner images ids 0 to list_bat.size()-1, so this range
				// test picks the tapped banner's entry. singleton.showTime runs before the popup
				// opens.
				if (list_bat != null && v.getId() >= 0
						&& v.getId() < list_bat.size()) {

					singleton.showTime(getActivity());

					PopUpBanner pub = new PopUpBanner(1,
							getActivity().getApplicationContext(), 0, v,
							list_bat.get(v.getId()).getUrl_banner());

					pub.getPopUp();
				}
			
		
		// Tab taps do nothing until noti exists, which happens once a list has been drawn. Each
		// tab sets referencia and empties noti, so its method fills the list afresh.
		if (noti!=null){
			
			if (bt1.equals(v)){
				referencia=1;
				if (noti!=null)	noti.clear();
				if (!vec.isEmpty() )  getTodos();
			}
			
			if (bt3.equals(v)) {
				referencia=3;
				if (noti!=null)	noti.clear();
				if (!vec.isEmpty() ) getDeportes();
			}
			if (bt2.equals(v)){ 
				referencia=2;
				if (noti!=null)	noti.clear();
				if (!vec.isEmpty() ) getNoticias();
			}
			if (bt4.equals(v)){
				referencia=4;
				if (noti!=null)	noti.clear();
				if (!vec.isEmpty() ) getEntretenimiento();
			}
		}		
			

	 }
	}
	
	/**
	 * Draws the combined tab from vec4. All four tab methods follow one order: restyle the strip,
	 * stop the banner rotation and cancel both banner tasks, start this tab's banner download,
	 * then copy the vector into noti, set a new adapter and call Trigger on rows without an image.
	 * Callers must empty noti first, or the rows are appended to the old list.
	 */
	public void getTodos(){
		bt1.setTextColor(Color.parseColor("#0087FF"));				
		bt1.setBackgroundColor(Color.parseColor("#FFFFFF"));	
		bt2.setTextColor(Color.parseColor("#FFFFFF"));
		bt3.setTextColor(Color.parseColor("#FFFFFF"));
		bt4.setTextColor(Color.parseColor("#FFFFFF"));
		bt2.setBackgroundColor(Color.parseColor("#0087FF"));
		bt3.setBackgroundColor(Color.parseColor("#0087FF"));
		bt4.setBackgroundColor(Color.parseColor("#0087FF"));
		// Separators next to the selected label are hidden: sep1 for the first tab, sep1 and sep2
		// for the second, and so on. Only the selected tab's stripe is shown.
		sep1.setVisibility(View.INVISIBLE);
		sep2.setVisibility(View.VISIBLE);
		sep3.setVisibility(View.VISIBLE);
		st1.setVisibility(View.VISIBLE);
		st2.setVisibility(View.INVISIBLE);
		st3.setVisibility(View.INVISIBLE);
		st4.setVisibility(View.INVISIBLE);
		
		 //RESET VF and animate Banners
		if(vf!=null){
			vf.removeAllViews();
		}
		// Stopping r and cancelling the old BannerAsyncTask and ParsingBanner.iat ends the
		// previous tab's banner work once the flipper has been cleared.
		if (handler!=null) handler.removeCallbacks(r);
		if(bat!=null){
			 if(bat.getStatus()!=Status.FINISHED){
				 Log.e("SE DETUVO", "bat");
				bat.cancel(true);				
			}
		 }
		if(ParsingBanner.iat!=null){
			 if(ParsingBanner.iat.getStatus()!=Status.FINISHED){
				 Log.e("SE DETUVO", "pb.iat");
				ParsingBanner.iat.cancel(true);				 
			}
		 }
		
		 // A null value leaves the placeholder as it is. The literal text "null" counts as no
		 // banner and shows the placeholder.
		 if (bs.getBanner_todas()!=null){ 			 
			 if(!bs.getBanner_todas().equals("null")){	
				 bat=new BannerAsyncTask(bs.getBanner_todas(),this);					
				 bat.execute();
				 ImageView dummy =(ImageView)view.findViewById(R.id.publicidad_dummy);
				 dummy.setVisibility(View.GONE);
		     }
		     else{
		    	 ImageView dummy =(ImageView)view.findViewById(R.id.publicidad_dummy);
				 dummy.setVisibility(View.VISIBLE);
		     }
		 
		
		 }

		
		
		pressed=1;	
		int contador=0;
		
		
		// contador always equals i here, so vec4 is copied in order.
		for (int i=0;i<vec4.size();i++){
			Noticia noticia=vec4.elementAt(contador);
			contador++;
			if (noti==null)	noti=new ArrayList<Noticia>();
			noti.add(noticia);
		}
		adapter = new NoticiasListAdapter(
				getActivity().getApplicationContext(), "celda_noticias", noti);
		pull.setAdapter(adapter);
		pull.completeRefreshing();		
		for (int i=0; i<noti.size();i++){
			if(vec4.elementAt(i).getImg()==null){
				noti.get(i).Trigger();
				if (noti.get(i).getImg()!=null){
					vec4.elementAt(i).setImg(noti.get(i).getImg());
				}
			}
		}
	}
	
	/**
	 * Same steps as getTodos for the second tab, using vec1 and the noticias banner.
	 */
	public void getNoticias(){
		bt2.setTextColor(Color.parseColor("#0087FF"));				
		bt2.setBackgroundColor(Color.parseColor("#FFFFFF"));	
		bt1.setTextColor(Color.parseColor("#FFFFFF"));
		bt3.setTextColor(Color.parseColor("#FFFFFF"));
		bt4.setTextColor(Color.parseColor("#FFFFFF"));
		bt1.setBackgroundColor(Color.parseColor("#0087FF"));
		bt3.setBackgroundColor(Color.parseColor("#0087FF"));
		bt4.setBackgroundColor(Color.parseColor("#0087FF"));
		
		sep1.setVisibility(View.INVISIBLE);
		sep2.setVisibility(View.INVISIBLE);
		sep3.setVisibility(View.VISIBLE);
		st2.setVisibility(View.VISIBLE);
		st1.setVisibility(View.INVISIBLE);
		st3.setVisibility(View.INVISIBLE);
		st4.setVisibility(View.INVISIBLE);
		
		 if(vf!=null){
			vf.removeAllViews();
		}
		 if (handler!=null) handler.removeCallbacks(r);		 
		 if(bat!=null){
			 if(bat.getStatus()!=Status.FINISHED){
				 Log.e("SE DETUVO", "bat");
				bat.cancel(true);				 
			}
		 }
		 if(ParsingBanner.iat!=null){
			 if(ParsingBanner.iat.getStatus()!=Status.FINISHED){
				 Log.e("SE DETUVO", "pb.iat");
				ParsingBanner.iat.cancel(true);				
			}
		 }
		
		if (bs.getBanner_noticias()!=null){ 		
			 if(!bs.getBanner_noticias().equals("null")){					
				 bat=new BannerAsyncTask(bs.getBanner_noticias(),this);					
				 bat.execute();
				 ImageView dummy =(ImageView)view.findViewById(R.id.publicidad_dummy);
				 dummy.setVisibility(View.GONE);
		     }
			 else{
			    	 ImageView dummy =(ImageView)view.findViewById(R.id.publicidad_dummy);
					 dummy.setVisibility(View.VISIBLE);
			 }
		 }		
		
		pressed=2;
		int contador=0;

		for (int i=0;i<vec1.size();i++){			
			Noticia noticia=vec1.elementAt(contador);
			if (noti==null) noti=new ArrayList<Noticia>();
			noti.add(noticia);
			contador++;
		}
		adapter = new NoticiasListAdapter(
				getActivity().getApplicationContext(), "celda_noticias", noti);
		pull.setAdapter(adapter);
	
		pull.completeRefreshing();
		for (int i=0; i<noti.size();i++){
			if(vec1.elementAt(i).getImg()==null){
				noti.get(i).Trigger();
				if (noti.get(i).getImg()!=null){
					vec1.elementAt(i).setImg(noti.get(i).getImg());
				}
			}					
		}
	}
	
	/**
	 * Same steps for the third tab, using vec2 and the deportes banner.
	 */
	public void getDeportes(){
		bt3.setTextColor(Color.parseColor("#0087FF"));				
		bt3.setBackgroundColor(Color.parseColor("#FFFFFF"));	
		bt2.setTextColor(Color.parseColor("#FFFFFF"));
		bt1.setTextColor(Color.parseColor("#FFFFFF"));
		bt4.setTextColor(Color.parseColor("#FFFFFF"));
		bt2.setBackgroundColor(Color.parseColor("#0087FF"));
		bt1.setBackgroundColor(Color.parseColor("#0087FF"));
		bt4.setBackgroundColor(Color.parseColor("#0087FF"));
		
		sep1.setVisibility(View.VISIBLE);
		sep2.setVisibility(View.INVISIBLE);
		sep3.setVisibility(View.INVISIBLE);
		st3.setVisibility(View.VISIBLE);
		st1.setVisibility(View.INVISIBLE);
		st2.setVisibility(View.INVISIBLE);
		st4.setVisibility(View.INVISIBLE);
		
		 if(vf!=null){
			vf.removeAllViews();
		}
		 if (handler!=null) handler.removeCallbacks(r);		 
		 if(bat!=null){
			 if(bat.getStatus()!=Status.FINISHED){
				 Log.e("SE DETUVO", "bat");
				bat.cancel(true);
				
			}
		 }
		 if(ParsingBanner.iat!=null){
			 if(ParsingBanner.iat.getStatus()!=Status.FINISHED){
				 Log.e("SE DETUVO", "pb.iat");
				ParsingBanner.iat.cancel(true);				
			}
		 }
		
		if (bs.getBanner_deportes()!=null){				
			if(!bs.getBanner_deportes().equals("null")){					
				 bat=new BannerAsyncTask(bs.getBanner_deportes(),this);					
				 bat.execute();
				 ImageView dummy =(ImageView)view.findViewById(R.id.publicidad_dummy);
				 dummy.setVisibility(View.GONE);
		    }
			else{
		    	 ImageView dummy =(ImageView)view.findViewById(R.id.publicidad_dummy);
				 dummy.setVisibility(View.VISIBLE);
			 }
		}
		
		pressed=3;
		int contador=0;
		// i only counts vec2.size() steps from an offset, while contador does the indexing. With
		// vec1 of 5 and vec2 of 3, i runs from 5 to 7 while contador reads vec2 at 0, 1 and 2.
		for (int i=vec1.size();i<vec2.size()+vec1.size();i++){
			Noticia noticia=vec2.elementAt(contador);
			if (noti==null)	noti=new ArrayList<Noticia>();
			noti.add(noticia);
			contador++;
		}
		
		adapter = new NoticiasListAdapter(
				getActivity().getApplicationContext(), "celda_noticias", noti);
		pull.setAdapter(adapter);
		pull.completeRefreshing();
		for (int i=0; i<noti.size();i++){
			if(vec2.elementAt(i).getImg()==null){
				noti.get(i).Trigger();
				if (noti.get(i).getImg()!=null){
					vec2.elementAt(i).setImg(noti.get(i).getImg());
				}
			}					
		}
	}
	
	
	/**
	 * Same steps for the fourth tab, using vec3. This method also detaches the old adapter before
	 * it sets the new one.
	 */
	public void getEntretenimiento(){
		bt4.setTextColor(Color.parseColor("#0087FF"));				
		bt4.setBackgroundColor(Color.parseColor("#FFFFFF"));	
		bt1.setTextColor(Color.parseColor("#FFFFFF"));
		bt3.setTextColor(Color.parseColor("#FFFFFF"));
		bt2.setTextColor(Color.parseColor("#FFFFFF"));
		bt1.setBackgroundColor(Color.parseColor("#0087FF"));
		bt2.setBackgroundColor(Color.parseColor("#0087FF"));
		bt3.setBackgroundColor(Color.parseColor("#0087FF"));
		sep1.setVisibility(View.VISIBLE);
		sep2.setVisibility(View.VISIBLE);
		sep3.setVisibility(View.INVISIBLE);
		st4.setVisibility(View.VISIBLE);
		st2.setVisibility(View.INVISIBLE);
		st3.setVisibility(View.INVISIBLE);
		st1.setVisibility(View.INVISIBLE);		
		
		 if(vf!=null){
			vf.removeAllViews();
		}
		 if (handler!=null) handler.removeCallbacks(r);
		 if(bat!=null){
			 if(bat.getStatus()!=Status.FINISHED){
				Log.e("SE DETUVO", "bat");
				bat.cancel(true);				
			}
		 }
		 if(ParsingBanner.iat!=null){
			 if(ParsingBanner.iat.getStatus()!=Status.FINISHED){
				 Log.e("SE DETUVO", "pb.iat");
				ParsingBanner.iat.cancel(true);				 
			}
		 }
		
		if (bs.getBanner_entretenimiento()!=null){				
			 if(!bs.getBanner_entretenimiento().equals("null")){								
					 bat=new BannerAsyncTask(bs.getBanner_entretenimiento(),this);					
					 bat.execute();
					 ImageView dummy =(ImageView)view.findViewById(R.id.publicidad_dummy);
					 dummy.setVisibility(View.GONE);
			     }
			     else{
			    	 ImageView dummy =(ImageView)view.findViewById(R.id.publicidad_dummy);
					 dummy.setVisibility(View.VISIBLE);
			     }	
		}
		
		pressed=4;
		int contador=0;
		// The loop is offset by the sizes of vec1 and vec2, but it still copies exactly
		// vec3.size() items through contador.
		for (int i=vec2.size()+vec1.size();i<vec3.size()+vec2.size()+vec1.size();i++){
			Noticia noticia=vec3.elementAt(contador);
			if (noti==null)	noti=new ArrayList<Noticia>();
			noti.add(noticia);
			contador++;
		}
		
		adapter=null;
		pull.setAdapter(null);
		adapter = new NoticiasListAdapter(
				getActivity().getApplicationContext(), "celda_noticias", noti);
		pull.setAdapter(adapter);
		pull.completeRefreshing();
		for (int i=0; i<noti.size();i++){
			if(vec3.elementAt(i).getImg()==null){
				noti.get(i).Trigger();
				if (noti.get(i).getImg()!=null){
					vec3.elementAt(i).setImg(noti.get(i).getImg());}
			}					
		}
	}	
	
	/**
	 * Parses a search response into vecb and shows it as the list, with referencia 5 so row clicks
	 * read vecb. Unlike the tab methods it calls Trigger on every result and leaves pressed and
	 * the banners alone. Once the fragment has left its activity it only stores the string.
	 */
	public void getBusqueda(String busqueda){
		this.busqueda=busqueda;
		if (getActivity()==null) return;
		vecb=new Vector<Noticia>();
		HomeParsing hp= new HomeParsing(busqueda);
		vecb = hp.SearchEditText();
						
		referencia=5;
		if (noti!=null)	noti.clear();
		for (int i=0;i<vecb.size();i++){
			Noticia noticia=vecb.elementAt(i);
			noticia.Trigger();
			if (noti==null)	noti=new ArrayList<Noticia>();
			noti.add(noticia);
		}
		adapter = new NoticiasListAdapter(
				getActivity().getApplicationContext(), "celda_noticias", noti);
		pull.setAdapter(adapter);
		pull.completeRefreshing();
	}
	
  /**
   * Prepares the banner strip. It loads the four slide animations used by swipes and by r, parses
   * the banner configuration with ParsingBanner, and puts the swipe detector and a click handler
   * on the flipper. Parse errors are printed and otherwise ignored.
   */
  public void Banners(){
		
		
		  slide_in_left= AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_left_in);
		  slide_in_right= AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_right_in);
		  slide_out_left= AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_left_out);
		  slide_out_right= AnimationUtils.loadAnimation(getActivity().getApplicationContext(), R.anim.slide_right_out);
		  pb=new ParsingBanner(getActivity().getApplicationContext(),1);		  
		  try {pb.parseXML();
			
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		  
		 gestoreDetector = new GestureDetector(getActivity().getApplicationContext(), new SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				// swipe to the left shows the next banner, to the right the previous one
				if ((e1.getX() - e2.getX()) > 10 && Math.abs(velocityX) > 20) {
					vf.setOutAnimation(slide_out_left);
					vf.setInAnimation(slide_in_right);
					vf.showNext();
					handler.removeCallbacks(r);
					handler.postDelayed(r, 5000);
				} else if ((e2.getX() - e1.getX()) > 10 && Math.abs(velocityX) > 20) {
					vf.setOutAnimation(slide_out_right);
					vf.setInAnimation(slide_in_left);
					vf.showPrevious();
					handler.removeCallbacks(r);
					handler.postDelayed(r, 5000);
				}
				return false;
			}
		 });
		 
		 
        
        vf.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Every touch on the flipper goes to the gesture detector, and returning true
				// consumes it.
				gestoreDetector.onTouchEvent(event);
				return true;
			}
		});
       
        vf.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Uses the clicked view's id as the list_bat index, which matches the ids set in
				// BannerReady.
				PopUpBanner pub=new PopUpBanner(1,getActivity().getApplicationContext(), 0, v,list_bat.get(v.getId()).getUrl_banner());
				pub.getPopUp();
								
			}
		});
        
        vf.setDisplayedChild(0);
}

/**
 * Stops the rotation, cancels both banner tasks and clears continuar_dascarga when the screen
 * stops.
 */
@Override
public void onStop() {
	super.onStop();
	
	if (handler!=null) handler.removeCallbacks(r);
	 if(bat!=null){
		 if(bat.getStatus()!=Status.FINISHED){
			 Log.e("SE DETUVO", "bat");
			bat.cancel(true);
		}
	 }
	 if(ParsingBanner.iat!=null){
		 if(ParsingBanner.iat.getStatus()!=Status.FINISHED){
			 Log.e("SE DETUVO", "pb.iat");
			ParsingBanner.iat.cancel(true);
		}
	 }
	 continuar_dascarga=false;
}
/**
 * Restarts the rotation 5 seconds after the screen resumes, using the r built by the last
 * BannerReady.
 */
@Override
public void onResume() {
	super.onResume();
	
	handler.postDelayed(r, 5000);
	
	
	
} 

/**
 * Hides the keyboard, then either prompts when the box is empty or holds only a newline, or starts
 * a search download. The emptiness test reads the box itself, but the query is built from pol.
 * Offline, no request is made. This is the only request started with true; the three list
 * downloads pass false.
 */
public void EventoEnter(String pol){
	InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
    imm.hideSoftInputFromWindow(auto.getWindowToken(),0);
	if(auto.getText().toString().equals("")||auto.getText().toString().equals("\r\n")||auto.getText().toString().equals("\n")){
			Toast toast = Toast.makeText(getActivity().getApplicationContext(),
					"Debe de ingresar algo",
					Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			auto.setHint(" ¿Qué buscas?");
			auto.setText("");	
	}

	else{

		// For example, the text "Fútbol Niño" becomes the query FUTBOL%20NINO after trim and
		// sinTilde.
		String s=sinTilde(pol.trim());
		if (VerifyConnection.hasConnection()){
			HomeAsyncTask hat = new HomeAsyncTask(url_search+s, true);
			hat.execute();
		}		
	}	
}

/**
 * Lower-cases the text, strips the accents from á, é, í, ó and ú, turns ñ into n, encodes spaces
 * as %20 and upper-cases the result. Other characters pass through unchanged apart from case.
 */
public String sinTilde(String param) {
	return  param.toLowerCase()
		    .replace('á', 'a')
		    .replace('é', 'e')
		    .replace('í', 'i')
		    .replace('ó', 'o')
		    .replace('ú', 'u')
		    .replace('ñ', 'n')
		    .replace(" ", "%20")
		    .toUpperCase();
}

/**
 * Fills the flipper with one full-size image for each list_bat entry and starts the rotation; an
 * empty list only shows the placeholder. Each image gets its index as id and this fragment as
 * click listener, which onClick's range test relies on.
 */
public void BannerReady(){
	if(!list_bat.isEmpty()){
	vf.removeAllViews();
	for (int i=0;i<list_bat.size();i++){
		imagen=new ImageView(getActivity().getApplicationContext());
		imagen.setOnClickListener(this);
		imagen.setId(i);
		
		imagen.setImageBitmap(list_bat.get(i).getBitmap());
		

		
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		
		imagen.setScaleType(android.widget.ImageView.ScaleType.FIT_XY);		

		imagen.setLayoutParams(layoutParams);
		vf.addView(imagen,i);
		
	}

	vf.setVisibility(View.VISIBLE);
	
	// rotate to the next banner every 5 seconds
	r= new Runnable() {
		
		@Override
		public void run() {
			vf.setOutAnimation(slide_out_left);
			vf.setInAnimation(slide_in_right);
			vf.showNext();

			// r posts itself again, so after the first post it keeps running until a tab method or
			// onStop removes it.
			handler.removeCallbacks(r);
			handler.postDelayed(r, 5000);
			
		}
	};
	
	// Removing first replaces any rotation left over from an earlier call.
	handler.removeCallbacks(r);
	handler.postDelayed(r, 5000);
	}else{
		dummy_banner.setVisibility(View.VISIBLE);
	}
}

/**
 * Handles a pull on the list. After the 3 second wait it switches setResp to merge mode and
 * requests the batch beyond the singleton's upper edge (getFlag true, dir=up) or its lower edge
 * (dir=down). doInBackground returns once the request is started, so onPostExecute closes the
 * refresh indicator before the batch is merged, and Add sets its own adapter later.
 */
private class GetDataTask extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... params) {
        // Simulates a background job.
        try {
            Thread.sleep(3000);
        } catch (InterruptedException e) {
        }
        // on_off false sends the coming response through Add instead of fill.
        on_off=false;
        
        if(singleton.getFlag()==true){
        	if (VerifyConnection.hasConnection()){
				HomeAsyncTask hat = new HomeAsyncTask(url_pull+ ""+singleton.getMayor()+"&dir=up", false);
				hat.execute();
			}
         }
        else {
        	if (VerifyConnection.hasConnection()){
				HomeAsyncTask hat = new HomeAsyncTask(url_pulldown+ ""+singleton.getMenor()+"&dir=down", false);
				// temp_position is the row that the list is scrolled to after Add rebuilds the
				// adapter: the first older item, right after the rows shown before the request.
				temp_position=pull.getCount();
				hat.execute();
			}
        }
        
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
    	pull.completeRefreshing();
    	// Notifies whichever adapter is current when this runs on the main thread.
    	adapter.notifyDataSetChanged();
        super.onPostExecute(result);
        
    }
}
	
}
