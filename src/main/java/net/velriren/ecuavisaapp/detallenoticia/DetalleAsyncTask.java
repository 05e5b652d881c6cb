/*
 * Fetches a URL's body as text on a background thread and hands it to the news detail activity,
 * with a shared progress dialog shown from construction until the result arrives. The constructor
 * shows the dialog through the singleton. doInBackground runs an HTTP GET and reads the body line
 * by line. onPostExecute then dismisses the dialog and passes the text to getUrlDetalle. Any
 * failure yields an empty string, never null.
 */
package net.velriren.ecuavisaapp.detallenoticia;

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
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

public class DetalleAsyncTask extends AsyncTask<Void, Void, String> {
	
	String url;
    /**
     * The dialog shown in the constructor is dismissed through this same shared instance in
     * onPostExecute.
     */
    ClassicSingleton singleton = ClassicSingleton.getInstance();
	DetalleNoticiaActivity dna;
	
	public DetalleAsyncTask(String url, DetalleNoticiaActivity dna) {
		this.dna = dna;
		this.url = url;
		
		// With a null activity no dialog appears, and the fetched text is later discarded.
		if(dna != null){
			singleton.showDialogo(dna);
		}
	}
	
	@Override
	protected String doInBackground(Void... params) {
		String resultstring =  new String() ;
		InputStream is = null;
		HttpParams param = new BasicHttpParams();
		// Both values are milliseconds: 20 s to connect and 200 s of silence allowed between
		// reads.
		HttpConnectionParams.setConnectionTimeout(param, 20000);
		HttpConnectionParams.setSoTimeout(param, 200000);
		HttpClient httpClient = new DefaultHttpClient(param);		
		HttpContext localContext = new BasicHttpContext();		
		HttpGet httpGet = new HttpGet(url);
		
		try{		
			// The body is read whatever the HTTP status code is.
			HttpResponse response = httpClient.execute(httpGet, localContext);
			HttpEntity entity = response.getEntity();
			is = entity.getContent();		
			resultstring =  convertStreamToString(is);
						
		}catch(Exception e){
			// Any failure leaves resultstring as the empty string it started as.
			e.printStackTrace();
		}finally{
			if(is !=null){
				try {
					
					is.close();
					Log.e("AsynctaskhttprequestCategoria-->>", "Cerrando Stream");
					
				} catch (IOException e) {
					
					e.printStackTrace();
				}
			}
			
		}
		return resultstring;
	}
	
	@Override
	protected void onPostExecute(String result) {
		
		// The dialog is dismissed before the result is handed over. With no activity there is
		// neither.
		if(dna != null){
			singleton.dismissDialogo();
			dna.getUrlDetalle(result);
		}
		super.onPostExecute(result);
	}
	
	
	private String convertStreamToString(InputStream is) {
	    StringBuilder  total = new StringBuilder();
	    // No charset is given, so the platform default decodes the bytes.
	    BufferedReader rd = new BufferedReader(new InputStreamReader(is));
	    String line;
	    try {
	        // readLine strips line terminators, so "a\nb" comes back as "ab"; a read error returns
	        // the text gathered so far.
	        while ((line = rd.readLine()) != null) {
	          total.append(line); 
	        }
	    } catch (Exception e) {
	    	Log.e("ERROR convertStreamToString", "" + e.getMessage());
	    } 
	    return total.toString();
	}

}
