/*
 * Runs on the Home tab opened by PestanaHome, whose list already holds four stories from the test
 * server. It checks the row fields and image loading of the first group, then presses the category
 * buttons, each of which replaces the adapter's contents. tocar reads the extras of the activity
 * each tap starts. A second Home, built at the end, must open on the tab shown last.
 */
package net.velriren.ecuavisaapp.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.detallenoticia.DetalleNoticiaActivity;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.R;

import org.junit.Test;
import org.robolectric.Robolectric;

public class NewsListTest extends PestanaHome {

	@Test
	public void showsTheNewestOfAllThenEachCategoryAndOpensTheTappedItem() throws Exception {
		ListAdapter a = lista.getAdapter();
		assertEquals("Asamblea aprueba la reforma educativa", titulo(0));
		assertEquals("Lluvias afectan las vías de la Sierra", titulo(3));
		// A null convertView makes the adapter build a fresh row, so the row's text reflects the
		// current item.
		View fila = a.getView(0, null, lista);
		assertEquals("Asamblea aprueba la reforma educativa", ((TextView) fila.findViewById(R.id.txt_titulo)).getText().toString());
		assertEquals("2026-12-16", ((TextView) fila.findViewById(R.id.txt_fecha)).getText().toString());
		// The time is shown with a " - " prefix so it follows the date on the same line.
		assertEquals(" - 23:00", ((TextView) fila.findViewById(R.id.txt_hora)).getText().toString());
		// the first item's image arrives from the server; the fourth has none and keeps rnd1
		Pruebas.esperar(() -> ((Noticia) lista.getAdapter().getItem(0)).getImg() != null);
		ImageView imagen = (ImageView) a.getView(0, null, lista).findViewById(R.id.imagen_noticia);
		assertTrue(imagen.getDrawable() instanceof BitmapDrawable);
		ImageView sinImagen = (ImageView) a.getView(3, null, lista).findViewById(R.id.imagen_noticia);
		// A story without an image keeps the rnd1 resource rather than staying empty.
		assertEquals(R.drawable.rnd1, shadowOf(sinImagen.getDrawable()).getCreatedFromResId());

		// The deportes group also has four stories, and every one is in the Deportes category.
		vista.findViewById(R.id.btn_internacional).performClick();
		assertEquals(4, lista.getAdapter().getCount());
		for (int i = 0; i < 4; i++) {
			assertEquals("Deportes", ((Noticia) lista.getAdapter().getItem(i)).getCategoria());
		}
		// Both extras are passed as strings: the story id and the category title used by the
		// detail screen.
		Intent detalle = tocar(1);
		assertEquals(DetalleNoticiaActivity.class.getName(), detalle.getComponent().getClassName());
		assertEquals("202", detalle.getStringExtra("id_noticia"));
		assertEquals("Deportes", detalle.getStringExtra("titulo_categoria"));

		vista.findViewById(R.id.btn_entre).performClick();
		assertEquals("Festival de cine abre con película nacional", titulo(0));
		assertEquals(4, lista.getAdapter().getCount());
		// btn_sierra brings back the news group, whose fourth story opens id 104.
		vista.findViewById(R.id.btn_sierra).performClick();
		assertEquals("Noticias", ((Noticia) lista.getAdapter().getItem(3)).getCategoria());
		assertEquals("104", tocar(3).getStringExtra("id_noticia"));

		// a new Home shows the tab last shown, and a tap opens that tab's story
		String segunda = tocar(1).getStringExtra("id_noticia");
		Home otra = Robolectric.buildActivity(Home.class).setup().get();
		ListView otraLista = (ListView) otra.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView().findViewById(R.id.listview);
		// Tapping the same position in the new Home must give the same id, which proves that Home
		// starts on the tab last shown.
		otraLista.performItemClick(null, 1, 0);
		assertEquals(segunda, shadowOf(otra).getNextStartedActivity().getStringExtra("id_noticia"));
	}
}
