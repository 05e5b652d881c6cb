/*
 * Holds the fields of one news item as filled in by the JSON parsing, plus an optional downloaded
 * image. Trigger starts an inner AsyncTask that downloads the image at url_img. If a bitmap comes
 * back, the task stores it in this item with setImg and tells HomeFragment's static adapter to
 * redraw, so a list cell first shows its placeholder and updates later. The download runs only
 * while HomeFragment.continuar_dascarga is true. Otherwise the task returns null and nothing
 * changes.
 */
package net.velriren.ecuavisaapp.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;

/**Clase plantilla para el manejo de las noticias*/
public class Noticia{	
	private String subcategoria;	
	private int id_noticia;
	private String titulo;
	private String descripcion;
	private String hora;
	private String fecha;
	private String categoria;
	/**
	 * For the first category, the parser stores the text "null" in url_img when the imagen value
	 * is empty, so a null check alone does not show that there is no image.
	 */
	private String url_img,url_short;
	private Bitmap img;
	private String timestamp;	
	private HomeFragment hf;	
	
	public Noticia(){

	}
	/**
	 * Creates a new task on every call, since an AsyncTask instance can be executed only once.
	 * execute must be called from the UI thread.
	 */
	public void Trigger(){
		Log.e("URL",""+getUrl_img());
		HomeImageAsynctask hiat=new HomeImageAsynctask(getUrl_img());
		hiat.execute();
	}
	public String getHora() {
		return hora;
	}
	public void setHora(String hora) {
		this.hora = hora;
	}
	public String getUrl_short() {
		return url_short;
	}
	public void setUrl_short(String url_short) {
		this.url_short = url_short;
	}
	public String getSubcategoria() {
		return subcategoria;
	}
	public void setSubcategoria(String subcategoria) {
		this.subcategoria = subcategoria;
	}
	public String getTimestamp() {
		return timestamp;
	}
	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}
	public int getId_noticia() {
		return id_noticia;
	}
	public void setId_noticia(int id_noticia) {
		this.id_noticia = id_noticia;
	}
	public HomeFragment getHf() {
		return hf;
	}
	public void setHf(HomeFragment hf) {
		this.hf = hf;
	}
	
	public String getTitulo() {
		return titulo;
	}
	public void setTitulo(String titulo) {
		this.titulo = titulo;
	}
	
	public String getDescripcion() {
		return descripcion;
	}
	public void setDescripcion(String descripcion) {
		this.descripcion = descripcion;
	}
	public String getFecha() {
		return fecha;
	}
	public void setFecha(String fecha) {
		this.fecha = fecha;
	}
	public String getCategoria() {
		return categoria;
	}
	public void setCategoria(String categoria) {
		this.categoria = categoria;
	}
	public String getUrl_img() {
		return url_img;
	}
	public void setUrl_img(String url) {
		this.url_img = url;
	}
	public Bitmap getImg() {
		return img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}
	
	/**
	 * This is a non-static inner class, so each task is tied to the Noticia that created it, and
	 * setImg in onPostExecute writes to that item.
	 */
	public class HomeImageAsynctask extends AsyncTask<Void, Void, Bitmap> {

		private String url;
		private HomeFragment hf;
		
		public HomeImageAsynctask(String url){
			this.url=url;
		}
		protected void onPreExecute(){

		}

		@Override
		protected Bitmap doInBackground(Void... urls) {
			
			
			String urldisplay = url;
		    Bitmap myBitmap=null;
		    //query codicional
		    if(HomeFragment.continuar_dascarga){
		    	try{
		    		Log.e("ESTA TRUE", "continuar_dascarga -->> TRUE");
				        InputStream in = new java.net.URL(urldisplay).openStream();
				        myBitmap= BitmapFactory.decodeStream(in);
				        in.close();
		    		}
					catch (java.io.IOException ioe) {
						Log.e("IOError", ioe.getMessage()!=null ? ioe.getMessage():"nulo!");
						ioe.printStackTrace();
					}
					catch (Exception e) {
				    	Log.e("Error", e.getMessage()!=null ? e.getMessage():"nulo!");
				        e.printStackTrace();
				    }
		    }else{Log.e("ESTA FALSE", "continuar_dascarga -->> FALSE");}
			return myBitmap;
				}

		protected void onPostExecute(Bitmap result){
			//Actualizar datos del adapter
			if(result!=null){
				setImg(result);//Guardar imagen en la noticia
				HomeFragment.adapter.notifyDataSetChanged();//actualizar datos
			}
		}
	}
}
