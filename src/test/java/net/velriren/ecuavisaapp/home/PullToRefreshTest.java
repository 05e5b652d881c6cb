/*
 * Simulates a downward drag on the Home list and checks that the four older stories are appended
 * after the four already shown.
 */
package net.velriren.ecuavisaapp.home;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;

import net.velriren.ecuavisaapp.Pruebas;

import org.junit.Test;

public class PullToRefreshTest extends PestanaHome {

	@Test
	public void pullingDownAtTheTopAppendsTheOlderItems() throws Exception {
		// 200 dp converted to pixels, so the drag is 200 px at density 1 and 400 px at density 2.
		float alto = 200 * home.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		lista.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		lista.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, 10, 10 + alto, 0));
		lista.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 10, 10 + alto, 0));
		// Eight rows means the four older stories follow the first four, which keep their order.
		Pruebas.esperar(() -> lista.getAdapter().getCount() == 8);
		assertEquals("Asamblea aprueba la reforma educativa", titulo(0));
		assertEquals("Un año de récords en el atletismo", titulo(4));
		assertEquals("Ciclista ecuatoriano lidera la vuelta", titulo(7));
		assertEquals("203", tocar(7).getStringExtra("id_noticia"));
	}
}
