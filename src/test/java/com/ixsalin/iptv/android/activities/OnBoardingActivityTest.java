/*
 * Walks the onboarding pager page by page and checks what each answer stores in AppSettings. The
 * title helper advances the main looper and then reads the page title. The key helper sends a
 * remote key to the page indicator. Which pages appear depends on the stored config, the
 * startup_device_select extra and any earlier answers, so each test sets these before building the
 * activity.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;

import io.nn.lpop.AppSettings;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest {

    private OnBoardingActivity activity;

    /**
     * Advances the main looper clock by one second, so delayed page changes finish before the
     * title is read.
     */
    private String title() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return ((TextView) activity.findViewById(R.id.title)).getText().toString();
    }

    /**
     * Sends both ACTION_DOWN and ACTION_UP, because a key press is handled as that pair.
     */
    private void key(int code) {
        View indicator = activity.findViewById(R.id.page_indicator);
        indicator.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        indicator.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
    }

    @Test
    public void walksEveryPageToFinishAndStoresTheChoices() throws Exception {
        // show_language_selection adds the language page, and the extra adds the device type page;
        // without both, the walk below would not meet those pages.
        SplashActivity.storeConfig("{\"show_language_selection\":true}", RuntimeEnvironment.getApplication());
        AppSettings prefs = MyApplication.getInstance().getPrefManager();
        // Set true first, so the later No answer can be seen to turn it off.
        prefs.setStartOnBootUp(true);
        Intent intent = new Intent().putExtra("startup_device_select", true);
        ActivityController<OnBoardingActivity> screen = Robolectric.buildActivity(OnBoardingActivity.class, intent).setup();
        activity = screen.get();

        assertEquals("Device Type", title());
        // The page's content: the logo
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.content_container)).getChildCount());
        activity.findViewById(R.id.ll_tv).performClick();
        assertEquals("Boot Option", title());
        assertTrue(prefs.isWantTvLayout() && prefs.isUserSelectedLayout());
        // Back returns to the previous page, and DPAD_RIGHT moves forward again, both through the
        // indicator.
        key(KeyEvent.KEYCODE_BACK);
        assertEquals("Device Type", title());
        key(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals("Boot Option", title());
        activity.findViewById(R.id.ll_no).performClick();
        assertEquals("Select Language", title());
        // Answering No stores false and also marks the question as shown, so a later run skips it.
        assertTrue(!prefs.isStartOnBootUp() && prefs.isStartOnBootUpShowed());

        RecyclerView languages = activity.findViewById(R.id.recycler_language);
        // Robolectric does no layout pass by itself, so measuring and laying out the recycler
        // creates its row views; 1000 by 2000 pixels leaves room for the rows.
        languages.measure(0, 0);
        languages.layout(0, 0, 1000, 2000);
        for (int i = 0; i < languages.getChildCount(); i++) {
            TextView name = languages.getChildAt(i).findViewById(R.id.txt_language);
            if (name.getText().toString().equals("French")) languages.getChildAt(i).performClick();
        }
        assertEquals("fr", prefs.getLanguageCode());
        assertEquals("All set!", title());
        // Turned, the screen keeps its page, though the pages answered have left the list
        activity = screen.recreate().get();
        assertEquals("All set!", title());
        // The real-time sleep gives work off the main thread time to finish, and idle then runs
        // what it posted back, which sets the animation's composition.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((LottieAnimationView) activity.findViewById(R.id.animationView)).getComposition());

        // Start stores intro completion, returns RESULT_OK to the caller, and finishes.
        activity.findViewById(R.id.button_start).performClick();
        assertTrue(prefs.isIntroCompleted());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEarlierBootAnswerIsKept() {
        AppSettings prefs = MyApplication.getInstance().getPrefManager();
        // With the boot question already answered and no extra or language config, the only page
        // left is the final one, and the earlier true answer is kept.
        prefs.setStartOnBootUp(true);
        prefs.setStartOnBootUpShowed(true);
        activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        assertEquals("All set!", title());
        assertTrue(prefs.isStartOnBootUp());
    }

    @Test
    public void closesAtOnceOnceCompleted() {
        // Once the intro is completed, the activity finishes during setup without showing a page.
        MyApplication.getInstance().getPrefManager().setIntroCompleted(true);
        activity = Robolectric.buildActivity(OnBoardingActivity.class).setup().get();
        assertTrue(activity.isFinishing());
    }
}
