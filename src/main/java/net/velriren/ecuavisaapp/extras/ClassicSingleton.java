/*
 * Acts as one shared holder through which parts of the app hand each other references and data:
 * fragments and activities, banner lists, XML parsers, a nested Vector of Parrilla items, bitmaps,
 * counters and flags, each kept behind a getter and setter. The SplashScreen activity stores
 * itself here during its creation. The holder also owns the ProgressDialog shown while work runs:
 * showDialogo or showTime builds and shows it, and dismissDialogo closes whichever one was built
 * last, so a show call has to come before any dismiss. Nothing here is saved, so all state lasts
 * only as long as the process.
 */
package net.velriren.ecuavisaapp.extras;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;
import java.util.Vector;

import net.velriren.ecuavisaapp.detallenoticia.DetalleNoticiaActivity;
import net.velriren.ecuavisaapp.guiatv.GuiatvFragment;
import net.velriren.ecuavisaapp.guiatv.Parrilla;
import net.velriren.ecuavisaapp.home.HomeFragment;
import net.velriren.ecuavisaapp.noticiero.NoticiasFragment;
import net.velriren.ecuavisaapp.publicidad.Banner;
import net.velriren.ecuavisaapp.videos.VideosFragment;
import net.velriren.exuavisaapp.detalleprograma.DP;

import org.xmlpull.v1.XmlPullParser;

public class ClassicSingleton {
	
	
	private static ClassicSingleton instance=null;
	/**
	 * Public and replaced by every show call; a dialog built by an earlier call is no longer
	 * referenced here, so dismissDialogo cannot reach it.
	 */
	public  ProgressDialog Dialog;
 
	
	/**
	 * Protected rather than private, so subclasses and classes in this package can still create
	 * instances besides the shared one.
	 */
	protected ClassicSingleton(){
		
	}
	
	/**
	 * The first call builds the instance; every later call returns that same one.
	 */
	public static ClassicSingleton getInstance(){
		if(instance==null){
			instance=new ClassicSingleton();
		}
		return instance;
	}
	
	private GuiatvFragment guia;
	private HomeFragment hf;
	private String resp;
	private ArrayList<Banner> banner;
	private ArrayList<Banner> midbanner;
	/**
	 * Public, so callers read and write it directly without accessors.
	 */
	public FragmentManager fm;
	/**
	 * The main and mid parsers are kept apart, so each can be handed over and replaced on its own.
	 */
	private XmlPullParser xml_parser;
	private XmlPullParser midxml_parser;
	/**
	 * Plain int counters: CleanMayor and CleanMenor put them back to 0, and setMayor and setMenor
	 * overwrite them with any value.
	 */
	private int mayor;
	private int menor;
	private boolean flag;
	private DetalleNoticiaActivity dna;
	private Bitmap[] bit;
	private SplashScreen sp;
	private GuiatvFragment.DummySectionFragment dsf;
	private DP dp;
	
	
	
	public DP getDp() {
		return dp;
	}

	public void setDp(DP dp) {
		this.dp = dp;
	}

	public GuiatvFragment.DummySectionFragment getDsf() {
		return dsf;
	}

	public void setDsf(GuiatvFragment.DummySectionFragment dsf) {
		this.dsf = dsf;
	}

	public SplashScreen getSp() {
		return sp;
	}

	public void setSp(SplashScreen sp) {
		this.sp = sp;
	}

	private VideosFragment vf;
	private String[] ban;
	private NoticiasFragment nf;
	private int param;
	/**
	 * An outer Vector whose elements are inner Vectors of Parrilla; the setter keeps the reference
	 * it is given rather than a copy, so later changes by the caller show here.
	 */
	private Vector< Vector< Parrilla>> vect;
	private boolean flag_ref;
	
	
	public VideosFragment getVf() {
		return vf;
	}

	public void setVf(VideosFragment vf) {
		this.vf = vf;
	}

	public String[] getBan() {
		return ban;
	}

	public void setBan(String[] ban) {
		this.ban = ban;
	}

	public NoticiasFragment getNf() {
		return nf;
	}

	public void setNf(NoticiasFragment nf) {
		this.nf = nf;
	}

	public int getParam() {
		return param;
	}

	public void setParam(int param) {
		this.param = param;
	}

	public Vector< Vector< Parrilla>> getVect() {
		return vect;
	}

	public void setVect(Vector< Vector< Parrilla>> vect) {
		this.vect = vect;
	}

	public boolean isFlag_ref() {
		return flag_ref;
	}
	
	public void setFlag_ref(boolean flag_ref) {
		this.flag_ref = flag_ref;
	}
	
	/**
	 * Builds a fresh modal dialog with a fixed wait message. Because touches outside it and the
	 * back key are both ignored, only dismissDialogo closes it.
	 */
	public void showDialogo(Context ct){
		
		Dialog=new ProgressDialog(ct);
		Dialog.setMessage("Por favor espere...");
		Dialog.setCanceledOnTouchOutside(false);
        Dialog.setCancelable(false);
		Dialog.show();
	}
	
/**
 * Works like showDialogo but takes an Activity, which is also a Context, so it builds the same
 * dialog.
 */
public void showTime(Activity ct){
		
		Dialog=new ProgressDialog(ct);
		Dialog.setMessage("Por favor espere...");
		Dialog.setCanceledOnTouchOutside(false);
        Dialog.setCancelable(false);
		Dialog.show();
	}
	
	/**
	 * Closes the most recent dialog; if no show call has run yet, Dialog is null and this throws
	 * NullPointerException.
	 */
	public void dismissDialogo(){
		Dialog.dismiss();
	}


	public Bitmap[] getBit() {
		return bit;
	}

	public void setBit(Bitmap[] bit) {
		this.bit = bit;
	}

	public ArrayList<Banner> getMidbanner() {
		return midbanner;
	}

	public void setMidbanner(ArrayList<Banner> midbanner) {
		this.midbanner = midbanner;
	}

	public XmlPullParser getMidxml_parser() {
		return midxml_parser;
	}

	public void setMidxml_parser(XmlPullParser midxml_parser) {
		this.midxml_parser = midxml_parser;
	}

	public DetalleNoticiaActivity getDna() {
		return dna;
	}

	public void setDna(DetalleNoticiaActivity dna) {
		this.dna = dna;
	}

	public ArrayList<Banner> getBanner() {
		return banner;
	}

	public void setBanner(ArrayList<Banner> banner) {
		this.banner = banner;
	}

	public void CleanMayor() {
		this.mayor = 0;
	}
	
    public void CleanMenor() {
		this.menor = 0;
	}
	
	public int getMayor() {
		return mayor;
	}

	public void setMayor(int mayor) {
		this.mayor = mayor;
	}

	public int getMenor() {
		return menor;
	}

	public void setMenor(int menor) {
		this.menor = menor;
	}

	public boolean getFlag() {
		return flag;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

	public HomeFragment getHf() {
		return hf;
	}

	public void setHf(HomeFragment hf) {
		this.hf = hf;
	}

	public String getResp() {
		return resp;
	}

	public void setResp(String resp) {
		this.resp = resp;
	}

	public XmlPullParser getXml_parser() {
		return xml_parser;
	}

	public void setXml_parser(XmlPullParser xml_parser) {
		this.xml_parser = xml_parser;
	}

	public GuiatvFragment getGuia() {
		return guia;
	}

	public void setGuia(GuiatvFragment guia) {
		this.guia = guia;
	}

}
