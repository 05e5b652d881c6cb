/*
 * Holds the parsed details of one program: text fields, parallel arrays for cast, past episodes
 * and calendar entries, and the bitmaps downloaded for them. Each field has a plain getter and
 * setter with no checks or copying, so callers share the stored arrays. Bitmap fields start null
 * and are filled later by the download tasks, so they can still be null while the text is ready.
 */
package net.velriren.exuavisaapp.detalleprograma;

import android.graphics.Bitmap;

/**
 * Plain holder for one program's details. The suffixes _c, _s and _i hold the costa, sierra and
 * internacional schedule entries.
 */
public class DetallePrograma 
{
	/**
	 * Null means the key was missing or null in the response. The text "null", "-" or "" means it
	 * was present but empty, depending on the field.
	 */
	private String 	nomb_programa,
					img_principal,
					img_publicidad,
					categoria,
					des_progama,
					region_c,
					region_s,
					region_i,
					dias_c,
					dias_s,
					dias_i,
					hora_c,
					hora_s,
					hora_i,
					color1,
					color2,
					color3,
					compartir;
	/**
	 * These arrays form groups of equal length indexed alike: fecha_cal with url_cal; url_elenco,
	 * nomb_elenco and desc_elenco; ea_url, ea_fecha, ea_thumbnail, ea_titulo and gestor.
	 */
	private String[] fecha_cal,
					 url_cal,
					 riel_img,
					 url_elenco,
					 nomb_elenco,
					 desc_elenco,
					 ea_url,
					 ea_fecha,
					 ea_thumbnail,
					 ea_titulo,
					 gestor;
	private Bitmap bit_principal,
	               bit_publicidad;
	/**
	 * Each bitmap array has the length of its URL array, with a null entry wherever a download or
	 * decode failed.
	 */
	private Bitmap[] riel_bit,
	                 bit_elenco,
	                 ea_bit;
	
	/**
	 * An empty manager entry is kept as "" instead of "null", so readers must treat "" as no
	 * manager.
	 */
	public String[] getGestor() {
		return gestor;
	}
	public void setGestor(String[] gestor) {
		this.gestor = gestor;
	}
	public String getCompartir() {
		return compartir;
	}
	public void setCompartir(String compartir) {
		this.compartir = compartir;
	}
	/**
	 * Costa and sierra days and hours use "-" for an empty value, while the internacional ones use
	 * "null".
	 */
	public String getDias_c() {
		return dias_c;
	}
	public void setDias_c(String dias_c) {
		this.dias_c = dias_c;
	}
	public String getDias_i() {
		return dias_i;
	}
	public void setDias_i(String dias_i) {
		this.dias_i = dias_i;
	}
	public String getDias_s() {
		return dias_s;
	}
	public void setDias_s(String dias_s) {
		this.dias_s = dias_s;
	}
	/**
	 * This is only set to the region word itself, so a non-null value marks that a costa entry was
	 * present.
	 */
	public String getRegion_c() {
		return region_c;
	}
	public void setRegion_c(String region_c) {
		this.region_c = region_c;
	}
	public String getRegion_s() {
		return region_s;
	}
	public void setRegion_s(String region_s) {
		this.region_s = region_s;
	}
	public String getRegion_i() {
		return region_i;
	}
	public void setRegion_i(String region_i) {
		this.region_i = region_i;
	}
	public String[] getEa_titulo() {
		return ea_titulo;
	}
	public void setEa_titulo(String[] ea_titulo) {
		this.ea_titulo = ea_titulo;
	}
	public String getHora_i() {
		return hora_i;
	}
	public void setHora_i(String hora_i) {
		this.hora_i = hora_i;
	}
	public String getColor1() {
		return color1;
	}
	public void setColor1(String color1) {
		this.color1 = color1;
	}
	public String getColor2() {
		return color2;
	}
	public void setColor2(String color2) {
		this.color2 = color2;
	}
	public String getColor3() {
		return color3;
	}
	public void setColor3(String color3) {
		this.color3 = color3;
	}
	/**
	 * Thumbnail URL for each past episode; an entry is "null" when the response had an empty
	 * value.
	 */
	public String[] getEa_thumbnail() {
		return ea_thumbnail;
	}
	public void setEa_thumbnail(String[] ea_thumbnail) {
		this.ea_thumbnail = ea_thumbnail;
	}
	public String[] getUrl_cal() {
		return url_cal;
	}
	public void setUrl_cal(String[] url_cal) {
		this.url_cal = url_cal;
	}
	public String[] getFecha_cal() {
		return fecha_cal;
	}
	public void setFecha_cal(String[] fecha_cal) {
		this.fecha_cal = fecha_cal;
	}
	public String[] getNomb_elenco() {
		return nomb_elenco;
	}
	public void setNomb_elenco(String[] nomb_elenco) {
		this.nomb_elenco = nomb_elenco;
	}
	public String[] getDesc_elenco() {
		return desc_elenco;
	}
	public void setDesc_elenco(String[] desc_elenco) {
		this.desc_elenco = desc_elenco;
	}
	public String[] getUrl_elenco() {
		return url_elenco;
	}
	public void setUrl_elenco(String[] url_elenco) {
		this.url_elenco = url_elenco;
	}
	/**
	 * Null until the cast download task finishes.
	 */
	public Bitmap[] getBit_elenco() {
		return bit_elenco;
	}
	public void setBit_elenco(Bitmap[] bit_elenco) {
		this.bit_elenco = bit_elenco;
	}
	public String[] getEa_fecha() {
		return ea_fecha;
	}
	public void setEa_fecha(String[] ea_fecha) {
		this.ea_fecha = ea_fecha;
	}
	public String[] getEa_url() {
		return ea_url;
	}
	public void setEa_url(String[] ea_url) {
		this.ea_url = ea_url;
	}
	public Bitmap[] getEa_bit() {
		return ea_bit;
	}
	public void setEa_bit(Bitmap[] ea_bit) {
		this.ea_bit = ea_bit;
	}
	public String getHora_c() {
		return hora_c;
	}
	public void setHora_c(String hora_c) {
		this.hora_c = hora_c;
	}
	public String getHora_s() {
		return hora_s;
	}
	public void setHora_s(String hora_s) {
		this.hora_s = hora_s;
	}
	/**
	 * Set just before the holder is handed to the screen, so it is the one bitmap whose task is
	 * sure to have finished by then.
	 */
	public Bitmap getBit_principal() {
		return bit_principal;
	}
	public void setBit_principal(Bitmap bit_principal) {
		this.bit_principal = bit_principal;
	}
	public String getNomb_programa() {
		return nomb_programa;
	}
	public void setNomb_programa(String nomb_programa) {
		this.nomb_programa = nomb_programa;
	}
	public String getImg_principal() {
		return img_principal;
	}
	public void setImg_principal(String img_principal) {
		this.img_principal = img_principal;
	}
	public String getImg_publicidad() {
		return img_publicidad;
	}
	public void setImg_publicidad(String img_publicidad) {
		this.img_publicidad = img_publicidad;
	}
	public Bitmap getBit_publicidad() {
		return bit_publicidad;
	}
	public void setBit_publicidad(Bitmap bit_publicidad) {
		this.bit_publicidad = bit_publicidad;
	}
	public String getCategoria() {
		return categoria;
	}
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
	public String getDes_progama() {
		return des_progama;
	}
	public void setDes_progama(String des_progama) {
		this.des_progama = des_progama;
	}
	public String[] getRiel_img() {
		return riel_img;
	}
	public void setRiel_img(String[] riel_img) {
		this.riel_img = riel_img;
	}
	/**
	 * Rail bitmaps in response order.
	 */
	public Bitmap[] getRiel_bit() {
		return riel_bit;
	}
	public void setRiel_bit(Bitmap[] riel_bit) {
		this.riel_bit = riel_bit;
	}
	
}
