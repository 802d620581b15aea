package tv.danmaku.ijk.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * Stand-in for ijkplayer's IjkMediaPlayer (ijkplayer and its native decoder are not served here).
 * It decodes and draws nothing: preparing opens the source to see that it is there (an error
 * otherwise), reads a WAV header, when the source has one, for the duration and the audio track,
 * and reports prepared; while started, the position follows the clock up to the duration.
 */
public class IjkMediaPlayer implements IMediaPlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String path;
    private boolean prepared, started;
    private long duration, position, startedAt;
    private ITrackInfo[] tracks = new ITrackInfo[0];
    private int selectedAudio = -1;
    private OnPreparedListener onPrepared;
    private OnErrorListener onError;

    // No native library to load or profile
    public static void loadLibrariesOnce(IjkLibLoader loader) {
    }

    public static void native_profileBegin(String libName) {
    }

    public static void native_profileEnd() {
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        new Thread(() -> {
            try {
                open();
                handler.post(() -> {
                    prepared = true;
                    if (onPrepared != null) onPrepared.onPrepared(this);
                });
            } catch (IOException | RuntimeException e) {
                handler.post(() -> {
                    if (onError != null) onError.onError(this, MEDIA_ERROR_UNKNOWN, MEDIA_ERROR_IO);
                });
            }
        }).start();
    }

    // The canonical 44-byte WAV header: channels at 22, rate at 24, byte rate at 28, bits at 34,
    // the data chunk's size at 40
    private void open() throws IOException {
        // A path without a URL scheme throws MalformedURLException here and is reported as an
        // error, where ijkplayer plays a plain file path.
        try (InputStream in = new URL(path).openStream()) {
            byte[] header = new byte[44];
            int read = 0;
            for (int n; read < header.length && (n = in.read(header, read, header.length - read)) > 0; ) read += n;
            String text = new String(header, StandardCharsets.US_ASCII);
            // Any other source prepares with zero duration and no tracks, unlike ijkplayer, which
            // reads the real format's duration and streams.
            if (read < header.length || !text.startsWith("RIFF") || !text.startsWith("WAVE", 8)
                    || !text.startsWith("data", 36)) return;
            ByteBuffer wav = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN);
            duration = (wav.getInt(40) & 0xffffffffL) * 1000 / wav.getInt(28);
            String info = "pcm, " + wav.getInt(24) + " Hz, " + wav.getShort(22) + " ch, " + wav.getShort(34) + " bit";
            tracks = new ITrackInfo[]{new ITrackInfo() {
                @Override
                public int getTrackType() {
                    return MEDIA_TRACK_TYPE_AUDIO;
                }

                @Override
                public String getInfoInline() {
                    return info;
                }
            }};
            selectedAudio = 0;
        }
    }

    @Override
    public void start() {
        if (!prepared || isPlaying()) return;
        long now = getCurrentPosition();
        position = duration > 0 && now >= duration ? 0 : now;
        startedAt = SystemClock.elapsedRealtime();
        started = true;
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        started = false;
    }

    @Override
    public void stop() {
        pause();
        prepared = false;
    }

    @Override
    public void release() {
        stop();
        onPrepared = null;
        onError = null;
    }

    @Override
    public void seekTo(long msec) {
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        startedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public long getCurrentPosition() {
        long now = position + (started ? SystemClock.elapsedRealtime() - startedAt : 0);
        return duration > 0 ? Math.min(now, duration) : now;
    }

    @Override
    public long getDuration() {
        return duration;
    }

    @Override
    public boolean isPlaying() {
        return started && (duration == 0 || getCurrentPosition() < duration);
    }

    // No video is decoded, so its size is unknown
    @Override
    public int getVideoWidth() {
        return 0;
    }

    @Override
    public int getVideoHeight() {
        return 0;
    }

    // Nothing is drawn
    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setSurface(Surface surface) {
    }

    @Override
    public ITrackInfo[] getTrackInfo() {
        return tracks;
    }

    public void selectTrack(int track) {
        if (track >= 0 && track < tracks.length && tracks[track].getTrackType() == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO) {
            selectedAudio = track;
        }
    }

    public int getSelectedTrack(int trackType) {
        return trackType == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO ? selectedAudio : -1;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        onPrepared = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        onError = listener;
    }

    // No info events or subtitles come from a player that decodes nothing
    @Override
    public void setOnInfoListener(OnInfoListener listener) {
    }

    @Override
    public void setOnTimedTextListener(OnTimedTextListener listener) {
    }
}
