package com.jitesh.android.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

/**
 * Stand-in for the pull-to-refresh list that the app was built with (no registry serves it): a
 * ListView that, pulled down while scrolled to its top, enters the refreshing state and calls
 * onRefresh once; completeRefreshing ends that state.
 */
public class RefreshableListView extends ListView {

	public interface OnRefreshListener {
		void onRefresh(RefreshableListView listView);
	}

	private OnRefreshListener listener;
	private boolean refrescando = false;
	private boolean enTope = false;
	private float inicioY;

	public RefreshableListView(Context context) {
		super(context);
	}

	public RefreshableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnRefreshListener(OnRefreshListener listener) {
		this.listener = listener;
	}

	public void completeRefreshing() {
		refrescando = false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			inicioY = ev.getY();
			enTope = getFirstVisiblePosition() == 0
					&& (getChildCount() == 0 || getChildAt(0).getTop() >= getPaddingTop());
			break;
		case MotionEvent.ACTION_MOVE:
			float umbral = 60 * getResources().getDisplayMetrics().density;
			if (enTope && !refrescando && ev.getY() - inicioY > umbral) {
				refrescando = true;
				if (listener != null) {
					listener.onRefresh(this);
				}
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
