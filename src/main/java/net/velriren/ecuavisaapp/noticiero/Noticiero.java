/*
 * Holds one newscast entry: display name, program id, image URL, an optional bitmap, a time and
 * days. NoticiasFragment joins days and time into each row's subtitle, downloads the URL as its
 * thumbnail, and passes the id to the detail screen.
 */
package net.velriren.ecuavisaapp.noticiero;

import android.graphics.Bitmap;

public class Noticiero {

	private String nombre_noticiero, id, url_noticiero;
	private Bitmap bit_noticiero;
	private String horario;
	private String dias;

	public String getNombre_noticiero() {
		return nombre_noticiero;
	}

	public void setNombre_noticiero(String nombre_noticiero) {
		this.nombre_noticiero = nombre_noticiero;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl_noticiero() {
		return url_noticiero;
	}

	public void setUrl_noticiero(String url_noticiero) {
		this.url_noticiero = url_noticiero;
	}

	public Bitmap getBit_noticiero() {
		return bit_noticiero;
	}

	public void setBit_noticiero(Bitmap code_noticiero) {
		this.bit_noticiero = code_noticiero;
	}

	public String getHorario() {
		return horario;
	}

	public void setHorario(String horario) {
		this.horario = horario;
	}

	public String getDias() {
		return dias;
	}

	public void setDias(String dias) {
		this.dias = dias;
	}

}
