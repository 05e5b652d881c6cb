/*
 * Holds one process-wide set of banner strings, four banner values and three mid-banner values,
 * each read and written through its own getter and setter. getIntance builds the shared object on
 * its first call and returns that same object on every later call, so a value set by one caller is
 * seen by all others until it is set again.
 */
package net.velriren.ecuavisaapp.extras;

public class BannerSingleton {
	
	
	private static BannerSingleton instance=null;
	
	/**
	 * Lazy creation; until a setter runs, every field of the returned object is null.
	 */
	public static BannerSingleton getIntance(){
		if(instance==null){
			instance=new BannerSingleton();
		}
		return instance;
	}
	
	/**
	 * Stored exactly as given; nothing here parses or checks these values.
	 */
	private String banner_todas;
	private String banner_noticias;
	private String banner_deportes;
	private String banner_entretenimiento;
	
	
	private String midbannernot;
	private String midbannerdep;
	private String midbannerent;
	
	public String getBanner_todas() {
		return banner_todas;
	}
	public void setBanner_todas(String banner_todas) {
		this.banner_todas = banner_todas;
	}
	public String getBanner_noticias() {
		return banner_noticias;
	}
	public void setBanner_noticias(String banner_noticias) {
		this.banner_noticias = banner_noticias;
	}
	public String getBanner_deportes() {
		return banner_deportes;
	}
	public void setBanner_deportes(String banner_deportes) {
		this.banner_deportes = banner_deportes;
	}
	public String getBanner_entretenimiento() {
		return banner_entretenimiento;
	}
	public void setBanner_entretenimiento(String banner_entretenimiento) {
		this.banner_entretenimiento = banner_entretenimiento;
	}
	public String getMidbannernot() {
		return midbannernot;
	}
	public void setMidbannernot(String midbannernot) {
		this.midbannernot = midbannernot;
	}
	public String getMidbannerdep() {
		return midbannerdep;
	}
	public void setMidbannerdep(String midbannerdep) {
		this.midbannerdep = midbannerdep;
	}
	public String getMidbannerent() {
		return midbannerent;
	}
	public void setMidbannerent(String midbannerent) {
		this.midbannerent = midbannerent;
	}
	
	

}
