/*
 * Shows a popup image viewer. It inflates the visor layout, fills its ViewFlipper with one
 * full-size image per resource id, and lets the user flip pages by horizontal swipe or by the
 * previous and next arrows, each with a matching pair of slide animations. mShow builds a fresh
 * popup on every call and stores the animations and gesture detector in fields, which its
 * listeners read while the popup is open.
 */
package net.velriren.ecuavisaapp.videos;

import android.app.Activity;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import net.velriren.ecuavisaapp.main.R;

public class Popupwindows {

	Activity main;
	/**
	 * Passed unchanged to the PopupWindow constructor as the popup's width and height.
	 */
	int width,heigth;
	/**
	 * Drawable resource ids, one flipper page per entry, in array order.
	 */
	int [] imageArray;
	private Animation slide_in_left, slide_in_right,slide_out_left,slide_out_right;
	private GestureDetector gestoreDetector;
	public Popupwindows(Activity main,int width,int heigth,int [] image){
		this.main = main;
		this.width = width;
		this.heigth = heigth;
		this.imageArray = image;
	}
	public void mShow(){
		LayoutInflater layoutInflater 
	     = (LayoutInflater)main.getBaseContext()
	     .getSystemService(main.LAYOUT_INFLATER_SERVICE);  
		// Inflated without a parent, so the popup's size comes from width and heigth rather than
		// from the layout's root parameters.
		View popupView = layoutInflater.inflate(R.layout.visor, null,false);  
		final PopupWindow popupWindow = new PopupWindow(
		  popupView, 
			this.width, 
			this.heigth);
		final ViewFlipper vf = (ViewFlipper)popupView.findViewById(R.id.viewflipper);
		ImageView previous = (ImageView)popupView.findViewById(R.id.previous);
		ImageView next = (ImageView)popupView.findViewById(R.id.next);
		slide_in_left = AnimationUtils.loadAnimation(main, R.anim.slide_left_in);
		slide_in_right = AnimationUtils.loadAnimation(main, R.anim.slide_right_in);
		slide_out_left = AnimationUtils.loadAnimation(main, R.anim.slide_left_out);
	    	slide_out_right = AnimationUtils.loadAnimation(main, R.anim.slide_right_out);
		
		
		// Each image is stretched with FIT_XY to fill the flipper, whatever its aspect ratio.
		for(int i=0;i<imageArray.length;i++){
			final ImageView image = new ImageView(main.getApplicationContext());
			image.setImageResource(imageArray[i]);
			image.setScaleType(ImageView.ScaleType.FIT_XY);
               vf.addView(image);
		}
		vf.setDisplayedChild(0);
		this.gestoreDetector = new GestureDetector(main.getApplicationContext(),
		  new GestureDetector.SimpleOnGestureListener(){

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2,
					float velocityX, float velocityY) {
				boolean result = false;
				// A positive dx means the finger moved right. For example, a swipe from x=300 to
				// x=100 gives dx=-200, so it goes to the else branch and shows the next page.
				int dx = (int) (e2.getX() - e1.getX());   
				Log.e("onfling", "dx: " + dx + " velocityX: " + velocityX);
	 
	                                // Only swipes longer than 120 pixels that are faster sideways
	                                // than vertically flip the page, so short or mostly vertical
	                                // flings are ignored.
	                                if (Math.abs(dx) > 120 && Math.abs(velocityX) > Math.abs(velocityY)) {
	                                    if(dx>0 ){
	                                    	vf.setOutAnimation(slide_out_right);
	                                 		 vf.setInAnimation(slide_in_left);
	                                 		 vf.showPrevious();
	                                    }
	                                    else{
	                                    	vf.setOutAnimation(slide_out_left);
	                                 		 vf.setInAnimation(slide_in_right);
	                                 		 vf.showNext();
	                                    }
	                                    result = true;
	                                }
				
				return result;
			}
			  
		  }
		); 
		
		vf.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true claims the whole touch sequence, so the detector also gets the
				// move and up events that onFling needs.
				gestoreDetector.onTouchEvent(event);
				return true;
			}
		});
		
		previous.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				 // This is the same animation pairing and direction as a rightward swipe, so the
				 // arrow and the gesture look identical.
				 vf.setOutAnimation(slide_out_right);
         		 vf.setInAnimation(slide_in_left);
         		 vf.showPrevious();
				
			}
		});
		next.setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View arg0)
			{
				vf.setOutAnimation(slide_out_left);
      		 vf.setInAnimation(slide_in_right);
      		 vf.showNext();
				
			}
		});
		
		ImageView  btnDismiss = (ImageView)popupView.findViewById(R.id.dismiss);
		btnDismiss.setOnClickListener(new View.OnClickListener(){

		 @Override
		 public void onClick(View v) {
		  popupWindow.dismiss();
		 }});
		// The popup is centred in the window and shifted 10 pixels down.
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 10);
	}

}
