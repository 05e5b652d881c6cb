/*
 * Binds three parallel arrays (optional bitmaps, titles and times) to list rows, with one index
 * per row. The title array is handed to ArrayAdapter, so its length sets the row count. The bitmap
 * and time arrays must be at least that long, or getView throws ArrayIndexOutOfBoundsException.
 * Each row's image view is forced to the width and height given at construction.
 */
package net.velriren.ecuavisaapp.noticiero;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.velriren.ecuavisaapp.main.R;

public class NoticieroListAdapter extends ArrayAdapter<String> {

	
	private Context context;

	private ImageView img;
	private TextView titulo_noticiero;
	private TextView hora_noticia;
	private String[] aux;
	private Bitmap bit[];
	private String[] aux_title;
	private String[] aux_hora;
	private int resId;
	private int res;
	private int width;
	private int height;
	
	
	public NoticieroListAdapter(Context context, Bitmap bit[], String[] aux_title, String[] aux_hora, int width, int height){
		super(context, R.layout.celda_noticiero, aux_title);
		this.context = context;
		this.bit = bit;
		this.aux_title = aux_title;
		this.aux_hora = aux_hora;
		Resources rc = context.getResources();
		resId = rc.getIdentifier("celda_noticiero", "layout",context.getPackageName());
		
		this.width = width;
		this.height = height;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent){
		
		
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A new row is inflated on every call and convertView is not used, so the view fields only
		// ever refer to the row built last.
		View view = inflater.inflate(R.layout.celda_noticiero, parent, false);
		img = (ImageView)view.findViewById(R.id.banner_noticiero);
		img.getLayoutParams().height = height;
		img.getLayoutParams().width = width;
		titulo_noticiero =(TextView)view.findViewById(R.id.titulo_noticiero);
		hora_noticia = (TextView)view.findViewById(R.id.hora);
		
		
		// With a null bitmap array the image view keeps whatever the layout defines.
		if(bit != null)
		img.setImageBitmap(bit[position]);
		
		// Concatenating with "" turns a null entry into the visible text "null" instead of
		// throwing.
		titulo_noticiero.setText(""+aux_title[position]);
		hora_noticia.setText(""+aux_hora[position]);
		
		return view;
	}
}
