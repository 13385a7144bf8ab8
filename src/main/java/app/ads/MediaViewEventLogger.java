/*
 * Logs each playback event of a native ad's MediaView at info level under the tag "Name", one
 * fixed message per event, and keeps no state. NativeAdManager attaches a new instance to the
 * media view of each ad unit it builds.
 */
package app.ads;

import android.util.Log;

import com.facebook.ads.MediaView;
import com.facebook.ads.MediaViewListener;

public final class MediaViewEventLogger implements MediaViewListener {
    @Override
    public void onPause(MediaView mediaView) {
        Log.i("Name", "MediaViewEvent: Paused");
    }

    @Override
    public void onComplete(MediaView mediaView) {
        Log.i("Name", "MediaViewEvent: Completed");
    }

    @Override
    public void onFullscreenForeground(MediaView mediaView) {
        Log.i("Name", "MediaViewEvent: FullscreenForeground");
    }

    @Override
    public void onExitFullscreen(MediaView mediaView) {
        Log.i("Name", "MediaViewEvent: ExitFullscreen");
    }

    @Override
    public void onPlay(MediaView mediaView) {
        Log.i("Name", "MediaViewEvent: Play");
    }

    @Override
    public void onVolumeChange(MediaView mediaView, float f) {
        // f is the volume value the SDK passes in, appended unchanged to the message.
        Log.i("Name", "MediaViewEvent: Volume " + f);
    }

    @Override
    public void onEnterFullscreen(MediaView mediaView) {
        Log.i("Name", "MediaViewEvent: EnterFullscreen");
    }

    @Override
    public void onFullscreenBackground(MediaView mediaView) {
        Log.i("Name", "MediaViewEvent: FullscreenBackground");
    }
}
