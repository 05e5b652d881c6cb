package net.velriren.exuavisaapp.detalleprograma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.time.Duration;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.extras.HorizontalListView;
import net.velriren.ecuavisaapp.extras.ReproducirVideo;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.noticias.RielImg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ProgramDetailTest {

	@Before
	public void servidor() throws Exception {
		Pruebas.servidor();
		// Home loads the fonts the screens use.
		Robolectric.buildActivity(Home.class).setup();
	}

	@After
	public void ejecutor() {
		ShadowPausedAsyncTask.reset();
	}

	private static DP abrir(String id) {
		return Robolectric.buildActivity(DP.class, new Intent().putExtra("id_programa", id)).setup().get();
	}

	private static String texto(View v, int id) {
		return ((TextView) v.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheProgramWithItsRailsCastCalendarAndShare() throws Exception {
		DP dp = abrir("12");
		Pruebas.esperar(() -> texto(dp.getWindow().getDecorView(), R.id.title_prog).length() > 0);
		assertEquals("Noticiero estelar", texto(dp.getWindow().getDecorView(), R.id.title_prog));
		assertEquals("Noticiero estelar: el programa de noticias del canal.\n Sábado \n Internacional - 18:00", texto(dp.getWindow().getDecorView(), R.id.descripcion));
		assertEquals("Lunes a viernes", texto(dp.getWindow().getDecorView(), R.id.prog_desc1));
		assertEquals("20:00", texto(dp.getWindow().getDecorView(), R.id.hora_costa));
		assertEquals("20:30", texto(dp.getWindow().getDecorView(), R.id.hora_sierra));
		assertEquals(0xFF358DC9, ((ColorDrawable) dp.findViewById(R.id.lay_cabecera).getBackground()).getColor());
		assertEquals("Locutores", texto(dp.getWindow().getDecorView(), R.id.tt));
		assertTrue(((ImageView) dp.findViewById(R.id.img_programa)).getDrawable() instanceof BitmapDrawable);
		// the program's own banner, with no section banners known
		Pruebas.esperar(() -> ((ViewFlipper) dp.findViewById(R.id.flipper_del_banner)).getChildCount() == 1);

		HorizontalListView riel = (HorizontalListView) ((LinearLayout) dp.findViewById(R.id.lay_lista_videos)).getChildAt(0);
		assertEquals(2, riel.getAdapter().getCount());
		riel.getAdapter().getView(1, null, riel).performClick();
		Intent visor = shadowOf(dp).getNextStartedActivity();
		assertEquals(RielImg.class.getName(), visor.getComponent().getClassName());
		assertEquals(1, visor.getIntExtra("position", -1));

		HorizontalListView anteriores = (HorizontalListView) ((LinearLayout) dp.findViewById(R.id.container_anteriores)).getChildAt(0);
		assertEquals(2, anteriores.getAdapter().getCount());
		assertEquals("Edición del lunes", texto(anteriores.getAdapter().getView(0, null, anteriores), R.id.txt_fecha));
		View segundo = anteriores.getAdapter().getView(1, null, anteriores);
		assertEquals("2026-12-15", texto(segundo, R.id.txt_fecha));
		segundo.performClick();
		Intent video = shadowOf(dp).getNextStartedActivity();
		assertEquals(ReproducirVideo.class.getName(), video.getComponent().getClassName());
		assertEquals("https://www.dailymotion.com/swf/video/x122", video.getStringExtra("url"));

		LinearLayout elenco = (LinearLayout) dp.findViewById(R.id.container_celda);
		assertEquals(2, elenco.getChildCount());
		assertEquals("Ana Pérez", texto(elenco.getChildAt(0), R.id.nombre_elenco));
		assertEquals("Presentadora", texto(elenco.getChildAt(0), R.id.descripcion_elenco));
		assertTrue(((ImageView) elenco.getChildAt(0).findViewById(R.id.img_elenco)).getDrawable() instanceof BitmapDrawable);
		assertEquals(R.drawable.rnd0, shadowOf(((ImageView) elenco.getChildAt(1).findViewById(R.id.img_elenco)).getDrawable()).getCreatedFromResId());

		dp.findViewById(R.id.image_date).performClick();
		PopupWindow calendario = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(calendario.isShowing());
		ListView fechas = (ListView) calendario.getContentView().findViewById(R.id.lista_cal);
		assertEquals(2, fechas.getAdapter().getCount());
		assertEquals("2026-12-15", texto(fechas.getAdapter().getView(1, null, fechas), R.id.label_fecha));
		fechas.performItemClick(null, 1, 0);
		Intent fecha = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals("https://www.youtube.com/watch?v=12c2", fecha.getStringExtra("url"));

		dp.findViewById(R.id.compartir).performClick();
		Intent envio = shadowOf(dp).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("Mira Noticiero estelar en el canal @canal_ejemplo", envio.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void aCalendarDayWithoutItsVideoStillClosesTheWaitDialog() throws Exception {
		abrir("53");
		Pruebas.esperar(() -> !ClassicSingleton.getInstance().Dialog.isShowing());
	}

	@Test
	public void leavingTheProgramStopsItsBannerRotation() throws Exception {
		ActivityController<DP> c = Robolectric.buildActivity(DP.class, new Intent().putExtra("id_programa", "12")).setup();
		ViewFlipper banner = (ViewFlipper) c.get().findViewById(R.id.flipper_del_banner);
		Pruebas.esperar(() -> banner.getChildCount() == 1);
		c.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
		assertNull(banner.getInAnimation());
	}

	@Test
	public void closesWithTheTimeoutToastWhenNoAnswerComesInTime() {
		// the request never leaves: the background executor holds it
		ShadowPausedAsyncTask.overrideExecutor(tarea -> { });
		DP dp = abrir("12");
		int espera = Integer.parseInt(dp.getString(R.string.tiempos));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(espera / 2));
		assertFalse(dp.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(espera));
		assertTrue(dp.isFinishing());
		assertEquals("El tiempo de espera caducó, por favor vuelva a intentarlo", ShadowToast.getTextOfLatestToast());
	}
}
