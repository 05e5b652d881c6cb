/*
 * Reads the "resultados" array from the banner JSON and copies seven string keys from each element
 * into BannerSingleton setters. An empty value is stored as the literal text "null", so readers
 * must compare against that string rather than Java null. Elements are processed in order and each
 * overwrites the previous one, so with two elements the second element's values win. Any exception
 * is logged and stops processing there, leaving the setters already applied in place.
 */
package net.velriren.ecuavisaapp.publicidad;

import android.util.Log;

import net.velriren.ecuavisaapp.extras.BannerSingleton;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonBannerParsing {
	
	private JSONObject jo;
	private JSONArray ja;
	private JSONObject jo1;
	private JSONObject jo2;
	private String json;
	private BannerSingleton bs = BannerSingleton.getIntance();

	public JsonBannerParsing(String json) {
		this.json = json;
	}
	
	/**
	 * This is a void method named like the class, and it must be called after the constructor.
	 */
	public void JsonBannerParsing(){
		try {
			jo = new JSONObject(json);
			ja = jo.getJSONArray("resultados");
			
			for (int i = 0; i < ja.length(); i++) { 
				jo1 = ja.getJSONObject(i);
				// getString throws for a missing key, so this null test does not guard absence.
				// For example, an element lacking "deportes" stores "todas" and "noticias", then
				// jumps to the catch, skipping the remaining keys and all later elements.
				if(jo1.getString("todas") != null){
					if(!jo1.getString("todas").equals("")){ 
						bs.setBanner_todas(jo1.getString("todas"));
					}else {
						bs.setBanner_todas("null"); 
					} 
				}
				if(jo1.getString("noticias") != null){
					if(!jo1.getString("noticias").equals("")){
					bs.setBanner_noticias(jo1.getString("noticias"));
				}else{
					bs.setBanner_noticias("null");
				}
				} 
				if(jo1.getString("deportes") != null){
					if(!jo1.getString("deportes").equals("")){
					bs.setBanner_deportes(jo1.getString("deportes"));
					}else{
						bs.setBanner_deportes("null");
					}
				}
				if(jo1.getString("entretenimiento") != null){
					if(!jo1.getString("entretenimiento").equals("")){
					bs.setBanner_entretenimiento(jo1.getString("entretenimiento"));
					}else{
						bs.setBanner_entretenimiento("null");
					}
				}
				
				if(jo1.getString("midbannernot") != null){ 
					if(!jo1.getString("midbannernot").equals("")){
					bs.setMidbannernot(jo1.getString("midbannernot"));
					}else{
						bs.setMidbannernot("null");
					}
				}
				if(jo1.getString("midbannerdep") != null){ 
					if(!jo1.getString("midbannerdep").equals("")){
					bs.setMidbannerdep(jo1.getString("midbannerdep"));
					}else{
						bs.setMidbannerdep("null");
					}
				}
				if(jo1.getString("midbannerent") != null){
					if(!jo1.getString("midbannerent").equals("")){
					bs.setMidbannerent(jo1.getString("midbannerent"));
					}else{
						bs.setMidbannerent("null");
					}
				}	
			}
		} catch (Exception e) {
			// Only the message is logged, and there is no retry or fallback, so BannerSingleton
			// keeps whatever it held before.
			Log.e("ERROR JsonBannerParsing", ""+e.getMessage());
		}
	}
}
