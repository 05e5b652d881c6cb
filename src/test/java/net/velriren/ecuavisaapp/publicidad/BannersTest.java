/*
 * Tests the advertising banners across Home's tabs, DP and DetalleNoticiaActivity on a 360×640 dp
 * screen. Each test starts from arrancar, which runs SplashScreen until BannerSingleton holds the
 * zones, lets 4 s of looper time pass and builds Home from the intent the splash started. pestana
 * selects a tab and returns its view, llena waits until a flipper holds a set number of banners
 * with a bitmap in the first, and popup returns the latest PopupWindow. Together they check
 * rotation, the click popup and its WebView, the placeholder for an empty zone and the story's mid
 * banner.
 */
package net.velriren.ecuavisaapp.publicidad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ViewFlipper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.detallenoticia.DetalleNoticiaActivity;
import net.velriren.ecuavisaapp.extras.SplashScreen;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.exuavisaapp.detalleprograma.DP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class BannersTest {

	/**
	 * Built anew in arrancar before every test.
	 */
	private Home home;

	/** The splash fetches the zones, then opens Home. */
	@Before
	public void arrancar() throws Exception {
		Pruebas.servidor();
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		Pruebas.esperar(() -> net.velriren.ecuavisaapp.extras.BannerSingleton.getIntance().getBanner_todas() != null);
		// Advances main-looper time by 4 s so the splash's posted work runs before its started
		// intent is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Home is built from the splash's own intent, so it gets whatever extras the splash put in
		// it.
		home = Robolectric.buildActivity(Home.class, shadowOf(splash).getNextStartedActivity()).setup().get();
	}

	private View pestana(int i) throws InterruptedException {
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(i);
		Pruebas.esperar(() -> true);
		return home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
	}

	private static ViewFlipper llena(View pantalla, int id, int anuncios) throws InterruptedException {
		ViewFlipper f = (ViewFlipper) pantalla.findViewById(id);
		// The wait needs exactly anuncios children; a flipper that fills beyond that count would
		// never match.
		Pruebas.esperar(() -> f.getChildCount() == anuncios);
		assertTrue(((ImageView) f.getChildAt(0)).getDrawable() instanceof BitmapDrawable);
		return f;
	}

	private static PopupWindow popup() {
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
	}

	@Test
	public void homeRotatesItsBannersOpensThePopupAndShowsThePlaceholderForAnEmptyZone() throws Exception {
		View inicio = pestana(0);
		ViewFlipper f = llena(inicio, R.id.flipper_banner, 2);
		assertEquals(View.GONE, inicio.findViewById(R.id.publicidad_dummy).getVisibility());
		int antes = f.getDisplayedChild();
		// Five seconds of looper time advances the banner by exactly one: 0 becomes 1 and 1
		// becomes 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertEquals((antes + 1) % 2, f.getDisplayedChild());

		f.getChildAt(1).performClick();
		PopupWindow p = popup();
		assertTrue(p.isShowing());
		WebView web = (WebView) p.getContentView().findViewById(R.id.web_banner);
		// The loaded click URL ends with the zone and the banner's index, here the portada zone
		// and child 1.
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/click/portada/1"));
		View cargando = p.getContentView().findViewById(R.id.textView1);
		assertEquals(View.VISIBLE, cargando.getVisibility());
		// onPageFinished is called by hand; it must hide the loading text.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertEquals(View.GONE, cargando.getVisibility());
		p.getContentView().findViewById(R.id.btn_close).performClick();
		assertFalse(p.isShowing());

		// the deportes zone is empty: placeholder, nothing asked
		inicio.findViewById(R.id.btn_internacional).performClick();
		Pruebas.esperar(() -> true);
		assertEquals(View.VISIBLE, inicio.findViewById(R.id.publicidad_dummy).getVisibility());
		// Changing to the empty zone also removes the banners shown before.
		assertEquals(0, f.getChildCount());
	}

	@Test
	public void everyTabAndTheProgramShowTheirZonesBanners() throws Exception {
		// as a story whose mid banner never came leaves it
		DetalleNoticiaActivity.valorDado = 2;
		// the guide's banner, tapped before any screen has shown a progress dialog
		ViewFlipper guia = llena(pestana(3), R.id.flipper_banner, 2);
		guia.getChildAt(0).performClick();
		assertTrue(shadowOf((WebView) popup().getContentView().findViewById(R.id.web_banner)).getLastLoadedUrl().endsWith("/click/entretenimiento/0"));
		llena(pestana(1), R.id.flipper_banner, 2);
		View videos = pestana(2);
		llena(videos, R.id.flipper_banner, 2);
		// isShown is false because the placeholder is hidden while the zone has banners.
		assertFalse(videos.findViewById(R.id.publicidad_dummy).isShown());

		Activity dp = Robolectric.buildActivity(DP.class, new Intent().putExtra("id_programa", "12")).setup().get();
		// DP's own flipper, flipper_del_banner, holds the single banner of its zone.
		llena(dp.getWindow().getDecorView(), R.id.flipper_del_banner, 1);
	}

	@Test
	public void theStoryFillsItsMidBannerAndItsTopBannersOnceWhicheverComesFirst() throws Exception {
		// Runs the same check with the story's download finishing after and then before the banner
		// downloads.
		for (boolean historiaPrimero : new boolean[] { false, true }) {
			List<Runnable> tareas = new ArrayList<>();
			// Tasks are collected instead of run; idling first lets earlier main-looper work
			// finish, so antes counts only tasks queued before this activity is built.
			ShadowPausedAsyncTask.overrideExecutor(tareas::add);
			shadowOf(Looper.getMainLooper()).idle();
			int antes = tareas.size();
			Intent i = new Intent().putExtra("id_noticia", "101").putExtra("titulo_categoria", "Noticias");
			DetalleNoticiaActivity d = Robolectric.buildActivity(DetalleNoticiaActivity.class, i).setup().get();
			// the story's download is started first, then the mid banner's
			Runnable historia = tareas.remove(antes);
			if (!historiaPrimero) {
				// With historiaPrimero false, the banner tasks finish before the story, so the
				// body must still receive its mid banner once the story arrives.
				Pruebas.correr(tareas);
			}
			historia.run();
			// This second run also covers tasks queued by the story's own completion.
			Pruebas.correr(tareas);
			LinearLayout cuerpo = (LinearLayout) d.findViewById(R.id.container_text_noticia);
			assertTrue(((ImageView) cuerpo.getChildAt(2)).getDrawable() instanceof BitmapDrawable);
			// Exactly two banners means the top flipper was filled once, whichever download
			// finished first.
			assertEquals(2, ((ViewFlipper) d.findViewById(R.id.flipper_banner2)).getChildCount());
		}
	}

	@Test
	public void theStoryShowsItsMidBannerBetweenTheHalvesOrBanner2WhenThereIsNone() throws Exception {
		Intent i = new Intent().putExtra("id_noticia", "201").putExtra("titulo_categoria", "Deportes");
		DetalleNoticiaActivity d = Robolectric.buildActivity(DetalleNoticiaActivity.class, i).setup().get();
		LinearLayout cuerpo = (LinearLayout) d.findViewById(R.id.container_text_noticia);
		// Five children, with the mid banner at index 2, means the banner sits between the two
		// halves of the text.
		Pruebas.esperar(() -> cuerpo.getChildCount() == 5 && ((ImageView) cuerpo.getChildAt(2)).getDrawable() != null);
		ImageView medio = (ImageView) cuerpo.getChildAt(2);
		assertTrue(medio.getDrawable() instanceof BitmapDrawable);
		medio.performClick();
		// The mid banner's click URL ends with the medio zone and index 0.
		assertTrue(shadowOf((WebView) popup().getContentView().findViewById(R.id.web_banner)).getLastLoadedUrl().endsWith("/click/medio/0"));

		Intent e = new Intent().putExtra("id_noticia", "301").putExtra("titulo_categoria", "Entretenimiento");
		DetalleNoticiaActivity d2 = Robolectric.buildActivity(DetalleNoticiaActivity.class, e).setup().get();
		LinearLayout cuerpo2 = (LinearLayout) d2.findViewById(R.id.container_text_noticia);
		Pruebas.esperar(() -> cuerpo2.getChildCount() > 2 && ((ImageView) cuerpo2.getChildAt(2)).getDrawable() != null);
		// When the story has no mid banner, index 2 holds the banner2 resource instead.
		assertEquals(R.drawable.banner2, shadowOf(((ImageView) cuerpo2.getChildAt(2)).getDrawable()).getCreatedFromResId());
		// The top flipper is still filled with its two banners.
		llena(d2.getWindow().getDecorView(), R.id.flipper_banner2, 2);
	}
}
