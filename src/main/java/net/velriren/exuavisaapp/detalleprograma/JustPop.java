/*
 * Shows a popup list of labels and opens a video for the row the user taps. getPop inflates the
 * layout and sizes the window to 90% of the screen. It binds lista1 as the row text through
 * CalendarAdapter and uses lista2 as the URL for the same position. It then shows the popup
 * centred over the image_date view of the DP activity. That activity also supplies the display
 * metrics and starts the player.
 */
package net.velriren.exuavisaapp.detalleprograma;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import net.velriren.ecuavisaapp.extras.ReproducirVideo;
import net.velriren.ecuavisaapp.main.R;

public class JustPop 
{
	String[] lista1, lista2;

	View popup, vi;
	ListView lista_cal;
	Context context;
	DP dp;
	LayoutInflater inflater;
	ImageView close;
	PopupWindow popupWindow; 
	Handler handler;
	
	public JustPop(DP dp, Context context, String[] lista1, String[] lista2, View v) 
	{
		this.context = context;
		this.dp = dp;
		this.lista1 = lista1;
		this.lista2 = lista2;
		vi = v;
		inflater =(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}
	public void getPop()
	{
		
		popup = inflater.inflate(R.layout.justpop, null);
		
		DisplayMetrics dm = new DisplayMetrics();
		dp.getWindowManager().getDefaultDisplay().getMetrics(dm);

		//obtenemos el tamaño de la pantalla del dispositivo
		int sw = dm.widthPixels;
		int sh = dm.heightPixels;

		//ajustamos al 90%
		int w = (int)(sw*.9f);
		// Example: a 1080x1920 screen gives a 972x1728 popup.
		int h = (int)(sh*.9f);
		
		// The true argument makes the popup focusable, so it takes input focus while shown.
		popupWindow = new PopupWindow(popup, w, h, true);
		
		close = (ImageView)popup.findViewById(R.id.btn_close);
		lista_cal = (ListView)popup.findViewById(R.id.lista_cal);
		
		lista_cal.setAdapter(new CalendarAdapter(popup.getContext(), lista1, lista2));
		
		
		close.setOnClickListener(new View.OnClickListener() 
		{
			
			@Override
			public void onClick(View v) 
			{
				popupWindow.dismiss();
				
			}
		});
		
		lista_cal.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				
				Intent intent = new Intent (context.getApplicationContext(), ReproducirVideo.class);
				// lista2 must have an entry for every row of lista1, since the row position
				// indexes it directly.
				intent.putExtra("url", lista2[position]);
				intent.putExtra("bandera", "1");
				// The player is started from the DP activity, and then the popup closes.
				dp.startActivity(intent);
				popupWindow.dismiss();
			}
		});
		popupWindow.showAtLocation( (View) dp.findViewById(R.id.image_date), Gravity.CENTER, 0, 0);
	}
	public class CalendarAdapter extends ArrayAdapter<String> 
	{
		private final Context context;
		private final String[] values,values2;

		public CalendarAdapter(Context context, String[] values, String[] values2) 
		{
			// Only values sets the row count; each row shows values[position] as its label.
			super(context, R.layout.celda_cal, values);
			this.context = context;
			this.values = values;
			this.values2 = values2;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			LayoutInflater inflater = (LayoutInflater) context
			        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			         
			View rowView = inflater.inflate(R.layout.celda_cal, parent, false);
			
			TextView textView = (TextView) rowView.findViewById(R.id.label_fecha);
			
			textView.setText(values[position]);
			
			System.out.println(values[position]);
			
			return rowView;
		}
	}
	
}
