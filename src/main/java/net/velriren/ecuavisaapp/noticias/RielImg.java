/*
 * Shows a gallery activity of bitmaps read from ClassicSingleton. Each bitmap goes in a
 * ViewFlipper as a zoomable TouchImageView. It opens at the index in the "position" extra and
 * shows a row of dot indicators, one per bitmap, with the starting dot lit.
 */
package net.velriren.ecuavisaapp.noticias;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.ViewFlipper;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.TouchImageView;
import net.velriren.ecuavisaapp.main.R;

public class RielImg extends Activity{
	
    /**
     * Each activity holds its own views, so none outlives it.
     */
    public  ViewFlipper flipper; 
    private ClassicSingleton singleton = ClassicSingleton.getInstance();
    public LinearLayout Container;
    private Bitmap[] bit;
    public ImageView[] punto;

	public TextView   texto ;
	private LinearLayout lay_punto;

	GestureDetector gestoreDetector;
	Animation slide_in_left, slide_in_right, slide_out_left, slide_out_right;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
				setContentView(R.layout.riel_img);
                Container = (LinearLayout) findViewById(R.id.lay_riel_img);
                // The images come from the shared singleton, not the intent, and are read once
                // here.
                bit = singleton.getBit();
                lay_punto=(LinearLayout)findViewById(R.id.lay_puntos);
                
                Intent intent = getIntent();
                // Defaults to 0. The value must lie in 0 to bit.length - 1, because it indexes
                // both punto and the flipper's children.
                int id = intent.getIntExtra("position" , 0);
              
			    flipper=new ViewFlipper(this);
			    // One params object is shared by the flipper and every image so each fills its
			    // parent.
			    LayoutParams lp=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			    
			    // Every dot shares these 12 by 12 params, with a 7 left margin and 5 top and
			    // bottom.
			    LayoutParams lpuntos=new LayoutParams( 12,12);   
			    lpuntos.setMargins(7, 5, 0, 5);
				flipper.setLayoutParams(lp);
				// Dot ids run consecutively from here, so dot i gets 60 + i; for example, the
				// third dot (i = 2) gets id 62.
				int contador=60;
				punto = new ImageView[bit.length];
				for(int i=0;i<bit.length;i++){
					TouchImageView img=new TouchImageView(this);
				    img.setImageBitmap(bit[i]);
			        img.setMaxZoom(3f);
			        img.setLayoutParams(lp);
			        
			        punto[i] = new ImageView(this); 						
					punto[i].setId(contador); 
					// All dots start off.
					punto[i].setBackgroundResource(R.drawable.punto_off);
		            punto[i].setLayoutParams(lpuntos);
					lay_punto.addView(punto[i]);
					contador++;
					
					
			        flipper.addView(img);
			
				}
				
				flipper.setDisplayedChild(id);
				// Only the starting dot is switched on in this method.
				punto[id].setBackgroundResource(R.drawable.punto_on);
				Container.addView(flipper);
				
	
	}

}
