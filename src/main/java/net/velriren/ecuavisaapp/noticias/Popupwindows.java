/*
 * Shows a popup slideshow of the given bitmaps over an activity. The constructor only stores the
 * activity, popup size and images, and mShow builds a new popup each time it is called. The swipe
 * detector and the previous and next buttons all drive the same ViewFlipper with the shared slide
 * animations, and the dismiss button closes the popup.
 */
package net.velriren.ecuavisaapp.noticias;

import android.app.Activity;
import android.graphics.Bitmap;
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

	private Animation slide_in_left;
	private Animation slide_in_right;
	private Animation slide_out_left;
	private Animation slide_out_right;

	private GestureDetector gestoreDetector;
	Activity main;
	int width;
	int heigth;
	Bitmap[] imageArray;

	public Popupwindows(Activity main, int width, int heigth, Bitmap[] image) {
		this.main = main;
		this.width = width;
		this.heigth = heigth;
		this.imageArray = image;

	}

	/**
	 * Each call inflates a new layout and popup, reloads the four animation fields and replaces
	 * gestoreDetector, so earlier popups keep the objects captured when they were built.
	 */
	public void mShow() {

		LayoutInflater layoutInflater = (LayoutInflater) main.getBaseContext()
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		View popupView = layoutInflater.inflate(R.layout.visor, null, false);
		final PopupWindow popupWindow = new PopupWindow(popupView, width,
				heigth);

		final ViewFlipper vf = (ViewFlipper) popupView
				.findViewById(R.id.viewflipper);
		ImageView previous = (ImageView) popupView.findViewById(R.id.previous);
		ImageView next = (ImageView) popupView.findViewById(R.id.next);

		slide_in_left = AnimationUtils.loadAnimation(main, R.anim.slide_left_in);
		slide_in_right = AnimationUtils.loadAnimation(main, R.anim.slide_right_in);
		slide_out_left = AnimationUtils.loadAnimation(main, R.anim.slide_left_out);
		slide_out_right = AnimationUtils.loadAnimation(main, R.anim.slide_right_out);
        
        // One ImageView per bitmap, in array order. FIT_XY stretches each image to the flipper's
        // size whatever its aspect ratio. An empty array leaves the flipper with no children.
        for (int i = 0; i < imageArray.length; i++) {
            ImageView image = new ImageView(main.getApplicationContext());
            image.setImageBitmap(imageArray[i]);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            vf.addView(image);
        }
        vf.setDisplayedChild(0);
        
        gestoreDetector = new GestureDetector(main.getApplicationContext(), 
    			new GestureDetector.SimpleOnGestureListener(){

    				@Override
    				public boolean onFling(MotionEvent e1, MotionEvent e2,
    						float velocityX, float velocityY) {
    					boolean result = false; 
    					int dx = (int) (e2.getX() - e1.getX()); 
    					Log.e("onfling", "dx: " + dx + " velocityX: " + velocityX);
    					 
    					        // A fling is accepted only if horizontal travel is over 120 pixels
    					        // and horizontal speed beats vertical speed. For example, dx =
    					        // -200, velocityX = -900 and velocityY = 300 passes and, because
    					        // dx is negative, shows the next image.
    					        if (Math.abs(dx) > 120 && 
    					            Math.abs(velocityX) > Math.abs(velocityY) ) 
    					        { 
    					            // A rightward drag (positive dx) goes back: the current view
    					            // leaves to the right and the previous one enters from the
    					            // left, the same as the previous button.
    					            if (dx > 0) { 
    					                vf.setOutAnimation(slide_out_right);
    								    vf.setInAnimation(slide_in_left);
    								    vf.showPrevious();
    					                
    					            } else { 
    					                /* left swipe */ 
    					                vf.setOutAnimation(slide_out_left);
    								    vf.setInAnimation(slide_in_right);
    								    vf.showNext();
    					            } 
    					            // Only accepted flings report the gesture as handled; every
    					            // other fling returns false.
    					            result = true; 
    					        } 
    					        return result; 
    				}

    				
    			}    	
    			
    	
    			);
		vf.setOnTouchListener(new View.OnTouchListener(){
            
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Returning true consumes the whole touch stream, so the detector also receives
				// the down event that onFling later gets as e1.
				gestoreDetector.onTouchEvent(event);
				return true;
			}
			
		}); 

		previous.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 vf.setOutAnimation(slide_out_right);
				 vf.setInAnimation(slide_in_left);
				 vf.showPrevious();
			}
			
		}); 
		
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 vf.setOutAnimation(slide_out_left);
				 vf.setInAnimation(slide_in_right);
				 vf.showNext();
			}
			
		});

		ImageView btnDismiss = (ImageView) popupView.findViewById(R.id.dismiss);
		btnDismiss.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes the popupWindow captured from this mShow call.
				popupWindow.dismiss();

			}
		});

		// Shown centred in the window, 10 pixels below centre.
		popupWindow.showAtLocation(popupView, Gravity.CENTER, 0, 10);

	}
}
