/*
 * Holds one parsed news item and downloads its images on background threads, writing the bitmaps
 * back into the same object. triggerImagen and triggerThumbnail each start a DetalleImageAsynctask
 * for a single URL, and its banderin flag picks which bitmap field the result fills. triggerRiel
 * starts a RielAsynctask that fetches every gallery URL in order. Each task stores its bitmaps on
 * the UI thread and only then calls FillImagen or FillRiel on the activity, so the activity can
 * read the fields from those callbacks. A failed download leaves a null bitmap instead of
 * throwing.
 */
package net.velriren.ecuavisaapp.detallenoticia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class DetalleNoticia {
	private String tituloNoticia;
	private String tituloNoticia_corto;
	private String descipcionNoticia;
	private String categoriaNoticia;
	private String subcategoriaNoticia;
	private String videoNoticia;
	private String imagenNoticia;
	/**
	 * Gallery image URLs; imagenesNoticiaBit is later filled with the same length, slot i holding
	 * the bitmap of URL i.
	 */
	private String[] imagenesNoticia;
	private Bitmap imagenNoticiaBit;
	/**
	 * Stays null until the gallery task finishes; a slot is null where that download or decode
	 * failed.
	 */
	private Bitmap[] imagenesNoticiaBit;
	private int idNoticia;
	private String fecha;
	private String hora;
	/**
	 * Together with fechaRelacionada, nrelacionadas and cateRelacionada this is one of four
	 * parallel arrays: index i of each describes the same related item.
	 */
	private String[] idRelacionada;
	private String[] fechaRelacionada;
	private String[] nrelacionadas;
	private String[] cateRelacionada;
	private String fuente;
	private String thumbnail;
	private Bitmap bit_thumbnail;
	private String url_corto;
	
	boolean ref=false;

	public String getTituloNoticia_corto() {
		return tituloNoticia_corto;
	}
	
	

	public void setTituloNoticia_corto(String tituloNoticia_corto) {
		this.tituloNoticia_corto = tituloNoticia_corto;
	}

	public String getUrl_corto() {
		return url_corto;
	}

	public void setUrl_corto(String url_corto) {
		this.url_corto = url_corto;
	}

	public Bitmap getBit_thumbnail() {
		return bit_thumbnail;
	}

	public void setBit_thumbnail(Bitmap bit_thumbnail) {
		this.bit_thumbnail = bit_thumbnail;
	}

	public String getThumbnail() {
		return thumbnail;
	}

	public void setThumbnail(String thumbnail) {
		this.thumbnail = thumbnail;
	}

	public String[] getCateRelacionada() {
		return cateRelacionada;
	}

	public void setCateRelacionada(String[] cateRelacionada) {
		this.cateRelacionada = cateRelacionada;
	}

	public String getFuente() {
		return fuente;
	}

	public void setFuente(String fuente) {
		this.fuente = fuente;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public String getHora() {
		return hora;
	}

	public void setHora(String hora) {
		this.hora = hora;
	}

	public String[] getIdRelacionada() {
		return idRelacionada;
	}

	public void setIdRelacionada(String[] idRelacionada) {
		this.idRelacionada = idRelacionada;
	}

	public String[] getFechaRelacionada() {
		return fechaRelacionada;
	}

	public void setFechaRelacionada(String[] fechaRelacionada) {
		this.fechaRelacionada = fechaRelacionada;
	}

	public String[] getNrelacionadas() {
		return nrelacionadas;
	}

	public void setNrelacionadas(String[] nrelacionadas) {
		this.nrelacionadas = nrelacionadas;
	}

	public Bitmap[] getImagenesNoticiaBit() {
		return imagenesNoticiaBit;
	}

	public void setImagenesNoticiaBit(Bitmap[] imagenesNoticiaBit) {
		this.imagenesNoticiaBit = imagenesNoticiaBit;
	}

	public String getTituloNoticia() {
		return tituloNoticia;
	}

	public void setTituloNoticia(String tituloNoticia) {
		this.tituloNoticia = tituloNoticia;
	}

	public String getDescipcionNoticia() {
		return descipcionNoticia;
	}

	public void setDescipcionNoticia(String descipcionNoticia) {
		this.descipcionNoticia = descipcionNoticia;
	}

	public String getCategoriaNoticia() {
		return categoriaNoticia;
	}

	public void setCategoriaNoticia(String categoriaNoticia) {
		this.categoriaNoticia = categoriaNoticia;
	}

	public String getSubcategoriaNoticia() {
		return subcategoriaNoticia;
	}

	public void setSubcategoriaNoticia(String subcategoriaNoticia) {
		this.subcategoriaNoticia = subcategoriaNoticia;
	}

	public int getIdNoticia() {
		return idNoticia;
	}

	public void setIdNoticia(int idNoticia) {
		this.idNoticia = idNoticia;
	}

	public String getVideoNoticia() {
		return videoNoticia;
	}

	public void setVideoNoticia(String videoNoticia) {
		this.videoNoticia = videoNoticia;
	}

	public String getImagenNoticia() {
		return imagenNoticia;
	}

	public void setImagenNoticia(String imagenNoticia) {
		this.imagenNoticia = imagenNoticia;
	}

	public String[] getImagenesNoticia() {
		return imagenesNoticia;
	}

	public void setImagenesNoticia(String[] imagenesNoticia) {
		this.imagenesNoticia = imagenesNoticia;
	}

	public Bitmap getImagenNoticiaBit() {
		return imagenNoticiaBit;
	}

	public void setImagenNoticiaBit(Bitmap imagenNoticiaBit) {
		this.imagenNoticiaBit = imagenNoticiaBit;
	}
	
	public void triggerImagen(DetalleNoticiaActivity dna){
		DetalleImageAsynctask dia = new DetalleImageAsynctask(dna);
		// The URL is read when this runs, so setImagenNoticia must be called first.
		String[] aux ={getImagenNoticia()};
		// false routes the bitmap into imagenNoticiaBit.
		dia.setBanderin(false);
		dia.execute(aux);
	}
	
	public void triggerThumbnail(DetalleNoticiaActivity dna){
		DetalleImageAsynctask dia = new DetalleImageAsynctask(dna);
		// true routes the bitmap into bit_thumbnail.
		dia.setBanderin(true);
		String[] aux ={getThumbnail()};
		dia.execute(aux);
	}
	
	public void triggerRiel(DetalleNoticiaActivity dna){
		RielAsynctask rat = new RielAsynctask(dna);
		// The whole array is passed as the varargs, so results come back in the same order as the
		// URLs.
		rat.execute(getImagenesNoticia());
	}
	
	/**
	 * Inner class, so its onPostExecute writes straight into the enclosing DetalleNoticia.
	 */
	public class DetalleImageAsynctask extends AsyncTask<String, Void, Bitmap>{
		DetalleNoticiaActivity dna;
		// true: the loaded bitmap is the video thumbnail, false: the main image
		public boolean banderin=false;
		
		public DetalleImageAsynctask(DetalleNoticiaActivity dna){
			this.dna=dna;
		}
		
		public void setBanderin(boolean ban){
			this.banderin=ban;
		}
		
		public boolean getBanderin(){
			return banderin;
		}
		
		@Override
		protected Bitmap doInBackground(String... params) {
			
			// Only the first URL is used; the trigger methods always pass exactly one.
			String urldisplay = params[0];
			
			return BitHttp(urldisplay);
		}
		
		/**
		 * Opens the URL, decodes the stream, and returns null if decoding fails or any exception
		 * is thrown.
		 */
		public Bitmap BitHttp(String urldisplay ){
			Bitmap bit = null;
			try {
				
				InputStream in = new URL(urldisplay).openStream();
				bit = BitmapFactory.decodeStream(in);
				in.close();
				
			} catch (IOException ioe) {
				// A null message is replaced with a fixed text so the log call always gets one.
				Log.e("IOError", ioe.getMessage() != null? ioe.getMessage() : "nulo!");
				ioe.printStackTrace();
			} catch (Exception e) {
				
				Log.e("Error", e.getMessage() != null? e.getMessage() : "nulo!");
				e.printStackTrace();
				
			}
			return bit;
		}
		
		@Override
		protected void onPostExecute(Bitmap result) {
			super.onPostExecute(result);
			// The flag chosen by the trigger method picks the target field; the other bitmap is
			// left untouched.
			if(banderin){
				setBit_thumbnail(result);
			}else{
				setImagenNoticiaBit(result);	
			}
			
			
			// Called in both cases, even when result is null, so FillImagen must cope with null
			// bitmaps.
			dna.FillImagen();
		}
		
	}
	
	/**
	 * Downloads the gallery one URL after another on a single background thread and delivers all
	 * bitmaps at once.
	 */
	public class RielAsynctask extends AsyncTask<String, Void, Bitmap[]>{
		
		DetalleNoticiaActivity dna;
		
		public RielAsynctask(DetalleNoticiaActivity dna){
			this.dna=dna;
		}
		
		@Override
		protected Bitmap[] doInBackground(String... params) {
			
			// Sized to the input, so myBitmap[i] always corresponds to params[i].
			Bitmap[] myBitmap = new Bitmap[params.length];
			for(int i = 0 ; i<params.length;i++){
				String urldisplay = params[i];
				myBitmap[i]=BitHttp(urldisplay);
			}
			return myBitmap;
		}
		
		public Bitmap BitHttp(String urldisplay ){
			Bitmap bit = null;
			try {
				
				InputStream in = new URL(urldisplay).openStream();
				bit = BitmapFactory.decodeStream(in);
				in.close();
				
			} catch (IOException ioe) {
				Log.e("IOError", ioe.getMessage() != null? ioe.getMessage() : "nulo!");
				ioe.printStackTrace();
			} catch (Exception e) {
				
				Log.e("Error", e.getMessage() != null? e.getMessage() : "nulo!");
				e.printStackTrace();
				
			}
			return bit;
		}
		
		@Override
		protected void onPostExecute(Bitmap[] result) {
			// The array is stored before FillRiel runs, so the activity finds it already set.
			setImagenesNoticiaBit(result);
			dna.FillRiel();
			super.onPostExecute(result);
		}
		
	}

}
