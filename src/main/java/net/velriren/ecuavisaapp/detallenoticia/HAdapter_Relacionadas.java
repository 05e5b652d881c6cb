/*
 * Adapter that shows related news as fixed-size cards and opens a new detail screen for the tapped
 * one. Its four arrays are parallel: getCount uses the length of the titles, getView reads titles
 * and dates by position, and the click handler reads id and category at the same index. The
 * position travels to the handler as the row view's id. A tap starts DetalleNoticiaActivity with
 * the id and category extras, starts an ad task, and finishes the current screen.
 */
package net.velriren.ecuavisaapp.detallenoticia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.publicidad.MidBannerAsyncTask;

public class HAdapter_Relacionadas extends BaseAdapter {

	private LayoutInflater mInflater;
	private int width;
	private int heigth;
	private String[] noticias;
	private String[] fecha;
	private Context cont;
	private String[] id;
	private String[] cate;
	private LinearLayout lay_relacionadas;
	
	public HAdapter_Relacionadas(Context cont,int width,int heigth, String[] noticias, String[] fecha, String[] id, String[] cate) {
		
		this.mInflater = LayoutInflater.from(cont);
		this.width=width;
		this.heigth=heigth;
		this.noticias= noticias;
		this.fecha=fecha;
		this.cont=cont;
		this.id=id;
		this.cate=cate;
		
	}
	
	@Override
	public int getCount() {
		
		// fecha, id and cate must be at least this long, or indexing past their end throws.
		return noticias.length;
	}

	@Override
	public Object getItem(int position) {
		
		// No item objects are exposed, so callers must go through the arrays themselves.
		return null;
	}

	@Override
	public long getItemId(int position) {
		
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused; every field below is set again so no old data remains.
		if (convertView == null) {
			convertView = mInflater.inflate(
					R.layout.layout_noticias_relacionadas, parent, false);
		}
		
		lay_relacionadas = (LinearLayout) convertView.findViewById(R.id.lay_relacionadas);
		// Every card gets the width and height given at construction, with a 1-pixel right margin
		// separating neighbours.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, heigth);
        params.setMargins(0, 0, 1, 0);
        lay_relacionadas.setLayoutParams(params);
        
        TextView text_titulo  = (TextView) convertView.findViewById(R.id.texto);
        text_titulo.setText(noticias[position]);
        
        TextView text_fecha = (TextView) convertView.findViewById(R.id.fecha);
        text_fecha.setText(fecha[position]);
        
        
			// the view id carries the position for the click listener
			convertView.setId(position);	
			convertView.setOnClickListener(itemClick);
				
			
		
		return convertView;
	}
	
	
	/**
	 * One listener serves all rows; for example, the third row has id 2 and opens id[2] with
	 * cate[2].
	 */
	private View.OnClickListener itemClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
			Intent intent = new Intent(cont,DetalleNoticiaActivity.class);
    		// The concatenation with "" turns a null entry into the text "null" rather than a
    		// missing extra.
    		intent.putExtra("id_noticia", ""+id[v.getId()]);
    		intent.putExtra("titulo_categoria", ""+cate[v.getId()]);
    		
    		// The context must be an Activity, because it is cast and finished below; finishing
    		// keeps this detail screen out of the back stack.
    		cont.startActivity(intent);
    		MidBannerAsyncTask bats = new MidBannerAsyncTask("http://ads.us.e-planning.net/eb/4/YOUR_SITE_ID/YOUR_AD_ID?o=f&rnd=$RANDOM&th=YOUR_AD_HASH&ma=20");
			bats.execute();
    		((Activity) cont).finish();
			
		}
	};

}
