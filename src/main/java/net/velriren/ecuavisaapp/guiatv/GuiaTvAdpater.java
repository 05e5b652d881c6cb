/*
 * Marks the TV-guide list rows that open a time slot of the day. pintar, run from the constructor,
 * reads the hour from each row's "col1" value, stores a slot number per row in posicion and the
 * first row index of each slot in cont to cont4. getView then uses both to show the slot header
 * only on that first row and hide it on the other rows of the slot.
 */
package net.velriren.ecuavisaapp.guiatv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import net.velriren.ecuavisaapp.main.R;

public class GuiaTvAdpater extends SimpleAdapter {

	private List<HashMap<String, String>> items;
	private LinearLayout lay_dia;
	private TextView hora, hora_dia, prog;
	/**
	 * Slot per row, parallel to items: 1 Madrugada, 2 Mañana, 3 Tarde, 4 Noche, and 0 when the
	 * hour fits no slot.
	 */
	private int[] posicion;
	private HashMap<String, String> mapa;
	private boolean s1, s2, s3, s4;
	
	/**
     * Indice del primer elemento de cada franja horaria (-1 si no hay ninguno)
     */
    private int cont = -1, cont2 = -1, cont3 = -1, cont4 = -1;

	public GuiaTvAdpater(Context context,
			List<HashMap<String, String>> data, int resource, String[] from,
			int[] to) {
		super(context, data, resource, from, to);

		this.items = data;
		
		sw=true;
		s1 = true;
		
		// Must run before any getView call, since getView reads posicion and the first indices set
		// here.
		pintar();
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view = super.getView(position, convertView, parent);
		lay_dia = (LinearLayout) view.findViewById(R.id.lay_dia);
		hora_dia = (TextView)view.findViewById(R.id.txt_dia);
		
		// Example: with rows at 05:00, 07:00 and 08:00, cont2 is 1, so row 1 shows the Mañana
		// header and row 2 hides it.
		if (posicion[position]==1) {
			if (position == cont) {
				lay_dia.setVisibility(View.VISIBLE);
				hora_dia.setText("Madrugada");
			}else{
				lay_dia.setVisibility(View.GONE);
	        }
		}
		if (posicion[position]==2) {
			if (position == cont2) {
				lay_dia.setVisibility(View.VISIBLE);
				hora_dia.setText("Mañana");
			}else{
				lay_dia.setVisibility(View.GONE);
	        }
		}
		 if (posicion[position]==3) {
			if (position == cont3 ) {
				lay_dia.setVisibility(View.VISIBLE);
				hora_dia.setText("Tarde");
			}else{
				lay_dia.setVisibility(View.GONE);
	        }
		 }		
		 if (posicion[position]==4) {
			if (position == cont4 ) {
				lay_dia.setVisibility(View.VISIBLE);
				hora_dia.setText("Noche");
			}else{
				lay_dia.setVisibility(View.GONE);
	        }
		 }
		 
		 return view;
	}

	private boolean sw;

	/**
	 * Asigna a cada elemento su franja horaria segun la hora de "col1"
	 * y guarda el primer indice de cada franja.
	 */
	public void pintar(){
		this.posicion = new int[this.items.size()];
		for (int i = 0; i < this.items.size(); i++) {
			mapa = this.items.get(i);
			// Takes the first two characters as the hour, so "col1" must start with a two-digit
			// hour such as "07:30"; a shorter or non-numeric value throws and stops the
			// constructor.
			String aux = mapa.get("col1").toString().substring(0, 2);
			int aux2 = Integer.parseInt(aux);
			if (aux2>=0 && aux2<6) {
				posicion[i]=1;
				if (cont==-1) {
					cont = i;
				}
				
			}
			if (aux2>=6 && aux2<12) {
				posicion[i]=2;
				if (cont2==-1) {
					cont2 = i;
				}
			}
			if (aux2>=12 && aux2<18) {
				posicion[i]=3;
				if (cont3==-1) {
					cont3 = i;
				}
			}
			if (aux2>=18 && aux2<=23) {
				posicion[i]=4;
				if (cont4==-1) {
					cont4 = i;
				}
			}
		}
	}
		
}
