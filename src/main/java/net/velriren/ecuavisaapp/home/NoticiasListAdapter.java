/*
 * Binds a list of Noticia items to grid cells, showing the title, date, time and either the item's
 * downloaded bitmap or a placeholder drawable. The layout name passed in is resolved to a resource
 * id at construction and inflated in getView. The ViewHolder caches each cell's views, so recycled
 * cells skip the findViewById lookups. Images arrive later through Noticia's download task, which
 * calls notifyDataSetChanged so that getView runs again and picks up the new bitmap.
 */
package net.velriren.ecuavisaapp.home;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.R;

/**Adaptador para agregar objetos Noticia al GridView Principal del Home*/
public class NoticiasListAdapter extends ArrayAdapter<Noticia> {
	private int resId, size;
	private Context context;
	private ArrayList<Noticia> noti;
	private Bitmap[] bitmap;
	private String[] val1,val2;
	private Noticia[] not;
	private TextView txt2,txt3;


	public NoticiasListAdapter(Context context, String layout,
			ArrayList<Noticia> noti) {
		super(context, R.layout.celda_noticias, noti);
		this.context = context;
		this.noti = noti;
		// aquí localizamos el recurso de layout en el paquete usando el nombre
		Resources rc = context.getResources();
		// getIdentifier returns 0 when the package has no layout of that name.
		resId = rc.getIdentifier(layout, "layout", context.getPackageName());

	}
	@Override
	public int getCount() {
		// Counts the list passed in, so items added to it later show up after
		// notifyDataSetChanged.
		return noti.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		view=convertView;
		ViewHolder holder;
		
		// Only a new cell is inflated and tagged with its holder. A recycled cell reuses the
		// holder stored in its tag.
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			view = inflater.inflate(resId, parent, false);//pasg (Layout,Parent,boolean)
			holder = new ViewHolder();
			holder.txt1 = (TextView) view.findViewById(R.id.txt_titulo);
			holder.txt2 = (TextView) view.findViewById(R.id.txt_fecha);
			holder.txt3 = (TextView) view.findViewById(R.id.txt_hora);			
			holder.img = (ImageView) view.findViewById(R.id.imagen_noticia);			
			view.setTag(holder);
			
		}else{
			holder = (ViewHolder) view.getTag();
		}
		//----Establecer fuentes--------------------
		holder.txt1.setTypeface(Home.tf1);
		holder.txt1.setText(""+noti.get(position).getTitulo());//titulo
		//**
		holder.txt2.setTypeface(Home.tf2);
		// String concatenation turns a null field into the text "null", which the checks below map
		// to an empty string. For example, a null hora gives "null" and then "", while a set hora
		// gets a " - " prefix in txt3.
		String aux1=""+noti.get(position).getFecha();//fecha
		String aux2=""+noti.get(position).getHora();//hora (Agregar configuracion en caso que no guste formato de hora)
		if(aux1!=null){if(!aux1.equals("null")){aux1=""+ noti.get(position).getFecha(); }else{aux1="";} }
		if(aux2!=null){if(!aux2.equals("null")){ aux2=" - "+noti.get(position).getHora(); }else{aux2="";}}
		holder.txt2.setText(""+aux1);//fecha
		holder.txt3.setText(""+aux2);
		//**
		holder.txt3.setTypeface(Home.tf2);
		//agregar en el caso que no cargue la imagen
		String lastWord = "rnd1";//Aqui se agrega reemplazo de imagenes
		// Looks up the placeholder drawable by name on every call.
		int resID = getContext().getResources().getIdentifier(lastWord, "drawable", context.getPackageName());
				
		// Always sets an image, either the bitmap or the placeholder, so a recycled cell never
		// keeps the picture of the item it showed before.
		if(noti.get(position).getImg()!=null){
			holder.img.setImageBitmap(noti.get(position).getImg());
		}else{
			holder.img.setImageResource(resID);
		}
		return view;
	}
	
	/**
	 * Static, so it holds no reference to the adapter. One instance lives in each cell's tag.
	 */
	static class ViewHolder {
		TextView txt1,txt2,txt3;
		ImageView img;
	}
	private Resources getResources() {
		return null;
	}
}
