/*
 * Checks which view ReproducirVideo plays a link in. With bandera "1" it uses the WebView, loading
 * YouTube links directly and wrapping Dailymotion links in a page. Links sent through
 * DetalleNoticiaActivity.playerVideo play in the VideoView.
 */
package net.velriren.ecuavisaapp.extras;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.VideoView;

import net.velriren.ecuavisaapp.detallenoticia.DetalleNoticiaActivity;
import net.velriren.ecuavisaapp.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReproducirVideoTest {

	/**
	 * Builds the player from an intent holding the link and the bandera flag.
	 */
	private ReproducirVideo reproducir(String url, String bandera) {
		Intent i = new Intent(RuntimeEnvironment.getApplication(), ReproducirVideo.class)
				.putExtra("url", url).putExtra("bandera", bandera);
		return Robolectric.buildActivity(ReproducirVideo.class, i).setup().get();
	}

	@Test
	public void banderaOneLoadsYouTubeAsIsAndOtherLinksInTheDailymotionPlayer() {
		ReproducirVideo r = reproducir("https://www.youtube.com/watch?v=reforma101", "1");
		WebView web = (WebView) r.findViewById(R.id.webVideo);
		assertEquals(View.VISIBLE, web.getVisibility());
		// Only the web view is shown for this flag.
		assertEquals(View.GONE, r.findViewById(R.id.videoView).getVisibility());
		// A YouTube link is loaded unchanged as the page's URL.
		assertEquals("https://www.youtube.com/watch?v=reforma101", shadowOf(web).getLastLoadedUrl());

		ReproducirVideo d = reproducir("https://www.dailymotion.com/swf/video/x2festival", "1");
		// the page goes in whole, '#' and '%' included, and fetches the player script over https
		String pagina = shadowOf((WebView) d.findViewById(R.id.webVideo)).getLastLoadDataWithBaseURL().data;
		// The page embeds the player with x2festival, the link's last path segment, as the video
		// id.
		assertTrue(pagina.contains("video: \"x2festival\""));
		assertTrue(pagina.contains("'https://api.dmcdn.net/all.js'"));
	}

	@Test
	public void playerVideoPlaysTheLinkInTheVideoView() {
		Activity llamador = Robolectric.buildActivity(Activity.class).setup().get();
		// playerVideo starts an activity from the caller, and the intent it started then builds
		// the player.
		DetalleNoticiaActivity.playerVideo(llamador, "http://127.0.0.1:8089/envivo/stream.m3u8");
		Intent i = shadowOf(llamador).getNextStartedActivity();
		ReproducirVideo r = Robolectric.buildActivity(ReproducirVideo.class, i).setup().get();
		VideoView video = (VideoView) r.findViewById(R.id.videoView);
		assertEquals(View.VISIBLE, video.getVisibility());
		assertEquals(View.GONE, r.findViewById(R.id.webVideo).getVisibility());
		// The stream link reaches the VideoView unchanged as its URI.
		assertEquals("http://127.0.0.1:8089/envivo/stream.m3u8", shadowOf(video).getVideoURIString());
	}
}
