package net.velriren.ecuavisaapp.home;

import android.util.Log;

import java.util.Vector;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**Clase para hacer el parseo de JSON -> JObject
 * Se tran todos los JsonArray*/
public class HomeParsing {	

	private JSONObject jo,jj;
	private String json;
	
	ClassicSingleton singleton=ClassicSingleton.getInstance();
	
	/**
	 * json holds the JSON response text; both getNoticia and SearchEditText parse it
	 * directly.
	 */
	public HomeParsing(String json) {
		this.json=json;
	}
	
	private JSONObject j0=null;
	private JSONArray ja,ja1=null,ja2=null,ja3=null,ja4=null,
			ja_ban=null;
	private JSONObject jo1=null,jo2=null,jo3=null,jo4=null,jo_ban;
	private String[] ban;
	private Vector<Noticia> vec1,vec2,vec3,vec4,vecb;//Noticias
	private boolean flag=true;
	private Vector<Vector<Noticia>>vec;
	int temp_mayor,temp_menor;
	
	/**
	 * Expects "resultado" to hold at least four objects in fixed order: noticias, deportes,
	 * entretenimiento, todas. Returns a vector of four entries in that same order, with a null
	 * entry when a category key is missing or null. If parsing fails before the outer vector is
	 * created, the value left by a previous call (null on the first call) is returned. A later
	 * failure returns it with fewer than four entries.
	 */
	public Vector<Vector<Noticia>> getNoticia(){
		// *******El orden de los JArray determina al de las Categorias****
		try {
			jo=new JSONObject(json);
			ja=jo.getJSONArray("resultado");
			// ****SE ENCUADRA DE ACUERDO AL ORDEN DADO EN LA RESPUESTA**********	
			jo1=ja.getJSONObject(0);//noticias
			jo2=ja.getJSONObject(1);//Deportes
			jo3=ja.getJSONObject(2);//Entretenimiento
			jo4=ja.getJSONObject(3);//todas
			
			//Categorias
			if(!jo1.isNull("noticias"))
			ja1=jo1.getJSONArray("noticias");//Elementos
			else{ja1=null;}			
			//***
			if(!jo2.isNull("deportes"))
			ja2=jo2.getJSONArray("deportes");//Elementos
			else{ja2=null;}
			//***
			if(!jo3.isNull("entretenimiento"))		
			ja3=jo3.getJSONArray("entretenimiento");//Elementos
			else{ja3=null;}			
			//***
			if(!jo4.isNull("todas"))
			ja4=jo4.getJSONArray("todas");//Elementos
			else{ja4=null;}			
			//Estos objetos ya estan listos con los ArrayJson's
			//Empezar a recoger en esta estructura de la informacion en el objeto Noticias y luego en un vector	
			vec=new Vector<Vector<Noticia>>();			
			vec1=new Vector<Noticia>();//Noticias
			vec2=new Vector<Noticia>();//Deportes
			vec3=new Vector<Noticia>();//Entretenimiento
			vec4=new Vector<Noticia>();//Todas
			if(ja_ban!=null){
				ban=new String[4];
					for(int i=0;i<ja_ban.length();i++){
						j0=ja_ban.getJSONObject(i);
						ban[0]=j0.getString("todas");
						ban[1]=j0.getString("noticias");
						ban[2]=j0.getString("deportes");
						ban[3]=j0.getString("entretenimiento");
					}
				singleton.setBan(ban);
			}
			// Only this category rewrites empty values. Empty categoria, subcategoria, titulo,
			// timestamp and imagen become the text "null", and empty fecha and hora become "". The
			// other three categories copy values unchanged. The adapter treats the text "null" as
			// absent.
			if(ja1!=null){
			for(int i=0;i<ja1.length();i++){
				j0=ja1.getJSONObject(i);				
				Noticia nt=new Noticia();				
				//Almacenar valores
				if( j0.getString("categoria")!=null){if(!j0.getString("categoria").equals("")){ nt.setCategoria(j0.getString("categoria"));}else{nt.setCategoria("null");}}														
				if( j0.getString("subcategoria")!=null){ if(!j0.getString("subcategoria").equals("")){ nt.setSubcategoria(j0.getString("subcategoria"));}else{nt.setSubcategoria("null");}}				
				if( j0.getString("titulo")!=null) { if(!j0.getString("titulo").equals("")){ nt.setTitulo(j0.getString("titulo"));}else{nt.setTitulo("null");}}
				String aux;
				aux=j0.getString("id_detalle_noticia");
				// id_detalle_noticia must be numeric text. Integer.parseInt throws
				// NumberFormatException, which is not a JSONException, so it escapes this method.
				if(aux!=null){ nt.setId_noticia(Integer.parseInt(aux));}				
				if( j0.getString("fecha")!=null) { if(!j0.getString("fecha").equals("")){ nt.setFecha(j0.getString("fecha"));}else{nt.setFecha("");}}else{nt.setFecha("");}
				if( j0.getString("timestamp")!=null){ if(!j0.getString("timestamp").equals(""))  {nt.setTimestamp(j0.getString("timestamp"));}else{nt.setTimestamp("null");}}
				if( j0.getString("imagen")!=null){ if(!j0.getString("imagen").equals(""))  {nt.setUrl_img(j0.getString("imagen"));}else{nt.setUrl_img("null");}}
				if( j0.getString("hora")!=null) { if(!j0.getString("hora").equals("")){ nt.setHora(j0.getString("hora"));}else{nt.setHora("");}}else{nt.setHora("");}
				vec1.add(nt);//Insertar objeto noticia al vector de noticias				
			}
			vec.add(vec1);//Agregar arreglo
			}
			else{
				vec.add(null);
			}
			if(ja2!=null){
			for(int i=0;i<ja2.length();i++){
				j0=ja2.getJSONObject(i);				
				Noticia dp=new Noticia();				
				//Almacenar valores
				dp.setCategoria(j0.getString("categoria"));										
				dp.setSubcategoria(j0.getString("subcategoria"));								
				dp.setTitulo(j0.getString("titulo"));
				String aux;
				aux=j0.getString("id_detalle_noticia");
				dp.setId_noticia(Integer.parseInt(aux));
				dp.setFecha(j0.getString("fecha"));//fecha
				dp.setTimestamp(j0.getString("timestamp"));
				dp.setUrl_img(j0.getString("imagen"));
				dp.setHora(j0.getString("hora"));
				vec2.add(dp);//Insertar objeto noticia al vector de noticias				
			}
			vec.add(vec2);
			}
			else{
				vec.add(null);
			}			
			if(ja3!=null){
			for(int i=0;i<ja3.length();i++){
				j0=ja3.getJSONObject(i);				
				Noticia en=new Noticia();				
				//Almacenar valores
				en.setCategoria(j0.getString("categoria"));										
				en.setSubcategoria(j0.getString("subcategoria"));								
				en.setTitulo(j0.getString("titulo"));
				String aux;
				aux=j0.getString("id_detalle_noticia");
				en.setId_noticia(Integer.parseInt(aux));
				en.setFecha(j0.getString("fecha"));
				en.setTimestamp(j0.getString("timestamp"));
				en.setUrl_img(j0.getString("imagen"));
				en.setHora(j0.getString("hora"));
				vec3.add(en);//Insertar objeto noticia al vector de noticias				
			}
			vec.add(vec3);
			}
			else{
				vec.add(null);
			}
			
			if(ja4!=null){
			for(int i=0;i<ja4.length();i++){
				j0=ja4.getJSONObject(i);				
				Noticia to=new Noticia();				
				//Almacenar valores
				to.setCategoria(j0.getString("categoria"));										
				to.setSubcategoria(j0.getString("subcategoria"));								
				to.setTitulo(j0.getString("titulo"));
				String aux;
				aux=j0.getString("id_detalle_noticia");
				to.setId_noticia(Integer.parseInt(aux));
				to.setFecha(j0.getString("fecha"));
				to.setTimestamp(j0.getString("timestamp"));
				to.setUrl_img(j0.getString("imagen"));
				to.setHora(j0.getString("hora"));
				vec4.add(to);//Insertar objeto noticia al vector de noticias
			}
			getMayorId(vec4);
			getMenorId(vec4);
			vec.add(vec4);			
			}
			else{
				vec.add(null);
			}
			
		}
		catch (JSONException e) {
			Log.e("ERROR JObject", e.getMessage());
			e.printStackTrace();
		}	
		return vec;//Vector<Vector<Noitica>> donde cada uno de los vectores seran representados por
		//las categorias
	}
	
	//Obetener el mayor timestamp en un vector
	public void getMayorId(Vector<Noticia> vec_temp){
		int mayor=0;
		for (int i=0;i<vec_temp.size();i++){
			if(i==0){mayor=Integer.parseInt(vec_temp.elementAt(i).getTimestamp());}
			if(i>0){if(Integer.parseInt(vec_temp.elementAt(i).getTimestamp())>=mayor){mayor=Integer.parseInt(vec_temp.elementAt(i).getTimestamp());}}
		}
		singleton.setMayor(mayor);
	}
	//Obtener el menor timestamp en un vector
	public void getMenorId(Vector<Noticia> vec_temp){
		int menor=0;
		for (int i=0;i<vec_temp.size();i++){
			if(i==0){menor=Integer.parseInt(vec_temp.elementAt(i).getTimestamp());}
			if(i>0){if(Integer.parseInt(vec_temp.elementAt(i).getTimestamp())<menor){menor=Integer.parseInt(vec_temp.elementAt(i).getTimestamp());}}
		}
		singleton.setMenor(menor);
	}

	/**
	 * Expects an object "resultados" holding an array "busqueda". Unlike getNoticia, empty strings
	 * leave fields null, and timestamp is not read. On a JSONException, the items parsed before
	 * the failure are returned.
	 */
	public Vector<Noticia> SearchEditText(){
		vecb=new Vector<Noticia>();
		try {
			jj=new JSONObject(json);
			jo=jj.getJSONObject("resultados");
			ja1=jo.getJSONArray("busqueda");//Elementos
			//Dentro esta item
			for(int i=0;i< ja1.length();i++){
				j0=ja1.getJSONObject(i);				
				Noticia nt=new Noticia();				
				//Almacenar valores
				if( j0.getString("categoria")!=null){if(!j0.getString("categoria").equals("")){ nt.setCategoria(j0.getString("categoria"));}}														
				if( j0.getString("subcategoria")!=null){ if(!j0.getString("subcategoria").equals("")){ nt.setSubcategoria(j0.getString("subcategoria"));}}				
				if( j0.getString("titulo")!=null) { if(!j0.getString("titulo").equals("")){ nt.setTitulo(j0.getString("titulo"));}}				
				String aux;
				aux=j0.getString("id_detalle_noticia");
				nt.setId_noticia(Integer.parseInt(aux));				
				if( j0.getString("fecha")!=null) { if(!j0.getString("fecha").equals("")){ nt.setFecha(j0.getString("fecha"));}}
				if( j0.getString("hora")!=null) { if(!j0.getString("hora").equals("")){ nt.setHora(j0.getString("hora"));}}
				if( j0.getString("imagen")!=null){ if(!j0.getString("imagen").equals(""))  {nt.setUrl_img(j0.getString("imagen"));}}				
				vecb.add(nt);//Insertar objeto noticia al vector de noticias				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return vecb;		
	}
	
}
