/*
 * Turns a news detail JSON response into a DetalleNoticia and, as a side effect, starts that
 * item's image downloads. It reads the "resultados" object and copies the text fields, using the
 * text "null" as the fallback. If the video thumbnail is not "null", its download starts;
 * otherwise imagen1 is stored and downloaded. The gallery URLs and related-news arrays are copied
 * when present, and the gallery download is started. The returned vector holds at most one item.
 */
package net.velriren.ecuavisaapp.detallenoticia;

import android.util.Log;

import java.util.Vector;

import org.json.JSONArray;
import org.json.JSONObject;

public class DetalleParsing {


	private JSONObject jo = null;
	private JSONObject jo1 = null;
	private JSONObject jo2 = null;
	private JSONArray ja = null;
	private JSONArray ja1 = null;
	private JSONArray ja2= null;
	
	private DetalleNoticia dn = null;
	
	/**
	 * A new vector is created on each call, so vectors returned earlier are unaffected by later
	 * calls.
	 */
	private Vector<DetalleNoticia> vec=null;
	
	private String url ="";
	
	private DetalleNoticiaActivity dna=null;
	
	public DetalleParsing(DetalleNoticiaActivity dna){
		this.dna=dna;
	}

	/**
	 * json is parsed directly. The vector gets its single item only at the end, so a
	 * malformed body or a missing key logs the error and returns an empty vector. Downloads
	 * already triggered keep running.
	 */
	public Vector<DetalleNoticia> getDetalle(String json){
		vec= new Vector<DetalleNoticia>();

		try{
			jo = new JSONObject(json);
			// Every field sits under "resultados"; without that key the parse aborts with an empty
			// vector.
			jo=jo.getJSONObject("resultados");
			
			dn = new DetalleNoticia();

			// getString throws for an absent key, so each key read here is required and a missing
			// one ends the parse.
			if(!jo.getString("titulo").equals(null)){
				dn.setTituloNoticia(jo.getString("titulo"));
			}else{
				dn.setTituloNoticia("null");
			}
			
			// Both an empty source and the text "null" are stored as "null".
			if(jo.getString("fuente").equals("null") || jo.getString("fuente").equals("")){
				dn.setFuente("null");
			}else{
				dn.setFuente(jo.getString("fuente"));
			}
			
			if(!jo.getString("fecha").equals(null)){
				dn.setFecha(jo.getString("fecha"));
			}else{
				dn.setFecha("null");
			}
			if(!jo.getString("hora").equals(null)){
				dn.setHora(jo.getString("hora"));
			}else{
				dn.setHora("null");
			}
			
			
			if(!jo.getString("noticia").equals(null)){
				dn.setDescipcionNoticia(jo.getString("noticia"));
			}else{
				dn.setDescipcionNoticia("null");
			}
			
			if(!jo.getString("urlshort").equals(null)){
				dn.setUrl_corto(jo.getString("urlshort"));
			}else{
				dn.setUrl_corto("null");
			}
			
			if(!jo.getString("titulo_corto").equals(null)){
				dn.setTituloNoticia_corto(jo.getString("titulo_corto"));
			}else{
				dn.setTituloNoticia_corto("null");
			}
			
			if(!jo.getString("video").equals(null)){
				dn.setVideoNoticia(jo.getString("video"));
			}else{
				dn.setVideoNoticia("null");
			}
			
			
			// The thumbnail takes precedence, so at most one single-image download starts:
			// thumbnail or main image.
			if(!jo.getString("video_thumb").equals("null")){
				
				dn.setThumbnail(jo.getString("video_thumb"));
				dn.triggerThumbnail(dna);
				
			}else{
				//cuando no hay video
				dn.setThumbnail("null");
				
				// imagen1 is read only when there is no video thumbnail.
				if(!jo.getString("imagen1").equals(null)){
					dn.setImagenNoticia(jo.getString("imagen1"));
					dn.triggerImagen(dna);
				}
				
				
			}
			
			// When "imagenes" is the text "null", the gallery arrays stay null and no gallery
			// download starts.
			if(!jo.getString("imagenes").equals("null")){

				ja1 = jo.getJSONArray("imagenes");
				
				String[] aux_img = new String[ja1.length()];
				
				for (int i = 0; i < ja1.length(); i++) {
	            	jo1 = ja1.getJSONObject(i);
	            	
					// Each gallery entry must carry an "imagen" key, and URL order is kept.
					aux_img[i] = jo1.getString("imagen");
	            	
				}// fin for				
				dn.setImagenesNoticia(aux_img);
				dn.triggerRiel(dna);
			}// fin if imagenes
			
			if(!jo.getString("nrelacionada").equals("null")){
				ja2 = jo.getJSONArray("nrelacionada");
				// Four parallel arrays are filled from the same entry at each index, so they stay
				// aligned for the adapter.
				String[] noti = new String[ja2.length()];
				String[] fec= new String[ja2.length()];
				String[] id= new String[ja2.length()];
				String[] cat= new String[ja2.length()];
				
				for (int i = 0; i < ja2.length(); i++) {
	            	jo2 = ja2.getJSONObject(i);
	            	
	            	noti[i] = jo2.getString("titulo");
	            	fec[i] = jo2.getString("fecha");
	            	id[i] = jo2.getString("id_noticia");
	            	cat[i] = jo2.getString("categoria");
	            	
				}// fin for				
				dn.setNrelacionadas(noti);
				dn.setFechaRelacionada(fec);
				dn.setIdRelacionada(id);
				dn.setCateRelacionada(cat);
			}// fin nrelacionada
			
			
			// Added only after every step succeeds, which is why a failure anywhere leaves the
			// vector empty.
			vec.add(dn);
			dn.getDescipcionNoticia();

		} catch(Exception e){
			// A null message is logged as the text "null" through the string concatenation.
			Log.e("ERROR JSON",""+e.getMessage());
		}
		
		return vec;
	}
}
