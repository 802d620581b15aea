/*
 * Hosts the left menu beside a container holding NetflixHomeFragment, and keeps the menu's width
 * in step with its expanded state: a D-pad left at the content's edge widens it, and focus moving
 * out narrows it, both through animated width changes. Menu clicks reselect a section, open search
 * or settings with this connection, or log out.
 */
package com.ixsalin.iptv.android.activities;

import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.lifecycle.ViewModelProviders;

import com.dorvobex.goose.player.R;
import com.ixsalin.iptv.android.MyApplication;
import com.ixsalin.iptv.android.fragments.netflix.NetflixHomeFragment;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.utils.LeftMenuView;

import io.nn.lpop.BaseActivity;
import io.nn.lpop.ContentBrowserViewModel;
import io.nn.lpop.TopNavigateType;
import io.nn.lpop.ViewModelFactory;

/**
 * The dashboard of a connection: the left menu and the home rows. The menu widens with its labels
 * while it has focus; its sections drive the shared view model.
 */
public class DashBoardActivity extends BaseActivity {

    /**
     * The connection passed in by FetchDataActivity; it is handed on to the search and settings
     * screens.
     */
    public ConnectionInfoModel connectionInfoModel;
    private LeftMenuView leftMenu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        connectionInfoModel = getIntent().getParcelableExtra("connectionInfoModel");
        setContentView(R.layout.activity_dashboard);
        leftMenu = findViewById(R.id.left_menu);
        leftMenu.setMenuListener(this::onMenuSelected);
        // Focus leaving the menu folds it to its icons
        leftMenu.getViewTreeObserver().addOnGlobalFocusChangeListener((oldFocus, newFocus) -> {
            // Only focus that lands on a view which is not a direct child of the menu folds it, so
            // moving between the menu's items keeps it open; the expanded-flag check prevents
            // repeated collapses.
            if (newFocus != null && newFocus.getParent() != leftMenu && LeftMenuView.Companion.getMenuExpanded()) {
                resizeMenu(R.dimen.left_menu_collapsed);
                leftMenu.collapseMenu();
            }
        });
        // The home fragment is added only on the first creation; after recreation the fragment
        // manager restores it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dashboard_container, new NetflixHomeFragment())
                    .commit();
        }
        // The dashboard opens in the menu, on the home rows with the favourite menus
        leftMenu.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.left_menu_expanded);
        leftMenu.setupMenuExpandedUI(View.VISIBLE);
        leftMenu.selectMenu(null, true, TopNavigateType.HOME);
        ViewModelProviders.of(this, ViewModelFactory.getInstance(this)).get(ContentBrowserViewModel.class)
                .setMenuState(true);
    }

    // Left from the content's left edge opens the menu, focused on the current section
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        View focus = getWindow().getDecorView().findFocus();
        // Only a key-down of D-pad left, with the menu folded and no focusable view to the left of
        // the focused one, opens the menu; the event is then consumed, so no other view sees it,
        // and every other key goes through normal dispatch.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT && event.getAction() == KeyEvent.ACTION_DOWN
                && !LeftMenuView.Companion.getMenuExpanded() && focus != null
                && focus.focusSearch(View.FOCUS_LEFT) == null) {
            resizeMenu(R.dimen.left_menu_expanded);
            leftMenu.setupMenuExpandedUI(View.VISIBLE);
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    // Whether recordings go to the USB (OTG) storage the user picked
    public static boolean isOtgPathSelected() {
        return MyApplication.getInstance().getPrefManager().isIsUsbOtgSelectedPath();
    }

    /**
     * Animates from the menu's current width to the dimension's pixel size.
     */
    private void resizeMenu(int widthRes) {
        LeftMenuView.Companion.animateViewWidth(leftMenu,
                ValueAnimator.ofInt(leftMenu.getWidth(), getResources().getDimensionPixelSize(widthRes)));
    }

    private void onMenuSelected(int menuId) {
        // The four sections are reselected in the menu with the same call the dashboard opens
        // with; search and settings open over the dashboard.
        switch (menuId) {
            case LeftMenuView.MENU_HOME:
                leftMenu.selectMenu(null, true, TopNavigateType.HOME);
                break;
            case LeftMenuView.MENU_LIVE_TV:
                leftMenu.selectMenu(null, true, TopNavigateType.LIVE_TV);
                break;
            case LeftMenuView.MENU_SHOWS:
                leftMenu.selectMenu(null, true, TopNavigateType.SHOWS);
                break;
            case LeftMenuView.MENU_MOVIES:
                leftMenu.selectMenu(null, true, TopNavigateType.MOVIES);
                break;
            case LeftMenuView.MENU_SEARCH:
                startActivity(new Intent(this, UniversalSearchHistoryLiveActivity.class)
                        .putExtra("connectionInfoModel", connectionInfoModel).putExtra("media_type", "universal_search"));
                break;
            case LeftMenuView.MENU_SETTINGS:
                startActivity(new Intent(this, SettingsFragmentActivity.class)
                        .putExtra("connectionInfoModel", connectionInfoModel));
                break;
            case LeftMenuView.MENU_LOGOUT:
                // Clearing the logged-in flag makes MainActivity route to adding a playlist on the
                // next launch; finish removes the dashboard so Back cannot return to it.
                MyApplication.getInstance().getPrefManager().setLoggedIn(false);
                startActivity(new Intent(this, PlaylistLoginActivity.class));
                finish();
                break;
            default:
                break;
        }
    }
}
