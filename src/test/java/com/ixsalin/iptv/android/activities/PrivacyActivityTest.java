/*
 * Tests the privacy consent screen built from the remote config that storeConfig saves. The start
 * helper stores a config with a privacy link and an HTML legal message, then builds the activity.
 * The tests check that the agree button follows the checkbox, what agree, back and exit each
 * record and return, and that the legal text shows only on a television configuration.
 */
package com.ixsalin.iptv.android.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.URLSpan;

import com.ixsalin.iptv.android.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class PrivacyActivityTest {

    private static final String CONFIG = "{\"web_privacy_policy\":\"http://terms.test/privacy\",\"legal_msg\":\"Read <b>this</b>\"}";

    private PrivacyActivity start() {
        SplashActivity.storeConfig(CONFIG, RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(PrivacyActivity.class).setup().get();
    }

    @Test
    public void agreeIsEnabledOnlyWhileTickedAndStoresAcceptance() {
        PrivacyActivity privacy = start();
        // The agree message holds two links, and the first one points to the configured privacy
        // policy URL.
        Spanned agreeText = (Spanned) privacy.txtIAgreeMsg.getText();
        URLSpan[] links = agreeText.getSpans(0, agreeText.length(), URLSpan.class);
        assertEquals(2, links.length);
        assertEquals("http://terms.test/privacy", links[0].getURL());
        assertFalse(privacy.btnIAgree.isEnabled());

        // Clicking the frame around the checkbox ticks it too; clicking the box itself then
        // toggles it off and back on.
        privacy.flCheckBoxIAgree.performClick();
        assertTrue(privacy.btnIAgree.isEnabled());
        privacy.checkBoxIAgree.performClick();
        assertFalse(privacy.btnIAgree.isEnabled());
        privacy.checkBoxIAgree.performClick();

        // Agree stores acceptance in the prefs, returns RESULT_OK and finishes.
        privacy.btnIAgree.performClick();
        assertTrue(MyApplication.getInstance().getPrefManager().isTocPrivacyAccept());
        assertEquals(Activity.RESULT_OK, shadowOf(privacy).getResultCode());
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void backCancelsAndExitCloses() {
        PrivacyActivity privacy = start();
        // Back returns RESULT_CANCELED; Exit also finishes, and neither stores acceptance.
        privacy.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(privacy).getResultCode());
        assertTrue(privacy.isFinishing());

        privacy = start();
        privacy.btnExit.performClick();
        assertTrue(privacy.isFinishing());
        assertFalse(MyApplication.getInstance().getPrefManager().isTocPrivacyAccept());
    }

    @Test
    public void legalTextIsLeftOutOffTv() {
        // Without the television qualifier, the legal message is left empty.
        assertEquals("", start().txtLegalMsg.getText().toString());
    }

    @Test
    @Config(qualifiers = "television")
    public void legalTextShowsOnTv() {
        // On television, the legal message is rendered from HTML, so the bold tags are dropped
        // from the text.
        assertEquals("Read this", start().txtLegalMsg.getText().toString());
    }
}
