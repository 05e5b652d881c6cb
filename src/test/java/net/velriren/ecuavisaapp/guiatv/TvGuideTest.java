/*
 * Drives the guide tab of Home end to end against the test server started by Pruebas.servidor:
 * Home is built, the tab host is switched to tab 3, and the guide's ViewPager is kept in pager.
 * pagina reads that shared field to get one day's fragment and its list, and columna pulls one key
 * from every row's HashMap. The checks cover today's page and page titles, time order, day-part
 * headers, the row tap that starts DP, and the region switch that reloads the same day.
 */
package net.velriren.ecuavisaapp.guiatv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.exuavisaapp.detalleprograma.DP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TvGuideTest {

	/**
	 * Set inside the test before pagina is called; pagina dereferences it and throws a
	 * NullPointerException if it is still null.
	 */
	private ViewPager pager;

	/**
	 * The fragment's view must already exist, otherwise getView() returns null and findViewById
	 * throws, so this is only called after the guide has been laid out.
	 */
	private ListView pagina(int dia) {
		Fragment f = (Fragment) pager.getAdapter().instantiateItem(pager, dia);
		return (ListView) f.getView().findViewById(R.id.lista);
	}

	/**
	 * Each row is a HashMap<String, String>; the cast is unchecked, and a key missing from a row
	 * adds null to the list instead of failing.
	 */
	@SuppressWarnings("unchecked")
	private static List<String> columna(ListView lista, String col) {
		List<String> l = new ArrayList<>();
		for (int i = 0; i < lista.getAdapter().getCount(); i++) {
			l.add(((HashMap<String, String>) lista.getAdapter().getItem(i)).get(col));
		}
		return l;
	}

	@Test
	public void opensOnTodaySortedWithDayPartHeadersAndSwitchesRegion() throws Exception {
		Pruebas.servidor();
		// Home fetches the grid once as it starts; the user then taps Guía
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// The guide data is filled by Home's own fetch at start-up; the test server's answer gives
		// three entries.
		Pruebas.esperar(() -> ClassicSingleton.getInstance().getVect() != null);
		assertEquals(3, ClassicSingleton.getInstance().getVect().size());
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(3);
		Pruebas.esperar(() -> true);
		View guia = home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
		pager = (ViewPager) guia.findViewById(R.id.pager);

		// Turns Calendar's DAY_OF_WEEK (Sunday 1 through Saturday 7) into a Monday-first index:
		// Monday 2 gives (2 + 5) % 7 = 0 and Sunday 1 gives 6, matching the order of the dias
		// array below.
		int hoy = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
		assertEquals(hoy, pager.getCurrentItem());
		assertEquals(7, pager.getAdapter().getCount());
		// Today's page is titled "Hoy" instead of its day name; the next page, which wraps from
		// Sunday 6 to Monday 0, keeps its day name.
		assertEquals("Hoy", pager.getAdapter().getPageTitle(hoy));
		String[] dias = { "Lunes", "Martes", "Miércoles", "Jueves", "Viernes", "Sábado", "Domingo" };
		assertEquals(dias[(hoy + 1) % 7], pager.getAdapter().getPageTitle((hoy + 1) % 7));

		ListView lista = pagina(hoy);
		List<String> horas = columna(lista, "col1");
		List<String> ordenadas = new ArrayList<>(horas);
		// String order equals time order only because hours are zero-padded, e.g. "06:00" sorts
		// before "18:30".
		ordenadas.sort(null);
		assertEquals(ordenadas, horas);
		// Weekday lists (hoy 0 to 4) must contain the morning newscast; Saturday and Sunday (5 and
		// 6) are exempt.
		assertTrue(columna(lista, "col2").contains("Noticiero matutino") || hoy >= 5);
		assertFalse(columna(lista, "col2").contains("Ecuador en el mundo"));
		String anterior = "";
		// A row shows its day-part header only when its part differs from the previous row's:
		// "05:30" (Madrugada) then "06:00" (Mañana) both show one, and a second Mañana row hides
		// it. anterior starts empty, so row 0 always shows a header.
		for (int i = 0; i < horas.size(); i++) {
			// The first two characters are read as the hour, which requires a two-digit hour at
			// the start of every col1 value.
			int h = Integer.parseInt(horas.get(i).substring(0, 2));
			String parte = h < 6 ? "Madrugada" : h < 12 ? "Mañana" : h < 18 ? "Tarde" : "Noche";
			View fila = lista.getAdapter().getView(i, null, lista);
			View cabecera = fila.findViewById(R.id.lay_dia);
			assertEquals(parte.equals(anterior) ? View.GONE : View.VISIBLE, cabecera.getVisibility());
			if (!parte.equals(anterior)) {
				assertEquals(parte, ((TextView) fila.findViewById(R.id.txt_dia)).getText().toString());
			}
			anterior = parte;
		}
		lista.performItemClick(null, 0, 0);
		Intent programa = shadowOf(home).getNextStartedActivity();
		assertEquals(DP.class.getName(), programa.getComponent().getClassName());
		// The first row's program id differs on weekdays and at the weekend, so the expected extra
		// depends on hoy.
		assertEquals(hoy < 5 ? "51" : "52", programa.getStringExtra("id_programa"));

		TextView internacional = (TextView) guia.findViewById(R.id.btn_internacional);
		internacional.performClick();
		Pruebas.esperar(() -> true);
		// The region button stores 2 as the shared param and takes the text colour 0xFF01A0C7.
		assertEquals(2, ClassicSingleton.getInstance().getParam());
		assertEquals(0xFF01A0C7, internacional.getCurrentTextColor());
		// Switching region keeps the pager on the same day; only that day's list contents change.
		assertEquals(hoy, pager.getCurrentItem());
		assertTrue(columna(pagina(hoy), "col2").contains("Ecuador en el mundo"));
		assertFalse(columna(pagina(hoy), "col2").contains("Noticiero matutino"));
	}
}
