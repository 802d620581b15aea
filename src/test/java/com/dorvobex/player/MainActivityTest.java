/*
 * Robolectric tests of MainActivity's player, run against the HTTP server that Stub waits for.
 * Each test gets its own activity, set up in the field initialisers and closed after the test, so
 * no player outlives its test. play is the shared start: it enters a URL, submits it and waits
 * until the total time reads "02:00", the sign that the video is prepared. Stub.waitFor turns the
 * main looper while background threads run, so every check after an asynchronous step goes through
 * it.
 */
package com.dorvobex.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.media.AudioManager;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.dorvobex.player.media.PurpleVideoView;
import com.ixsalin.iptv.android.Stub;

import io.nn.lpop.AppSettings;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * The 120 seconds asked for here are what the 120000 ms seek bar maximum and the "02:00" total
     * in these tests rely on.
     */
    private static final String MOVIE = Stub.BASE + "/movie/demo/demo123/1001.mp4?seconds=120";

    /**
     * JUnit makes a new test object for each test, so each test builds, creates, starts and
     * resumes its own activity.
     */
    private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    private final MainActivity main = controller.get();
    private final PurpleVideoView video = main.findViewById(R.id.videoView);

    // The screen goes with its player, whose answer then comes to no later test
    @After
    public void closeTheScreen() {
        controller.close();
    }

    // Submits the URL and waits until the player is prepared and playing
    private void play(String url) {
        // Waits for the server first, so a server that is slow to start fails with its own message
        // instead of a playback timeout.
        Stub.awaitServer();
        ((EditText) main.findViewById(R.id.urlInput)).setText(url);
        main.findViewById(R.id.btnSubmit).performClick();
        // In this screen seekPosition shows the total time and seekDuration the elapsed time.
        Stub.waitFor(() -> text(R.id.seekPosition).equals("02:00"));
    }

    private String text(int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    @Test
    public void aSubmittedUrlPlaysAndTheSeekBarAndTimesMove() {
        play(MOVIE);
        assertEquals(120000, ((SeekBar) main.findViewById(R.id.seeker)).getMax());
        // "00:02" shows from 1500 ms on, by the rounding tested at the end, which is why the
        // progress check below asks for at least 1500.
        Stub.waitFor(() -> text(R.id.seekDuration).equals("00:02"));
        assertTrue(((SeekBar) main.findViewById(R.id.seeker)).getProgress() >= 1500);
        assertTrue(video.isControllerShown());
    }

    @Test
    public void aVideoThatIsNotThereIsReported() {
        Stub.awaitServer();
        ((EditText) main.findViewById(R.id.urlInput)).setText(Stub.BASE + "/movie/demo/demo123/9999.mp4");
        main.findViewById(R.id.btnSubmit).performClick();
        Stub.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("This video can't be played", ShadowToast.getTextOfLatestToast());
        assertFalse(video.isPlaying());
    }

    @Test
    public void pauseForwardBackResumeAndADragOfTheSeekBar() {
        play(MOVIE);
        // Pausing keeps the position still, so the jumps below can be compared exactly.
        main.findViewById(R.id.btnPlayPause).performClick();
        assertFalse(video.isPlaying());
        int paused = video.getCurrentPosition();
        main.findViewById(R.id.btnFwd).performClick();
        // Forward adds 30000 ms and back takes the same off; since play returns near the start,
        // the jump stays inside the 120000 ms video.
        assertEquals(paused + 30000, video.getCurrentPosition());
        main.findViewById(R.id.btnBwd).performClick();
        assertEquals(paused, video.getCurrentPosition());
        // The user moves the seek bar while paused: the player and the elapsed time follow, the
        // total stays
        SeekBar seeker = main.findViewById(R.id.seeker);
        // A right key on the bar counts as a user change, which must seek the player to the bar's
        // new progress.
        seeker.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        assertEquals(seeker.getProgress(), video.getCurrentPosition());
        // Rounds to the nearest second as the time format does: 8400 ms gives 8 and "00:08", 8600
        // ms gives 9 and "00:09".
        int seconds = (seeker.getProgress() + 500) / 1000;
        Stub.waitFor(() -> text(R.id.seekDuration).equals(String.format("%02d:%02d", seconds / 60, seconds % 60)));
        assertEquals("02:00", text(R.id.seekPosition));
        main.findViewById(R.id.btnPlayPause).performClick();
        assertTrue(video.isPlaying());
    }

    @Test
    public void aspectAndRenderTogglesShowInTheInfoHud() {
        play(MOVIE);
        main.findViewById(R.id.btnInfo).performClick();
        View hud = main.findViewById(R.id.hudView);
        assertEquals(View.VISIBLE, hud.getVisibility());
        assertTrue(Stub.findText(hud, "SurfaceView") != null && Stub.findText(hud, "Fit") != null);
        // Before any toggle the HUD shows SurfaceView, Fit and the audio track marked with " *".
        assertTrue(Stub.findText(hud, "pcm, 8000 Hz, 1 ch, 16 bit *") != null);
        // One render click turns SurfaceView into TextureView; two aspect clicks take Fit to 16:9.
        main.findViewById(R.id.btnRender).performClick();
        main.findViewById(R.id.btnAspect).performClick();
        main.findViewById(R.id.btnAspect).performClick();
        assertTrue(Stub.findText(hud, "TextureView") != null && Stub.findText(hud, "16:9") != null);
        View render = video.getChildAt(0);
        // Cross-multiplying checks a 16:9 width to height without division; the allowance of 16
        // lets the height be one pixel off, e.g. 1600 by 901 gives 14400 against 14416.
        Stub.waitFor(() -> render.getHeight() > 0 && Math.abs(render.getWidth() * 9 - render.getHeight() * 16) <= 16);
    }

    @Test
    public void theTracksPanelListsTheAudioTrackAndClosesOnAPick() {
        play(MOVIE);
        main.findViewById(R.id.btnAudio).performClick();
        // The tracks panel is added to the container after the click returns, so the test waits
        // for it.
        Stub.waitFor(() -> ((ViewGroup) main.findViewById(R.id.fragmentContainer)).getChildCount() > 0);
        ListView tracks = (ListView) ((ViewGroup) main.findViewById(R.id.fragmentContainer)).getChildAt(0);
        assertEquals("Audio: pcm, 8000 Hz, 1 ch, 16 bit", tracks.getItemAtPosition(0));
        assertTrue(tracks.isItemChecked(0));
        tracks.performItemClick(tracks.getChildAt(0), 0, 0);
        Stub.waitFor(() -> ((ViewGroup) main.findViewById(R.id.fragmentContainer)).getChildCount() == 0);
    }

    // A finger going from x of the view's width, halfway down, by dy of its height
    private void swipe(View view, float x, float dy) {
        // The down, five moves 10 ms apart and the up share one down time, as one gesture's events
        // do. dy is a fraction of the height, negative upward; with dy of 0 the finger moves
        // sideways 40 px a step instead, and the up comes back to the start x.
        long time = SystemClock.uptimeMillis();
        float startX = view.getWidth() * x, startY = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, startX, startY, 0));
        for (int step = 1; step <= 5; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 10, MotionEvent.ACTION_MOVE,
                    startX + (dy == 0 ? step * 40 : 0), startY + view.getHeight() * dy * step / 5, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 60, MotionEvent.ACTION_UP, startX, startY + view.getHeight() * dy, 0));
    }

    @Test
    public void swipesSetVolumeOnTheRightAndBrightnessOnTheLeftWithinTheirRanges() {
        View touch = video.rl_info_vlc_player;
        AudioManager audio = (AudioManager) main.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        swipe(touch, 0.8f, -0.5f);
        // Half the height upward on the right adds half the maximum, truncated: with a maximum of
        // 15, 5 plus 7.5 gives 12.
        assertEquals((int) (5 + max * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        swipe(touch, 0.8f, -1f);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        main.getWindow().getAttributes().screenBrightness = 0.5f;
        swipe(touch, 0.2f, 0.3f);
        // 0.3 of the height down on the left lowers brightness by 0.3, from 0.5 to 0.2.
        assertEquals(0.2f, main.getWindow().getAttributes().screenBrightness, 0.01f);
        swipe(touch, 0.2f, 1f);
        // Brightness stops at 0, never below, and the volume set on the right is left alone.
        assertEquals(0f, main.getWindow().getAttributes().screenBrightness, 0f);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A sideways move sets neither; a tap shows the hidden controls, and leaves them shown
        swipe(touch, 0.8f, 0f);
        assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(0f, main.getWindow().getAttributes().screenBrightness, 0f);
        // Hidden first, so each tap's effect can be seen.
        video.hideControl();
        for (int tap = 0; tap < 2; tap++) {
            long time = SystemClock.uptimeMillis();
            touch.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, 10, 0));
            touch.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_UP, 10, 10, 0));
            // A second of looper time passes before the check, so what the tap posts has run; the
            // second round shows that a tap on shown controls keeps them shown.
            Stub.waitFor(() -> SystemClock.uptimeMillis() > time + 1000);
            assertTrue(video.isControllerShown());
        }
    }

    @Test
    public void playGoesOnInTheBackgroundOnlyWhenTheSettingAllows() {
        play(MOVIE);
        // commit writes at once, so the setting is in place before the stop reads it.
        main.getSharedPreferences(AppSettings.KEY_PREF_FILE_PLAYER_SETTINGS, 0).edit()
                .putBoolean(AppSettings.KEY_BACKGROUND_PLAY, true).commit();
        controller.pause().stop();
        assertTrue(video.isPlaying());
        main.getSharedPreferences(AppSettings.KEY_PREF_FILE_PLAYER_SETTINGS, 0).edit()
                .putBoolean(AppSettings.KEY_BACKGROUND_PLAY, false).commit();
        // Back to the foreground and out again with the setting off; now the duration reads 0 as
        // well as playback stopping.
        controller.restart().resume().pause().stop();
        assertFalse(video.isPlaying());
        assertEquals(0, video.getDuration());
    }

    @Test
    public void timesRoundToTheNearestSecondAndShowHoursFromOneHour() throws Exception {
        // The formatter is private, so reflection reaches it.
        Method format = MainActivity.class.getDeclaredMethod("getFormattedTime", long.class);
        format.setAccessible(true);
        // 1499 ms rounds down to 1 s and 1500 ms up to 2 s.
        assertEquals("00:01", format.invoke(main, 1499L));
        assertEquals("00:02", format.invoke(main, 1500L));
        assertEquals("59:59", format.invoke(main, 3599000L));
        // 3725000 ms is 1 h 2 min 5 s; from an hour on the hour comes first, unpadded.
        assertEquals("1:02:05", format.invoke(main, 3725000L));
        assertEquals("00:00", format.invoke(main, main.getTIME_UNSET()));
    }
}
