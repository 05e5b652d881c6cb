/*
 * Launches the app as the launcher would and checks the splash. It fetches the banner zones, then
 * starts Home after four seconds and finishes. A back press during that wait means Home is never
 * opened.
 */
package net.velriren.ecuavisaapp.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import java.time.Duration;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashScreenTest {

	@Before
	public void servidor() throws Exception {
		Pruebas.servidor();
	}

	/** The manifest's launcher intent, started as the launcher starts the app. */
	static Activity lanzar() throws Exception {
		Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		@SuppressWarnings("unchecked")
		Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(lanzador.getComponent().getClassName());
		return Robolectric.buildActivity(clase, lanzador).setup().get();
	}

	@Test
	public void fetchesBannersThenOpensHomeAfterFourSeconds() throws Exception {
		Activity splash = lanzar();
		assertEquals(SplashScreen.class, splash.getClass());
		// The banner fetch runs in the background, so the test waits for its result.
		Pruebas.esperar(() -> BannerSingleton.getIntance().getBanner_todas() != null);
		assertTrue(BannerSingleton.getIntance().getBanner_todas().endsWith("/ads/portada"));
		// A zone with no ad in the served data is held as the string "null", not as a null
		// reference.
		assertEquals("null", BannerSingleton.getIntance().getBanner_deportes());
		// Home is not started before the four seconds pass.
		assertNull(shadowOf(splash).getNextStartedActivity());

		// Advancing the looper clock by four seconds fires the delayed start.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		Intent siguiente = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home.class.getName(), siguiente.getComponent().getClassName());
		assertTrue(splash.isFinishing());

		// What the user sees next: Home, opened by that intent, with its four tabs.
		Home home = Robolectric.buildActivity(Home.class, siguiente).setup().get();
		StringBuilder pestanas = new StringBuilder();
		// Tags of the four tabs, in the order their labels are joined below.
		for (String etiqueta : new String[] { "home", "noticias", "videos", "guías" }) {
			View indicador = shadowOf(shadowOf((TabHost) home.findViewById(android.R.id.tabhost)).getSpecByTag(etiqueta)).getIndicatorAsView();
			pestanas.append(' ').append(((TextView) indicador.findViewById(R.id.title)).getText());
		}
		assertEquals(" Home Noticieros Videos Guía", pestanas.toString());
		System.out.println("Home opened with the tabs:" + pestanas);
	}

	@Test
	public void backDuringTheSplashOpensNoHome() throws Exception {
		Activity splash = lanzar();
		splash.onBackPressed();
		// After back, the same four seconds pass without any activity being started, and the
		// splash is finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}
}
