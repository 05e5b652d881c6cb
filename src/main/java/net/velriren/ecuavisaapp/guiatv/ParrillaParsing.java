/*
 * Turns the grid JSON into one vector per region, each holding one Parrilla per day.
 * getParseParrilla finds the costa, sierra and internacional arrays inside "region", reads seven
 * days from each array found and, for each day, the slot names and their programs through
 * getPrograma. An empty input returns the grid already kept in the singleton instead.
 */
package net.velriren.ecuavisaapp.guiatv;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Vector;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;

import org.json.JSONArray;
import org.json.JSONObject;

public class ParrillaParsing {

    private JSONObject jo, jo1, jo0, joc, jos, joi;
    private JSONArray ja, ja0 ,ja1, ja2, ja3, jac, jas,jai;
	/**
	 * Outer index is the region in costa, sierra, internacional order, counting only the regions
	 * present; inner index is the day.
	 */
	private Vector<Vector<Parrilla>> vparrilla;
	private String sen="";
	private ClassicSingleton singleton = ClassicSingleton.getInstance();
	
	private Context context;
	
	public ParrillaParsing(){
	}
	
	public ParrillaParsing(Context context){
		this.context = context;
	}
	
    public Vector<Vector<Parrilla>> getVparrilla() {
		return vparrilla;
	}

	public void setVparrilla(Vector<Vector<Parrilla>> vparrilla) {
		this.vparrilla = vparrilla;
	}

    ArrayList<String> jornada,dia,diaActual,region;
    private ArrayList<ProgramaShow> pp ;
    ArrayList<ArrayList<ProgramaShow>> temp;

	/**
	 * Parsea el JSON de la parrilla por region (costa, sierra, internacional).
	 * Con cadena vacia devuelve la parrilla guardada en el singleton.
	 */
	public Vector<Vector<Parrilla>> getParseParrilla(String json) {
		
		// A fresh vector per call, so a result returned earlier is not changed by a later parse.
		vparrilla = new Vector<Vector<Parrilla>>();
		if (!json.equals("")) {
			Vector<Parrilla> vecc = new Vector<Parrilla>();
	        Vector<Parrilla> vecs = new Vector<Parrilla>();
	        Vector<Parrilla> veci = new Vector<Parrilla>();
	        try {
	            jo0 = new JSONObject(json);
	            ja0 = jo0.getJSONArray("region");
	            // Reset so a region absent from this JSON is skipped below instead of reusing an
	            // array from an earlier call.
	            ja1 = ja2 = ja3 = null;
	            // Objects are scanned in order; if two carry the same region key, the later one
	            // wins.
	            for(int l=0;l<ja0.length();l++){
	                jo1 = ja0.getJSONObject(l);
	                if(jo1.has("costa")){
	                    ja1 = jo1.getJSONArray("costa");
	                }
	                if(jo1.has("sierra")){
	                    ja2 = jo1.getJSONArray("sierra");
	                }

	                if(jo1.has("internacional")){
	                    ja3 = jo1.getJSONArray("internacional");
	                }
	            }
	      
	            if (ja1 != null) {
	                // Reads exactly seven days; an array with fewer throws, which the outer catch
	                // handles, so this region and the ones after it are left out.
	                for (int i = 0; i < 7; i++) {
	                    joc = ja1.getJSONObject(i);
	                    Parrilla parrilla = new Parrilla();
	                    parrilla.setDia("" + joc.getString("dia"));
	                    parrilla.setDiaActual("" + joc.getString("actual"));
	                    parrilla.setRegion("costa");
	                    jac = joc.getJSONArray("categoria");
	                    jornada = new ArrayList<String>();
	                    pp = new ArrayList<ProgramaShow>();
	                    if (jac != null) {
	                        for (int j = 0; j < jac.length(); j++) {
                                // Null entries in "categoria" are skipped, so jornada and pp gain
                                // nothing for them.
                                if (!jac.isNull(j)) {
                                    jo = jac.getJSONObject(j);
                                    jornada.add(jo.getString("jornada"));
                                    String Aux = jo.getString("programa");
                                    Log.i("dia",""+joc.getString("dia"));
                                    Log.i("programa",""+Aux);
                                    // Programs of all slots go into one list, so the slot a
                                    // program belongs to is not kept; jornada holds the slot names
                                    // in the same order.
                                    pp.addAll(getPrograma(Aux, jo));
                                }
	                        }
	                    }
	                    parrilla.setPrograma(pp);
	                    parrilla.setJornada(jornada);
	                    vecc.addElement(parrilla);
	                }
	                // Added only after all seven days succeed, so a region is never half filled.
	                vparrilla.addElement(vecc);
	                joc = null;
	            }
	            if (ja2 != null) {
	                for (int i = 0; i < 7; i++) {
	                    joc = ja2.getJSONObject(i);
	                    Parrilla parrilla = new Parrilla();
	                    parrilla.setDia("" + joc.getString("dia"));
	                    parrilla.setDiaActual("" + joc.getString("actual"));
	                    parrilla.setRegion("sierra");
	                    jac = joc.getJSONArray("categoria");
	                    jornada = new ArrayList<String>();
	                    pp = new ArrayList<ProgramaShow>();
	                    if (jac != null) {
	                        for (int j = 0; j < jac.length(); j++) {
                                if (!jac.isNull(j)) {
                                    jo = jac.getJSONObject(j);
                                    jornada.add(jo.getString("jornada"));
                                    String Aux = jo.getString("programa");
                                    pp.addAll(getPrograma(Aux, jo));
                                }
	                        }
	                    }
	                    parrilla.setPrograma(pp);
	                    parrilla.setJornada(jornada);
	                    vecs.addElement(parrilla);
	                    
	                }
	                vparrilla.addElement(vecs);
	            }
	            if (ja3 != null) {
	                for (int i = 0; i < 7; i++) {
	                    joc = ja3.getJSONObject(i);
	                    Parrilla parrilla = new Parrilla();
	                    parrilla.setDia("" + joc.getString("dia"));
	                    parrilla.setDiaActual("" + joc.getString("actual"));
	                    parrilla.setRegion("internacional");
	                    jac = joc.getJSONArray("categoria");
	                    jornada = new ArrayList<String>();
	                    pp = new ArrayList<ProgramaShow>();
	                    if (jac != null) {
	                        for (int j = 0; j < jac.length(); j++) {
                                if (!jac.isNull(j)) {
                                    jo = jac.getJSONObject(j);
                                    jornada.add(jo.getString("jornada"));
                                    String Aux = jo.getString("programa");
                                    pp.addAll(getPrograma(Aux, jo));
                                }
	                        }
	                    }
	                    parrilla.setPrograma(pp);
	                    parrilla.setJornada(jornada);
	                    veci.addElement(parrilla);
	                    
	                }
	                vparrilla.addElement(veci);
	            }
	            
	            
	        } catch (Exception e) {
	            // On any error the regions finished so far are returned; for example, with costa
	            // read and a failure in sierra, only the costa vector comes back, at index 0, and
	            // there is no index 1.
	            Log.e("ERROR ", "" + e.getMessage());
	        }		
		}else{
			vparrilla = singleton.getVect();
		}
		
		
		return vparrilla;
	}

    /**
     * Builds the program list of one slot from the "programa" array of jo; aux is that key read as
     * a string, and when it is empty no array is read and the list stays empty.
     */
    public ArrayList<ProgramaShow> getPrograma(String aux, JSONObject jo){
        ArrayList<ProgramaShow> result = new ArrayList<ProgramaShow>();

        try {
            if(!aux.equals("")){
                ja = jo.getJSONArray("programa");
                // Each entry needs "nombre", "id" and "inicio"; a missing key ends the loop in the
                // catch, and the programs read before it are still returned.
                for(int c=0;c<ja.length();c++){
                    ProgramaShow ps = new ProgramaShow();
                    ps.setNombrePrograma(ja.getJSONObject(c).getString("nombre"));
                    ps.setId(ja.getJSONObject(c).getString("id"));
                    ps.setInicio(ja.getJSONObject(c).getString("inicio"));
                    result.add(ps);
                }
            }
        } catch (Exception e) {
            Log.e("ERROR METODO getPrograma", e.getMessage());
        }
        return result;
    }

}
