/*
 * Turns a JSON text into a Vector of Videos, one per category in "resultado" that has a "programa"
 * array, then hands that Vector to the owning VideosFragment and closes the shared progress dialog
 * through ClassicSingleton. The static vec is recreated on each call to getVideosParsing, so it
 * holds only the latest parse. The JSON string and fragment come in through the constructor, and
 * getVideosParsing does all the work in one pass.
 */
package net.velriren.ecuavisaapp.videos;

import android.util.Log;

import java.util.ArrayList;
import java.util.Vector;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VideosParsing {


    private JSONObject jo;
    private JSONArray ja;
    private JSONObject jo1;
    private JSONArray ja1;
    private JSONObject jo2;
    private Videos[] videos;
    private int cont;
    private String json;
    private VideosFragment vf;
    private ClassicSingleton singleton = ClassicSingleton.getInstance();
    /**
     * Public and static, so other classes can read the last parsed list without a VideosParsing
     * instance; each getVideosParsing call replaces it with a new Vector.
     */
    public static Vector<Videos> vec;
    public VideosParsing (String json, VideosFragment vf){
        this.json = json;
        this.vf = vf;
    }

    /**
     * Runs on the calling thread and calls vf.FillVideos before returning the same Vector, so the
     * fragment and the caller share one list object.
     */
    public Vector<Videos> getVideosParsing(){
        vec = new Vector<Videos>();
        try {
            // The json field is parsed directly, not fetched.
            jo = new JSONObject(json);

            // org.json throws JSONException when "resultado" is missing or not an array. The catch
            // below then hands the fragment the categories read so far and dismisses the dialog.
            if (jo.getJSONArray("resultado") != null) {
                ja = jo.getJSONArray("resultado");
                String []categoria = new String[ja.length()];
                videos = new Videos[ja.length()];
                for (int cont = 0; cont < ja.length(); cont++) {
                    Videos vv = new Videos();
                    jo1 = ja.getJSONObject(cont);
                    ArrayList<String> aux1 = new ArrayList<String>();
                    ArrayList<String> aux2 = new ArrayList<String>();
                    ArrayList<String> aux3 = new ArrayList<String>();
                    ArrayList<String> aux4 = new ArrayList<String>();
                    // Each category becomes one Videos whose four lists run in parallel; for
                    // example, a category with 3 programa entries yields name, id, image and web
                    // lists of 3 items each, matched by index.
                    if (jo1.getJSONArray("programa") != null) {
                        ja1 = jo1.getJSONArray("programa");
                        String pivote = jo1.getString("nombre");
                        vv.setCategoriaVideo(pivote);
                        if (jo1.getString("r") != null && jo1.getString("g") != null && jo1.getString("b") != null) {
                            // If any one colour component is an empty string, all three are
                            // replaced by the fixed set 187/19/26, so a category never mixes
                            // supplied and default components.
                            if(jo1.getString("r").equals("") || jo1.getString("g").equals("") || jo1.getString("b").equals("")){
                                vv.setRojo("187");
                                vv.setVerde("19");
                                vv.setAzul("26");
                            }else {
                                vv.setRojo(jo1.getString("r"));
                                vv.setVerde(jo1.getString("g"));
                                vv.setAzul(jo1.getString("b"));
                            }
                        }
                        for (int i = 0; i < ja1.length(); i++) {
                            jo2 = ja1.getJSONObject(i);
                            // An empty field is stored as the literal text "null" rather than
                            // skipped, which keeps all four lists the same length and aligned by
                            // index.
                            if (!jo2.getString("nombre").equals("")) {
                                aux1.add(jo2.getString("nombre"));
                            } else {
                                aux1.add("null");
                            }
                            if (!jo2.getString("id").equals("")) {
                                aux2.add(jo2.getString("id"));
                            } else {
                                aux2.add("null");
                            }
                            if (!jo2.getString("urlimage").equals("")) {
                                aux3.add(jo2.getString("urlimage"));
                            } else {
                                aux3.add("null");
                            }
                            if (!jo2.getString("urlweb").equals("")) {
                                aux4.add(jo2.getString("urlweb"));
                            } else {
                                aux4.add("null");
                            }

                        }
                        vv.setNombreVideo(aux1);
                        vv.setId(aux2);
                        vv.setUrl_image(aux3);
                        vv.setUrl_video(aux4);
                        // A category is added only after all its programs parse, so a
                        // JSONException partway through a category leaves that category out.
                        vec.addElement(vv);
                    }
                }
                vf.FillVideos(vec);
                singleton.dismissDialogo();
            }

        } catch (JSONException e) {
            Log.e("Error getVideosParsing", e.getMessage());
            // The fragment still receives the categories completed before the error, and the
            // dialog is still closed, so the screen never waits on a failed parse.
            vf.FillVideos(vec);
            singleton.dismissDialogo();
        }
        return vec;
    }
}
