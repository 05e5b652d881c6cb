/*
 * Checks HomeParsing against hand-built JSON, plus one HomeFragment flow. item() writes one story
 * object whose subcategoria, fecha and hora are always empty, and the tests join these into the
 * four-group resultado array or the resultados.busqueda search array. Results are read back
 * through getNoticia, SearchEditText and the mayor and menor values in ClassicSingleton.
 * HomeFragment is also fed a response through setResp after an earlier Home was destroyed with its
 * fetch still held.
 */
package net.velriren.ecuavisaapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class HomeParsingTest {

	/**
	 * Values are pasted in without escaping, so a quote inside any argument would break the JSON.
	 */
	private static String item(String cat, String titulo, int id, int ts, String imagen) {
		return "{\"categoria\":\"" + cat + "\",\"subcategoria\":\"\",\"titulo\":\"" + titulo + "\",\"id_detalle_noticia\":\"" + id
				+ "\",\"fecha\":\"\",\"timestamp\":\"" + ts + "\",\"imagen\":\"" + imagen + "\",\"hora\":\"\"}";
	}

	@Test
	public void readsTheFourGroupsInOrderAndMarksOnlyTheNewsGroupsEmptyValues() {
		// The groups come in the order noticias, deportes, entretenimiento (given as null) and
		// todas, and the parsed vector keeps that order.
		String json = "{\"resultado\":[{\"noticias\":[" + item("", "", 1, 30, "") + "]},{\"deportes\":["
				+ item("Deportes", "", 2, 20, "") + "]},{\"entretenimiento\":null},{\"todas\":["
				+ item("Noticias", "a", 1, 30, "x") + "," + item("Deportes", "b", 2, 10, "y") + "]}]}";
		HomeParsing hp = new HomeParsing(json);
		Vector<Vector<Noticia>> v = hp.getNoticia();
		assertEquals(4, v.size());
		Noticia n = v.elementAt(0).elementAt(0);
		// In the noticias group an empty categoria, titulo or imagen comes back as the text
		// "null", while fecha stays empty; the deportes group below keeps its empty title as is.
		assertEquals("null", n.getCategoria());
		assertEquals("null", n.getTitulo());
		assertEquals("null", n.getUrl_img());
		assertEquals("", n.getFecha());
		assertEquals("", v.elementAt(1).elementAt(0).getTitulo());
		// A null group becomes a null element rather than an empty vector.
		assertNull(v.elementAt(2));
		assertEquals(2, v.elementAt(3).elementAt(1).getId_noticia());

		// Both values come from timestamp, not from id: todas holds ids 1 and 2 with timestamps 30
		// and 10, so mayor is 30 and menor 10.
		hp.getMayorId(v.elementAt(3));
		hp.getMenorId(v.elementAt(3));
		assertEquals(30, ClassicSingleton.getInstance().getMayor());
		assertEquals(10, ClassicSingleton.getInstance().getMenor());
	}

	@Test
	public void theFirstAnswerFillsOnlyAnOpenHomeAndKeepsEmptyGroups() throws Exception {
		Pruebas.servidor();
		List<Runnable> tareas = new ArrayList<>();
		// AsyncTask work is collected in tareas instead of running, so the first Home's fetch can
		// be released after that activity is gone.
		ShadowPausedAsyncTask.overrideExecutor(tareas::add);
		// Home is left before its first answer arrives
		ActivityController<Home> dejada = Robolectric.buildActivity(Home.class).setup();
		dejada.pause().stop().destroy();
		// Running the held tasks only after destroy checks that a late answer does not fail on a
		// closed Home.
		tareas.forEach(Runnable::run);
		tareas.clear();
		shadowOf(Looper.getMainLooper()).idle();

		// the next Home's answer, with empty groups, is handed to it as its task would
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		HomeFragment f = (HomeFragment) home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
		// Empty groups stay as empty lists: todas gives one row, and the deportes button then
		// shows zero rows instead of failing.
		f.setResp("{\"resultado\":[{\"noticias\":[]},{\"deportes\":[]},{\"entretenimiento\":[]},{\"todas\":["
				+ item("Noticias", "a", 1, 30, "x") + "]}]}");
		ListView lista = (ListView) f.getView().findViewById(R.id.listview);
		assertEquals(1, lista.getAdapter().getCount());
		f.getView().findViewById(R.id.btn_internacional).performClick();
		assertEquals(0, lista.getAdapter().getCount());
	}

	@Test
	public void searchKeepsTheItemsReadBeforeABadOne() {
		String json = "{\"resultados\":{\"busqueda\":[" + item("Noticias", "a", 7, 1, "") + ",{\"titulo\":\"b\"}]}}";
		// The second result has only a titulo; parsing stops there but keeps the result read
		// before it.
		Vector<Noticia> v = new HomeParsing(json).SearchEditText();
		assertEquals(1, v.size());
		assertEquals(7, v.elementAt(0).getId_noticia());
		// Unlike the noticias group, an empty image in a search result comes back as null, not as
		// the text "null".
		assertNull(v.elementAt(0).getUrl_img());
	}

	@Test
	public void theQueryIsFoldedAsTheServerExpects() {
		// The text is uppercased, accents are dropped, ñ becomes N and each space becomes %20.
		assertEquals("FUTBOL%20ANO%20ELECCION", new HomeFragment().sinTilde("Fútbol Año elección"));
	}
}
