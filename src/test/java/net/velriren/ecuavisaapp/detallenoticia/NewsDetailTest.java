/*
 * Opens the news detail screen against StubServer and checks what it shows and what it starts.
 * This covers the category's colour and title, the body split around an inline image, the image
 * and related-news rails, and the share chooser. It also covers a story with a video, a story
 * without related news, and a screen that keeps its text past the ad rotation.
 */
package net.velriren.ecuavisaapp.detallenoticia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.HorizontalListView;
import net.velriren.ecuavisaapp.extras.ReproducirVideo;
import net.velriren.ecuavisaapp.extras.SplashScreen;
import net.velriren.ecuavisaapp.main.BuildConfig;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.noticias.RielImg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class NewsDetailTest {

	@Before
	public void servidor() throws Exception {
		Pruebas.servidor();
		// Home loads the fonts the detail screen uses.
		Robolectric.buildActivity(Home.class).setup();
	}

	/**
	 * Starts the detail screen with the story id and category from its intent, and returns once
	 * the body container has children, that is once the story has been delivered.
	 */
	private DetalleNoticiaActivity abrir(String id, String categoria) throws Exception {
		Intent i = new Intent().putExtra("id_noticia", id).putExtra("titulo_categoria", categoria);
		DetalleNoticiaActivity d = Robolectric.buildActivity(DetalleNoticiaActivity.class, i).setup().get();
		LinearLayout texto = (LinearLayout) d.findViewById(R.id.container_text_noticia);
		Pruebas.esperar(() -> texto.getChildCount() > 0);
		return d;
	}

	private static String texto(LinearLayout l, int i) {
		return ((TextView) l.getChildAt(i)).getText().toString();
	}

	@Test
	public void showsTheStoryWithItsRailsAndShares() throws Exception {
		DetalleNoticiaActivity d = abrir("201", "Deportes");
		// The Deportes category gives the whole detail screen this background colour.
		assertEquals(0xFF74C350, ((ColorDrawable) d.findViewById(R.id.contenedor_detalle).getBackground()).getColor());
		assertEquals("Deportes", ((TextView) d.findViewById(R.id.label_title)).getText().toString());
		assertEquals("FÚTBOL: LA SELECCIÓN GANA EL CLÁSICO EN QUITO", ((TextView) d.findViewById(R.id.titulo_noticia)).getText().toString());
		LinearLayout cuerpo = (LinearLayout) d.findViewById(R.id.container_text_noticia);
		// Five children in order: the source line, the text before the image, the inline image,
		// the text after it, and the date line.
		assertEquals(5, cuerpo.getChildCount());
		assertEquals("Fuente: Redacción Deportes", texto(cuerpo, 0));
		String primera = texto(cuerpo, 1), segunda = texto(cuerpo, 3);
		assertTrue(primera.endsWith("por las autoridades durante la mañana."));
		assertTrue(segunda.startsWith(" Los detalles"));
		assertTrue(cuerpo.getChildAt(2) instanceof ImageView);
		assertEquals("Fecha: 2026-12-16 - 22:00", texto(cuerpo, 4));

		ImageView principal = (ImageView) d.findViewById(R.id.img_principal);
		// The main image loads apart from the text, so the test waits for it.
		Pruebas.esperar(() -> principal.getDrawable() instanceof BitmapDrawable);

		LinearLayout riel = (LinearLayout) d.findViewById(R.id.container_carril_imagenes);
		// The image rail is added to its container only once its images arrive.
		Pruebas.esperar(() -> riel.getChildCount() == 1);
		HorizontalListView rielImagenes = (HorizontalListView) riel.getChildAt(0);
		assertEquals(3, rielImagenes.getAdapter().getCount());
		// Tapping the second image opens the RielImg viewer at position 1 and leaves the rail's
		// three bitmaps in ClassicSingleton.
		rielImagenes.getAdapter().getView(1, null, rielImagenes).performClick();
		Intent visor = shadowOf(d).getNextStartedActivity();
		assertEquals(RielImg.class.getName(), visor.getComponent().getClassName());
		assertEquals(1, visor.getIntExtra("position", -1));
		assertEquals(3, ClassicSingleton.getInstance().getBit().length);

		// tt shows here, where related news exist; story 102, which has none, leaves it GONE.
		assertEquals(View.VISIBLE, d.findViewById(R.id.tt).getVisibility());
		HorizontalListView relacionadas = (HorizontalListView) ((LinearLayout) d.findViewById(R.id.container_carril_relacionadas)).getChildAt(0);
		View primeraRelacionada = relacionadas.getAdapter().getView(0, null, relacionadas);
		assertEquals("Fútbol femenino: final del torneo", ((TextView) primeraRelacionada.findViewById(R.id.texto)).getText().toString());
		// the tap also posts to the ad host the code names, which is not to be reached from here:
		// the background executor holds that request
		ShadowPausedAsyncTask.overrideExecutor(tarea -> { });
		primeraRelacionada.performClick();
		// Resetting restores the executor, so the tasks of later taps run.
		ShadowPausedAsyncTask.reset();
		Intent otra = shadowOf(d).getNextStartedActivity();
		assertEquals("205", otra.getStringExtra("id_noticia"));
		assertEquals("Deportes", otra.getStringExtra("titulo_categoria"));
		// Opening the related story finishes this screen instead of stacking another one on it.
		assertTrue(d.isFinishing());

		d.findViewById(R.id.compartir).performClick();
		Intent selector = shadowOf(d).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, selector.getAction());
		Intent envio = selector.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, envio.getAction());
		assertEquals("text/plain", envio.getType());
		// The share text carries the story's link on the local server, with the port matched as
		// any digits.
		assertTrue(envio.getStringExtra(Intent.EXTRA_TEXT).matches("Fútbol http://127\\.0\\.0\\.1:\\d+/n/201 @newsapp"));
	}

	@Test
	public void aStoryWhoseTopAdZoneIsEmptyStaysOpenPastTheRotation() throws Exception {
		// the splash fetches the zones; deportes holds no ad in the stub data
		List<Runnable> tareas = new ArrayList<>();
		// Held tasks let the splash's zone fetch and the detail's own tasks run only when correr
		// is called.
		ShadowPausedAsyncTask.overrideExecutor(tareas::add);
		Robolectric.buildActivity(SplashScreen.class).setup();
		Pruebas.correr(tareas);
		Intent i = new Intent().putExtra("id_noticia", "201").putExtra("titulo_categoria", "Deportes");
		DetalleNoticiaActivity d = Robolectric.buildActivity(DetalleNoticiaActivity.class, i).setup().get();
		Pruebas.correr(tareas);
		// Six seconds of the main looper pass the rotation, and the body still holds its text
		// afterwards.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertEquals("Fuente: Redacción Deportes", texto((LinearLayout) d.findViewById(R.id.container_text_noticia), 0));
	}

	@Test
	public void aStoryWithAVideoShowsItsThumbnailThatOpensThePlayer() throws Exception {
		DetalleNoticiaActivity d = abrir("101", "Noticias");
		ImageView principal = (ImageView) d.findViewById(R.id.img_principal);
		// The play icon appears once the thumbnail of a story with a video is shown.
		Pruebas.esperar(() -> d.findViewById(R.id.play_icon).getVisibility() == View.VISIBLE);
		assertTrue(principal.getDrawable() instanceof BitmapDrawable);
		// Tapping the thumbnail passes the video link, with bandera "1", to the player.
		principal.performClick();
		Intent video = shadowOf(d).getNextStartedActivity();
		assertEquals(ReproducirVideo.class.getName(), video.getComponent().getClassName());
		assertEquals("https://www.youtube.com/watch?v=reforma101", video.getStringExtra("url"));
		assertEquals("1", video.getStringExtra("bandera"));
		// The screen also holds the second banner flipper.
		assertNotNull(d.findViewById(R.id.flipper_banner2));
	}

	@Test
	public void aStoryWithoutRelatedNewsStillShowsItsText() throws Exception {
		DetalleNoticiaActivity d = abrir("102", "Noticias");
		assertEquals("LLUVIAS AFECTAN LAS VÍAS DE LA SIERRA", ((TextView) d.findViewById(R.id.titulo_noticia)).getText().toString());
		// Without related news the tt area is GONE, while the title still shows.
		assertEquals(View.GONE, d.findViewById(R.id.tt).getVisibility());

		// a detail task handed no screen delivers to none
		DetalleAsyncTask sinPantalla = new DetalleAsyncTask(BuildConfig.NOTICIAS + "/ws/mobile/news.json?nid=102", null);
		// The detail task is given no screen; the wait passes only if the task reaches FINISHED
		// within 15 s.
		sinPantalla.execute();
		Pruebas.esperar(() -> sinPantalla.getStatus() == AsyncTask.Status.FINISHED);
	}
}
