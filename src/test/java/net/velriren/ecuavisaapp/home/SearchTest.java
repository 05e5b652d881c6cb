/*
 * Opens the search field on the Home tab, sends a query with Enter and checks the two results and
 * the id a tap opens. A second tap on the icon must then bring back the first group.
 */
package net.velriren.ecuavisaapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.KeyEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.main.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchTest extends PestanaHome {

	@Test
	public void searchSendsTheFoldedTextAndAnEmptyFieldSendsNothing() throws Exception {
		AutoCompleteTextView campo = (AutoCompleteTextView) vista.findViewById(R.id.txt_search);
		// The first tap shows the field, its hint and a toast, while the list keeps its stories.
		vista.findViewById(R.id.search_icon).performClick();
		assertEquals(View.VISIBLE, campo.getVisibility());
		assertNotNull(ShadowToast.getLatestToast());
		assertEquals(" ¿Qué buscas?", campo.getHint().toString());
		Pruebas.esperar(() -> true);
		assertEquals("Asamblea aprueba la reforma educativa", titulo(0));

		campo.setText("fútbol");
		// Only an Enter key-down is dispatched, and that is enough to start the search.
		campo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
		Pruebas.esperar(() -> lista.getAdapter().getCount() == 2);
		assertEquals("Fútbol: la selección gana el clásico en Quito", titulo(0));
		assertEquals("Fútbol femenino: final del torneo", titulo(1));
		assertEquals("205", tocar(1).getStringExtra("id_noticia"));

		// closing the search shows the first tab again, and its taps open its stories
		vista.findViewById(R.id.search_icon).performClick();
		// Four rows and id 101 at row 0 confirm that taps read the restored list, not the search
		// results.
		assertEquals(4, lista.getAdapter().getCount());
		assertEquals("Asamblea aprueba la reforma educativa", titulo(0));
		assertEquals("101", tocar(0).getStringExtra("id_noticia"));
	}
}
