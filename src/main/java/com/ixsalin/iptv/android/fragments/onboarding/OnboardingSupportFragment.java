/*
 * Runs a multi-page setup flow inside a fragment. After an optional logo animation, it shows one
 * page at a time from a list of titles built from preferences and remote config, and shows or
 * hides the device type, boot option, language and final panels by comparing the current title to
 * fixed strings. Choices made on those panels are written straight to the app's preference
 * manager, and each choice advances the flow through goToNextPage. Clicks, D-pad keys and panel
 * choices are ignored until mLogoAnimationFinished is set. Each step forward or back runs
 * animatePageChange, which slides the title and content out, swaps their text when the outgoing
 * slide ends, and slides them back in. Subclasses supply the background, content and foreground
 * views and the descriptions, and the last page's start view sets an OK result and finishes the
 * hosting activity.
 */
package com.ixsalin.iptv.android.fragments.onboarding;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.leanback.widget.PagingIndicator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.activities.OnBoardingActivity;
import com.ixsalin.iptv.android.models.LanguageModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.utils.UtilMethods;

import io.nn.lpop.DialogCallbacks;
import io.nn.lpop.ExternalPlayerHelper;
import io.nn.lpop.LanguageAdapter;
import io.nn.lpop.LocaleHelper;
import io.nn.lpop.ParentalControlDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Base fragment for the animated onboarding screen: an optional logo animation followed by
 * a sequence of setup pages (device type, boot option, language selection and a final page).
 */
public abstract class OnboardingSupportFragment extends Fragment implements View.OnClickListener {
    /**
     * Log tag used by the diagnostic messages below.
     */
    public static final String TAG = "OnboardingF";
    /**
     * Default for the "startup_device_select" intent extra when the intent lacks it, so the Device
     * Type page is left out unless the extra asks for it.
     */
    public static final boolean DEFAULT_FLAG = false;
    /**
     * Copied from the preference manager in bindNavigationViews. When true, picking a different
     * language shows a confirmation dialog instead of applying the locale at once.
     */
    public boolean isLanguageLocked;


    /**
     * Plays the success animation while the "All set!" page is current and is cancelled on every
     * other page.
     */
    public LottieAnimationView lottieView;
    /**
     * True when the layout direction at view creation is left-to-right. The key listener uses it
     * to decide whether D-pad left means back or forward.
     */
    public boolean isLtr;
    /**
     * Builds the mThemeWrapper that wrapInflater uses. A theme id of -1 from onProvideTheme means
     * the onboardingTheme attribute is looked up in the current theme. If that attribute is not
     * found, the wrapper is left unchanged (null on a fresh fragment) and views inflate with the
     * plain context. Must run before wrapInflater in onCreateView.
     */
    public final void initThemeWrapper() {
        Context context = getContext();
        int themeId = onProvideTheme();
        if (themeId == -1) {
            TypedValue typedValue = new TypedValue();
            if (context.getTheme().resolveAttribute(R.attr.onboardingTheme, typedValue, true)) {
                mThemeWrapper = new ContextThemeWrapper(context, typedValue.resourceId);
            }
        } else {
            mThemeWrapper = new ContextThemeWrapper(context, themeId);
        }
    }

    /**
     * The hosting activity, kept so the final click can set the result and finish it.
     */
    public OnBoardingActivity activity;
    /**
     * Decides whether the Device Type page is added to the page list; read from the launching
     * intent in onCreate.
     */
    public boolean startupDeviceSelect;


    /**
     * Reads the launching intent before any view exists, because onCreateView needs
     * startupDeviceSelect to build the page list. The cast requires the host to be an
     * OnBoardingActivity; any other host throws a ClassCastException.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (OnBoardingActivity) requireActivity();
        if (activity != null) {
            // A missing extra yields DEFAULT_FLAG, which is false.
            startupDeviceSelect = activity.getIntent().getBooleanExtra("startup_device_select", DEFAULT_FLAG);
            Log.e(TAG, "getIntentdata onCreate: " + activity.getIntent());
            Log.e(TAG, "getIntentdata savedInstanceState: " + savedInstanceState);
            Log.e(TAG, "getIntentdata startup_device_select: " + startupDeviceSelect);
        }

    }

    /**
     * Inflates the shared layout, wires navigation, collects the per-page panels and rebuilds the
     * page list. The optional pages keep a fixed order (Device Type, Boot Option, Select
     * Language), and each is added only when its condition holds. For example, with the extra set,
     * the boot option already answered and the language already shown, the list is ["Device Type",
     * "All set!"].
     */
    @SuppressLint("RestrictedApi")
    @Override
    @Nullable
    public View onCreateView(
            LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        // The theme wrapper must exist before wrapInflater is called on the next line.
        initThemeWrapper();
        ViewGroup root = (ViewGroup) wrapInflater(inflater).inflate(
                R.layout.lb_onboarding_fragment, container, false);
        // Captured once here, so a later direction change takes effect only with a new view.
        isLtr = getResources().getConfiguration()
                .getLayoutDirection() == View.LAYOUT_DIRECTION_LTR;

        mPageIndicator = (PagingIndicator) root.findViewById(R.id.page_indicator);
        // The page indicator, the start button and the explore view share one click listener and
        // one key listener. All of them therefore advance pages and finish on the last page in the
        // same way.
        mPageIndicator.setOnClickListener(mNextClickListener);
        mPageIndicator.setOnKeyListener(mKeyListener);
        mStartButton = root.findViewById(R.id.button_start);
        exploreView = root.findViewById(R.id.llExplore);
        mStartButton.setOnClickListener(mNextClickListener);
        exploreView.setOnClickListener(mNextClickListener);
        mStartButton.setOnKeyListener(mKeyListener);
        exploreView.setOnKeyListener(mKeyListener);
        mMainIconView = (ImageView) root.findViewById(R.id.main_icon);
        mLogoView = (ImageView) root.findViewById(R.id.logo);
        mTitleView = (TextView) root.findViewById(R.id.title);
        mDescriptionView = (TextView) root.findViewById(R.id.description);
        // The description stays hidden, although its text is still set on each page change.
        mDescriptionView.setVisibility(View.GONE);
        animatedView = root.findViewById(R.id.llAnimatedView);
        deviceTypeView = root.findViewById(R.id.llDeviceType);
        bootOptionView = root.findViewById(R.id.llBootOption);
        languageSelectionView = root.findViewById(R.id.llLangSelection);
        allSetView = root.findViewById(R.id.llAllSet);
        lottieView = root.findViewById(R.id.animationView);
        // The page list is rebuilt on each view creation from the current preferences. A restored
        // page is looked up in this new list by its title.
        pageTitles.clear();
        RemoteConfigModel remoteConfigModel = MyApplication.getRemoteConfig();
        Log.e(TAG, "onCreateView: startup_device_select->" + startupDeviceSelect);
        if (startupDeviceSelect) {
            pageTitles.add("Device Type");
        }

        Log.e(TAG, "onCreateView: getStartOnBootUp->" + MyApplication.getInstance().getPrefManager().isStartOnBootUp());
        Log.e(TAG, "onCreateView: getisbootoptionshowd->" + MyApplication.getInstance().getPrefManager().isStartOnBootUpShowed());
        // Shown only while start-on-boot is on and has not yet been answered. Either boot button
        // marks it answered, so the page drops out of the list on the next rebuild.
        if (MyApplication.getInstance().getPrefManager().isStartOnBootUp() && !MyApplication.getInstance().getPrefManager().isStartOnBootUpShowed()) {
            pageTitles.add("Boot Option");
        }

        // Needs a loaded remote config with language selection enabled, an unlocked language and a
        // language page not yet shown. setupLanguageList marks the page as shown during this same
        // view creation, so a rebuild, such as after a rotation, leaves it out.
        if (remoteConfigModel != null && !MyApplication.getInstance().getPrefManager().isLanguageLocked() && remoteConfigModel.isShow_language_selection() && !MyApplication.getInstance().getPrefManager().isUserLanguageShownByUser()) {
            pageTitles.add("Select Language");
        }

        // The final page is always added, so getPageCount is at least 1 from here on, and a flow
        // with no option pages has just this one page.
        pageTitles.add("All set!");

        // Each has* flag records that a setter was called, possibly before the view existed. The
        // stored value is applied here because the setter could not reach the view then.
        if (hasTitleColor) {
            mTitleView.setTextColor(mTitleColor);
        }
        if (hasDescriptionColor) {
            mDescriptionView.setTextColor(mDescriptionColor);
        }
        if (hasDotBackgroundColor) {
            mPageIndicator.setDotBackgroundColor(mDotBackgroundColor);
        }
        if (hasArrowColor) {
            mPageIndicator.setArrowColor(mArrowColor);
        }
        if (hasArrowBackgroundColor) {
            mPageIndicator.setArrowBackgroundColor(mArrowBackgroundColor);
        }
        if (hasCustomButtonText) {
            ((Button) mStartButton).setText(mButtonText);
        }

        Context context = getContext();
        // mIconSizePx is static, so the first view created in the process fixes the slide distance
        // for all later instances. It is scaledDensity times LOGO_SPLASH_PAUSE_DURATION_MS (60);
        // at a scaled density of 2.0 this gives 120 pixels.
        if (mIconSizePx == 0) {
            mIconSizePx = (int) (context.getResources().getDisplayMetrics().scaledDensity * LOGO_SPLASH_PAUSE_DURATION_MS);
        }

        setupBootOptionButtons(root);
        setupDeviceTypeSelection(root);
        // bindNavigationViews marks the language page as shown, which is why it runs after the
        // Select Language check above.
        bindNavigationViews(root);

        return root;
    }


    /**
     * Saves both the index and the title. The title lets onViewCreated find the same page after
     * the list is rebuilt with different entries. The page list must already be built, since this
     * reads the title at mCurrentPage.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(KEY_CURRENT_PAGE_INDEX, mCurrentPage);
        outState.putString(KEY_CURRENT_PAGE_TITLE, pageTitles.get(mCurrentPage));
        outState.putBoolean(KEY_LOGO_ANIMATION_FINISHED, mLogoAnimationFinished);
        outState.putBoolean(KEY_ENTER_ANIMATION_FINISHED, mEnterAnimationFinished);
    }

    /**
     * On a fresh start, waits for the first pre-draw so the layout is measured before the logo or
     * enter animation begins. On a restore, resumes at the saved page.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState == null) {
            mCurrentPage = 0;
            mLogoAnimationFinished = false;
            mEnterAnimationFinished = false;
            mPageIndicator.onPageSelected(0, false);
            ViewTreeObserver observer = view.getViewTreeObserver();
            observer.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The listener removes itself on its first call, so the animations start only
                    // once. Returning true lets that frame draw.
                    getView().getViewTreeObserver().removeOnPreDrawListener(this);
                    // startLogoAnimation returns false when there is no logo animation; the logo
                    // stage is then treated as done and the pages enter at once.
                    if (!startLogoAnimation()) {
                        mLogoAnimationFinished = true;
                        startEnterAnimation();
                    }
                    return true;
                }
            });
        } else {
            // A restored state skips the logo if it had finished. Otherwise the logo stage is
            // replayed. The page is found again by its title, as the rebuilt list may have lost
            // pages before it (the boot option once answered, the languages once shown); a page
            // that has left the list gives way to the last one.
            int page = pageTitles.indexOf(savedInstanceState.getString(KEY_CURRENT_PAGE_TITLE));
            // The fallback clamps the saved index to the last valid one. Index 2 in a two-page
            // list becomes 1, while index 0 stays 0.
            mCurrentPage = page >= 0 ? page : Math.min(savedInstanceState.getInt(KEY_CURRENT_PAGE_INDEX), getPageCount() - 1);
            mLogoAnimationFinished = savedInstanceState.getBoolean(KEY_LOGO_ANIMATION_FINISHED);
            mEnterAnimationFinished = savedInstanceState.getBoolean(KEY_ENTER_ANIMATION_FINISHED);
            if (mLogoAnimationFinished) {
                startEnterAnimation();
            } else if (!startLogoAnimation()) {
                mLogoAnimationFinished = true;
                startEnterAnimation();
            }
        }
        // Focus goes to the indicator so D-pad keys reach mKeyListener from the start.
        mPageIndicator.requestFocus();
    }

    /**
     * Empty here. The back, next and reset text buttons register this fragment as their click
     * listener, so what they do comes only from a subclass override.
     */
    @Override
    public void onClick(View v) {
    }

    /**
     * Wires the yes/no panel of the Boot Option page. The initial selection and focus follow the
     * same preference test that decides whether that page is in the list.
     */
    public final void setupBootOptionButtons(ViewGroup root) {
        LinearLayout yesButton = root.findViewById(R.id.ll_yes);
        LinearLayout noButton = root.findViewById(R.id.ll_no);
        // Pre-selects "yes" only when the Boot Option page is being shown. Otherwise StartOnBootUp
        // is written as false here, before any click, unless an earlier answer holds it.
        if (MyApplication.getInstance().getPrefManager().isStartOnBootUp() && !MyApplication.getInstance().getPrefManager().isStartOnBootUpShowed()) {
            yesButton.setSelected(true);
            yesButton.requestFocus();
            noButton.setSelected(false);
            MyApplication.getInstance().getPrefManager().setStartOnBootUp(true);
        } else {
            yesButton.setSelected(false);
            noButton.requestFocus();
            if (!MyApplication.getInstance().getPrefManager().isStartOnBootUpShowed()) {
                MyApplication.getInstance().getPrefManager().setStartOnBootUp(false);
            }
            noButton.setSelected(true);
        }


        yesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Marking the answer as shown keeps the Boot Option page out of any later rebuild
                // of the page list. The choice is stored in two flags before the flow advances.
                MyApplication.getInstance().getPrefManager().setStartOnBootUpShowed(true);
                MyApplication.getInstance().getPrefManager().setStartOnBootUp(true);
                MyApplication.getInstance().getPrefManager().setCanStartOnBootUp(true);
                noButton.setSelected(false);
                yesButton.setSelected(true);
                // goToNextPage does nothing until the logo stage has finished, so an early click
                // stores the choice but stays on this page.
                goToNextPage();
            }
        });

        noButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyApplication.getInstance().getPrefManager().setStartOnBootUpShowed(true);
                MyApplication.getInstance().getPrefManager().setCanStartOnBootUp(false);
                MyApplication.getInstance().getPrefManager().setStartOnBootUp(false);
                noButton.setSelected(true);
                yesButton.setSelected(false);
                goToNextPage();
            }
        });
    }

    /**
     * Shows the language panel only for the page titled "Select Language", compared without regard
     * to case. The page titles are fixed English literals, so the match depends on those exact
     * strings.
     */
    public final void updateLanguageSelectionVisibility(CharSequence titleText) {
        if (titleText.toString().toLowerCase(Locale.ROOT).equalsIgnoreCase("Select Language".toLowerCase(Locale.ROOT))) {
            Log.e(TAG, "handleDeviceTypeOption: OPTION_3_LANGUAGE found");
            languageSelectionView.setVisibility(View.VISIBLE);
        } else {
            languageSelectionView.setVisibility(View.GONE);
        }
    }

    /**
     * Same title match as the language panel, here for the "Boot Option" page.
     */
    public final void updateBootOptionVisibility(CharSequence titleText) {
        if (titleText.toString().toLowerCase(Locale.ROOT).equalsIgnoreCase("Boot Option".toLowerCase(Locale.ROOT))) {
            Log.e(TAG, "handleDeviceTypeOption: OPTION_1_BOOT found");
            bootOptionView.setVisibility(View.VISIBLE);
        } else {
            bootOptionView.setVisibility(View.GONE);
        }
    }

    /**
     * Adapter for the language grid, built in setupLanguageList from languageModels.
     */
    public LanguageAdapter languageAdapter;
    public RecyclerView languageRecyclerView;
    /**
     * Position of the stored language code in languageModels, set by populateLanguages and used to
     * scroll the grid to that entry.
     */
    public int selectedLanguageIndex;
    public TextView backButton;
    /**
     * Name and code pairs for the grid, in the iteration order of the map built in
     * populateLanguages.
     */
    public ArrayList<LanguageModel> languageModels;
    /**
     * Needs populateLanguages to have filled languageModels and selectedLanguageIndex, and needs
     * languageRecyclerView to be bound. bindNavigationViews calls them in that order.
     */
    public final void setupLanguageList() {
        languageAdapter = new LanguageAdapter(requireContext(), languageModels, new LanguageAdapter.Callback() {
            @Override
            public void onBind(LanguageAdapter.Holder holder, int position) {
                LanguageModel language = languageModels.get(position);
                String currentLanguage = MyApplication.getInstance().getPrefManager().getLanguageCode();
                MyApplication.getInstance().getPrefManager().setUserLanguageShownByUser(true);
                MyApplication.getInstance().getPrefManager().setIntroLang(true);
                goToNextPage();
                // An equal code writes nothing new and applies no locale, so picking the current
                // language only advances.
                if (!currentLanguage.equals(language.getCode())) {
                    MyApplication.getInstance().getPrefManager().setLanguageCode(language.getCode());
                  if(!isLanguageLocked) {
                      LocaleHelper.setAppLanguage(requireContext(), language.getCode());
                  }else{
                      showConfirmDialog();
                  }

                }

            }
        });
        // Two columns, scrolling vertically.
        languageRecyclerView.setLayoutManager(new GridLayoutManager(requireContext(), 2,
                RecyclerView.VERTICAL, false));
        languageRecyclerView.setAdapter(languageAdapter);

        // If no stored code matched, the field keeps its earlier value, 0 on a fresh fragment, and
        // the grid scrolls to the first item.
        if (selectedLanguageIndex != -1) {
            languageRecyclerView.scrollToPosition(selectedLanguageIndex);

        }

        // Marks the language as shown as soon as the grid is set up, before any choice. This is
        // what drops Select Language from the page list on the next rebuild.
        MyApplication.getInstance().getPrefManager().setUserLanguageShownByUser(true);
        MyApplication.getInstance().getPrefManager().setIntroLang(true);
    }
    /**
     * The positive callback calls ExternalPlayerHelper.openPlayerSettings with this fragment's
     * context. The negative callback does nothing here.
     */
    public final void showConfirmDialog() {
        ParentalControlDialog.show(requireContext(), new DialogCallbacks.Listener() {
            @Override
            public void onPositive(Dialog dialog) {
                ExternalPlayerHelper.openPlayerSettings(requireContext());
            }

            @Override
            public void onNegative(Dialog dialog) {
            }
        });
    }
    /**
     * Binds the grid and the three text buttons, then fills and attaches the language list.
     * isLanguageLocked is read first because the language callback consults it.
     */
    public final void bindNavigationViews(ViewGroup root) {
        isLanguageLocked=MyApplication.getInstance().getPrefManager().isLanguageLocked();
        languageRecyclerView = root.findViewById(R.id.recycler_language);
        resetButton = root.findViewById(R.id.tv_btn_reset);
        backButton = root.findViewById(R.id.tv_btn_back);
         nextButton = root.findViewById(R.id.tv_btn_next);
        backButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        resetButton.setOnClickListener(this);
        // populateLanguages must run before setupLanguageList, which reads the models and the
        // selected index it sets.
        populateLanguages();
        setupLanguageList();
    }

    /**
     * Builds one LanguageModel per map entry, 16 in all since every key is distinct, and records
     * the index whose code equals the stored language code. HashMap iteration order is
     * unspecified, so the grid order is neither insertion order nor alphabetical. The index stays
     * valid because the models are built from the same name list.
     */
    public final void populateLanguages() {
        Map<String, String> languages = new HashMap<>();

        languages.put("English", "en"); // English
        languages.put("Hindi", "hi");   // Hindi
        languages.put("French", "fr");  // French
        languages.put("Spanish", "es"); // Spanish
        languages.put("Chinese", "zh"); // Chinese
        languages.put("Arabic", "ar");  // Arabic
        languages.put("Croatian", "hr"); // Croatian
        languages.put("Slovak", "sk");  // Slovak
        languages.put("Portuguese", "pt"); // Portuguese
        languages.put("German", "de");  // German
        languages.put("Romanian ", "ro");// Romanian
        languages.put("Italian", "it");  // Italian
        languages.put("Dutch", "nl");   // Dutch
        languages.put("Hebrew", "iw");  // Hebrew
        languages.put("Turkish", "tr"); // Turkish
        languages.put("Russian", "ru");  // Russian

        ArrayList<String> languageNames = new ArrayList<>(languages.keySet());

        languageModels = new ArrayList<>();
        for (int i = 0; i < languageNames.size(); i++) {
            LanguageModel languageModel = new LanguageModel();
            languageModel.setName(languageNames.get(i));
            languageModel.setCode(languages.get(languageNames.get(i)));
            // Each code in the map is distinct, so at most one model matches the stored code.
            if (MyApplication.getInstance().getPrefManager().getLanguageCode().equals(languageModel.getCode())) {
                selectedLanguageIndex = i;
            }
            languageModels.add(languageModel);
        }
    }
    /**
     * Sets the device type panel from the detected device. A TV gets the TV button and the TV
     * layout preference; any other device gets the mobile button, the mobile layout and a slide
     * animation type. These preferences are written at view creation, before any click, and the
     * instruction text names the detected layout.
     */
    public final void setupDeviceTypeSelection(ViewGroup root) {

        String layout;
        TextView textIns = root.findViewById(R.id.text_ins);

        final LinearLayout mobileButton = root.findViewById(R.id.ll_mobile);
       final LinearLayout tvButton = root.findViewById(R.id.ll_tv);
        // Preselects TV; the branch below then sets the final state of both buttons.
        tvButton.setSelected(true);
        if (UtilMethods.isTvDevice(getContext())) {
            MyApplication.getInstance().getPrefManager().setWantTvLayout(true);
            mobileButton.setSelected(false);
            tvButton.setSelected(true);
            MyApplication.getInstance().getPrefManager().setDeviceLayoutSelection(true);
            layout = getContext().getString(R.string.setting_tv_layout);
        } else {
            MyApplication.getInstance().getPrefManager().setWantTvLayout(false);
            MyApplication.getInstance().getPrefManager().setSlideAnimationType("CustomSlideForDevicetype");
            tvButton.setSelected(false);
            mobileButton.setSelected(true);
            MyApplication.getInstance().getPrefManager().setDeviceLayoutSelection(true);
            layout = getContext().getString(R.string.setting_mobile_layout);
        }
        // The layout name is inserted into the format string using Locale.US.
        String device_type = String.format(Locale.US, getContext().getString(R.string.str_device_type_dialog), layout);
        textIns.setText(device_type);


        mobileButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click also sets the user-selected flag, which the automatic setup above never
                // writes.
                MyApplication.getInstance().getPrefManager().setDeviceLayoutSelection(true);
                MyApplication.getInstance().getPrefManager().setWantTvLayout(false);
                MyApplication.getInstance().getPrefManager().setSlideAnimationType("CustomSlideForDevicetype");
                MyApplication.getInstance().getPrefManager().setUserSelectedLayout(true);
               mobileButton.setSelected(true);

              tvButton.setSelected(false);
                goToNextPage();
            }
        });

        // The TV click leaves the slide animation type as it was, so a value written by the mobile
        // path stays.
        tvButton.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       MyApplication.getInstance().getPrefManager().setDeviceLayoutSelection(true);
                       MyApplication.getInstance().getPrefManager().setWantTvLayout(true);
                       MyApplication.getInstance().getPrefManager().setUserSelectedLayout(true);
                       mobileButton.setSelected(false);

                   tvButton.setSelected(true);

                       goToNextPage();
                   }
               }

        );


    }

    /**
     * Returns the title for a specific page.
     */
    public String getPageTitle(int pageIndex) {
        // An index past the end returns an empty title, which matches no panel title, so every
        // option panel is hidden.
        if(pageIndex >= pageTitles.size()){
            return "";
        }
        return pageTitles.get(pageIndex);
    }

    /**
     * Ignores clicks until the logo stage ends. On the last page it marks onboarding complete,
     * returns RESULT_OK with an empty intent, finishes the activity and then calls
     * onOnboardingFinished. On any other page it advances one page.
     */
    public final View.OnClickListener mNextClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!mLogoAnimationFinished) {
                return;
            }
            if (mCurrentPage == getPageCount() - 1) {
                MyApplication.getInstance().getPrefManager().setIntroCompleted(true);
                Intent data = new Intent();
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                onOnboardingFinished();

            } else {
                goToNextPage();
            }
        }
    };

    /**
     * Moves to the next page, if any, and animates the change.
     */

    public void goToNextPage() {
        // Same guard as the click listener, so panel choices cannot move pages during the logo
        // stage.
        if (!mLogoAnimationFinished) {
            return;
        }
        if (mCurrentPage < getPageCount() - 1) {
            // oldPage holds the new index after the increment, so oldPage - 1 is the page being
            // left. From page 1 of 4, mCurrentPage becomes 2 and animatePageChange receives 1. On
            // the last page nothing happens.
            int oldPage = ++mCurrentPage;
            animatePageChange(oldPage - 1);
        }
    }

    public void goToPreviousPage() {
        if (!mLogoAnimationFinished) {
            return;
        }
        if (mCurrentPage > 0) {
            // Mirror of goToNextPage: from page 2, mCurrentPage becomes 1 and animatePageChange
            // receives 2. Page 0 stays put.
            int oldPage = --mCurrentPage;
            animatePageChange(oldPage + 1);
        }
    }

    /**
     * Acts on key release only. ACTION_DOWN returns false so the down event goes on to other
     * handlers, and the move happens on ACTION_UP.
     */
    public final View.OnKeyListener mKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            if (!mLogoAnimationFinished) {
                // Prevent buttons from intercepting the BACK event while logo is animating.
                return keyCode != KeyEvent.KEYCODE_BACK;
            }
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                return false;
            }

            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    // On the first page, BACK is left unhandled so the activity's own back
                    // handling applies.
                    if (mCurrentPage == 0) {
                        return false;
                    } else {
                        goToPreviousPage();
                        return true;
                    }

                // Left and right swap meaning in right-to-left layouts, so the arrow pointing
                // toward the end of the reading direction always advances.
                case KeyEvent.KEYCODE_DPAD_LEFT:
                    if (isLtr) {
                        goToPreviousPage();
                    } else {
                        goToNextPage();
                    }
                    return true;

                case KeyEvent.KEYCODE_DPAD_RIGHT:
                    if (isLtr) {
                        goToNextPage();
                    } else {
                        goToPreviousPage();
                    }
                    return true;

                default:
                    return false;
            }
        }
    };


    /**
     * Returns the number of pages of the Onboarding. Used to set page number indicator.
     */
    public int getPageCount() {
        // Size of the list rebuilt in onCreateView; it is at least 1 after that because "All set!"
        // is always added.
        return pageTitles.size();
    }
    /**
     * Page titles in display order. Each title selects which panel is visible, and the saved state
     * stores the current one.
     */
    public ArrayList<String> pageTitles = new ArrayList<>();

    /** Returns the description for a specific page. */
    public abstract CharSequence getDescription(int pageIndex);

    /**
     * Override this method to return a background view for particular page. Returns {@code null}
     * for no background.
     */
    @Nullable
    public abstract View onCreateBackgroundView(LayoutInflater inflater, ViewGroup container);

    /**
     * Override this method to return a content view for particular page. Returns {@code null}
     * for no content.
     */
    @Nullable
    public abstract View onCreateContentView(
            LayoutInflater inflater, ViewGroup container, CharSequence title);

    /**
     * Override this method to return a foreground view for particular page. Returns {@code null}
     * for no foreground.
     */
    @Nullable
    public abstract View onCreateForegroundView(LayoutInflater inflater, ViewGroup container);

    /** Called when current page has changed. */
    public void onPageChanged(int newPage, int previousPage) {}

    /** Called when the onboarding screen has finished. */
    public void onOnboardingFinished() {}

    /**
     * Sets the logo to display in the first stage of animation.
     *
     * @param resourceId Resource id of the logo drawable.
     */
    public final void setLogoResourceId(int resourceId) {
        mLogoResourceId = resourceId;
    }

    /** Returns the resource id of the logo drawable. */
    public final int getLogoResourceId() {
        return mLogoResourceId;
    }

    /** Sets the icon shown above the pages. */
    public final void setIconResourceId(int resourceId) {
        // Applied at once if the view exists; otherwise setupPageViews applies it when the pages
        // are set up.
        mMainIconResId = resourceId;
        if (mMainIconView != null) {
            mMainIconView.setImageResource(resourceId);
            mMainIconView.setVisibility(View.VISIBLE);
        }
    }

    /** Returns the resource id of the icon shown above the pages. */
    public final int getIconResourceId() {
        return mMainIconResId;
    }

    /**
     * Creates animator for logo.
     * Override to provide custom logo animator, returns null for no logo animation.
     */
    @Nullable
    public Animator onCreateLogoAnimation() {
        // Consulted only when no logo resource id is set. A null result skips the logo stage.
        return null;
    }

    /** Creates the enter animator for the page title. */
    public Animator onCreateTitleAnimator() {
        // runEnterAnimation targets this animator at mTitleView; a null result leaves the title
        // out of the enter animation.
        return AnimatorInflater.loadAnimator(getContext(), R.animator.lb_onboarding_title_enter);
    }

    /** Creates the enter animator for the page content. */
    public Animator onCreateDescriptionAnimator() {
        // runEnterAnimation targets this animator at animatedView, the container holding the
        // panels, not at the description view.
        return AnimatorInflater.loadAnimator(getContext(), R.animator.lb_onboarding_description_enter);
    }

    /**
     * Override to provide an extra animator played together with the enter animation. Returns
     * null for none.
     */
    @Nullable
    public Animator onCreateEnterAnimation() {
        return null;
    }

    /** Override to provide theme for the onboarding UI. */
    public int onProvideTheme() {
        // -1 tells initThemeWrapper to fall back to the onboardingTheme attribute.
        return -1;
    }

    /**
     * Returns the arrow background color value of the Onboarding. Used for the page indicator arrow
     * Background color.
     */
    @ColorInt
    public final int getArrowBackgroundColor() {
        return mArrowBackgroundColor;
    }

    /**
     * Changes the Next button text.
     *
     * @param startButtonText Button Text.
     */
    public void setButtonText(CharSequence startButtonText) {
        // The flag makes onCreateView apply this text if the view did not exist yet. The start
        // view must be a Button for the cast to succeed.
        mButtonText = startButtonText;
        hasCustomButtonText = true;
        if (mStartButton != null) {
            ((Button) mStartButton).setText(startButtonText);
        }
    }

    /** Returns the Next button text. */
    public final CharSequence getButtonText() {
        return mButtonText;
    }

    /**
     * Returns the title text color of the Onboarding.
     */
    @ColorInt
    public final int getTitleColor() {
        return mTitleColor;
    }

    /**
     * Returns the description text color of the Onboarding.
     */
    @ColorInt
    public final int getDescriptionColor() {
        return mDescriptionColor;
    }

    /**
     * Returns the footer indicator dot background color of the Onboarding.
     */
    @ColorInt
    public final int getDotBackgroundColor() {
        return mDotBackgroundColor;
    }

    /**
     * Returns the footer indicator arrow's color of the Onboarding.
     */
    @ColorInt
    public final int getArrowColor() {
        return mArrowColor;
    }

    /** Changes the footer indicator arrow color of the Onboarding. */
    @SuppressLint("RestrictedApi")
    public void setArrowColor(@ColorInt int color) {
        // Follows the same pattern as the other color setters: the color is applied now when the
        // indicator exists, and otherwise in onCreateView.
        mArrowColor = color;
        hasArrowColor = true;
        if (mPageIndicator != null) {
            mPageIndicator.setArrowColor(color);
        }
    }


    /**
     * Changes the Footer indicator Dots background color of the Onboarding.
     */
    @SuppressLint("RestrictedApi")
    public void setDotBackgroundColor(@ColorInt int color) {
        mDotBackgroundColor = color;
        hasDotBackgroundColor = true;
        if (mPageIndicator != null) {
            mPageIndicator.setDotBackgroundColor(color);
        }
    }

    /**
     * Changes the Footer indicator Arrow Background color of the Onboarding.
     */
    @SuppressLint("RestrictedApi")
    public void setArrowBackgroundColor(@ColorInt int color) {
        mArrowBackgroundColor = color;
        hasArrowBackgroundColor = true;
        if (mPageIndicator != null) {
            mPageIndicator.setArrowBackgroundColor(color);
        }
    }

    /** Changes the title color of the Onboarding. */
    public void setTitleColor(@ColorInt int color) {
        mTitleColor = color;
        hasTitleColor = true;
        if (mTitleView != null) {
            mTitleView.setTextColor(color);
        }
    }

    /** Changes the description text color of the Onboarding. */
    public void setDescriptionColor(@ColorInt int color) {
        // Only stored here. The description view gets the color in onCreateView, so a call made
        // after the view exists takes effect only with the next view.
        mDescriptionColor = color;
        hasDescriptionColor = true;
    }

    /** Get the index of the current displayed page. */
    public final int getCurrentPage() {
        return mCurrentPage;
    }

    /** Returns whether the logo animation has finished. */
    public final boolean isLogoAnimationFinished() {
        return mLogoAnimationFinished;
    }

    /**
     * Starts the enter animation of the pages.
     */
    public void startEnterAnimation() {
        // Non-forcing, so a restored fragment whose enter animation already finished rebuilds the
        // page without replaying it.
        runEnterAnimation(false);
    }

    /**
     * Sets up the page views and plays the enter animation, unless it already finished and
     * {@code force} is false.
     */
    public final void runEnterAnimation(boolean force) {
        // Returns early when detached, since the animators need a context.
        Context context = getContext();
        if (context == null) {
            return;
        }
        // Page views are set up even when the animation is skipped, so a restore still shows the
        // current page.
        setupPageViews();
        if (mEnterAnimationFinished && !force) {
            return;
        }
        List<Animator> animators = new ArrayList<>();
        Animator indicatorEnter = AnimatorInflater.loadAnimator(context,
                R.animator.lb_onboarding_page_indicator_enter);
        // With a single page there is no indicator to show, so the explore view receives the
        // indicator's enter animation.
        indicatorEnter.setTarget(getPageCount() <= 1 ? exploreView : mPageIndicator);
        animators.add(indicatorEnter);
        Animator titleEnter = onCreateTitleAnimator();
        if (titleEnter != null) {
            titleEnter.setTarget(mTitleView);
            animators.add(titleEnter);
        }
        Animator contentEnter = onCreateDescriptionAnimator();
        if (contentEnter != null) {
            contentEnter.setTarget(animatedView);
            animators.add(contentEnter);
        }
        Animator customEnter = onCreateEnterAnimation();
        if (customEnter != null) {
            animators.add(customEnter);
        }
        if (animators.isEmpty()) {
            return;
        }
        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();
        // Records completion so that a later restore skips the enter animation.
        mAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mEnterAnimationFinished = true;
            }
        });
        mPageIndicator.requestFocus();
    }

    /**
     * Hides the logo and fills the page containers for the current page.
     */
    @SuppressLint("RestrictedApi")
    public void setupPageViews() {
        // Hides the logo from the first stage before inserting the subclass's views. Each
        // container is shown only when the subclass supplied a view for it.
        mLogoView.setVisibility(View.GONE);
        if (mMainIconResId != 0) {
            mMainIconView.setImageResource(mMainIconResId);
            mMainIconView.setVisibility(View.VISIBLE);
        }
        View container = getView();
        LayoutInflater inflater = wrapInflater(LayoutInflater.from(getContext()));
        ViewGroup backgroundContainer = container.findViewById(R.id.background_container);
        View background = onCreateBackgroundView(inflater, backgroundContainer);
        if (background != null) {
            backgroundContainer.setVisibility(View.VISIBLE);
            backgroundContainer.addView(background);
        }
        ViewGroup contentContainer = container.findViewById(R.id.content_container);
        // The content view receives the current title, so a subclass can build it per page.
        View content = onCreateContentView(inflater, contentContainer, getPageTitle(mCurrentPage));
        if (content != null) {
            contentContainer.setVisibility(View.VISIBLE);
            contentContainer.addView(content);
        }
        ViewGroup foregroundContainer = container.findViewById(R.id.foreground_container);
        View foreground = onCreateForegroundView(inflater, foregroundContainer);
        if (foreground != null) {
            foregroundContainer.setVisibility(View.VISIBLE);
            foregroundContainer.addView(foreground);
        }
        container.findViewById(R.id.page_container).setVisibility(View.VISIBLE);
        container.findViewById(R.id.content_container).setVisibility(View.VISIBLE);
        // The indicator is configured only with two or more pages; a single page relies on the
        // explore view instead.
        if (getPageCount() > 1) {
            mPageIndicator.setPageCount(getPageCount());
            mPageIndicator.onPageSelected(mCurrentPage, false);
        }
        // On the last page the start and explore views appear; on any other page the indicator
        // does.
        if (mCurrentPage == getPageCount() - 1) {
            mStartButton.setVisibility(View.VISIBLE);
            exploreView.setVisibility(View.VISIBLE);
        } else {
            mPageIndicator.setVisibility(View.VISIBLE);
        }
        mTitleView.setText(getPageTitle(mCurrentPage));
        // The titles are distinct, so at most one panel matches and the others are hidden.
        updateBootOptionVisibility(getPageTitle(mCurrentPage));
        updateDeviceTypeVisibility(getPageTitle(mCurrentPage));
        updateLanguageSelectionVisibility(getPageTitle(mCurrentPage));
        updateAllSetVisibility(getPageTitle(mCurrentPage));
        mDescriptionView.setText(getDescription(mCurrentPage));
    }

    /**
     * Animates the logo, then starts the enter animation.
     */
    public boolean startLogoAnimation() {
        // Returns true only when an animation was started; its end listener then marks the logo
        // done and starts the enter animation. A false return leaves both steps to the caller, as
        // onViewCreated does.
        final Context context = getContext();
        if (context == null) {
            return false;
        }
        Animator animator;
        // A logo resource id, when set, takes precedence over onCreateLogoAnimation.
        if (mLogoResourceId != 0) {
            mLogoView.setVisibility(View.VISIBLE);
            mLogoView.setImageResource(mLogoResourceId);

            Animator logoEnter = AnimatorInflater.loadAnimator(context,
                    R.animator.lb_onboarding_logo_enter);
            Animator logoExit = AnimatorInflater.loadAnimator(context,
                    R.animator.lb_onboarding_logo_exit);
            // The two animators play in sequence, so the exit begins 1333 ms after the enter
            // finishes.
            logoExit.setStartDelay(LOGO_EXIT_DELAY_MS);
            animator = new AnimatorSet();
            ((AnimatorSet) animator).playSequentially(logoEnter, logoExit);
            // Setting the target on the set passes the logo view to both child animators.
            animator.setTarget(mLogoView);
        } else {
            animator = onCreateLogoAnimation();
        }
        if (animator != null) {
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (context == null) {
                        return;
                    }
                    mLogoAnimationFinished = true;
                    startEnterAnimation();
                }
            });
            animator.start();
            return true;
        }
        return false;
    }

    /**
     * Returns the inflater themed with the onboarding theme, if there is one.
     */
    public final LayoutInflater wrapInflater(LayoutInflater inflater) {
        // Returns the inflater unchanged when no theme wrapper was built.
        LayoutInflater wrapped = inflater;
        if (mThemeWrapper != null) {
            wrapped = inflater.cloneInContext(mThemeWrapper);
        }
        return wrapped;
    }

    /**
     * Animates the change from the given previous page to the current page.
     */
    @SuppressLint("RestrictedApi")
    public final void animatePageChange(final int oldPage) {
        // Ending the running set jumps its animators to their final values and fires their end
        // listeners. A rapid second change therefore first completes the earlier visibility
        // changes and text swap.
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
        }
        final int currentPage = getCurrentPage();
        mPageIndicator.onPageSelected(mCurrentPage, true);

        List<Animator> animators = new ArrayList<>();
        final Animator groupOut;
        // Change logo/title/description animation direction depending on where the new page is
        if (oldPage < getCurrentPage()) {
            // Going to the right side
            animators.add(createSlideFadeAnimator(mTitleView, false,
                    Gravity.START, 0));
            // The content view leaves 33 ms after the title, giving a small stagger.
            groupOut = createSlideFadeAnimator(animatedView, false,
                    Gravity.START, ANIMATION_STAGGER_DELAY_MS);
            animators.add(groupOut);
            // The title re-enters at 500 ms and the content at 533 ms. Each slide lasts 417 ms, so
            // the content's outgoing slide ends at 33 + 417 = 450 ms, before either view comes
            // back.
            animators.add(
                    createSlideFadeAnimator(mTitleView, true, Gravity.END,
                            ANIMATION_TEXT_DELAY_MS));
            animators.add(
                    createSlideFadeAnimator(animatedView, true, Gravity.END,
                            ANIMATION_TEXT_DELAY_MS + ANIMATION_STAGGER_DELAY_MS));
        } else {
            // Going to the left side
            animators.add(createSlideFadeAnimator(mTitleView, false,
                    Gravity.END, 0));
            groupOut = createSlideFadeAnimator(animatedView, false,
                    Gravity.END, ANIMATION_STAGGER_DELAY_MS);
            animators.add(groupOut);
            animators.add(
                    createSlideFadeAnimator(mTitleView, true, Gravity.START,
                            ANIMATION_TEXT_DELAY_MS));
            animators.add(
                    createSlideFadeAnimator(animatedView, true, Gravity.START,
                            ANIMATION_TEXT_DELAY_MS + ANIMATION_STAGGER_DELAY_MS));
        }
        // The text and panel swap waits for the content's outgoing slide to end, so the new page's
        // text never shows while the old content is still sliding out.
        groupOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mTitleView.setText(getPageTitle(currentPage));

                updateBootOptionVisibility(getPageTitle(mCurrentPage));
                updateDeviceTypeVisibility(getPageTitle(mCurrentPage));
                updateLanguageSelectionVisibility(getPageTitle(mCurrentPage));
                updateAllSetVisibility(getPageTitle(mCurrentPage));
                mDescriptionView.setText(getDescription(currentPage));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);

            }
        });

        // If changing from or to the last page, swap the page indicator and the Start button.
        Context context = getContext();
        // Only the explore view is faded in; the start button is simply made visible.
        if (getCurrentPage() == getPageCount() - 1) {
            mStartButton.setVisibility(View.VISIBLE);
            exploreView.setVisibility(View.VISIBLE);
            Animator pageIndicatorFadeOut = AnimatorInflater.loadAnimator(
                    context, R.animator.lb_onboarding_page_indicator_fade_out);
            pageIndicatorFadeOut.setTarget(mPageIndicator);
            pageIndicatorFadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    mPageIndicator.setVisibility(View.GONE);
                }
            });
            animators.add(pageIndicatorFadeOut);

            Animator startButtonFadeIn = AnimatorInflater.loadAnimator(
                    context, R.animator.lb_onboarding_start_button_fade_in);
            startButtonFadeIn.setTarget(exploreView);
            animators.add(startButtonFadeIn);
        } else if (oldPage == getPageCount() - 1) {
            mPageIndicator.setVisibility(View.VISIBLE);
            Animator pageIndicatorFadeIn = AnimatorInflater.loadAnimator(
                    context, R.animator.lb_onboarding_page_indicator_fade_in);
            pageIndicatorFadeIn.setTarget(mPageIndicator);
            animators.add(pageIndicatorFadeIn);

            Animator startButtonFadeOut = AnimatorInflater.loadAnimator(
                    context, R.animator.lb_onboarding_start_button_fade_out);
            startButtonFadeOut.setTarget(exploreView);
            startButtonFadeOut.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    exploreView.setVisibility(View.GONE);
                }
            });
            animators.add(startButtonFadeOut);
        }

        mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(animators);
        mAnimatorSet.start();

        // Called right after the animations start, not when they end.
        onPageChanged(mCurrentPage, oldPage);
    }

    /**
     * Title match for the "Device Type" page.
     */
    public final void updateDeviceTypeVisibility(CharSequence titleText) {
        if (titleText.toString().toLowerCase(Locale.ROOT).equalsIgnoreCase("Device Type".toLowerCase(Locale.ROOT))) {
            deviceTypeView.setVisibility(View.VISIBLE);
            Log.e(TAG, "handleDeviceTypeOption: device type found");
        } else {
            deviceTypeView.setVisibility(View.GONE);
        }
    }


    /**
     * Title match for the "All set!" page. The success animation is loaded and played each time
     * this page becomes current, and cancelled on any other page.
     */
    public final void updateAllSetVisibility(CharSequence titleText) {
        if (titleText.toString().toLowerCase(Locale.ROOT).equalsIgnoreCase("All set!".toLowerCase(Locale.ROOT))) {
            Log.e(TAG, "handleDeviceTypeOption: OPTION_3_LANGUAGE found");
            allSetView.setVisibility(View.VISIBLE);
           lottieView.setAnimation(R.raw.success);
           lottieView.playAnimation();
        } else {
            allSetView.setVisibility(View.GONE);
            lottieView.cancelAnimation();
        }
    }

    /**
     * Creates an animator that slides the view horizontally while fading it in or out.
     */
    public final Animator createSlideFadeAnimator(final View view, boolean in,
                                             int gravity, long startDelay) {
        // Resolves the gravity to a screen side: END in LTR, START in RTL, or RIGHT in either
        // direction means the right side, which is a positive X offset. Example: a forward change
        // in LTR slides the outgoing title (START) to -mIconSizePx, to the left, and brings the
        // incoming one (END) from +mIconSizePx to 0.
        int layoutDirection = getView().getLayoutDirection();
        boolean isRtl = layoutDirection == View.LAYOUT_DIRECTION_LTR ? false : true;
        boolean isEnd = ((!isRtl && (gravity == Gravity.END)) || (isRtl && (gravity == Gravity.START)) ||
                gravity == Gravity.RIGHT);
        Animator alphaAnim;
        Animator translateAnim;
        // Incoming views decelerate into place from the offset, and outgoing views accelerate away
        // to it, both over 417 ms.
        if (in) {
            alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 0f, 1f);
            translateAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, isEnd ? mIconSizePx : -mIconSizePx, 0);
            alphaAnim.setInterpolator(DECELERATE_INTERPOLATOR);
            translateAnim.setInterpolator(DECELERATE_INTERPOLATOR);
        } else {
            alphaAnim = ObjectAnimator.ofFloat(view, View.ALPHA, 1f, 0f);
            translateAnim = ObjectAnimator.ofFloat(view, View.TRANSLATION_X, 0, isEnd ? mIconSizePx : -mIconSizePx);
            alphaAnim.setInterpolator(ACCELERATE_INTERPOLATOR);
            translateAnim.setInterpolator(ACCELERATE_INTERPOLATOR);
        }
        alphaAnim.setDuration(ANIMATION_DURATION_MS);
        alphaAnim.setTarget(view);
        translateAnim.setDuration(ANIMATION_DURATION_MS);
        translateAnim.setTarget(view);

        AnimatorSet animator = new AnimatorSet();
        animator.playTogether(alphaAnim, translateAnim);
        // A zero delay leaves the set's default start delay in place.
        if (startDelay > 0) {
            animator.setStartDelay(startDelay);
        }
        return animator;
    }




    /**
     * Record which look settings were set explicitly, so onCreateView applies only those and keeps
     * the theme's defaults otherwise.
     */
    public boolean hasDotBackgroundColor;
    public boolean hasDescriptionColor;
    public boolean hasArrowColor;
    public boolean hasArrowBackgroundColor;
    public boolean hasCustomButtonText;
    public boolean hasTitleColor;


    public ImageView mLogoView;
    public ImageView mMainIconView;
    public TextView mTitleView;
    public TextView mDescriptionView;
    public PagingIndicator mPageIndicator;
    public View mStartButton;
    public View exploreView;
    /**
     * The container that slides with the title on page changes; the panels inside it are shown or
     * hidden by title.
     */
    public View animatedView;
    public View deviceTypeView;
    public View bootOptionView;
    public View languageSelectionView;
    public View allSetView;
    /**
     * The set currently playing the enter or page-change animation, ended before a new page change
     * starts.
     */
    public AnimatorSet mAnimatorSet;
    /**
     * Stays null until initThemeWrapper finds a theme.
     */
    public ContextThemeWrapper mThemeWrapper;

    /**
     * 0 means no logo, so startLogoAnimation falls back to onCreateLogoAnimation.
     */
    public int mLogoResourceId;
    /**
     * 0 means setupPageViews shows no icon.
     */
    public int mMainIconResId;

    /**
     * Index into pageTitles of the page shown; it is saved, together with its title, across
     * recreation.
     */
    public int mCurrentPage;
    /**
     * Gates all navigation; set when the logo animation ends, or at once when there is none.
     */
    public boolean mLogoAnimationFinished;
    /**
     * Saved so that a restore does not replay the enter animation.
     */
    public boolean mEnterAnimationFinished;
    public CharSequence mButtonText;
    /**
     * The color fields default to 0 and are applied only when the matching has* flag is set.
     */
    @ColorInt
    public int mTitleColor = 0;
    @ColorInt
    public int mDescriptionColor = 0;
    @ColorInt
    public int mDotBackgroundColor = 0;
    @ColorInt
    public int mArrowColor = 0;
    @ColorInt
    public int mArrowBackgroundColor = 0;

    /** Key names for saved bundle */
    public static final String KEY_CURRENT_PAGE_INDEX =
            "leanback.onboarding.current_page_index";
    public static final String KEY_LOGO_ANIMATION_FINISHED =
            "leanback.onboarding.logo_animation_finished";
    public static final String KEY_ENTER_ANIMATION_FINISHED =
            "leanback.onboarding.enter_animation_finished";
    public static final String KEY_CURRENT_PAGE_TITLE =
            "leanback.onboarding.current_page_title";


    /** Duration of the slide and fade animations. */
    public static final long ANIMATION_DURATION_MS = 417;

    /** Logo exit animation should start this much time after logo enter animation. */
    public static final long LOGO_EXIT_DELAY_MS = 1333;


    /** Delay before the views of the new page start to appear. */
    public static final long ANIMATION_TEXT_DELAY_MS = 500;


    /**
     * Offset between the start of the title's slide and the start of the content view's slide,
     * used both when leaving and when entering.
     */
    public static final long ANIMATION_STAGGER_DELAY_MS = 33;

    /** Distance of title and description move, in scaled pixels. */
    public static final int LOGO_SPLASH_PAUSE_DURATION_MS = 60;

    /**
     * Distance in pixels that page views slide during page changes.
     */
    public static int mIconSizePx;
    /**
     * Static, so every instance shares these two interpolators.
     */
    public static final TimeInterpolator DECELERATE_INTERPOLATOR = new DecelerateInterpolator();
    public static final TimeInterpolator ACCELERATE_INTERPOLATOR = new AccelerateInterpolator();
    /**
     * Click is routed to onClick.
     */
    public TextView resetButton;
    public TextView nextButton;


}
