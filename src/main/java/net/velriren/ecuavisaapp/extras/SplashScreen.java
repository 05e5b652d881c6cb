package net.velriren.ecuavisaapp.extras;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import net.velriren.ecuavisaapp.main.Home;
import net.velriren.ecuavisaapp.main.BuildConfig;
import net.velriren.ecuavisaapp.main.R;
import net.velriren.ecuavisaapp.publicidad.JsonBannerAsyntask;

public class SplashScreen extends Activity {

	/**
	 * Duration of wait
	 **/
	private static final int SPLASH_DURATION = 4000;
	/**
	 * The same instance is shared with the rest of the app. onCreate registers this activity in
	 * it.
	 */
	private ClassicSingleton singleton = ClassicSingleton.getInstance();

	/** Used to detect the Back Button Pressed **/
	private boolean mIsBackButtonPressed;
	private String url = BuildConfig.SERVIDOR + "/json.php?t=publicidad";
	private JsonBannerAsyntask jbat;
	private VerifyConnection vc;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_screen);
		this.singleton.setSp(this);

		
		// The banner request runs alongside the wait. Home starts after the fixed delay whether or
		// not the request has finished.
		this.jbat = new JsonBannerAsyntask(this.url);
		this.jbat.execute();

		// Created on the main thread, so the delayed runnable also runs on the UI thread.
		Handler handler = new Handler();

		/**
		 * wait for SPLASH_DURATION time, then go to the Home screen
		 * */
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				

				/** finish the SplashScreen Activity **/
				finish();

				/**
				 * Run your activity after the SPLASH_DURATION ONLY IF the Back
				 * Btn is not pressed (quit the app if it is pressed)
				 **/
				if (!mIsBackButtonPressed) {

					/**
					 * Intent to launch the Home screen after waiting for
					 * SPLASH_DURATION time.
					 **/
					Intent mainScreenIntent = new Intent(SplashScreen.this,
							Home.class);
					startActivity(mainScreenIntent);

				}
			}
		}, SPLASH_DURATION);
	}

	@Override
	public void onBackPressed() {
		// The flag is set before super, so the pending runnable skips starting Home. The runnable
		// still calls finish.
		mIsBackButtonPressed = true;
		super.onBackPressed();
	}

}
