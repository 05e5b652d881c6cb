/*
 * Plain data holder for one advertising banner: two numeric ids, a title, target and image URLs, a
 * category and a loaded bitmap. Values are stored as given with no checks. The ids default to 0
 * and the other fields to null until set.
 */
package net.velriren.ecuavisaapp.publicidad;

import android.graphics.Bitmap;

public class Banner {

	private int id_banner;
	private int cid_banner;
	private String titulo_banner;
	private String url_banner;
	private String url_img_banner;
	private String categoria_banner;
	/**
	 * Stays null until setBitmap is called.
	 */
	private Bitmap bitmap;
	
	public String getCategoria_banner() {
		return categoria_banner;
	}
	public void setCategoria_banner(String categoria_banner) {
		this.categoria_banner = categoria_banner;
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	/**
	 * Stores the reference, so later changes to that Bitmap show through here.
	 */
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	
	public String getTitulo_banner() {
		return titulo_banner;
	}
	public void setTitulo_banner(String titulo_banner) {
		this.titulo_banner = titulo_banner;
	}
	public String getUrl_banner() {
		return url_banner;
	}
	public void setUrl_banner(String url_banner) {
		this.url_banner = url_banner;
	}
	public String getUrl_img_banner() {
		return url_img_banner;
	}
	public void setUrl_img_banner(String url_img_banner) {
		this.url_img_banner = url_img_banner;
	}
	public int getId_banner() {
		return id_banner;
	}
	public void setId_banner(int id_banner) {
		this.id_banner = id_banner;
	}
	public int getCid_banner() {
		return cid_banner;
	}
	public void setCid_banner(int cid_banner) {
		this.cid_banner = cid_banner;
	}
}
