/*
 * Holds one parsed news-program payload: the live flag, the streaming image and stream URLs, the
 * array of programs, and bitmaps for them. NoticieroParsing fills it and passes it, wrapped in a
 * Vector, to the news fragment. Every member is a plain getter or setter that stores the reference
 * exactly as given.
 */
package net.velriren.ecuavisaapp.noticiero;

import android.graphics.Bitmap;

public class NoticieroLista {


	private String url_stream;
	private String urL_img;
	private Bitmap url_bit;
	private Bitmap bitmaps_noticiero[];
	/**
	 * Copied from the integer at key "envivo" in the JSON, and 0 until set.
	 */
	private int envivo;
	private Noticiero noticiero[];
	
	public Bitmap[] getBitmaps_noticiero() {
		return bitmaps_noticiero;
	}

	public void setBitmaps_noticiero(Bitmap bitmaps_noticiero[]) {
		this.bitmaps_noticiero = bitmaps_noticiero;
	}

	public int getEnvivo() {
		return envivo;
	}

	public void setEnvivo(int envivo) {
		this.envivo = envivo;
	}

	public String getUrl_stream() {
		return url_stream;
	}

	public void setUrl_stream(String url_stream) {
		this.url_stream = url_stream;
	}

	public String getUrL_img() {
		return urL_img;
	}

	public void setUrL_img(String urL_img) {
		this.urL_img = urL_img;
	}

	public Bitmap getUrl_bit() {
		return url_bit;
	}

	public void setUrl_bit(Bitmap url_bit) { 
		this.url_bit = url_bit;
	}

	public Noticiero[] getNoticiero() {
		return noticiero;
	}

	public void setNoticiero(Noticiero noticiero[]) {
		this.noticiero = noticiero;
	}
	
	
}
