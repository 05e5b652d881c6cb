/*
 * Each layout pass measures the children, places them left to right shifted by a scroll offset,
 * and records their total width, which bounds that offset. Drags and flings both change the offset
 * through the GestureDetector. Every change requests a new layout, and adapter changes drop the
 * children so that the next layout rebuilds them.
 */
package net.velriren.ecuavisaapp.extras;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * Lays its adapter's views out left to right, each at its layout width and the list's height, and
 * scrolls them by drag and fling. Clicks reach the item views' own listeners.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

	private ListAdapter adapter;
	/**
	 * Scroll offset in pixels, kept between 0 and maximo() by desplazarA.
	 */
	private int desplazamiento = 0;
	private int anchoTotal = 0;
	private float inicioX;
	private final int umbral;
	private final Scroller scroller;
	private final GestureDetector gestos;

	private final DataSetObserver observador = new DataSetObserver() {
		@Override
		public void onChanged() {
			reiniciar();
		}

		@Override
		public void onInvalidated() {
			reiniciar();
		}
	};

	/**
	 * Reposts itself each frame until the Scroller ends; a touch-down stops it through
	 * forceFinished.
	 */
	private final Runnable animarFling = new Runnable() {
		@Override
		public void run() {
			if (scroller.computeScrollOffset()) {
				desplazarA(scroller.getCurrX());
				post(this);
			}
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		umbral = ViewConfiguration.get(context).getScaledTouchSlop();
		scroller = new Scroller(context);
		gestos = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				scroller.forceFinished(true);
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
				// A finger moving left by 50 gives distanceX 50, so the offset rises by 50 and the
				// items shift left by 50.
				desplazarA(desplazamiento + (int) distanceX);
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				scroller.fling(desplazamiento, 0, (int) -velocityX, 0, 0, maximo(), 0, 0);
				post(animarFling);
				return true;
			}
		});
	}

	@Override
	public ListAdapter getAdapter() {
		return adapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observador);
		}
		this.adapter = adapter;
		if (adapter != null) {
			adapter.registerDataSetObserver(observador);
		}
		// A new adapter starts at its first item, while a data change alone keeps the offset.
		desplazamiento = 0;
		reiniciar();
	}

	@Override
	public View getSelectedView() {
		return null;
	}

	@Override
	public void setSelection(int position) {
	}

	/** The views are taken from the adapter again at the next layout, at the same scroll. */
	private void reiniciar() {
		removeAllViewsInLayout();
		requestLayout();
	}

	private int maximo() {
		// E.g. 500 px of items in a 250 px view allow an offset of at most 250; content narrower
		// than the view gives 0.
		return Math.max(0, anchoTotal - getWidth());
	}

	private void desplazarA(int x) {
		desplazamiento = Math.max(0, Math.min(x, maximo()));
		requestLayout();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		if (adapter == null) {
			return;
		}
		int alto = bottom - top;
		// Views are built only when there are none, so after a reset every adapter position gets a
		// fresh view and none is reused.
		if (getChildCount() == 0) {
			for (int i = 0; i < adapter.getCount(); i++) {
				View hijo = adapter.getView(i, null, this);
				LayoutParams lp = hijo.getLayoutParams();
				if (lp == null) {
					lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
				}
				addViewInLayout(hijo, -1, lp, true);
			}
		}
		int x = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View hijo = getChildAt(i);
			int ancho = hijo.getLayoutParams().width;
			// A fixed width is measured exactly, MATCH_PARENT as exactly the list's width, and
			// WRAP_CONTENT as at most that width; the height is always exactly the list's.
			hijo.measure(ancho >= 0 ? MeasureSpec.makeMeasureSpec(ancho, MeasureSpec.EXACTLY)
					: MeasureSpec.makeMeasureSpec(right - left, ancho == LayoutParams.MATCH_PARENT
							? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(alto, MeasureSpec.EXACTLY));
			// With offset 50, children that start at 0, 100 and 200 are laid out from -50, 50 and
			// 150.
			hijo.layout(x - desplazamiento, 0, x - desplazamiento + hijo.getMeasuredWidth(), alto);
			x += hijo.getMeasuredWidth();
		}
		anchoTotal = x;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The detector sees every event, even those a child goes on to handle, so a drag is
		// measured from its down point.
		gestos.onTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			inicioX = ev.getX();
		}
		// Only a horizontal move past the touch slop takes the touch; a tap stays with the item
		// view's own click listener.
		return ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - inicioX) > umbral;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestos.onTouchEvent(ev);
		return true;
	}
}
