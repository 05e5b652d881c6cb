package net.velriren.ecuavisaapp.videos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.graphics.drawable.ColorDrawable;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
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

		// a row view handed back is filled again with the next program
		LinearLayout concurso = (LinearLayout) entretenimiento.getAdapter().getView(1, telenovela, entretenimiento);
		assertEquals("Concurso", ((TextView) concurso.findViewById(R.id.nombre_programa)).getText().toString());
		concurso.findViewById(32).performClick();
		Intent programa = shadowOf(f.getActivity()).getNextStartedActivity();
		assertEquals(DP.class.getName(), programa.getComponent().getClassName());
		assertEquals("32", programa.getStringExtra("id_programa"));

		// each thumbnail is its own program's: the Telenovela's image is missing, the Concurso's is not
		Pruebas.esperar(() -> imagen(entretenimiento, 1).getDrawable() instanceof BitmapDrawable);
		assertEquals(R.drawable.rnd0, shadowOf(imagen(entretenimiento, 0).getDrawable()).getCreatedFromResId());

		// a program without id still shows, and opens its page
		HorizontalListView deportes = (HorizontalListView) secciones.getChildAt(3);
		imagen(deportes, 1).performClick();
		assertTrue(shadowOf((WebView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.web_banner)).getLastLoadedUrl().endsWith("/click/resumen/0"));
	}

	private static ImageView imagen(HorizontalListView fila, int i) {
		return (ImageView) ((LinearLayout) fila.getAdapter().getView(i, null, fila)).getChildAt(0);
	}

	@Test
	public void leavingBeforeTheListArrivesFillsNoGoneScreen() throws Exception {
		Pruebas.dejarPestana(2).forEach(Runnable::run);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void aCategoryWithoutItsColourStillClosesTheWaitDialogAndShowsTheOnesBefore() throws Exception {
		VideosFragment f = (VideosFragment) Pruebas.pestana(2);
		LinearLayout lista = (LinearLayout) f.getView().findViewById(R.id.lay_lista_videos);
		Pruebas.esperar(() -> lista.getChildCount() > 0);
		ClassicSingleton.getInstance().showTime(f.getActivity());
		new VideosParsing("{\"resultado\":[{\"nombre\":\"Series\",\"r\":\"1\",\"g\":\"2\",\"b\":\"3\",\"programa\":[]},"
				+ "{\"nombre\":\"Cine\",\"programa\":[]}]}", f).getVideosParsing();
		assertFalse(ClassicSingleton.getInstance().Dialog.isShowing());
		assertEquals(2, lista.getChildCount());
	}
}
