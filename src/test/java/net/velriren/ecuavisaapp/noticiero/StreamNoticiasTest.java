/*
 * Starts StreamNoticias with a url_stream extra and, through the VideoView shadow, checks that
 * this URI is set and playback is started, and that completion finishes the activity.
 */
package net.velriren.ecuavisaapp.noticiero;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import net.velriren.ecuavisaapp.main.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class StreamNoticiasTest {

	@Test
	public void playsTheStreamAndClosesWhenItEnds() {
		Intent i = new Intent().putExtra("url_stream", "http://127.0.0.1:8089/envivo/stream.m3u8");
		StreamNoticias s = Robolectric.buildActivity(StreamNoticias.class, i).setup().get();
		ShadowVideoView video = shadowOf((VideoView) s.findViewById(R.id.videoView));
		assertEquals("http://127.0.0.1:8089/envivo/stream.m3u8", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		assertFalse(s.isFinishing());
		// onCompletion is called by hand with a null player, so the listener cannot rely on its
		// argument.
		video.getOnCompletionListener().onCompletion(null);
		assertTrue(s.isFinishing());
	}
}
