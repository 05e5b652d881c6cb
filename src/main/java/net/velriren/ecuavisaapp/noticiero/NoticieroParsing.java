package net.velriren.ecuavisaapp.noticiero;

import java.util.Vector;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NoticieroParsing {

	private String json;
	private JSONArray ja;
	private JSONObject jo;
	private JSONObject jo0;
	private JSONObject jo1;
	private Vector<NoticieroLista> vec;
	private NoticieroLista nl;
	private Noticiero noti;
	private ClassicSingleton singleton = ClassicSingleton.getInstance(); 
	
	public NoticieroParsing() {}
	
	public NoticieroParsing(String json){
		this.json = json;
	}
	
	public void setNoticieroParsing(){ 
		
		vec = new Vector<NoticieroLista>();
		String img_noticias[];
				
		try {
			
			nl = new NoticieroLista();
			
			// Expects {"resultado": {...}}. Malformed text or a missing key throws JSONException,
			// which skips the handoff; the dialog is still dismissed.
			jo0 = new JSONObject(json);
			jo = jo0.getJSONObject("resultado");
			
			nl.setEnvivo(jo.getInt("envivo"));
			
			// org.json's getString throws JSONException for a missing key rather than returning
			// null, so an absent "urlimagestreaming" ends parsing in the catch block.
			if(jo.getString("urlimagestreaming") != null){
			nl.setUrL_img(""+jo.getString("urlimagestreaming"));
			img_noticias = new String[1];
			img_noticias[0] = nl.getUrL_img();
			
			// This is a static field, so the value is shared with every NoticiasFragment and
			// outlives this parse.
			NoticiasFragment.url_stream = jo.getString("urlimagestreaming");
			}
			
    		if(jo.getString("urlstreammingandroid") != null)
    		nl.setUrl_stream(""+jo.getString("urlstreammingandroid"));
    		
    		if(jo.getJSONArray("noticieros") != null){ 
    		ja = jo.getJSONArray("noticieros");
    		// The array is sized to the JSON array; for example, three entries fill indices 0 to 2
    		// with none left null.
    		Noticiero[] noticiero1 = new Noticiero[ja.length()];
		
			for (int i = 0; i < ja.length(); i++) { 
				jo1 = ja.getJSONObject(i);
				noti = new Noticiero();
				// All five keys are required in every element, and one missing key aborts the
				// whole parse, so nothing is delivered.
				noti.setDias(jo1.getString("dias"));
				noti.setHorario(jo1.getString("horario"));
				noti.setNombre_noticiero(jo1.getString("nombre"));
				noti.setUrl_noticiero(jo1.getString("urlimage"));
				noti.setId(jo1.getString("id"));
				noticiero1[i] = noti;
			}
			nl.setNoticiero(noticiero1);
    		}
			
			if(nl.getNoticiero() != null){
			img_noticias = new String[nl.getNoticiero().length];
			for (int j = 0; j < nl.getNoticiero().length; j++) {
				noti = nl.getNoticiero()[j];
				img_noticias[j] = noti.getUrl_noticiero();
			}
			}
			
			// The vector always holds exactly one NoticieroLista.
			vec.add(nl);
			singleton.getNf().NoticieroReady(vec);
			// The indicator is dismissed only after the fragment has received the data.
			singleton.dismissDialogo();
		
	} catch (JSONException e) {
		e.printStackTrace();
		singleton.dismissDialogo();
	}
	}	
}
