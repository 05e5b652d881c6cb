/*
 * A single matrix maps the drawable onto the view. encajar rebuilds it from scratch on each new
 * bitmap or size change. Pinch and drag steps are then applied on top of it, and after each step
 * ajustar shifts the image back so it covers any axis where it is larger and sits centred on any
 * axis where it is smaller.
 */
package net.velriren.ecuavisaapp.extras;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView whose image fits the view, zooms by pinch between 1x and maxZoom, and pans by drag
 * while zoomed.
 */
public class TouchImageView extends ImageView {

	private final Matrix matriz = new Matrix();
	/**
	 * Zoom relative to the fitted size, kept between 1 and maxZoom by onScale.
	 */
	private float zoom = 1f;
	private float maxZoom = 3f;
	private float ultimoX, ultimoY;
	private final ScaleGestureDetector escala;

	public TouchImageView(Context context) {
		super(context);
		setScaleType(ScaleType.MATRIX);
		escala = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// E.g. at zoom 2.5 with maxZoom 3, a factor of 2 is held at 3, so the matrix
				// scales by 3 / 2.5 = 1.2 about the fingers' focus.
				float nuevo = Math.max(1f, Math.min(maxZoom, zoom * detector.getScaleFactor()));
				float factor = nuevo / zoom;
				zoom = nuevo;
				matriz.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
				ajustar();
				return true;
			}
		});
	}

	public void setMaxZoom(float maxZoom) {
		this.maxZoom = maxZoom;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		super.setImageBitmap(bm);
		encajar();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		encajar();
	}

	/** Fits the whole image in the view, centred, at zoom 1. */
	private void encajar() {
		Drawable d = getDrawable();
		zoom = 1f;
		matriz.reset();
		// Without a drawable, or before the view has a size, the matrix stays the identity.
		if (d != null && getWidth() > 0 && getHeight() > 0 && d.getIntrinsicWidth() > 0) {
			// A 400x200 image in an 800x800 view takes s = min(2, 4) = 2 and is moved down by (800
			// - 400) / 2 = 200.
			float s = Math.min((float) getWidth() / d.getIntrinsicWidth(),
					(float) getHeight() / d.getIntrinsicHeight());
			matriz.postScale(s, s);
			matriz.postTranslate((getWidth() - s * d.getIntrinsicWidth()) / 2,
					(getHeight() - s * d.getIntrinsicHeight()) / 2);
		}
		setImageMatrix(matriz);
	}

	/** Keeps the image over the view where it is larger, and centred where it is smaller. */
	private void ajustar() {
		Drawable d = getDrawable();
		if (d != null) {
			RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
			matriz.mapRect(r);
			matriz.postTranslate(correccion(r.left, r.right, getWidth()), correccion(r.top, r.bottom, getHeight()));
		}
		setImageMatrix(matriz);
	}

	private float correccion(float inicio, float fin, int tam) {
		// E.g. a 400 px span starting at 0 in 800 px moves by 200 to be centred.
		if (fin - inicio <= tam) {
			return (tam - (fin - inicio)) / 2 - inicio;
		}
		// A larger span with a gap at its start moves back; one with a gap at its end moves
		// forward.
		if (inicio > 0) {
			return -inicio;
		}
		return fin < tam ? tam - fin : 0;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		escala.onTouchEvent(event);
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			ultimoX = event.getX();
			ultimoY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Panning needs zoom above 1 and no pinch in progress, but the last position is
			// updated either way.
			if (zoom > 1f && !escala.isInProgress()) {
				matriz.postTranslate(event.getX() - ultimoX, event.getY() - ultimoY);
				ajustar();
			}
			ultimoX = event.getX();
			ultimoY = event.getY();
			break;
		}
		return true;
	}
}
