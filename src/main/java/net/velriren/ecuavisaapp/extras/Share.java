package net.velriren.ecuavisaapp.extras;

import android.app.Activity;
import android.content.Intent;

/**
 * Sends a text through the system's share chooser.
 */
public class Share {

	public void ShareAll(Activity activity, String texto) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, texto);
		activity.startActivity(Intent.createChooser(intent, "Compartir"));
	}
}
