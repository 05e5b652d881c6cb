/*
 * Turns a program-detail JSON response into a DetallePrograma and starts background downloads for
 * its images. getDPParsing copies the "resultado" object field by field into a new holder and puts
 * placeholder text in place of empty strings. For each image group it starts a BitMapAsynctask,
 * tagged with a code that tells onPostExecute which holder field to fill. The holder is returned
 * at once, before any image arrives, and the bitmaps are set later on the UI thread. The screen
 * and its progress dialog come from the shared ClassicSingleton.
 */
package net.velriren.exuavisaapp.detalleprograma;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Vector;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;

import org.json.JSONArray;
import org.json.JSONObject;

public class DPParsing 
{
	/**
	 * Scratch cursors for the nested objects and arrays of the response, overwritten as parsing
	 * goes.
	 */
	private JSONObject jo,jo1,jo2,jo3,jo4,jo5,jo6;
	private JSONArray ja,ja1,ja2,ja3,ja4; 
	private String json;
	private DP dp;
	/**
	 * The holder being filled. The download tasks read this field when they finish, so they fill
	 * whichever holder it refers to at that moment.
	 */
	private DetallePrograma det;
	private Vector<DetallePrograma> vec;
	/**
	 * Shared instance that supplies the screen to fill and closes its progress dialog.
	 */
	private ClassicSingleton singleton = ClassicSingleton.getInstance();
	/**
	 * The json argument is the response text. getDPParsing parses it directly and does not fetch
	 * anything.
	 */
	public DPParsing(String json) 
	{
		super();
		this.json = json;
	}
	public DetallePrograma getDPParsing()
	{
		// A fresh holder for each call; any field whose key is missing or null stays null in it.
		det = new DetallePrograma();
		try 
		{
			// Read before parsing so that the main-image task can call FillPrograma on it later.
			dp = singleton.getDp();
			jo = new JSONObject(json);
			jo1 = jo.getJSONObject("resultado");
			
			// imagenes del riel
			ja = (jo1.isNull("imagenes")) ? null : jo1.getJSONArray("imagenes");
			// Every rail entry must have an "imagen" string, or getString throws and the parse
			// stops; the bitmaps come back in array order.
			if(ja!=null)
			{
				String [] aux = new String[ja.length()];
				for (int i = 0; i < ja.length(); i++)
				{
					jo2 = ja.getJSONObject(i);
					aux[i] = jo2.getString("imagen");
				}
				BitMapAsynctask bat = new BitMapAsynctask(aux, 3);
				bat.execute();
			}
			
			
			
			// The pattern used for most fields below: a missing or null key leaves the field
			// unset, an empty string becomes the text "null", and anything else is copied.
			if(!jo1.isNull("nombre"))
			{
				if(!jo1.getString("nombre").equals(""))
					det.setNomb_programa(jo1.getString("nombre"));
				else
					det.setNomb_programa("null");
			}
			if(!jo1.isNull("descripcion"))
			{
				if(!jo1.getString("descripcion").equals(""))
					det.setDes_progama(jo1.getString("descripcion"));
				else
					det.setDes_progama("null");
			}
			if(!jo1.isNull("categoria"))
			{
				if(!jo1.getString("categoria").equals(""))
					det.setCategoria(jo1.getString("categoria"));
				else
					det.setCategoria("null");
			}
			// Only a non-empty advert URL is stored and downloaded; an empty one leaves both
			// fields unset instead of writing "null".
			if(!jo1.isNull("publicidad"))
			{
				if(!jo1.get("publicidad").equals(""))
				{
					det.setImg_publicidad(jo1.getString("publicidad"));
					

					String [] g1 = {jo1.getString("publicidad")};
					BitMapAsynctask bat = new BitMapAsynctask(g1, 2);
					bat.execute();
				}
			}
			// An empty share value stays an empty string rather than becoming "null".
			if(!jo1.isNull("share"))
			{
				if(!jo1.getString("share").equals(""))
					det.setCompartir(jo1.getString("share"));
				else
					det.setCompartir("");
			}
			if(!jo1.isNull("horarios"))
			{
				if(!jo1.getString("horarios").equals(""))
				{
					 // A later entry with the same region overwrites the values of the earlier
					 // one.
					 ja1 = jo1.getJSONArray("horarios");
					 for (int n=0; n<ja1.length(); n++)
					 {
						 jo3 = ja1.getJSONObject(n);
						 if(!jo3.isNull("region"))
							 if(!jo3.getString("region").equals(""))
								 {
									 // Only exact lowercase region values match, and an entry with
									 // any other region is ignored. For costa and sierra, an empty
									 // dias or hora becomes "-". For "internacional", it becomes
									 // "null".
									 if(jo3.getString("region").equals("costa"))
									    {
									    	det.setRegion_c(jo3.getString("region"));
									        if(!jo3.isNull("dias"))
									        {
									        	if(!jo3.getString("dias").equals(""))
									        		det.setDias_c(jo3.getString("dias"));
									        	else
									        		det.setDias_c("-");
									        }
									        if(!jo3.isNull("hora"))
									        {
									        	if(!jo3.getString("hora").equals(""))
									        		det.setHora_c(jo3.getString("hora"));
									        	else
									        		det.setHora_c("-");
									        }
									    }
									    if(jo3.getString("region").equals("sierra"))
									    {
									    	det.setRegion_s(jo3.getString("region"));
									    	if(!jo3.isNull("dias"))
									        {
									        	if(!jo3.getString("dias").equals(""))
									        		det.setDias_s(jo3.getString("dias"));
									        	else
									        		det.setDias_s("-");
									        }
									        if(!jo3.isNull("hora"))
									        {
									        	if(!jo3.getString("hora").equals(""))
									        		det.setHora_s(jo3.getString("hora"));
									        	else
									        		det.setHora_s("-");
									        }
									    }
									    if(jo3.getString("region").equals("internacional"))
									    {
									    	det.setRegion_i(jo3.getString("region"));
									    	if(!jo3.isNull("dias"))
									        {
									        	if(!jo3.getString("dias").equals(""))
									        		det.setDias_i(jo3.getString("dias"));
									        	else
									        		det.setDias_i("null");
									        }
									        if(!jo3.isNull("hora"))
									        {
									        	if(!jo3.getString("hora").equals(""))
									        		det.setHora_i(jo3.getString("hora"));
									        	else
									        		det.setHora_i("null");
									        }
									    }
								 }
					 }
				 }
			}
			if(!jo1.isNull("elenco"))
			{
				if(!jo1.getString("elenco").equals(""))
				{
					// Three parallel arrays indexed like the cast array; a member whose key is
					// null keeps a null slot.
					ja3 = jo1.getJSONArray("elenco");
					String[] aux1 = new String[ja3.length()];
					String[] aux2 = new String[ja3.length()];
					String[] aux3 = new String[ja3.length()];
					for (int f=0; f<ja3.length(); f++)
					{
						jo5 = ja3.getJSONObject(f);
						if(!jo5.isNull("nombre"))
						{
							if(!jo5.getString("nombre").equals(""))
								aux1[f]= jo5.getString("nombre");
							else
								aux1[f]="null";
						}
						if(!jo5.isNull("imagen"))
						{
							if(!jo5.getString("imagen").equals(""))
								aux2[f]= jo5.getString("imagen");
							else
								aux2[f]="null";
						}
						if(!jo5.isNull("descripcion"))
						{
							if(!jo5.getString("descripcion").equals(""))
								aux3[f]= jo5.getString("descripcion");
							else
								aux3[f]="null";
						}
						
					}
					det.setNomb_elenco(aux1);
					det.setUrl_elenco(aux2);
					det.setDesc_elenco(aux3);
					// The photos are downloaded in aux2 order, so bit_elenco[f] pairs with
					// nomb_elenco[f]; a null or "null" URL fails inside the task and leaves that
					// bitmap null.
					BitMapAsynctask bat = new BitMapAsynctask(aux2, 5);
					bat.execute();
				}
				
			}
			if(!jo1.isNull("EAnteriores"))
			{
				if(!jo1.getString("EAnteriores").equals(""))
				{
					ja2 = jo1.getJSONArray("EAnteriores");
					String [] aux = new String[ja2.length()];
					String[] faux = new String[ja2.length()];
					String[] uaux = new String[ja2.length()];
					String[] taux = new String[ja2.length()];
					String[] gaux = new String[ja2.length()];
					// getString throws when a key is missing, so an episode that lacks any of the
					// five keys ends the whole parse in the catch block, and the calendar and main
					// image are skipped.
					for (int k=0; k<ja2.length(); k++)
					{
						jo4 = ja2.getJSONObject(k);
						if(jo4.getString("imagenvideo")!=null)
						{
							if(!jo4.getString("imagenvideo").equals(""))
								aux[k]= jo4.getString("imagenvideo");
							else
								aux[k]="null";
						}
						if(jo4.getString("titulo")!=null)
						{
							if(!jo4.getString("titulo").equals(""))
								taux[k]= jo4.getString("titulo");
							else
								taux[k]="null";
						}
						if(jo4.getString("fecha")!=null)
						{
							if(!jo4.getString("fecha").equals(""))
							{
								faux[k]= jo4.getString("fecha");
								Log.i("FECHA "+k, faux[k]); 
							}
							else
								faux[k]="null";
						}
						if(jo4.getString("urlvideo")!=null)
						{
							if(!jo4.getString("urlvideo").equals(""))
								uaux[k]= jo4.getString("urlvideo");
							else
								uaux[k]="null";
						}
						// An empty manager value becomes "" rather than "null".
						if(jo4.getString("gestor")!=null)
						{
							if(!jo4.getString("gestor").equals(""))
								gaux[k]= jo4.getString("gestor");
							else
								gaux[k]="";
						}
					}
					det.setEa_thumbnail(aux);
					det.setEa_fecha(faux);
					det.setEa_url(uaux);
					det.setEa_titulo(taux);
					det.setGestor(gaux);
					
					// Thumbnails download in episode order, so ea_bit[k] matches ea_titulo[k] and
					// ea_url[k].
					BitMapAsynctask bat = new BitMapAsynctask(aux, 4);
					bat.execute();
				}
				
			}
			
			if(!jo1.isNull("calendar"))
			{
				if(!jo1.get("calendar").equals(""))
				{
					ja4 =  jo1.getJSONArray("calendar");
					String[] aux1 = new String [ja4.length()];
					String[] aux2 = new String [ja4.length()];
					// Calendar entries get no null or empty handling: each must have both "fecha"
					// and "urlvideo", or the parse stops.
					for (int m = 0; m<ja4.length(); m++)
					{
						jo6 = ja4.getJSONObject(m);
						aux1[m]=jo6.getString("fecha");
						aux2[m]=jo6.getString("urlvideo");
					}
					det.setFecha_cal(aux1);
					det.setUrl_cal(aux2);
				}
				
			}
			if(!jo1.isNull("categoria"))
			{
				if(!jo1.getString("categoria").equals(""))
					det.setCategoria(jo1.getString("categoria"));
				else
					det.setCategoria("null");
			}
			// This is handled last, and its task (code 1) is the only one that fills the screen
			// and closes the dialog. So when imagen1 is missing, null or empty, this class never
			// calls FillPrograma.
			if(!jo1.isNull("imagen1"))
			{	
				if(!jo1.getString("imagen1").equals(""))
				{
					det.setImg_principal(jo1.getString("imagen1"));

					String [] g1 = {jo1.getString("imagen1")};
					BitMapAsynctask bat = new BitMapAsynctask(g1, 1);
					bat.execute();
				}
			}
			
		} 
		catch (Exception e) 
		{
			// Parsing stops at the failing step. det keeps what was set so far and is still
			// returned, and any downloads already started keep running.
			Log.e("ERROR getDPParsing", e.getMessage());
			singleton.dismissDialogo();
		}
		return det;
	}
	
	
	
	/**
	 * Downloads a list of image URLs off the UI thread and stores them in det according to
	 * bandera: 1 main image, 2 advert, 3 rail, 4 past episodes, 5 cast.
	 */
	public class BitMapAsynctask extends AsyncTask<Void, Void, Bitmap[]>
	{
		String[] arrayUrl;
		String url;
		int bandera = 0;
		

		/**
		 * This constructor leaves bandera at 0, which no branch of onPostExecute handles, so the
		 * results go nowhere.
		 */
		public BitMapAsynctask(String[] arrayUrl)
		{
			this.arrayUrl = arrayUrl;
		}

		public BitMapAsynctask(String[] arrayUrl, int bandera) 
		{
			this.arrayUrl = arrayUrl;
			this.bandera = bandera;
		}

		@Override
		protected Bitmap[] doInBackground(Void... params)
		{
			// One slot per URL, so result indices line up with the input; a failed or undecodable
			// image leaves its slot null.
			Bitmap[] myBitmap = new Bitmap[arrayUrl.length];
			// URLs are fetched one after another; a failure is logged and the loop moves on to the
			// next.
			for (int i = 0; i < arrayUrl.length; i++) 
			{	
				try 
				{
					String urldisplay = arrayUrl[i];
					InputStream in = new URL(urldisplay).openStream();
					myBitmap[i] = BitmapFactory.decodeStream(in);
					in.close();
				}catch (IOException ioe)
				{
					Log.e("IOError", (ioe.getMessage()!=null)?ioe.getMessage():"nulo!");
					ioe.printStackTrace();	
				}
				catch (Exception e)
				{
					Log.e("Error", (e.getMessage()!=null)?e.getMessage():"nulo!");
					e.printStackTrace();
				}
			}
			return myBitmap;

		}
		@Override
		protected void onPostExecute(Bitmap[] result) 
		{
			super.onPostExecute(result);
			// Runs on the UI thread. Codes 1 and 2 read only the first bitmap because their tasks
			// get a single URL.
			if (bandera == 1)
			{
				det.setBit_principal(result[0]);
				// The other tasks may finish before or after this one and set their bitmaps on det
				// on their own.
				dp.FillPrograma(det);
				singleton.dismissDialogo();
			}
			if (bandera == 2)
			{
				det.setBit_publicidad(result[0]);
			}
			if (bandera == 3)
			{
				det.setRiel_bit(result);
			}
			if (bandera == 4)
			{
				det.setEa_bit(result);
			}
			if (bandera == 5)
			{
				det.setBit_elenco(result);
			}
		}

	}
}
