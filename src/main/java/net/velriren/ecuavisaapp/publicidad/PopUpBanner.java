/*
 * Builds a centred popup holding a WebView that loads a banner URL, sized to 95% of the screen
 * width with the screen's aspect ratio. The constructor looks up the screen for band in
 * ClassicSingleton and reads that screen's display metrics. It also makes that screen the close
 * button's first listener, then creates the PopupWindow. getPopUp configures the WebView, shows
 * the popup over the given view and loads the URL. It must follow construction, because it uses
 * the window and views made there.
 */
package net.velriren.ecuavisaapp.publicidad;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.velriren.ecuavisaapp.detallenoticia.DetalleNoticiaActivity;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.guiatv.GuiatvFragment;
import net.velriren.ecuavisaapp.home.HomeFragment;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.noticiero.NoticiasFragment;
import net.velriren.ecuavisaapp.videos.VideosFragment;
import net.velriren.exuavisaapp.detalleprograma.DP;

public class PopUpBanner {
	private View view_pop = null;
	private final View v;
	/*
	 * 1 = HomeFragment 
	 * 2 = Detalle Noticia
	 * 3 = GuiaTv
	 * 4 = Noticias
	 * 5 = Videos
	 * 6 = Detalle Programa
	 */
	private int band;
	/**
	 * Popup width in pixels, 95% of the screen width.
	 */
	private int x;
	/**
	 * Popup height, the width scaled by the screen's height-to-width ratio.
	 */
	private int perfect_height;
	private Handler handler;
	final View popup;
    private PopupWindow popupWindow;
    private LayoutInflater inflater;
    private ClassicSingleton singleton = ClassicSingleton.getInstance();
    private ImageView close_btn;
    private Context context;
    private HomeFragment hf;
    private DetalleNoticiaActivity dna;
    private GuiatvFragment gf;
    private NoticiasFragment nf;
    private VideosFragment vf;
    private DP dp;
    private WebView webview;
    private String url;
    private TextView cargando;
    
	public PopUpBanner(int band,Context context,int position,View v,String url) {
		this.band=band;
		this.context=context;
		this.url=url;
		this.v=v;
		view_pop=v;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflated without a parent, since the PopupWindow becomes its container.
		popup = inflater.inflate(R.layout.popup_banner,null,false);
		close_btn=(ImageView)popup.findViewById(R.id.btn_close);
		webview=(WebView)popup.findViewById(R.id.web_banner);
		cargando=(TextView)popup.findViewById(R.id.textView1);
		webview.getSettings().setJavaScriptEnabled(true);
		// The screen for band must be an OnClickListener; it handles the close button only until
		// getPopUp replaces the listener.
		if (band==1) {
			hf=singleton.getHf();
			close_btn.setOnClickListener(hf);
		}
		if (band==2) {
			dna=singleton.getDna();
			close_btn.setOnClickListener(dna);	
		}
		if (band==3) {
			gf=singleton.getGuia();
			close_btn.setOnClickListener(gf);	
		}
		if (band==4) {
			nf=singleton.getNf();
			close_btn.setOnClickListener(nf);	
		}
		if (band==5) {
			vf=singleton.getVf();
			close_btn.setOnClickListener(vf);	
		}
		if (band==6) {
			dp=singleton.getDp();
			close_btn.setOnClickListener(dp);	
		}
		
		double width=0,z,w;
		DisplayMetrics dm = new DisplayMetrics();
		if (band == 1) {
			hf.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		if (band == 2) {
			dna.getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		if (band == 3) {
			gf.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		if (band == 4) {
			nf.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		if (band == 5) {
			vf.getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
		}
		if (band == 6) {
			dp.getWindowManager().getDefaultDisplay().getMetrics(dm);
		}

		width = (dm.widthPixels*.95);
		
		z = dm.heightPixels;
		w = dm.widthPixels;
		x = (int) width;
		
		// Keeps the screen's proportions: on a 1080 by 1920 display x is 1026 and the height is
		// 1026*1920/1080 = 1824.
		perfect_height=(int)((x*z)/w);
		
		singleton.dismissDialogo();
		
		// The last argument makes the popup focusable, so it takes focus from the screen beneath.
		popupWindow = new PopupWindow(popup,x, perfect_height, true);
		
		
		
	}
	@SuppressLint("SetJavaScriptEnabled")
	public void getPopUp(){
		
		webview.getSettings().setJavaScriptEnabled(true);
		webview.getSettings().setUseWideViewPort(true);
        webview.getSettings().setLoadWithOverviewMode(true);
        webview.getSettings().setBuiltInZoomControls(true);
        webview.getSettings().setDisplayZoomControls(false);
        webview.getSettings().setSupportZoom(true);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
            	// Hides the loading text when a page finishes loading.
            	cargando.setVisibility(View.GONE);
            }
        });
		// Shown before loading starts, so the loading text is visible while the page arrives.
		popupWindow.showAtLocation(view_pop, Gravity.CENTER, 0, 0);
		webview.loadUrl(url);
		// Replaces the screen listener set in the constructor, so the close button now only
		// dismisses the popup.
		close_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
				
			}
		});
        		
	}
}
