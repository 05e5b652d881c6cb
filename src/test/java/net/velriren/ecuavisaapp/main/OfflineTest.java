/*
 * Runs Home with no network: the @Before sets the active network to null and marks both Wi-Fi and
 * mobile as disconnected, through Robolectric's ConnectivityManager shadow. Home must then show a
 * warning dialog with a fixed title and message. Every tab must show its reconnect view, and
 * tapping that view starts SplashScreen and finishes Home.
 */
package net.velriren.ecuavisaapp.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentTabHost;
import android.view.View;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.extras.SplashScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class OfflineTest {

	@Before
	public void sinRed() {
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE));
		// A null active network plus DISCONNECTED entries for both types means no connection is
		// found whichever of the two the code asks about.
		cm.setActiveNetworkInfo(null);
		for (int tipo : new int[] { ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE }) {
			cm.setNetworkInfo(tipo, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, tipo, 0,
					true, NetworkInfo.State.DISCONNECTED));
		}
	}

	@Test
	public void everyTabOffersTheReconnectImageThatRestartsTheSplash() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// The warning is read as the latest dialog shown, so it must be raised while Home is being
		// set up.
		AlertDialog aviso = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(aviso.isShowing());
		assertEquals("¡AVISO!", shadowOf(aviso).getTitle().toString());
		assertEquals("Esta aplicación requiere el uso de datos.", shadowOf(aviso).getMessage().toString());

		FragmentTabHost tabs = (FragmentTabHost) home.findViewById(android.R.id.tabhost);
		for (int i = 0; i < 4; i++) {
			tabs.setCurrentTab(i);
			Pruebas.esperar(() -> true);
			View pestana = home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
			View recon = pestana.findViewById(R.id.reconexion);
			assertEquals(View.VISIBLE, recon.getVisibility());
			if (i == 0) {
				// Only the Home tab is also checked for a hidden story list.
				assertEquals(View.GONE, pestana.findViewById(R.id.listview).getVisibility());
			}
			recon.performClick();
			// getNextStartedActivity removes the intent it returns, so each pass reads the intent
			// started by its own tap.
			Intent otra = shadowOf(home).getNextStartedActivity();
			assertEquals(SplashScreen.class.getName(), otra.getComponent().getClassName());
			assertTrue(home.isFinishing());
		}
	}
}
