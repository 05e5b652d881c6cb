package net.velriren.ecuavisaapp.videos;

import android.os.AsyncTask;

import net.velriren.exuavisaapp.detalleprograma.DP;

/**
 * Task that DP's date picker starts for the chosen date. Nothing in the app shows that picker, so
 * it does no work.
 */
public class AsyncTaskVideoFecha extends AsyncTask<String, Void, Void> {

	private DP dp;

	public AsyncTaskVideoFecha(DP dp) {
		this.dp = dp;
	}

	@Override
	protected Void doInBackground(String... params) {
		return null;
	}
}
