/*
 * Checks that RielImg, started with a position extra, opens its flipper on that image and turns on
 * only the matching dot. The bitmaps reach the activity through ClassicSingleton.setBit before it
 * is built, not through the intent.
 */
package net.velriren.ecuavisaapp.noticias;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.TouchImageView;
import net.velriren.ecuavisaapp.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RielImgTest {

	@Test
	public void opensAtTheTappedImageWithItsDotOn() {
		Bitmap[] imagenes = new Bitmap[3];
		for (int i = 0; i < 3; i++) {
			// The widths 40, 41 and 42 make each bitmap distinct.
			imagenes[i] = Bitmap.createBitmap(40 + i, 30, Bitmap.Config.ARGB_8888);
		}
		ClassicSingleton.getInstance().setBit(imagenes);
		// Position 2 is the last of the three images.
		RielImg riel = Robolectric.buildActivity(RielImg.class, new Intent().putExtra("position", 2)).setup().get();

		// The flipper is taken as the first child of lay_riel_img.
		ViewFlipper flipper = (ViewFlipper) ((LinearLayout) riel.findViewById(R.id.lay_riel_img)).getChildAt(0);
		assertEquals(3, flipper.getChildCount());
		assertEquals(2, flipper.getDisplayedChild());
		assertTrue(flipper.getChildAt(0) instanceof TouchImageView);
		LinearLayout puntos = (LinearLayout) riel.findViewById(R.id.lay_puntos);
		assertEquals(3, puntos.getChildCount());
		// There is one dot per image, and only index 2, the opened image, uses punto_on.
		assertEquals(R.drawable.punto_off, shadowOf(puntos.getChildAt(0).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.punto_off, shadowOf(puntos.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.punto_on, shadowOf(puntos.getChildAt(2).getBackground()).getCreatedFromResId());
	}
}
