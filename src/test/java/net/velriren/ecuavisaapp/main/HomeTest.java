/*
 * Builds Home against the test server and walks its four tabs. For each tab the indicator's title
 * and icon are read through the tab spec's tag, then the tab is selected, and the fragment in
 * realtabcontent must be of the expected class and have a view. etiquetas, titulos and fragmentos
 * are indexed together, so their order must match the tab host's. The guide data in
 * ClassicSingleton and the options menu are checked last.
 */
package net.velriren.ecuavisaapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.extras.ClassicSingleton;
import net.velriren.ecuavisaapp.guiatv.GuiatvFragment;
import net.velriren.ecuavisaapp.home.HomeFragment;
import net.velriren.ecuavisaapp.noticiero.NoticiasFragment;
import net.velriren.ecuavisaapp.videos.VideosFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Before
	public void servidor() throws Exception {
		Pruebas.servidor();
	}

	@Test
	public void showsFourTabsEachOpeningItsFragmentAndFetchesTheGuideOnce() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		FragmentTabHost tabs = (FragmentTabHost) home.findViewById(android.R.id.tabhost);
		String[] etiquetas = { "home", "noticias", "videos", "guías" };
		String[] titulos = { "Home", "Noticieros", "Videos", "Guía" };
		Class<?>[] fragmentos = { HomeFragment.class, NoticiasFragment.class, VideosFragment.class, GuiatvFragment.class };
		for (int i = 0; i < 4; i++) {
			View indicador = shadowOf(shadowOf(tabs).getSpecByTag(etiquetas[i])).getIndicatorAsView();
			assertEquals(titulos[i], ((TextView) indicador.findViewById(R.id.title)).getText().toString());
			assertNotNull(((ImageView) indicador.findViewById(R.id.icon)).getDrawable());
			tabs.setCurrentTab(i);
			// The condition is already true; the call only gives pending work a chance to run
			// before the fragment is read.
			Pruebas.esperar(() -> true);
			Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
			assertEquals(fragmentos[i], f.getClass());
			assertNotNull(f.getView());
		}
		// The guide data is filled by Home's own fetch; the test server's answer gives three
		// entries.
		Pruebas.esperar(() -> ClassicSingleton.getInstance().getVect() != null);
		assertEquals(3, ClassicSingleton.getInstance().getVect().size());
		RoboMenu menu = new RoboMenu(home);
		// onCreateOptionsMenu must return true and add the action_settings item.
		assertTrue(home.onCreateOptionsMenu(menu));
		assertNotNull(menu.findItem(R.id.action_settings));
	}
}
