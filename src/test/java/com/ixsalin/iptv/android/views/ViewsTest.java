/*
 * These tests render two custom views inside a plain Robolectric activity, with native graphics
 * turned on so that real pixels and formatted text can be checked. The FadingEdgeLayout test draws
 * a solid red child into a 200x200 bitmap and reads the alpha values down its middle column. The
 * WDateAdvanced test stores a time zone through the app's preference manager and compares the
 * view's text with the same fields formatted in that zone. It then replaces the content view and
 * checks that no settings observer is left.
 */
package com.ixsalin.iptv.android.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /**
     * A new activity is built for each test, because JUnit creates a fresh instance of the class
     * per test method.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void fadingEdgeLayoutFadesItsTopEdgeOnly() {
        // Fades only the top edge, over a band of 80 pixels.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.fel_edge, "top")
                .addAttribute(R.attr.fel_size_top, "80px")
                .build();
        FadingEdgeLayout layout = new FadingEdgeLayout(activity, attrs);
        View child = new View(activity);
        child.setBackgroundColor(Color.RED);
        layout.addView(child, new FrameLayout.LayoutParams(200, 200));
        // Exact measuring and layout give the layout and its child a 200x200 size; without them
        // the view would draw nothing to read.
        layout.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        layout.draw(new Canvas(bitmap));

        // Alpha rises through the 80-pixel band: it is nearly zero at y=2 and lower at y=30 than
        // at y=70. Past the band, at 150 and at 198 near the bottom, the pixels are fully opaque,
        // which shows the bottom edge is not faded.
        assertTrue(Color.alpha(bitmap.getPixel(100, 2)) < 40);
        assertTrue(Color.alpha(bitmap.getPixel(100, 30)) < Color.alpha(bitmap.getPixel(100, 70)));
        assertEquals(255, Color.alpha(bitmap.getPixel(100, 150)));
        assertEquals(255, Color.alpha(bitmap.getPixel(100, 198)));
    }

    @Test
    public void dateShowsWeekdayAndDateInTheStoredTimeZone() {
        // These two zones are 24 hours apart, so their dates always differ
        MyApplication.getInstance().getPrefManager().setTimeZone("Pacific/Kiritimati");
        WDateAdvanced date = new WDateAdvanced(activity);
        activity.setContentView(date);

        // The expected text uses the same layout as the view: the weekday, a newline, then the day
        // and short month, all in the stored zone rather than the JVM's default.
        SimpleDateFormat weekday = new SimpleDateFormat("EEE", Locale.getDefault());
        SimpleDateFormat day = new SimpleDateFormat("dd MMM", Locale.getDefault());
        weekday.setTimeZone(TimeZone.getTimeZone("Pacific/Kiritimati"));
        day.setTimeZone(TimeZone.getTimeZone("Pacific/Kiritimati"));
        Date now = new Date();
        assertEquals(weekday.format(now) + "\n" + day.format(now), date.getText().toString());

        // Off the screen, it no longer listens to the settings
        activity.setContentView(new View(activity));
        // Replacing the content detaches the date view, and after that no observer may remain on
        // Settings.System.
        assertTrue(shadowOf(activity.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
    }
}
