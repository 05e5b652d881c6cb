/*
 * Checks HorizontalListView with five 100 px items in a 250x80 list: their placement, drag
 * scrolling held at both ends, and a tap that reaches an item's own click listener.
 */
package net.velriren.ecuavisaapp.extras;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HorizontalListViewTest {

	/**
	 * Positions whose item views were clicked, in order.
	 */
	private final List<Integer> tocados = new ArrayList<>();

	private HorizontalListView lista(Activity a) {
		HorizontalListView l = new HorizontalListView(a, null);
		l.setAdapter(new ArrayAdapter<String>(a, 0, new String[] { "a", "b", "c", "d", "e" }) {
			@Override
			public View getView(int i, View convertView, ViewGroup parent) {
				TextView t = new TextView(getContext());
				t.setLayoutParams(new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.MATCH_PARENT));
				t.setOnClickListener(v -> tocados.add(i));
				return t;
			}
		});
		// The list sits in a bare activity, so colocar runs the measure and layout a window pass
		// would run.
		a.setContentView(l, new FrameLayout.LayoutParams(250, 80));
		colocar(l);
		return l;
	}

	/** The layout pass the window would run. */
	private static void colocar(View v) {
		v.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(80, View.MeasureSpec.EXACTLY));
		v.layout(0, 0, 250, 80);
	}

	private static void arrastrar(View v, float desde, float hasta) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, desde, 40, 0));
		// Ten moves one second apart keep the speed far too low for a fling, so the offset ends
		// where the finger stops.
		for (int i = 1; i <= 10; i++) {
			v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000 * i, MotionEvent.ACTION_MOVE, desde + (hasta - desde) * i / 10, 40, 0));
		}
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 11000, MotionEvent.ACTION_UP, hasta, 40, 0));
		colocar(v);
	}

	@Test
	public void laysItemsLeftToRightScrollsByDragWithinTheEndsAndClicksTheItem() {
		Activity a = Robolectric.buildActivity(Activity.class).setup().get();
		HorizontalListView l = lista(a);
		assertEquals(5, l.getChildCount());
		// Third item at 2 × 100 = 200.
		assertEquals(200, l.getChildAt(2).getLeft());
		assertEquals(80, l.getChildAt(2).getHeight());

		arrastrar(l, 200, 150);
		assertEquals(150, l.getChildAt(2).getLeft());
		// Dragging 240 px left from offset 50 would reach 290, which is held at the maximum of 500
		// - 250 = 250.
		arrastrar(l, 240, 0);
		// 500 px of items in 250: the last one ends at the right edge
		assertEquals(250, l.getChildAt(4).getRight());
		arrastrar(l, 5, 245);
		// Two drags of 240 px right go from 250 to 10, then to 0 instead of -230.
		arrastrar(l, 5, 245);
		assertEquals(0, l.getChildAt(0).getLeft());

		long t = SystemClock.uptimeMillis();
		// A tap at x 120 never passes the touch slop, so the list leaves it to the item spanning
		// 100 to 200, which is position 1.
		l.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 120, 40, 0));
		l.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 120, 40, 0));
		// The item's click runs from a posted message, so the looper is run first.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(List.of(1), tocados);
	}
}
