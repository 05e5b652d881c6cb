package net.velriren.ecuavisaapp.home;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.InputStream;

/**Servicio para descargar imagenes de manera paralela
 * De las imagenes recogidas se obtiene la URL, para la descarga 
 * con el servicio... se devuelve el objeto Image*/
public class HomeImageAsynctask extends AsyncTask<Void, Void, Bitmap> {

	private String url;
	private HomeFragment hf;
	
	/**
	 * This is the constructor that sets both fields; the downloaded image is handed to this
	 * fragment in onPostExecute.
	 */
	public HomeImageAsynctask(HomeFragment actividad, String url){
		hf=actividad;
		this.url=url;
	}
	
	public HomeImageAsynctask(){
		
	}
	protected void onPreExecute(){

	}

	@Override
	protected Bitmap doInBackground(Void... urls) {
		
		
		String urldisplay = url;
	    Bitmap myBitmap=null;
		try {
	        // Any failure, and any data BitmapFactory cannot decode, leaves the result null. That
	        // null is still passed to hf.setBitmap.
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
		return myBitmap;
			}

	protected void onPostExecute(Bitmap result){
		
		hf.setBitmap(result);//Pasar imagen al fragment
		
	}

}
