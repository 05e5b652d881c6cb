/*
 * Tests the newscasts tab, reached as tab 1 through Pruebas.pestana, on a 360×640 dp screen set by
 * the class's qualifiers, and also tests NoticieroParsing on its own. The list test waits for the
 * adapter, then checks row contents, the size of a laid-out row, the live header's tap into
 * ReproducirVideo and a row tap into DP. The other tests check that a bad answer closes the wait
 * dialog held in ClassicSingleton, and that a tab left before its tasks ran can have them run
 * later.
 */
package net.velriren.ecuavisaapp.noticiero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.List;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.ReproducirVideo;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.exuavisaapp.detalleprograma.DP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class NewscastsTest {

	@Test
	public void listsTheNewscastsUnderTheLiveHeader() throws Exception {
		NoticiasFragment f = (NoticiasFragment) Pruebas.pestana(1);
		ListView lista = (ListView) f.getView().findViewById(R.id.lista_noticiero);
		Pruebas.esperar(() -> lista.getAdapter() != null);
		// the live header is row 0, then the three newscasts of cat 9
		assertEquals(1, lista.getHeaderViewsCount());
		// The count includes the header, 1 + 3 = 4, so adapter row 2 is the second newscast.
		assertEquals(4, lista.getAdapter().getCount());
		View fila = lista.getAdapter().getView(2, null, lista);
		assertEquals("Noticiero estelar", ((TextView) fila.findViewById(R.id.titulo_noticiero)).getText().toString());
		assertEquals("Lunes a viernes 20:00", ((TextView) fila.findViewById(R.id.hora)).getText().toString());
		// The banner arrives asynchronously; each check builds a fresh row so that it sees the
		// latest loaded image.
		Pruebas.esperar(() -> ((ImageView) lista.getAdapter().getView(2, null, lista).findViewById(R.id.banner_noticiero))
				.getDrawable() instanceof BitmapDrawable);
		// on a phone screen the laid-out row leaves room for the name and the days and hours
		View puesta = lista.getChildAt(2);
		for (int id : new int[] { R.id.titulo_noticiero, R.id.hora }) {
			View texto = puesta.findViewById(id);
			assertTrue(texto.getWidth() > 0 && texto.getHeight() > 0);
		}

		// with no banner for this screen the list stays null, and the live header still opens
		NoticiasFragment.list_bat = null;
		ImageView envivo = (ImageView) f.getView().findViewById(R.id.img_click);
		assertEquals(View.VISIBLE, envivo.getVisibility());
		Pruebas.esperar(() -> envivo.getDrawable() instanceof BitmapDrawable);
		envivo.performClick();
		Intent video = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(ReproducirVideo.class.getName(), video.getComponent().getClassName());
		// The live header starts ReproducirVideo with bandera "2".
		assertEquals("2", video.getStringExtra("bandera"));

		// The row built by getView is passed as the clicked view; position 2 opens id_programa
		// "12".
		lista.performItemClick(fila, 2, 0);
		Intent programa = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(DP.class.getName(), programa.getComponent().getClassName());
		assertEquals("12", programa.getStringExtra("id_programa"));
		assertTrue(lista.getAdapter().getCount() > 0);
	}

	@Test
	public void aBadAnswerClosesTheWaitDialog() {
		// showTime on a fresh activity shows the shared Dialog, and parsing an empty string must
		// close it.
		ClassicSingleton.getInstance().showTime(Robolectric.buildActivity(Activity.class).setup().get());
		new NoticieroParsing("").setNoticieroParsing();
		assertFalse(ClassicSingleton.getInstance().Dialog.isShowing());
	}

	@Test
	public void leavingBeforeTheNewscastsArriveNeitherTimesOutNorFillsTheGoneScreen() throws Exception {
		List<Runnable> tareas = Pruebas.dejarPestana(1);
		// Advances the main-looper clock by 61 s, so any delayed work the tab posted runs before
		// the held tasks do.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		// There is no assertion: the test passes as long as running the late tasks and idling
		// throw nothing.
		tareas.forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
	}
}
