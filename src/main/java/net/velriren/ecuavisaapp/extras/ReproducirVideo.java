/*
 * Plays a video whose address and mode come in the intent extras "url" and "bandera". When bandera
 * is 1 the WebView is used: an address containing youtube.com is loaded directly, and any other
 * address has its tail from index 38 on escaped and embedded as the video id in a generated page.
 * That page loads the Dailymotion player script and starts playback once the player reports ready.
 * Any other bandera shows the VideoView instead, which streams the address with a MediaController
 * and starts once prepared. Stopping the activity blanks the WebView, and restarting it steps back
 * to the previous page.
 */
package net.velriren.ecuavisaapp.extras;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import java.util.Locale;

import net.velriren.ecuavisaapp.main.R;

@SuppressLint("SetJavaScriptEnabled")
public class ReproducirVideo extends Activity {

	private WebView web;
	private VideoView videoView;
	private String url;
	private int bandera;
	private WebChromeClient chromeClient;
	private static ProgressDialog progressDialog;
	private String gestor;
	

	public ReproducirVideo() {
	}

	/**
	 * Values passed here are overwritten in onCreate by the intent extras, so the intent alone
	 * decides what plays.
	 */
	public ReproducirVideo(String url, int bandera) {
		this.url = url;
		this.bandera = bandera;
	}

	

	@SuppressLint("JavascriptInterface")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video);

		// When the page goes fullscreen with a FrameLayout whose focused child is a VideoView,
		// that child is taken out of the frame and the activity's own videoView is started.
		chromeClient = new WebChromeClient(){

			@Override
			public void onShowCustomView(View view, CustomViewCallback callback) {
				super.onShowCustomView(view, callback);
				if (view instanceof FrameLayout) {
                    FrameLayout frame = (FrameLayout) view;
                    if (frame.getFocusedChild() instanceof VideoView) {
                            VideoView video = (VideoView) frame.getFocusedChild();
                            frame.removeView(video);
                            ReproducirVideo.this.videoView.start();
                    }
                }
		}};
		
		web = (WebView) findViewById(R.id.webVideo);
		videoView = (VideoView) findViewById(R.id.videoView);

		Intent intent = getIntent();
				url = intent.getStringExtra("url");
				// Read as a string extra, so the caller must put a numeric string such as "1"; a
				// missing or non-numeric value makes parseInt throw NumberFormatException.
				bandera =Integer.parseInt(intent.getStringExtra("bandera"));
				
		if (bandera==1) {

			web.setVisibility(View.VISIBLE);
			videoView.setVisibility(View.GONE);

			WebSettings ws = web.getSettings();

			// JavaScript must be on for the generated page to insert the player script and run
			// dmAsyncInit.
			web.getSettings().setJavaScriptEnabled(true);
			web.getSettings().setAppCacheEnabled(true);
			web.getSettings().setSaveFormData(true);
			ws.setLoadsImagesAutomatically(true);
			// Overview mode with a wide viewport scales the page to fit the screen width.
			ws.setLoadWithOverviewMode(true);
			ws.setUseWideViewPort(true);
			web.setWebChromeClient(new WebChromeClient());

			
			// A plain substring test, so youtube.com anywhere in the address selects direct
			// loading.
			if (url.contains("youtube.com")) {

					web.loadUrl(url);

			} else {
				
				
				// Dailymotion video id taken from the fixed-length URL prefix
				String aux = escapeJsString(url.substring(38));
				Log.e("REPRODUCIENDO",
						"ESTA REPRODUCIENDO : " + url);
				// The iframe is centred vertically: its top sits at 50% and the -150px margin
				// pulls it up by half of the 300px player height set below.
				String html_javascript = "<html><head>"
						+ "<style type=\"text/css\">"
						+ "iframe {"
						+ "position:absolute; "
						+ "top:50%; "
						+ "margin-top:-150px;"
						+ "}"
						+ "body {"
						+ "background-color:#000; "
						+ "margin:0;"
						+ "}"
						+ "</style>"
						+ "</head><body>"
						+ "<div id=\"player\"></div>"
						+ "<script>"
						+ "(function() {"
						+ "var e = document.createElement('script'); e.async = true;"
						+ "e.src = 'https://api.dmcdn.net/all.js';"
						+ "var s = document.getElementsByTagName('script')[0]; s.parentNode.insertBefore(e, s);"
						+ "}());"
						+ "window.dmAsyncInit = function(){"
						+ "var player = DM.player(\"player\", {"
						+ "video: \""
						+ aux
						+ "\", "
						+ "width: \"100%\", height: \"300px\", params: {html: 1,"
						+ "network:\"cellular\""
						+ "}"
						+ "});"
						+ "player.addEventListener(\"apiready\", function(e){ "
						+ " e.target.play();" + "});"
						+ "};" + "</script></body></html>";
				// Loaded as data, so the page itself fetches the player script and starts playback
				// once the player reports ready. With a base URL the page is read as it is, so its
				// '#' and '%' are not taken for a fragment or escapes.
				web.loadDataWithBaseURL(null, html_javascript, "text/html", "UTF-8", null);
				Toast.makeText(getApplicationContext(),
						"Presione play para iniciar", Toast.LENGTH_SHORT)
						.show();
			}
			
			
			
		} else{
			
			// Any bandera other than 1, including 0 or a negative value, takes this branch and
			// uses the native player.
			videoView.setVisibility(View.VISIBLE);
			web.setVisibility(View.GONE);
			
			
			PlayVideo();
	}
		

		

	}
	
	
	
	public void DailyMotion(){
		
	}
	
	private static String escapeJsString(String s) {
		StringBuilder sb = new StringBuilder(s.length());
		for (char c : s.toCharArray()) {
			if (c < 128 && Character.isLetterOrDigit(c)) {
				sb.append(c);
			} else {
				// Locale.US keeps the hex digits in ASCII whatever the device's default locale is.
				sb.append("\\u").append(String.format(Locale.US, "%04x", (int) c));
			}
		}
		return sb.toString();
	}
	

	/**
	 * Only exceptions thrown while this setup runs reach the catch, which closes the activity.
	 * Playback itself starts later, from onPrepared, once the stream is ready.
	 */
	private void PlayVideo() {
		try {

			getWindow().setFormat(PixelFormat.TRANSLUCENT);

			MediaController mediaController = new MediaController(this);
			mediaController.setAnchorView(videoView);
			Uri video = Uri.parse(url);
			videoView.setMediaController(mediaController);
			videoView.setVideoURI(video);
			videoView.requestFocus();
			videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
				
				@Override
				public void onPrepared(MediaPlayer mp) {
					 videoView.start();
				}
			});

		} catch (Exception e) {

			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			System.out.println("Video Play Error :" + e.toString());
			finish();
		}

	}

	@Override
	protected void onStop() {
		super.onStop();
		// Replaces the page so the web player stops while the activity is off screen; this runs in
		// both modes, even when the WebView is hidden.
		web.loadUrl("about:blank");
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Back from about:blank to the video page when the activity is seen again.
		web.goBack();
	}
	
	
	/**
	 * Shows page alerts as native dialogs. Returning true tells the WebView the alert is handled,
	 * and result.confirm() on OK lets the page's script continue.
	 */
	class MyChromeClient extends WebChromeClient {

        @Override
        public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
        {
            new AlertDialog.Builder(ReproducirVideo.this)
                .setTitle("JavaScript Alert !")
                .setMessage(message)
                .setPositiveButton(android.R.string.ok,
                    new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        result.confirm();
                    }
                })
                .create()
                .show();
            return true;
        };
    }
	

}
