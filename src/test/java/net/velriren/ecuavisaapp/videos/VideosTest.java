package net.velriren.ecuavisaapp.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.extras.HorizontalListView;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.exuavisaapp.detalleprograma.DP;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

	@Test
	public void showsEachCategoryInItsColourAndOpensTheProgram() throws Exception {
		VideosFragment f = (VideosFragment) Pruebas.pestana(2);
		LinearLayout lista = (LinearLayout) f.getView().findViewById(R.id.lay_lista_videos);
		Pruebas.esperar(() -> lista.getChildCount() > 0);
		LinearLayout secciones = (LinearLayout) ((ScrollView) lista.getChildAt(0)).getChildAt(0);
		assertEquals(6, secciones.getChildCount());
		String[] nombres = { "Entretenimiento", "Deportes", "Documentales" };
		int[] colores = { 0xFFF76B1E, 0xFF74C350, 0xFFBB131A };
		for (int i = 0; i < 3; i++) {
			TextView cabecera = (TextView) secciones.getChildAt(2 * i);
			assertEquals(nombres[i], cabecera.getText().toString());
			assertEquals(colores[i], ((ColorDrawable) cabecera.getBackground()).getColor());
		}
		HorizontalListView entretenimiento = (HorizontalListView) secciones.getChildAt(1);
		assertEquals(2, entretenimiento.getAdapter().getCount());
		LinearLayout telenovela = (LinearLayout) entretenimiento.getAdapter().getView(0, null, entretenimiento);
		assertEquals("Telenovela", ((TextView) telenovela.findViewById(R.id.nombre_programa)).getText().toString());

		// the adapter gives each thumbnail its program id as view id
		telenovela.getChildAt(0).performClick();
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		WebView web = (WebView) popup.getContentView().findViewById(R.id.web_banner);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/click/telenovela/0"));

		((LinearLayout) entretenimiento.getAdapter().getView(1, null, entretenimiento)).findViewById(32).performClick();
		Intent programa = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(DP.class.getName(), programa.getComponent().getClassName());
		assertEquals("32", programa.getStringExtra("id_programa"));
	}
}
