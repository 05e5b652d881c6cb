/*
 * Drives both image viewers named in the class comment through the same walk, recorrer. Each
 * viewer is shown with mShow, the newest PopupWindow is taken from the application shadow, and its
 * first or second image is checked. Paging and closing are then driven through the buttons and a
 * swipe, so both viewers must share the viewflipper, next, previous and dismiss ids and show three
 * images.
 */
package net.velriren.ecuavisaapp.noticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import net.velriren.ecuavisaapp.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Both image viewers: noticias.Popupwindows over bitmaps, videos.Popupwindows over drawable ids. */
@RunWith(RobolectricTestRunner.class)
public class PopupwindowsTest {

	/**
	 * Returns the last popup shown in this application, so it is called right after mShow.
	 */
	private static PopupWindow ultimo() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	/** Next, previous, a swipe to the left, then dismiss. */
	private static void recorrer(PopupWindow popup) {
		View v = popup.getContentView();
		ViewFlipper flipper = (ViewFlipper) v.findViewById(R.id.viewflipper);
		// Three children with child 0 shown: the viewer starts at the first image.
		assertEquals(3, flipper.getChildCount());
		assertEquals(0, flipper.getDisplayedChild());
		v.findViewById(R.id.next).performClick();
		assertEquals(1, flipper.getDisplayedChild());
		v.findViewById(R.id.previous).performClick();
		assertEquals(0, flipper.getDisplayedChild());
		long t = SystemClock.uptimeMillis();
		// A right-to-left drag of 200 px (x from 300 to 100, y fixed) on the first image must move
		// to the second image, as next does.
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 50, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 200, 50, 0));
		flipper.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 100, 50, 0));
		assertEquals(1, flipper.getDisplayedChild());
		assertTrue(popup.isShowing());
		v.findViewById(R.id.dismiss).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void bitmapViewerPagesAndCloses() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		Bitmap[] imagenes = { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888),
				Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888), Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888) };
		// The bitmaps are 8, 9 and 10 px wide, so an intrinsic width of 8 on child 0 shows the
		// array order is kept.
		new Popupwindows(a, 300, 400, imagenes).mShow();
		PopupWindow popup = ultimo();
		ImageView primera = (ImageView) ((ViewFlipper) popup.getContentView().findViewById(R.id.viewflipper)).getChildAt(0);
		assertEquals(8, primera.getDrawable().getIntrinsicWidth());
		recorrer(popup);
	}

	@Test
	public void drawableViewerPagesAndCloses() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		new net.velriren.ecuavisaapp.videos.Popupwindows(a, 300, 400, new int[] { R.drawable.rnd0, R.drawable.rnd1, R.drawable.rnd2 }).mShow();
		PopupWindow popup = ultimo();
		ImageView segunda = (ImageView) ((ViewFlipper) popup.getContentView().findViewById(R.id.viewflipper)).getChildAt(1);
		// Child 1 must be built from rnd1, the second id in the array.
		assertEquals(R.drawable.rnd1, shadowOf(segunda.getDrawable()).getCreatedFromResId());
		recorrer(popup);
	}
}
