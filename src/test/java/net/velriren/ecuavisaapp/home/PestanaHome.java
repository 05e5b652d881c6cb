/*
 * Base for the Home-tab tests: before each test it starts the test server, builds Home, finds the
 * list in the fragment placed in realtabcontent and waits until that list holds four stories.
 * Subclasses share the protected fields, and titulo and tocar read and tap that same list.
 */
package net.velriren.ecuavisaapp.home;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.jitesh.android.widget.RefreshableListView;

import net.velriren.ecuavisaapp.Pruebas;
import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.R;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home as the user opens it, its Home tab showing the list; one subclass a job, each in a JVM of its own. */
@RunWith(RobolectricTestRunner.class)
public abstract class PestanaHome {

	protected Home home;
	protected View vista;
	protected RefreshableListView lista;

	@Before
	public void abrirHome() throws Exception {
		Pruebas.servidor();
		home = Robolectric.buildActivity(Home.class).setup().get();
		vista = home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent).getView();
		lista = (RefreshableListView) vista.findViewById(R.id.listview);
		// Four is the size of the first group from the test server; subclasses start from that
		// state.
		Pruebas.esperar(() -> lista.getAdapter() != null && lista.getAdapter().getCount() == 4);
	}

	protected String titulo(int posicion) {
		return ((Noticia) lista.getAdapter().getItem(posicion)).getTitulo();
	}

	protected Intent tocar(int posicion) {
		// The click passes a null view and id 0; getNextStartedActivity removes the intent from
		// the shadow's queue, so each call returns the next started activity.
		lista.performItemClick(null, posicion, 0);
		return shadowOf(home).getNextStartedActivity();
	}

}
