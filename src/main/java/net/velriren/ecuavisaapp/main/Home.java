/*
 * Sets up the main screen as a four-tab bar (home, news, videos and TV guide), each tab backed by
 * a fragment class that the tab host creates on demand. onCreate loads three shared typefaces,
 * binds the tab host to the support fragment manager and publishes that manager statically. It
 * builds every tab indicator from one layout and starts a background fetch of the TV schedule grid
 * before adding the guide tab.
 */
package net.velriren.ecuavisaapp.main;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.guiatv.GuiaTvAsynctask;
import net.velriren.ecuavisaapp.guiatv.GuiatvFragment;
import net.velriren.ecuavisaapp.home.HomeFragment;
import net.velriren.ecuavisaapp.noticiero.NoticiasFragment;
import net.velriren.ecuavisaapp.videos.VideosFragment;

public class Home extends FragmentActivity {

	
	private FragmentTabHost mTabHost;
	GuiatvFragment guiatvFragment;
	HomeFragment homeFragment ;

	DummyFragment dummyFragment;
	/**
	 * Static, so it holds the manager of the most recently created Home and stays null until the
	 * first onCreate runs.
	 */
	public static FragmentManager fm = null;
	private boolean flag_ref=false;
	/**
	 * The three typefaces are shared by every Home instance; each is read from assets only while
	 * it is still null.
	 */
	public static Typeface tf = null; 
	public static Typeface tf1 = null; 
	public static Typeface tf2 = null; 
	/**
	 * Starts true for each new instance, so every newly created Home passes the check in onCreate
	 * and starts one schedule fetch.
	 */
	private boolean switch_on_off=true;
	ClassicSingleton singleton = ClassicSingleton.getInstance();

	/**
	 * Called when the activity is first created.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);
		 dummyFragment = new DummyFragment();
		 guiatvFragment = new GuiatvFragment();
		 homeFragment = new HomeFragment();
		 
		if (tf == null) {
			tf = Typeface.createFromAsset(getAssets(), "fonts/helvetica.ttf");
		}
		
		if (tf1 == null) {
			tf1 = Typeface.createFromAsset(getAssets(), "fonts/arial.ttf");
		}
		
		if (tf2 == null) {
			tf2 = Typeface.createFromAsset(getAssets(), "fonts/arial_black_regular.ttf");
		}
		
		
		
		mTabHost = (FragmentTabHost)findViewById(android.R.id.tabhost);
		// setup must run before any addTab, because it binds the host to the fragment manager and
		// to the realtabcontent container where tab fragments are shown.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		fm = getSupportFragmentManager();

		TabHost.TabSpec tSpecHome = mTabHost.newTabSpec("home");
		// Inflating against the tab widget with attachToRoot false gives the view the widget's
		// layout params and leaves attaching it to the tab host.
		View view0 = LayoutInflater.from(this).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
		((ImageView) view0.findViewById(R.id.icon)).setImageResource(R.drawable.inicio);
		((TextView) view0.findViewById(R.id.title)).setText("Home");
		tSpecHome.setIndicator(view0);
		// Tabs appear in the order added, so home comes first and is shown initially; the host
		// instantiates each fragment class with null arguments.
		mTabHost.addTab(tSpecHome, HomeFragment.class, null);

		
		TabHost.TabSpec tSpecNoticias = mTabHost.newTabSpec("noticias");
		View view2 = LayoutInflater.from(this).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
		((ImageView) view2.findViewById(R.id.icon)).setImageResource(R.drawable.noticia);
		((TextView) view2.findViewById(R.id.title)).setText("Noticieros");
		tSpecNoticias.setIndicator(view2);
		mTabHost.addTab(tSpecNoticias, NoticiasFragment.class, null);
		

		
		TabHost.TabSpec tSpecVideos = mTabHost.newTabSpec("videos");
		View view3 = LayoutInflater.from(this).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
		((ImageView) view3.findViewById(R.id.icon)).setImageResource(R.drawable.videos);
		((TextView) view3.findViewById(R.id.title)).setText("Videos");
		tSpecVideos.setIndicator(view3);
		mTabHost.addTab(tSpecVideos, VideosFragment.class, null);
		
		

		TabHost.TabSpec tSpecGuia = mTabHost.newTabSpec("guías");
		View view1 = LayoutInflater.from(this).inflate(R.layout.tab_indicator, mTabHost.getTabWidget(), false);
		((ImageView) view1.findViewById(R.id.icon)).setImageResource(R.drawable.guia);
		((TextView) view1.findViewById(R.id.title)).setText("Guía");
		
		// Load the TV schedule only once per activity instance
		if(switch_on_off){
			GuiaTvAsynctask gta = new GuiaTvAsynctask(BuildConfig.SERVIDOR + "/json.php?t=grilla_programacion");
			gta.execute();
			switch_on_off=false;
		}
		
		
		tSpecGuia.setIndicator(view1);
		mTabHost.addTab(tSpecGuia, GuiatvFragment.class, null);
		

	}
	
	
	

	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.home, menu);
		// Returning true makes the inflated menu display.
		return true;
	}
	
	
	
}
