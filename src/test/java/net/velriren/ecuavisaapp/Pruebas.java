package net.velriren.ecuavisaapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTabHost;

import java.io.File;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import stub.StubServer;

/** Test helpers: the stub server on the port the build points the app at, and waiting for the app's tasks. */
public final class Pruebas {

	private Pruebas() {
	}

	/** Starts the stub server in this JVM unless one already answers on its port. */
	public static synchronized void servidor() throws Exception {
		int puerto = Integer.parseInt(System.getProperty("stub.port", "8089"));
		try (Socket s = new Socket("127.0.0.1", puerto)) {
			return;
		} catch (java.io.IOException libre) {
			new StubServer(puerto, new File("stubs/server/data")).start();
		}
	}

	/** Opens Home against the stub server, as the splash does, and selects the tab at that index; returns the tab's fragment. */
	public static Fragment pestana(int indice) throws Exception {
		servidor();
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		((FragmentTabHost) home.findViewById(android.R.id.tabhost)).setCurrentTab(indice);
		esperar(() -> true);
		return home.getSupportFragmentManager().findFragmentById(R.id.realtabcontent);
	}

	/**
	 * Opens Home with the background tasks held, as on a slow server, shows the tab at that index
	 * and leaves Home; returns the tasks the tab started, not yet run.
	 */
	public static List<Runnable> dejarPestana(int indice) throws Exception {
		servidor();
		List<Runnable> tareas = new ArrayList<>();
		ShadowPausedAsyncTask.overrideExecutor(tareas::add);
		ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
		int antes = tareas.size();
		((FragmentTabHost) home.get().findViewById(android.R.id.tabhost)).setCurrentTab(indice);
		esperar(() -> true);
		home.pause().stop().destroy();
		return new ArrayList<>(tareas.subList(antes, tareas.size()));
	}

	/** Runs the held tasks, and those they start, each to its end. */
	public static void correr(List<Runnable> tareas) {
		shadowOf(Looper.getMainLooper()).idle();
		while (!tareas.isEmpty()) {
			tareas.remove(0).run();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/** Runs the main looper at least once and until the condition holds, or fails after 15 s. */
	public static void esperar(BooleanSupplier condicion) throws InterruptedException {
		long fin = System.currentTimeMillis() + 15000;
		do {
			assertTrue("timed out waiting", System.currentTimeMillis() < fin);
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		} while (!condicion.getAsBoolean());
	}
}
