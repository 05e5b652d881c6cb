/*
 * Fetches a JSON text with an HTTP GET on a background thread and hands it to the HomeFragment
 * held by ClassicSingleton. doInBackground reads the fragment from the singleton, runs the request
 * and joins the body lines into one string. onPostExecute then runs on the UI thread and passes
 * that string to getBusqueda when the task was built with band set to true, and to setResp
 * otherwise. The singleton must already hold the fragment before the task runs, because hf is read
 * only from it.
 */
package net.velriren.ecuavisaapp.home;

import android.os.AsyncTask;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * Hilo de consulta con tarea asincrona para obtener el JSON de manera paralela 
 * */
public class HomeAsyncTask  extends AsyncTask<Void, Void, String>{
	String url;
	private HomeFragment hf;
	private ClassicSingleton singleton=ClassicSingleton.getInstance();
	/**
	 * Chooses the fragment callback in onPostExecute. The one-argument constructor leaves it
	 * false, so results go to setResp.
	 */
	private boolean band_ref_home=false;
	public HomeAsyncTask(String url) {
		this.url=url;
		
	}
	public HomeAsyncTask(String url,boolean band) {
		this.url=url;
		band_ref_home=band;
	}
	@Override
	protected String doInBackground(Void... params) {
	        // Starts empty, so a request that fails before any reading yields an empty string
	        // rather than null.
	        String resultstring=new String();
	        InputStream inputStream = null;
	        hf=singleton.getHf();
	        	HttpClient httpClient = new DefaultHttpClient();
	        	HttpContext localContext = new BasicHttpContext();
	        	HttpGet httpGet = new HttpGet(url);
	        	try {
	    			HttpResponse response = httpClient.execute(httpGet, localContext);
	    			HttpEntity entity= response.getEntity();
			        inputStream=entity.getContent();
			        // convert response to string
			        resultstring=convertStreamToString(inputStream);
	    		} catch (Exception e) {
	    			// en caso de error se devuelve el resultado obtenido hasta el momento
	    		}finally{
	    			// The log line runs only when a stream was opened. Closing here covers both
	    			// the success path and the failure path.
	    			try{if(inputStream != null){inputStream.close();
			        Log.i("json-->>",""+resultstring);}
			        }catch(IOException e){e.printStackTrace();}
	    		}
		return resultstring;
	}

	@Override
	protected void onPostExecute(String result) {
		if(band_ref_home){hf.getBusqueda(result);}else{hf.setResp(result);}
	}
	
	
	//Metodo para convertir InputStream a String
	private String convertStreamToString(InputStream is) {
		StringBuilder total = new StringBuilder();
		String line;
		BufferedReader rd = new BufferedReader(new InputStreamReader(is));
		try {
		
			// readLine drops the line breaks, so a multi-line body comes out as one line. A read
			// error keeps whatever lines were read so far.
			while ((line = rd.readLine()) != null) {
				total.append(line);
			}
			
		} catch (Exception e) {
			Log.e("ERROR convertStreamToString",""+e.getMessage());
		}
		Log.i("json noticias ", total.toString());
		return total.toString();
	}
}
