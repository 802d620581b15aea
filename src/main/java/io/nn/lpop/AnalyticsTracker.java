/*
 * Builds analytics event names from a fixed or caller-given prefix plus caller text, and sends
 * each name to App Center through sendEvent. Many methods also log an event with a parameter map
 * to the tracker held by AnalyticsManager, but only while AnalyticsManager reports it is enabled.
 * The shared appFlavour field is added under APP_FLAVOUR to every such map and prefixes flavour
 * events, so setAppFlavour affects all later calls. One instance is created lazily and reached
 * through Companion.getInstance. The click-tracking methods and sendEvent report only to App
 * Center.
 */
package io.nn.lpop;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.microsoft.appcenter.analytics.Analytics;

import java.util.HashMap;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsTracker {
    /**
     * Holds the shared tracker; stays null until Companion.getInstance or setInstance assigns it.
     */
    @Nullable
    public static AnalyticsTracker instance;
    public final String tag = AnalyticsTracker.class.getSimpleName();
    /**
     * Starts as the literal below until setAppFlavour replaces it, and is read fresh on each
     * tracking call rather than copied at creation.
     */
    @NotNull
    public String appFlavour = "Purple IPTV";

    @NotNull
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        @NotNull
        public final AnalyticsTracker getInstance() {
            // Creates the tracker only on the first call; later calls return the same object.
            // checkNotNull throws NullPointerException if the field is null again by the time it
            // is read back.
            if (AnalyticsTracker.getInstance() == null) {
                AnalyticsTracker.setInstance(new AnalyticsTracker());
            }
            AnalyticsTracker tracker = AnalyticsTracker.getInstance();
            Intrinsics.checkNotNull(tracker);
            return tracker;
        }
    }

    /**
     * Reports straight to App Center with no isEnabled check, so these events are sent even while
     * AnalyticsManager is disabled.
     */
    public final void sendEvent(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Analytics.trackEvent(name);
    }

    public final void setAppFlavour(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.appFlavour = name;
    }

    /**
     * A null activity is appended as the text "null". For example, MainActivity with "Play" yields
     * "MainActivity_ACTIVITY_Clicked on:Play", and a null activity yields "null_ACTIVITY_Clicked
     * on:Play".
     */
    public final void trackActivityClick(@Nullable Activity activity, @NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(activity != null ? activity.getClass().getSimpleName() : null);
        stringBuilder.append("_ACTIVITY_Clicked on:");
        stringBuilder.append(name);
        Analytics.trackEvent(stringBuilder.toString());
    }

    public final void trackFlavourEvent(@NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        // With flavour "X" and str "Login", the name is "X_Login". The same name goes to App
        // Center and to logSimpleEvent, and that second call is not gated on isEnabled.
        String str2 = this.appFlavour + "_" + str;
        sendEvent(str2);
        AnalyticsManager.getInstance().getTracker().logSimpleEvent(str2);
    }

    /**
     * Works like trackActivityClick with a different infix. A null fragment gives a name such as
     * "null_Fragment_Clicked on:Play".
     */
    public final void trackFragmentClick(@Nullable Fragment fragment, @NotNull String str) {
        Intrinsics.checkNotNullParameter(str, "name");
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(fragment != null ? fragment.getClass().getSimpleName() : null);
        stringBuilder.append("_Fragment_Clicked on:");
        stringBuilder.append(str);
        Analytics.trackEvent(stringBuilder.toString());
    }

    public final void trackLogin(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // String.valueOf turns a null getNm result into "null". App Center gets "<login>_google"
        // for name "google", while the tracker gets the bare login name with google under
        // LOGIN_MODE.
        String event = String.valueOf(EventName.LOGIN.getNm());
        StringBuilder sb = new StringBuilder();
        sb.append(event);
        sb.append("_");
        sb.append(name);
        String sb2 = sb.toString();
        sendEvent(sb2);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(ParamKey.LOGIN_MODE.getNm(), name);
        hashMap.put(ParamKey.APP_FLAVOUR.getNm(), this.appFlavour);
        if (AnalyticsManager.getInstance().isEnabled()) {
            AnalyticsManager.getInstance().getTracker().logEvent(event, hashMap);
        }
    }

    /**
     * Only begins the purchase event on the tracker when enabled; nothing is sent to App Center.
     */
    public final void trackPurchase() {
        if (AnalyticsManager.getInstance().isEnabled()) {
            AnalyticsManager.getInstance().getTracker().beginEvent(String.valueOf(EventName.PURCHASE.getNm()));
        }
    }

    public final void trackRemoveAdsPurchase(boolean isRestore, boolean isPurchase, boolean isError, @NotNull String productId, @NotNull String productIDSelected) {
        Intrinsics.checkNotNullParameter(productId, "productId");
        Intrinsics.checkNotNullParameter(productIDSelected, "productIDSelected");
        // App Center gets the bare purchase name with no suffix. The three flags and both product
        // ids travel only in the map, logged as a counted event with count 1 and value 0.0.
        String sb = String.valueOf(EventName.PURCHASE.getNm());
        sendEvent(sb);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(ParamKey.REMOVE_ADS_RESTORE.getNm(), Boolean.valueOf(isRestore));
        hashMap.put(ParamKey.REMOVE_ADS_PURCHASE.getNm(), Boolean.valueOf(isPurchase));
        hashMap.put(ParamKey.REMOVE_ADS_PURCHASE_ERROR.getNm(), Boolean.valueOf(isError));
        hashMap.put(ParamKey.REMOVE_ADS_PURCHASE_PACK.getNm(), productId);
        hashMap.put(ParamKey.REMOVE_ADS_PURCHASE_SELECTED_PACK.getNm(), productIDSelected);
        hashMap.put(ParamKey.APP_FLAVOUR.getNm(), this.appFlavour);
        if (AnalyticsManager.getInstance().isEnabled()) {
            AnalyticsManager.getInstance().getTracker().logCountedEvent(sb, hashMap, 1, 0.0d);
        }
    }

    public final void trackSegment(@NotNull String segment, @NotNull String name) {
        Intrinsics.checkNotNullParameter(segment, "segment");
        Intrinsics.checkNotNullParameter(name, "name");
        // The caller's segment is used directly as the tracker event name. Segment "Movies" with
        // name "Play" sends "Movies_Play" to App Center and event "Movies" with NAME=Play to the
        // tracker.
        String event = String.valueOf(segment);
        StringBuilder sb = new StringBuilder();
        sb.append(event);
        sb.append("_");
        sb.append(name);
        String str = sb.toString();
        sendEvent(str);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(ParamKey.NAME.getNm(), name);
        hashMap.put(ParamKey.APP_FLAVOUR.getNm(), this.appFlavour);
        if (AnalyticsManager.getInstance().isEnabled()) {
            AnalyticsManager.getInstance().getTracker().logEvent(event, hashMap);
        }
    }

    public final void trackSetting(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        String event = String.valueOf(EventName.SETTING.getNm());
        StringBuilder sb = new StringBuilder();
        sb.append(event);
        sb.append("_");
        sb.append(name);
        String sb2 = sb.toString();
        sendEvent(sb2);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(ParamKey.NAME.getNm(), name);
        hashMap.put(ParamKey.APP_FLAVOUR.getNm(), this.appFlavour);
        if (AnalyticsManager.getInstance().isEnabled()) {
            AnalyticsManager.getInstance().getTracker().logEvent(event, hashMap);
        }
    }

    public final void trackVastAd(@NotNull String from, @NotNull String adsType, @NotNull String adsStatus) {
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(adsType, "adsType");
        Intrinsics.checkNotNullParameter(adsStatus, "adsStatus");
        StringBuilder sb = new StringBuilder();
        // App Center gets all parts joined, for example "VASTAD_home_preroll_loaded". The tracker
        // gets only "VASTAD", with location, type and status as parameters.
        sb.append("VASTAD");
        sb.append("_");
        sb.append(from);
        sb.append("_");
        sb.append(adsType);
        sb.append("_");
        sb.append(adsStatus);
        String str = "VASTAD";
        sendEvent(sb.toString());
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(ParamKey.ADS_STATUS.getNm(), adsStatus);
        hashMap.put(ParamKey.ADS_TYPE.getNm(), adsType);
        hashMap.put(ParamKey.ADS_LOCATION.getNm(), from);
        hashMap.put(ParamKey.APP_FLAVOUR.getNm(), this.appFlavour);
        if (AnalyticsManager.getInstance().isEnabled()) {
            AnalyticsManager.getInstance().getTracker().logEvent(str, hashMap);
        }
    }

    public final void trackVideoStream(@NotNull String name, @NotNull String player) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(player, "player");
        // Name "live" with player "exo" sends "<video>_live_exo" to App Center. The tracker
        // receives a counted event of count 1 under the bare video-stream name.
        String event = String.valueOf(EventName.VIDEO_STREAM.getNm());
        StringBuilder sb = new StringBuilder();
        sb.append(event);
        sb.append("_");
        sb.append(name);
        sb.append("_");
        sb.append(player);
        String sb2 = sb.toString();
        sendEvent(sb2);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(ParamKey.TYPE.getNm(), name);
        hashMap.put(ParamKey.PLAYER.getNm(), player);
        hashMap.put(ParamKey.APP_FLAVOUR.getNm(), this.appFlavour);
        if (AnalyticsManager.getInstance().isEnabled()) {
            AnalyticsManager.getInstance().getTracker().logCountedEvent(event, hashMap, 1, 0.0d);
        }
    }

    /**
     * Like trackPurchase, only begins the video-stream event on the tracker and sends nothing to
     * App Center.
     */
    public final void trackVideoStreamAction() {
        if (AnalyticsManager.getInstance().isEnabled()) {
            AnalyticsManager.getInstance().getTracker().beginEvent(String.valueOf(EventName.VIDEO_STREAM.getNm()));
        }
    }

    public final void trackViewClick(@NotNull View view, @Nullable Fragment fragment) {
        Intrinsics.checkNotNullParameter(view, "view");
        // getResources on a detached fragment, or getResourceEntryName on an id with no resource
        // such as View.NO_ID, throws. The catch then drops the click, so nothing is sent.
        try {
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("");
            Resources resources;
            String resourceEntryName;
            // A null fragment gives an empty entry name, so trackFragmentClick still fires, as
            // "null_Fragment_Clicked on:".
            if (fragment == null || (resources = fragment.getResources()) == null) {
                resourceEntryName = null;
            } else {
                resourceEntryName = resources.getResourceEntryName(view.getId());
            }
            stringBuilder.append(resourceEntryName != null ? resourceEntryName : "");
            trackFragmentClick(fragment, stringBuilder.toString());
        } catch (Exception e) {
            // Failures while resolving the view name are ignored.
        }
    }

    public final void trackDashboard(@NotNull String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        // Same pattern as trackSetting: App Center gets "<dashboard>_name", and the tracker gets
        // the bare dashboard name with NAME and APP_FLAVOUR.
        String event = String.valueOf(EventName.DASHBOARD.getNm());
        StringBuilder sb = new StringBuilder();
        sb.append(event);
        sb.append("_");
        sb.append(name);
        String sb2 = sb.toString();
        sendEvent(sb2);
        Map<String, Object> hashMap = new HashMap<>();
        hashMap.put(ParamKey.NAME.getNm(), name);
        hashMap.put(ParamKey.APP_FLAVOUR.getNm(), this.appFlavour);
        if (AnalyticsManager.getInstance().isEnabled()) {
            AnalyticsManager.getInstance().getTracker().logEvent(event, hashMap);
        }
    }

    // The device's maker and model, as the device-verify request reports them
    public static String getDeviceType() {
        // Returns only the maker; the model comes from getDeviceModel.
        return Build.MANUFACTURER;
    }

    /**
     * The context is not read, so any value, including null, gives the same Build.MODEL.
     */
    public static String getDeviceModel(Context context) {
        return Build.MODEL;
    }

    /**
     * Returns the field as is and never creates a tracker, so this can return null;
     * Companion.getInstance is the creating path.
     */
    public static final AnalyticsTracker getInstance() {
        return instance;
    }

    /**
     * Replaces the shared tracker, and Companion.getInstance returns the replacement from then on;
     * passing null makes the next Companion.getInstance build a fresh one.
     */
    public static final void setInstance(AnalyticsTracker instance) {
        AnalyticsTracker.instance = instance;
    }
}
