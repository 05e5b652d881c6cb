/*
 * Plays the video URL passed in the "url_stream" intent extra in a VideoView with standard media
 * controls, and closes itself when playback completes. The caller must supply that extra, because
 * Uri.parse throws NullPointerException on null.
 */
package net.velriren.ecuavisaapp.noticiero;

import android.app.Activity;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.VideoView;

import net.velriren.ecuavisaapp.main.R;

public class StreamNoticias extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_video);
		
		String url = getIntent().getStringExtra("url_stream");
		VideoView v = (VideoView) findViewById(R.id.videoView);		    
		v.setVisibility(View.VISIBLE);
		v.setVideoURI(Uri.parse(url));
		MediaController mc = new MediaController(this);
		v.setMediaController(mc);    
	    
		v.requestFocus();
		v.start();
		
		//completion listener
					    
	    v.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {            
	        @Override
	        public void onCompletion(MediaPlayer mp) {
	          // Finishing on completion returns the user to the screen that launched the stream.
	          finish();
	        }
	    });
	}

}
