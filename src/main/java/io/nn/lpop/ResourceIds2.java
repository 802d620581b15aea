/*
 * Gives readable aliases to generated R ids for the side menu, the numbered menu text views and
 * the card layout views, plus the FadingEdgeLayout styleable array. Each field copies its value
 * from R, so it refers to the same resource as its R counterpart.
 */
package io.nn.lpop;

import com.dorvobex.goose.player.R;

/**
 * Names for the app's resource ids, mapped to R.
 */
public final class ResourceIds2 {

    /**
     * The ids are grouped by role: menu rows, then their icons, then their selection indicators
     * for the seven entries from home to logout, then seven menu text views, then the card views.
     */
    public static final class Ids {
        /**
         * It keeps the same name as the R field it copies.
         */
        public static final int txt_title = R.id.txt_title;
        /**
         * Each of the seven menu entries has three ids: the rl_ row here, a civ icon and an
         * indicator_ view. Each group lists the entries in the same order, from home to logout.
         */
        public static final int homeMenu = R.id.rl_home;
        public static final int liveTvMenu = R.id.rl_live_tv;
        public static final int showsMenu = R.id.rl_shows;
        public static final int moviesMenu = R.id.rl_movies;
        public static final int searchMenu = R.id.rl_search;
        public static final int settingsMenu = R.id.rl_settings;
        public static final int logoutMenu = R.id.rl_logout;
        /**
         * The R names mix their casing, for example civhome and civlivetv in lower case but
         * civShows in camel case, so the alias names are the consistent spelling.
         */
        public static final int homeIcon = R.id.civhome;
        public static final int liveTvIcon = R.id.civlivetv;
        public static final int showsIcon = R.id.civShows;
        public static final int moviesIcon = R.id.civMovies;
        public static final int searchIcon = R.id.civSearch;
        public static final int settingsIcon = R.id.civSetting;
        public static final int logoutIcon = R.id.civLogout;
        /**
         * Each indicator id keeps the R suffix of its row, with an indicator_ prefix in place of
         * rl_.
         */
        public static final int homeIndicator = R.id.indicator_home;
        public static final int liveTvIndicator = R.id.indicator_live_tv;
        public static final int showsIndicator = R.id.indicator_shows;
        public static final int moviesIndicator = R.id.indicator_movies;
        public static final int searchIndicator = R.id.indicator_search;
        public static final int settingsIndicator = R.id.indicator_settings;
        public static final int logoutIndicator = R.id.indicator_logout;
        /**
         * These are numbered one to seven by the suffix of the R name, txt_menu_1 to txt_menu_7.
         */
        public static final int firstMenuText = R.id.txt_menu_1;
        public static final int secondMenuText = R.id.txt_menu_2;
        public static final int thirdMenuText = R.id.txt_menu_3;
        public static final int fourthMenuText = R.id.txt_menu_4;
        public static final int fifthMenuText = R.id.txt_menu_5;
        public static final int sixthMenuText = R.id.txt_menu_6;
        public static final int seventhMenuText = R.id.txt_menu_7;
        /**
         * Every id from here to the end maps to an R name with the card_ prefix, and the alias is
         * the rest of that name.
         */
        public static final int container = R.id.card_container;
        public static final int mainImage = R.id.card_mainImage;
        public static final int imageTop = R.id.card_imageTop;
        public static final int imageBottom = R.id.card_imageBottom;
        public static final int overlay = R.id.card_overlay;
        public static final int txtShowTitle = R.id.card_txtShowTitle;
        public static final int btnText = R.id.card_btnText;
        public static final int imgLogo = R.id.card_imgLogo;
        public static final int imgPlusIcon = R.id.card_imgPlusIcon;
        public static final int ivImage = R.id.card_ivImage;
        public static final int layoutContainer = R.id.card_layoutContainer;
        public static final int coverImageId = R.id.card_coverImageId;
        public static final int coverLayoutId = R.id.card_coverLayoutId;
        public static final int imageId = R.id.card_imageId;
        public static final int infoId = R.id.card_infoId;
        public static final int titleId = R.id.card_titleId;
        public static final int logoLbl = R.id.card_logoLbl;
        public static final int frameContainer = R.id.card_frameContainer;
        public static final int poster = R.id.card_poster;
        public static final int adult = R.id.card_adult;
        public static final int hd = R.id.card_hd;
    }

    /**
     * The lowercase class name follows R's own styleable class.
     */
    public static final class styleable {
        /**
         * The field holds the same array object as R, not a copy.
         */
        public static final int[] FadingEdgeLayout = R.styleable.FadingEdgeLayout;
    }
}
