/*
 * Checks that TouchImageView fits a bitmap to the view, and that pinching zooms it only between 1
 * and maxZoom times that fitted size.
 */
package net.velriren.ecuavisaapp.extras;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

	/**
	 * Horizontal scale of the image matrix; the x and y scales stay equal, since every scale step
	 * is uniform.
	 */
	private static float escala(TouchImageView v) {
		float[] m = new float[9];
		v.getImageMatrix().getValues(m);
		return m[Matrix.MSCALE_X];
	}

	/** Two fingers about the view's centre, put down spans[0] apart, then moved to each further span. */
	private static void pellizcar(View v, float... spans) {
		long t = SystemClock.uptimeMillis();
		MotionEvent.PointerProperties[] p = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		p[1].id = 1;
		for (int i = -1; i < spans.length; i++) {
			// Step -1 puts the first finger down, step 0 adds the second, and later steps move
			// both fingers to the next span.
			int n = i < 0 ? 1 : 2;
			int accion = i < 0 ? MotionEvent.ACTION_DOWN
					: i == 0 ? MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT) : MotionEvent.ACTION_MOVE;
			MotionEvent.PointerCoords[] c = new MotionEvent.PointerCoords[n];
			for (int k = 0; k < n; k++) {
				c[k] = new MotionEvent.PointerCoords();
				c[k].x = 400 + (k == 0 ? -1 : 1) * spans[Math.max(i, 0)] / 2;
				c[k].y = 400;
			}
			// Events are 100 ms apart.
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100 * (i + 1), accion, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
		}
	}

	@Test
	public void fitsTheImageAndZoomsByPinchOnlyBetweenOneAndMaxZoom() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		TouchImageView v = new TouchImageView(a);
		a.setContentView(v);
		v.layout(0, 0, 800, 800);
		v.setImageBitmap(Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888));
		v.setMaxZoom(3f);
		// A 400x200 bitmap in an 800x800 view fits at min(800 / 400, 800 / 200) = 2.
		assertEquals(2f, escala(v), 0.01f);

		// four times apart is held at maxZoom, a quarter at the fitted size
		pellizcar(v, 400, 450, 1800);
		// The pinch asks for more than 3x, so the scale stops at 2 × 3 = 6.
		assertEquals(6f, escala(v), 0.01f);
		pellizcar(v, 1800, 1750, 450);
		// Pinching back in asks for less than 1x, so the fitted scale of 2 returns.
		assertEquals(2f, escala(v), 0.01f);
	}
}
