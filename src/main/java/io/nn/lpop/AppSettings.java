/*
 * Stores the app's settings in five Android SharedPreferences files that the constructor opens
 * once, and gives each file one long-lived editor that the setters reuse. Most members come in
 * get/set pairs. A getter reads one key and returns a hard-coded fallback when the key is absent.
 * A setter stages one value and calls commit(), which writes on the caller's thread.
 * saveRemoteConfig flattens a RemoteConfigModel into the custom file in one commit, and
 * loadRemoteConfig rebuilds a fresh model from the same keys, so the two methods must agree on key
 * names and value types. The key strings are the names on disk, so renaming one leaves values
 * already saved unreachable.
 */
package io.nn.lpop;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Log;

import com.dorvobex.goose.player.R;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixsalin.iptv.android.models.AnnouncementModel;
import com.ixsalin.iptv.android.models.DnsModel;
import com.ixsalin.iptv.android.models.OnlineUserModel;
import com.ixsalin.iptv.android.models.RemoteConfigModel;
import com.ixsalin.iptv.android.views.FlowLayout;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * Android hands back one SharedPreferences object per file name within a process, so several
 * instances of this class read the same data. Each instance has its own editors, though, so a
 * value one instance has staged but not committed stays invisible to the others until it is
 * committed.
 */
public class AppSettings {


    /**
     * The theme keys hold one layout string per screen. saveRemoteConfig copies them from the
     * remote config and loadRemoteConfig reads them back with "" as the fallback. Both methods
     * list them in the same order, so a new theme key has to be added to both.
     */
    public static final String KEY_THEME_DEFAULT_LAYOUT = "theme_defult_layout";
    public static final String KEY_THEME_MENU_IMAGE_STATUS = "theme_menu_image_status";
    public static final String KEY_THEME_LIVE_TV = "theme_live_tv";
    public static final String KEY_THEME_EPG_GUIDE = "theme_epg_guide";
    public static final String KEY_THEME_MOVIES = "theme_movies";
    public static final String KEY_THEME_SERIES = "theme_series";
    public static final String KEY_THEME_VPN = "theme_vpn";
    public static final String KEY_THEME_FAVORITE = "theme_favorite";
    public static final String KEY_THEME_RECORDING = "theme_recording";
    public static final String KEY_THEME_MULTI_SCREEN = "theme_multi_screen";
    public static final String KEY_THEME_CATCHUP = "theme_catchup";
    public static final String KEY_THEME_APP_SETTINGS = "theme_app_settings";
    public static final String KEY_THEME_SYSTEM_SETTINGS = "theme_system_settings";
    public static final String KEY_THEME_SEARCH = "theme_search";
    public static final String KEY_THEME_RECENT = "theme_recent";
    public static final String KEY_THEME_ACCOUNT_INFO = "theme_account_info";
    public static final String KEY_THEME_STREAM_FORMAT = "theme_stream_format";
    public static final String KEY_THEME_PARENT_CONTROL = "theme_parent_control";
    public static final String KEY_THEME_PLAYER_SELECTION = "theme_player_selection";
    public static final String KEY_THEME_EXTERNAL_PLAYER = "theme_external_player";
    public static final String KEY_THEME_SHARE_SCREEN = "theme_share_screen";
    public static final String KEY_THEME_TIME_FORMAT = "theme_time_format";
    public static final String KEY_THEME_CLEAR_CACHE = "theme_clear_cache";
    public static final String KEY_THEME_CHANGE_LANGUAGE = "theme_change_language";
    public static final String KEY_THEME_PRIVACY_POLICY = "theme_privacy_policy";
    public static final String KEY_THEME_SUPPORT = "theme_support";
    public static final String KEY_THEME_CHECK_UPDATE = "theme_check_update";
    public static final String KEY_THEME_SPEED_TEST = "theme_speed_test";
    /**
     * The stored name has a capital letter in the middle. Preference keys are case-sensitive, so
     * changing the casing would leave the value already saved under this name unreachable.
     */
    public static final String KEY_THEME_GENERAL_SETTING = "theme_genEral_setting";
    public static final String KEY_THEME_DEVICE_TYPE = "theme_device_type";
    /**
     * The show/hide flags live in the custom file and read false when absent. The one exception is
     * KEY_SHOWHIDE_ARCHIVE_LIVETV_247, whose getter falls back to true.
     */
    public static final String KEY_SHOWHIDE_SERIES_CATEGORY = "showhide_series_category";
    public static final String KEY_SHOWHIDE_MOVIE_CATEGORY = "showhide_movie_category";
    public static final String KEY_SHOWHIDE_TV_CATEGORY_247 = "showhide_tv_category247";
    public static final String KEY_SHOWHIDE_ARCHIVE_SERIES = "showhide_archive_series";
    public static final String KEY_SHOWHIDE_ARCHIVE_MOVIE = "showhide_archive_movie";
    public static final String KEY_SHOWHIDE_ARCHIVE_LIVETV_CHANNEL_247 = "showhide_archive_livetv_channel247";
    public static final String KEY_SHOWHIDE_ARCHIVE_LIVETV_CHANNEL = "showhide_archive_livetv_channel";
    public static final String KEY_SHOWHIDE_ARCHIVE_LIVETV_247 = "showhide_archive_livetv247";
    public static final String KEY_SHOWHIDE_ARCHIVE_LIVETV = "showhide_archive_livetv";
    public static final String KEY_SHOWHIDE_ARCHIVE_EPG = "showhide_archive_epg";
    public static final String KEY_SHOWHIDE_ARCHIVE_CATCHUP = "showhide_archive_catchup";


    /*shared preference key for on line user*/
    public static final String KEY_ONLINE_USER_ID = "key_online_userid";
    /**
     * saveRemoteConfig writes this key to the custom file from the model's app type. On disk it is
     * a different name from KEY_APP_TYPE_LOCAL and KEY_APP_TYPE_ALT, which both hold the string
     * "key_app_type".
     */
    public static final String KEY_APP_TYPE = "app_type";
    public static final String KEY_PRIVATE_ACCESS = "key_private_access";
    public static final String KEY_ONLINE_USER_PREMIUM = "online_user_premium";

    /**
     * The fallbacks differ inside this group. KEY_IS_LOGIN_SHOWN reads false until written, while
     * the change-playlist and logout-switch flags read true until they are first set.
     */
    public static final String KEY_IS_LOGIN_SHOWN = "is_login_shown";
    public static final String KEY_IS_CHANGE_PLAYLIST_CLICKED = "is_change_playlist_clicked";
    public static final String KEY_IS_LOGOUT_SWITCH_CLICKED = "is_logout_switch_clicked";
    /**
     * When this key is absent, getRecordingStoragePath builds a default path from app or external
     * storage rather than returning null.
     */
    public static final String KEY_RECORDING_STORAGE_PATH = "key_recording_storage_path";
    /**
     * The stored name starts with a capital letter. Keys are matched case-sensitively, so it has
     * to stay exactly as written.
     */
    public static final String KEY_DEVICE_LAYOUT_SELECTION = "Device_layout_selection";
    /**
     * These activation and code-mode keys live in the custom file and read "" when absent. The
     * exception is KEY_USER_ACTIVATE_CODE_IN_PREF, which holds a boolean that falls back to false.
     */
    public static final String KEY_USER_ACTIVATE_CODE_IN_PREF = "USERACTIVATE_CODEINPREF";
    public static final String KEY_ACTIVATE_CODE_IN_PREF = "ACTIVATE_CODEINPREF";
    public static final String KEY_CODE_MODE_CODE_IN_PREF = "CODEMODECODEINPREF";
    public static final String KEY_CODE_MODE_CODE_IN_PREF_REUSE = "CODEMODECODEINPREFREUSE";

    /**
     * The four intro flags live in the settings file and read false until their setters store
     * true. Clearing the custom file therefore leaves them untouched.
     */
    public static final String KEY_INTRO_LANG = "introlang";
    public static final String KEY_INTRO_VIDEO = "introvideo";
    public static final String KEY_INTRO_PLUGIN = "introplugin";
    public static final String KEY_INTRO_COMPLETED = "introcomplated";

    public static final String KEY_CODE_MODE_CURRENT_CODE_IN_PREF = "CODEMODECURRENTCODEINPREF";
    /**
     * The daily-update flags for EPG, movies, live, 24/7 live and shows read true when absent, so
     * a fresh install starts with every daily refresh on.
     */
    public static final String KEY_UPDATE_DAILY_EPG = "updatedailyepg";
    public static final String KEY_UPDATE_DAILY_MOVIES = "updatedailymovies";
    /**
     * The per-content player choices are strings in the settings file. When unset they fall back
     * to Labels.DEFAULT_PLAYER.
     */
    public static final String KEY_PLAYER_FOR_MOVIE = "player_for_movie";
    public static final String KEY_PLAYER_FOR_SERIES = "player_for_series";
    public static final String KEY_PLAYER_FOR_LIVE_TV = "player_for_livetv";
    public static final String KEY_PLAYER_FOR_CATCHUP = "player_for_catchup";
    public static final String KEY_UPDATE_DAILY_LIVE = "updatedailylive";
    public static final String KEY_UPDATE_DAILY_LIVE_247 = "updatedailylive247";
    /**
     * saveRemoteConfig writes both ticker flags as booleans, and loadRemoteConfig reads them back
     * with false as the fallback.
     */
    public static final String KEY_DASHBOARD_TICKER = "dashboardticker";
    public static final String KEY_MQTT_USERNAME_TOPIC = "mqttusernametopic";
    public static final String KEY_LOGIN_TICKER = "loginticker";
    /**
     * The user-selected flags for live TV, movies, series and catch-up are booleans in the
     * settings file that read false until set.
     */
    public static final String KEY_USER_SELECTED_LIVE_TV = "user_selected_live_tv";
    public static final String KEY_USER_SELECTED_MOVIES = "user_selected_movies";
    public static final String KEY_USER_SELECTED_SERIES = "user_selected_series";
    public static final String KEY_USER_SELECTED_CATCHUP = "user_selected_catchup";
    /**
     * loadRemoteConfig falls back to true for the two cloud flags and to "" for the two cloud
     * recent/favourite strings.
     */
    public static final String KEY_CLOUD_TIME_SHIFT = "cloud_time_shift";
    public static final String KEY_CLOUD_CATCHUP = "cloud_catchup";
    public static final String KEY_CLOUD_RECENT_FAV = "cloud_recent_fav";
    public static final String KEY_CLOUD_RECENT_FAV_URL = "cloud_recent_fav_url";
    /**
     * setWantTvLayout and setUserSelectedLayout write these two flags to the settings file, and
     * each logs its argument at error level before storing it.
     */
    public static final String KEY_WANTED_LAYOUT = "wanted_layout";
    public static final String KEY_WANTED_LAYOUT_USER_SELECTED = "wanted_layout_user_selected";
    /**
     * Unlike most string keys, the universal app code falls back to null. A caller can therefore
     * tell "never stored" apart from an empty code.
     */
    public static final String KEY_UNIVERSAL_APP_CODE = "universal_app_code";
    /**
     * These keys hold endpoint strings and a header key/value pair taken from the remote config.
     * loadRemoteConfig reads each of them with "" as the fallback.
     */
    public static final String KEY_ONLINE_LOGIN = "onlineLogin";
    public static final String KEY_ONLINE_REGISTER = "onlineRegister";
    public static final String KEY_ONLINE_ADD_M3U_LIST = "onlineAddM3uList";
    public static final String KEY_ONLINE_ADD_XSTREAM_LIST = "onlineAddXstreamList";
    public static final String KEY_ONLINE_GET_LIST = "onlineGetList";
    public static final String KEY_ONLINE_DELETE_LIST_ITEM = "onlineDeleteListItem";
    public static final String KEY_ONLINE_UPDATE_M3U_EPG_URL = "onlineUpdateM3uEpgUrl";
    public static final String KEY_ONLINE_HEADER_VALUE = "onlineHeaderValue";
    public static final String KEY_ONLINE_HEADER_KEY = "onlineHeaderKey";
    /**
     * The version code is kept as a long, written with putLong and read with getLong with a
     * fallback of 1, so a build with no stored config compares against version 1. Reading it with
     * getInt would throw ClassCastException.
     */
    public static final String KEY_VERSION_FORCE_UPDATE = "version_force_update";
    public static final String KEY_VERSION_MESSAGE = "version_message";
    public static final String KEY_VERSION_URL = "version_url";
    public static final String KEY_VERSION_URL_APK = "version_url_apk";
    public static final String KEY_VERSION_NAME = "version_name";
    public static final String KEY_VERSION_CODE = "version_code";
    public static final String KEY_IMDB_API = "imdb_api";
    public static final String KEY_IMDB_IMAGE_API = "imdb_image_api";
    public static final String KEY_TRAKT_API = "trakt_api_key";

    /**
     * The domain and portal URLs come only from the remote config and read "" until
     * saveRemoteConfig has run once.
     */
    public static final String KEY_DOMAIN_URL = "domain_url";
    public static final String KEY_PRIVACY_CONSENT = "privacy_consent";
    public static final String KEY_PORTAL_URL = "portal_url";
    /**
     * isAutoBackground falls back to true and isBackgroundPlay to false. Both read the settings
     * file.
     */
    public static final String KEY_AUTO_BACKGROUND = "auto_background";
    public static final String KEY_BACKGROUND_PLAY = "background_play";

    /**
     * This flag is copied from the remote config and read back with false as the fallback.
     */
    public static final String KEY_IS_PRIVATE_ACCESS_ON = "is_private_access_on";

    /**
     * This is the same string as KEY_APP_TYPE_ALT. This class uses it only against the online
     * file, while KEY_APP_TYPE_ALT is used only against the custom file, so the two values are
     * kept apart by file rather than by name.
     */
    public static final String KEY_APP_TYPE_LOCAL = "key_app_type";
    /**
     * The default and manual-mode VPN credentials are plain strings in the settings file that read
     * "" when unset. They are separate from the VPN user name and password that the remote config
     * writes to the custom file.
     */
    public static final String KEY_DEFAULT_VPN_USERNAME = "defaultvpnusername";
    public static final String KEY_DEFAULT_VPN_PASSWORD = "defaultvpnpassword";
    public static final String KEY_MY_VPN_MODE = "myvpnmode";
    public static final String KEY_MY_MANUAL_MODE_VPN_USER = "mymanualmodenvpnuser";
    public static final String KEY_MY_MANUAL_MODE_VPN_PASS = "mymanualmodenvpnpass";
    /**
     * The MAC-code and active-code flags read false when absent. The active-code ads flag is the
     * exception and reads true.
     */
    public static final String KEY_MAC_CODE_ENABLES = "maccodeenables";
    public static final String KEY_SMART_TV_CODE = "key_smart_tv_code";
    public static final String KEY_ACTIVE_CODE_ENABLES = "activecodeenables";
    public static final String KEY_ACTIVE_CODE_ENABLES_ADS = "activecodeenablesads";
    /**
     * loadRemoteConfig reads the expiry date with a null fallback, unlike the "" used for most
     * strings, so callers must handle null.
     */
    public static final String KEY_EXPIRE_DATE = "expire_Date";
    /**
     * The P2P keys mix upper- and lower-case in their stored names. They must be used exactly as
     * written, because a change in case names a different key.
     */
    public static final String KEY_P2P_SETTING_DEFAULT = "KEY_P2PSETTING_DEFAULT";
    public static final String KEY_P2P_SETTING_DEFAULT_FROM_SERVER = "KEY_P2PSETTING_DEFAULT_fromServer";
    public static final String KEY_P2P_SETTING_DEFAULT_FROM_USER = "KEY_P2PSETTING_DEFAULT_fromuser";
    public static final String KEY_P2P_ENABLE = "keyp2penable";
    public static final String KEY_P2P_ENABLE_FROM_SERVER_ONCE = "keyp2penablefromserveronce";
    /**
     * The multiscreen layout is an int that falls back to FlowLayout.DEFAULT_LAYOUT. The layout
     * dialog flag falls back to true.
     */
    public static final String KEY_MULTISCREEN_LAYOUT_DIALOG = "multiscreen_layout_dialog";
    public static final String KEY_MULTISCREEN_DEFAULT_LAYOUT = "multiscreen_default_layout";
    /**
     * The private URLs and the drive API key are remote-config strings that read "" when absent.
     */
    public static final String KEY_PRIVATE_DOMAIN_URL = "private_domain_url";
    public static final String KEY_PRIVATE_4K_URL = "private_4k_url";
    public static final String KEY_PRIVATE_4K_GDRIVE_API_KEY = "private_4k_gdrive_api_key";
    /**
     * The 4K flag falls back to false, but the VPN and cast flags fall back to true, so those two
     * features start enabled before any config has been saved.
     */
    public static final String KEY_IS_4K_ON = "is_4k_on";
    public static final String KEY_IS_VPN_ON = "is_vpn_on";
    public static final String KEY_IS_CAST_ON = "is_cast_on";
    /**
     * Both plugin flags come from the remote config and read false until a saved config sets them.
     */
    public static final String KEY_APP_EXTERNAL_PLUGIN = "app_external_plugin";
    public static final String KEY_CHANNEL_REPORTING = "channel_reporting";
    public static final String KEY_STARTUP_PLUGIN_INSTALL = "startup_plugin_install";
    public static final String KEY_IS_REMOTE_SUPPORT = "is_remote_support";
    public static final String KEY_PRIVATE_MENU = "private_menu";
    /**
     * The VPN URL, gate URL and id, and credentials come from the remote config and live in the
     * custom file. The user's own VPN settings live in the settings file.
     */
    public static final String KEY_VPN_URL = "vpn_url";
    public static final String KEY_VPN_GATE_URL = "vpn_gate_url";
    public static final String KEY_VPN_GATE_ID = "vpn_gate_id";
    public static final String KEY_VPN_USER_NAME = "vpn_user_name";
    public static final String KEY_VPN_PASSWORD = "vpn_password";
    /**
     * getLanguageCode returns "en" when nothing is stored.
     */
    public static final String KEY_LANGUAGE_CODE = "key_language_code";
    /**
     * KEY_APP_IMAGE holds a boolean while its neighbours hold strings. SharedPreferences throws
     * ClassCastException when a key is read with a different type from the one it was written
     * with, so each key has to keep one value type.
     */
    public static final String KEY_APP_IMAGE = "app_image";
    public static final String KEY_APP_LOGO = "app_logo";
    public static final String KEY_BACK_IMAGE = "back_image";
    public static final String KEY_APP_TV_BANNER = "app_tv_banner";
    public static final String KEY_SPLASH_IMAGE = "splash_image";
    public static final String KEY_APP_MOBILE_ICON = "app_mobile_icon";
    /**
     * These keys hold strings copied from the remote config. The exception is
     * KEY_SUB_IN_APP_STATUS, a boolean that falls back to true.
     */
    public static final String KEY_SLACK_TOKEN = "slack_token";
    public static final String KEY_SUB_PRODUCT_ID = "sub_product_id";
    public static final String KEY_SUB_LICENCE_KEY = "sub_licence_key";
    public static final String KEY_SUB_IN_APP_STATUS = "sub_in_app_status";
    /**
     * The main config URL is written and read like the other remote-config strings, with "" as the
     * fallback.
     */
    public static final String KEY_MAIN_CONFIG_URL = "main_config_url";
    /**
     * The about and support text fields are copied one by one from the model and read back with ""
     * as the fallback.
     */
    public static final String KEY_ABOUT_NAME = "about_name";
    public static final String KEY_ABOUT_DESCRIPTION = "about_description";
    public static final String KEY_ABOUT_DEVELOPED = "about_developed";
    public static final String KEY_ABOUT_SKYPE = "about_skype";
    public static final String KEY_ABOUT_WHATSAPP = "about_whatsapp";
    public static final String KEY_ABOUT_TELEGRAM = "about_telegram";
    public static final String KEY_SUPPORT_EMAIL = "support_email";
    public static final String KEY_SUPPORT_SKYPE = "support_skype";
    public static final String KEY_SUPPORT_WEB = "support_web";
    public static final String KEY_SUPPORT_WHATSAPP = "support_whatsapp";
    public static final String KEY_SUPPORT_TELEGRAM = "support_telegram";
    /**
     * The terms/privacy acceptance lives in the settings file rather than the custom file and
     * reads false until setTocPrivacyAccept stores true.
     */
    public static final String KEY_TOC_PRIVACY_ACCEPT = "toc_privacy_accept";
    /**
     * This converter base URL is a remote-config string that reads "" when absent.
     */
    public static final String KEY_BASE_M3U_TO_JSON_CONVERTER = "base_m3u_tojson_converter";
    /**
     * The overlay colour falls back to "#000000". The background image set falls back to null, so
     * callers of the loaded model must handle a missing set.
     */
    public static final String KEY_BACKGROUND_COLOR = "background_color";
    public static final String KEY_BACKGROUND_IMAGE_ARRAY = "background_image_array";
    public static final String KEY_BACKGROUND_SHOW_WIFI = "background_show_wifi";
    public static final String KEY_BACKGROUND_SHOW_SETTINGS = "background_show_settings";
    /**
     * The app mode string and the show-app-list flag, which falls back to false, both come from
     * the remote config.
     */
    public static final String KEY_APP_MODE = "app_mode";
    public static final String KEY_BACKGROUND_SHOW_APP = "background_show_app";
    /**
     * KEY_DEVICE_TYPE stores a boolean taken from the model's show_device_type and reads true when
     * absent. KEY_THEME_DEVICE_TYPE is a separate string key.
     */
    public static final String KEY_DEVICE_TYPE = "device_type";
    /**
     * The recent-play and default-play flags are remote-config booleans that read false when
     * absent.
     */
    public static final String KEY_RECENT_PLAY = "recentplay";
    public static final String KEY_DEFAULT_PLAY = "defaultplay";
    /**
     * These are two independent keys. setShowLanguageSelection and isShowLanguageSelection use the
     * first, and only saveRemoteConfig and loadRemoteConfig touch the "new" one, so changing one
     * flag does not affect the other.
     */
    public static final String KEY_SHOW_LANGUAGE_SELECTION = "key_show_language_selection";
    public static final String KEY_SHOW_LANGUAGE_SELECTION_NEW = "key_show_language_selectionnew";
    /**
     * Both background-change flags read true when no remote config has been saved.
     */
    public static final String KEY_BACKGROUND_AUTO_CHANGE = "background_auto_change";
    public static final String KEY_BACKGROUND_MANUAL_CHANGE = "background_manual_change";
    /**
     * The time format and time zone fall back to Labels.DEFAULT_TIME_FORMAT and
     * Labels.DEFAULT_TIME_ZONE when unset.
     */
    public static final String KEY_TIME_FORMAT = "time_format";
    public static final String KEY_TIME_ZONE = "time_zone";
    /**
     * getDefaultVpnMode and setDefaultVpnMode read and write this key, even though the constant's
     * name refers to a URL.
     */
    public static final String KEY_DEFAULT_VPN_URL = "autoconnectvpnurl";
    public static final String KEY_AUTO_CONNECT_VPN_KEY = "autoconnectvpnkey";
    public static final String KEY_AUTO_CONNECT_VPN_ON_START = "autoconnectvpnonstart";
    /**
     * KEY_IS_SUBSCRIBED comes from the remote config and lives in the custom file.
     * KEY_IS_PURCHASED_SUBSCRIBED is set locally in the settings file, so the two can disagree.
     */
    public static final String KEY_IS_SUBSCRIBED = "is_subscribed";
    public static final String KEY_IS_PURCHASED_SUBSCRIBED = "is_purchased_subscribed";
    /**
     * The package name and ad unit ids are remote-config strings that read "" when absent.
     */
    public static final String KEY_PACKAGE_NAME = "package_name";
    public static final String KEY_GOOGLE_APP_AD_ID = "googleAppAdId";
    public static final String KEY_GOOGLE_INTERSTITIAL_AD_ID = "googleInterstitialAdID";
    public static final String KEY_GOOGLE_BANNER_AD_ID = "googleBannerAdId";
    public static final String KEY_GOOGLE_REWARDED_AD_ID = "googleRewardedAdId";
    public static final String KEY_APP_TYPE_ALT = "key_app_type";
    /**
     * The device country is a settings string that reads "" until setDeviceCountry stores a value.
     */
    public static final String KEY_DEVICE_COUNTRY = "devicecountry";
    public static final String KEY_CHECK_FIRST_LAYOUT = "check_first_layout";
    public static final String KEY_USER_INFO_SEND_TO_API = "user_info_send_to_api";
    public static final String KEY_YANDEX = "yandexKey";
    public static final String KEY_CHAT_URLS = "chaturls";
    /**
     * These four credential keys all live in the custom file. The Xtream pair is not stored in the
     * Xtream info file, even though a separate file is opened for that name.
     */
    public static final String KEY_PASS_IN_PREF_CUSTOM = "pass_inprefcustom";
    public static final String KEY_U_NAME_IN_PREF_CUSTOM = "u_nameinprefcustom";
    public static final String KEY_PASS_IN_PREF_XSTREAM = "pass_inprefxtream";
    public static final String KEY_U_NAME_IN_PREF_XSTREAM = "u_nameinprefxtream";
    /**
     * The three traffic totals are longs that read 0 when absent. Reading them with getInt would
     * throw ClassCastException.
     */
    public static final String KEY_TOTAL_HTTP_DOWNLOAD = "KEY_TOTALHTTPDOWNLOAD";
    public static final String KEY_TOTAL_P2P_DOWNLOAD = "KEY_TOTALP2PDOWNLOAD";
    public static final String KEY_TOTAL_P2P_UPLOAD = "KEY_TOTALP2PUPLOAD";
    /**
     * The EPG day counts are ints. The past-day count falls back to 0 and the current-day count to
     * 1.
     */
    public static final String KEY_EPG_CURRENT_DAY = "epg_current_day";
    public static final String KEY_EPG_PAST_DAY = "epg_past_day";
    /**
     * The last-update markers are strings in the custom file that read "" until first written. The
     * caller decides their format.
     */
    public static final String KEY_LAST_CHANNEL_UPDATE_DATE_247 = "lastchannelupdatedate247";
    public static final String KEY_LAST_EPG_P_DATE = "lastepgpdatedate";
    public static final String KEY_LAST_CHANNEL_UPDATE_DATE = "lastchannelupdatedate";
    public static final String KEY_LAST_MOVIE_UPDATE_DATE = "lastmovieupdatedate";
    public static final String KEY_LAST_SHOWS_UPDATE_DATE = "lastShowsupdatedate";
    public static final String KEY_LAST_MOVIES_UPDATE_DATE = "lastMoviesupdatedate";
    /**
     * The catch-up URL option reads true when absent.
     */
    public static final String KEY_CATCHUP_URL_OPTION = "catchupurloption";
    /**
     * The login-with-MAC id and key are settings strings that read "" when absent. The clicked
     * flag reads false.
     */
    public static final String KEY_LOGIN_WITH_MAC_CLICKED = "login_with_mac_clicked";
    public static final String KEY_LOGIN_WITH_MAC_DEVICE_ID = "login_with_mac_device_id";
    public static final String KEY_LOGIN_WITH_MAC_DEVICE_KEY = "login_with_mac_device_key";
    /**
     * KEY_LAYOUT_MENU holds a boolean while the other keys in this group hold strings. Among the
     * strings only the live-TV menu falls back to "All"; the rest fall back to "".
     */
    public static final String KEY_LAYOUT_MENU = "l19_layout_menu";
    public static final String KEY_LAYOUT_CATEGORY_VOD = "l19_layout_category_vod";
    public static final String KEY_LAYOUT_MENU_VOD = "l19_layout_menu_vod";
    public static final String KEY_LAYOUT_CATEGORY_LIVE_TV = "l19_layout_category_live_tv";
    public static final String KEY_LAYOUT_MENU_LIVE_TV = "l19_layout_menu_live_tv";
    public static final String KEY_LAYOUT_CATEGORY_SERIES = "l19_layout_category_series";
    public static final String KEY_LAYOUT_MENU_SERIES = "l19_layout_menu_series";
    /**
     * The permission-dialog flag reads false until setPermissionDialogShown records that the
     * dialog appeared.
     */
    public static final String KEY_PERMISSION_DIALOG_SHOWN = "permissiondialogshown";
    /**
     * loadRemoteConfig falls back to true for this flag, so ads count as on until a config saying
     * otherwise has been saved.
     */
    public static final String KEY_SHOW_AD = "showAds";
    public static final String KEY_STARTUP_MSG = "startupMsg";
    /**
     * getUserThemeAppliedDefault and getUserThemeAppliedDefaultValue both read this one key but
     * with different fallbacks, "L1" and "startover". The result before any write therefore
     * depends on which getter is called.
     */
    public static final String KEY_THEME_USER_SELECTED = "userthemeapplieddefault";

    /**
     * The default sort flags for movies and series are settings booleans that read false when
     * absent.
     */
    public static final String KEY_DEFAULT_MOVIES_SORT = "defaultmoviessort";
    public static final String KEY_DEFAULT_SERIES_SORT = "defaultseriessort";

    public static final String KEY_USER_LANGUAGE_SHOWN_BY_USER = "userlanguageshownbyuser";

    /**
     * The theme-applied flag is a settings boolean that reads false until setUserThemeApplied
     * stores true.
     */
    public static final String KEY_USER_THEME_APPLIED = "userthemeapplied";

    /**
     * The chosen stream format and the default stream format are separate keys, and both fall back
     * to Labels.DEFAULT_STREAM_FORMAT.
     */
    public static final String KEY_STREAM_FORMAT = "stream_format";
    /**
     * The external storage URI falls back to null, so null means none has been stored.
     */
    public static final String KEY_EXTERNAL_STORAGE_URI = "key_external_storage_uri";
    /**
     * saveRemoteConfig writes this as a string set built from the DNS entries' URLs. Because the
     * set is a HashSet, the order of the entries is not kept.
     */
    public static final String KEY_DNS_LIST = "dns_list";
    /**
     * The auto-login flag lives in the custom file and reads false when absent.
     */
    public static final String KEY_IS_AUTO_LOGIN = "isautologin";
    public static final String KEY_IS_BRIGHT = "is_bright";
    /**
     * The misspelled key names are what is on disk and must stay as written to keep saved values
     * reachable.
     */
    public static final String KEY_DEFALUT_STREAM_FORMAT = "defalutstreamformat";
    public static final String KEY_DEFALUT_STREAM_FORMAT_SET = "defalutstreamformatset";
    public static final String KEY_DEFALUT_STREAM_FORMAT_SET_BY_USER = "defalutstreamformatsetbyuser";

    public static final String KEY_IS_L12_LAYOUT = "islayoutl12";
    /**
     * The parental control password falls back to null. A null result means no password has been
     * stored.
     */
    public static final String KEY_PARENTAL_CONTROL_PASSWORD = "parental_control_password";

    /**
     * This flag lives in the custom file, not the settings file, and reads false when absent.
     */
    public static final String KEY_SET_EXT_PLAYER_ARN = "setextplayerarn";

    /**
     * Log tag for the Log.e calls in setLanguageCode, setWantTvLayout and setUserSelectedLayout.
     */
    public String TAG = AppSettings.class.getSimpleName();

    /**
     * Field initialisers run before the constructor body, so this is already 0
     * (Context.MODE_PRIVATE) when the constructor opens the files. Changing it after construction
     * has no effect on files that are already open.
     */
    public int prefMode = 0;

    //shared preferences for default settings
    public static final String KEY_PREF_FILE_PLAYER_DEFAULT = "com.dorvobex.goose.player_default";
    /**
     * The custom file holds the flattened remote config plus codes, credentials, show/hide flags
     * and update dates. The settings file holds the user's own choices.
     */
    public static final String KEY_PREF_FILE_PLAYER_CUSTOM = "com.dorvobex.goose.player_custom";

    //shared preferences for settings
    public static final String KEY_PREF_FILE_PLAYER_SETTINGS = "com.dorvobex.goose.player_settings";
    public static final String KEY_PREF_FILE_PLAYER_XSTREAM_INFO = "com.dorvobex.goose.player_xstream_info";

    /**
     * The online file holds only the four keys that saveOnlineUser writes, which is why
     * clearOnlineUser can wipe the whole file.
     */
    public static final String KEY_PREF_FILE_PLAYER_ONLINE = "com.dorvobex.goose.player_online";

    /**
     * getRecordingStoragePath needs the Context for the package name, the app storage path and the
     * default recording folder string resource.
     */
    public Context context;
    /**
     * The constructor assigns all five handles and the fields are public. A caller that reassigns
     * one would leave it out of step with its matching editor field.
     */
    public SharedPreferences defaultPrefs;
    public SharedPreferences onlinePrefs;
    public SharedPreferences customPrefs;
    public SharedPreferences settingsPrefs;
    public SharedPreferences xstreamPrefs;
    /**
     * Each editor is created once and shared by every method that writes to its file. A put that
     * has been staged but not committed is written by the next commit() on the same editor,
     * whichever method or thread makes that call.
     */
    public SharedPreferences.Editor defaultEditor;
    public SharedPreferences.Editor settingsEditor;
    public SharedPreferences.Editor onlineEditor;
    public SharedPreferences.Editor customEditor;
    public SharedPreferences.Editor xstreamEditor;

    /**
     * The general-settings flags fall back differently: show-all-channels, EPG preview and old EPG
     * layout read true, while the two with-EPG flags read false.
     */
    public static final String KEY_GENSET_SHOW_EPG_OLD_LAYOUT = "gensetshowepgoldlayout";
    public static final String KEY_GENSET_SHOW_ALL_CH_WITH_EPG_247 = "gensetshowallchwithepg247";
    public static final String KEY_GENSET_SHOW_ALL_CH_WITH_EPG = "gensetshowallchwithepg";
    public static final String KEY_GENSET_SHOW_ALL_CH = "gensetshowallch";
    public static final String KEY_GENSET_SHOW_EPG_PREVIEW = "gensetshowepgpreview";
    /**
     * The 24/7, cloud-shift and private-media player choices fall back to Labels.DEFAULT_PLAYER
     * like the other player keys.
     */
    public static final String KEY_PLAYER_FOR_247 = "player_for_247";
    public static final String KEY_PLAYER_FOR_CLOUD_SHIFT = "player_for_cloudshift";
    public static final String KEY_PLAYER_FOR_PRIVATE_MEDIA = "player_for_private_media";
    /**
     * The notification id and model are strings in the custom file that read "" when absent.
     */
    public static final String KEY_STORE_NOTIFICATION_ID = "storenotificationid";
    public static final String KEY_STORE_NOTIFICATION_MODEL = "storenotificationmodel";
    /**
     * The remind-me flag is written from the remote config and read back with false as the
     * fallback.
     */
    public static final String KEY_REMIND_ME = "isreminderenable";
    /**
     * The OK-to-play option reads true when absent.
     */
    public static final String KEY_OK_TO_PLAY_OPTION = "oktoplayoption";
    public static final String KEY_PLAYER_FOR_EPG = "player_for_epg";

    /**
     * The VAST timestamp and duration are ints that read -1 when absent, so -1 means unset. The
     * response string falls back to null.
     */
    public static final String KEY_VAST_ADS_RESPONSE = "vast_ads_response";
    public static final String KEY_VAST_ADS_TIMESTAMP = "vast_ads_vod_timestamp";
    public static final String KEY_VAST_ADS_VOD_DURATION = "vast_ads_vod_duration";

    /**
     * The remembered-user flag is a settings boolean that reads false until setUserRemembered
     * stores true.
     */
    public static final String KEY_USER_REMEMBERED = "user_remembred";
    public static final String KEY_USER_REMEMBERED_CHOICE = "user_remembred_choice";
    /**
     * The refresh-all flags for VOD and series read false when absent.
     */
    public static final String KEY_IS_REFRESH_ALL_SERIES = "isrefreshallseries";
    public static final String KEY_IS_REFRESH_ALL_VOD = "isrefreshallvod";
    public static final String KEY_STORE_RESPONSE = "store_response";
    /**
     * The last rewarded-ad time is a long in the custom file that reads -1 when none has been
     * recorded.
     */
    public static final String KEY_LAST_REWARDED_AD_TIME = "key_last_rewarded_ad_time";

    /**
     * The three first-archive dialog flags read true when absent, so each dialog counts as not yet
     * shown until its setter stores false.
     */
    public static final String KEY_SHOW_FIRST_ARCHIVE_DIG = "showfirstarchivedig";
    public static final String KEY_SHOW_FIRST_ARCHIVE_DIG_MOVIES = "showfirstarchivedigmovies";
    public static final String KEY_SHOW_FIRST_ARCHIVE_DIG_SERIES = "showfirstarchivedigseries";

    /**
     * The EPG popup flag is written by setSetEpgPopup and read by isSetEpgPopup in the custom
     * file, with false as the fallback.
     */
    public static final String KEY_SET_EPG_POPUP = "setepgpopup";
    /**
     * The EPG update dates are a string in the custom file that reads "" until first written.
     */
    public static final String KEY_LAST_EPG_UPDATE_DATES = "lastepgupdatedates";

    /**
     * The sort keys are ints in the settings file. Most fall back to 1, while the series and
     * movies sort keys fall back to CastHelper.DEFAULT_SORT.
     */
    public static final String KEY_CURRENTLY_LIVE_TV_247_SORT = "currentlylivetv247sort";
    public static final String KEY_CURRENTLY_LIVE_247_CAT_SORT = "currentlylive247catsort";
    public static final String KEY_CURRENTLY_LIVE_TV_SORT = "currentlylivetvsort";
    public static final String KEY_CURRENTLY_LIVE_CAT_SORT = "currentlylivecatsort";
    public static final String KEY_CURRENTLY_SERIES_SORT = "currentlyseriessort";
    public static final String KEY_CURRENTLY_SERIES_CAT_SORT = "currentlyseriescatsort";
    public static final String KEY_CURRENTLY_MOVIES_SORT = "currentlymoviessort";
    public static final String KEY_CURRENTLY_MOVIES_CAT_SORT = "currentlymoviescatsort";

    /**
     * The three boot-start flags are settings booleans that read false when absent.
     */
    public static final String KEY_START_ON_BOOT_UP = "start_on_boot_up";
    public static final String KEY_START_ON_BOOT_UP_SHOWED = "start_on_boot_upshowed";
    public static final String KEY_CAN_START_ON_BOOT_UP = "can_start_on_boot_up";
    /**
     * The encryption level is a long copied from the remote config and reads -1 when absent.
     */
    public static final String KEY_ENC_LEVEL = "enc_level";
    public static final String KEY_USB_OTG_SELECTED_PATH = "isusbotgselectedpath";
    public static final String KEY_SHOW_ASPECT_RATIO = "showaspectratio";
    /**
     * This raw remote-config string is stored apart from the flattened fields that
     * saveRemoteConfig writes. Updating one does not update the other.
     */
    public static final String KEY_REMOTE_CONFIG = "KREMOTECONFIG";
    public static final String KEY_UPDATE_DAILY_SHOWS = "updatedailyshows";
    public static final String KEY_DEVICE_IP = "deviceip";
    public static final String KEY_SHOWHIDE_TV_CATEGORY = "showhide_tv_category";
    /**
     * The privacy policy and legal message are remote-config strings that read "" when absent.
     */
    public static final String KEY_WEB_PRIVACY_POLICY = "web_privacy_policy";
    public static final String KEY_LEGAL_MSG = "legal_msg";
    /**
     * The announcement list is stored as a single JSON string, because preferences cannot hold a
     * list of objects directly.
     */
    public static final String KEY_APP_ANNOUNCEMENT = "app_announcement";
    public static final String KEY_CHECK_IP = "check_ip";
    public static final String KEY_IP_STACK_KEY = "ip_stack_key";
    /**
     * The device verification and MAC key fields are strings copied from the remote config.
     */
    public static final String KEY_VERIFY_DEVICE = "verifyDevice";
    public static final String KEY_MACKEY = "mackey";
    public static final String KEY_MACKEY_STEP = "mackey_step";
    public static final String KEY_MULTI_PROFILE_AUTO_LOGIN = "multi_profile_auto_login";
    /**
     * The logged-in, MAC-key-stored and playlists-available flags are settings booleans that read
     * false when absent.
     */
    public static final String KEY_IS_LOGGED_IN = "is_logged_in";
    public static final String KEY_MAC_KEY_STORED = "mac_key_stored";
    public static final String KEY_PLAYLISTS_AVAILABLE = "playlists_available";
    /**
     * setSyncLog writes this key as a single string that starts with "error: " or "ok: ".
     */
    public static final String KEY_SYNC_LOG = "sync_log";
    public static final String KEY_RECORDING = "recording";
    public static final String KEY_PARENT_PROFILE = "parent_profile";
    public static final String KEY_REPORT_URL = "report_url";
    public static final String KEY_PLUGIN_WARNING_SHOWN = "plugin_warning_shown";
    public static final String KEY_LANGUAGE_LOCKED = "language_locked";
    public static final String KEY_SLIDE_ANIMATION_TYPE = "slide_animation_type";
    /**
     * The two sub-profile flags read false until their setters store true.
     */
    public static final String KEY_SUB_PROFILE_DEFAULT_SELECTION_ON_STARTUP = "subprofiledefaultselectiononstartup";
    public static final String KEY_SUB_PROFILE_DEFAULT_SELECTION_USER_SELECTED = "subprofiledefaultselectiononstartupuserselected";
    /**
     * Recordings in progress are kept as a string set in the custom file.
     */
    public static final String KEY_CURRENTLY_RECORDING_STRING_SET = "currently_recording_string_set";
    /**
     * The plugin list is a remote-config string that reads "" when absent.
     */
    public static final String KEY_PLUGIN_LIST = "pluginlist";
    public static final String KEY_CLOUD_RECORDING = "cloud_recording";
    /**
     * The background images are a plain string in the custom file that reads "" when absent.
     */
    public static final String KEY_BG_IMAGES = "bgimgs";
    /**
     * The instruction dialog flag reads true when absent, so the dialog shows until
     * setShowInstructionDialog(false) is stored.
     */
    public static final String KEY_SHOW_INSTRUCTION_DIALOG = "show_instruction_dialog";


    /**
     * Opens the five files and one editor per file. getSharedPreferences may load a file from disk
     * on first use, so the first construction in a process can block briefly.
     */
    public AppSettings(Context context) {
        this.context = context;
        // Passes a literal 0 rather than prefMode. Both give Context.MODE_PRIVATE.
        defaultPrefs = context.getSharedPreferences(KEY_PREF_FILE_PLAYER_DEFAULT, 0);
        onlinePrefs = context.getSharedPreferences(KEY_PREF_FILE_PLAYER_ONLINE, prefMode);
        customPrefs = context.getSharedPreferences(KEY_PREF_FILE_PLAYER_CUSTOM, prefMode);
        settingsPrefs = context.getSharedPreferences(KEY_PREF_FILE_PLAYER_SETTINGS, prefMode);
        xstreamPrefs = context.getSharedPreferences(KEY_PREF_FILE_PLAYER_XSTREAM_INFO, prefMode);
        // Each call to edit() returns a new editor. Creating them here and keeping them means
        // setters never pay for that call, but every write to a file shares one editor.
        defaultEditor = defaultPrefs.edit();
        settingsEditor = settingsPrefs.edit();
        onlineEditor = onlinePrefs.edit();
        customEditor = customPrefs.edit();
        xstreamEditor = xstreamPrefs.edit();
    }


    /**
     * Stages every field of the model on the shared custom editor and commits once at the end, so
     * all fields land together. A null string or set passed to put removes the key. For example,
     * if getVersion_url() returns null, the key is deleted and the next loadRemoteConfig returns
     * "" for it.
     */
    public void saveRemoteConfig(RemoteConfigModel model) {

        // The order of the puts here does not matter, because nothing is written until the single
        // commit at the end of the method.
        customEditor.putString(KEY_PLUGIN_LIST, model.getPluginlist());
        customEditor.putBoolean(KEY_SHOW_AD, model.isShowAds());
        // The encryption level and, below, the version code are written with putLong.
        // loadRemoteConfig must read them with getLong to avoid ClassCastException.
        customEditor.putLong(KEY_ENC_LEVEL, model.getEnc_level());
        customEditor.putBoolean(KEY_IS_SUBSCRIBED, model.isIs_subscribed());
        customEditor.putString(KEY_PACKAGE_NAME, model.getPackage_name());
        customEditor.putString(KEY_GOOGLE_APP_AD_ID, model.getGoogleAppAdId());
        customEditor.putString(KEY_GOOGLE_INTERSTITIAL_AD_ID, model.getGoogleInterstitialAdID());
        customEditor.putString(KEY_GOOGLE_BANNER_AD_ID, model.getGoogleBannerAdId());
        customEditor.putString(KEY_GOOGLE_REWARDED_AD_ID, model.getGoogleRewardedAdId());

        customEditor.putString(KEY_ONLINE_LOGIN, model.getOnlineLogin());
        customEditor.putString(KEY_ONLINE_REGISTER, model.getOnlineRegister());
        customEditor.putString(KEY_ONLINE_ADD_M3U_LIST, model.getOnlineAddM3uList());
        customEditor.putString(KEY_ONLINE_ADD_XSTREAM_LIST, model.getOnlineAddXstreamList());
        customEditor.putString(KEY_ONLINE_GET_LIST, model.getOnlineGetList());
        customEditor.putString(KEY_ONLINE_DELETE_LIST_ITEM, model.getOnlineDeleteListItem());
        customEditor.putString(KEY_ONLINE_UPDATE_M3U_EPG_URL, model.getOnlineUpdateM3uEpgUrl());
        customEditor.putString(KEY_ONLINE_HEADER_VALUE, model.getOnlineHeaderValue());
        customEditor.putString(KEY_ONLINE_HEADER_KEY, model.getOnlineHeaderKey());

        customEditor.putString(KEY_YANDEX, model.getYandexKey());
        customEditor.putString(KEY_STARTUP_MSG, model.getStartupMsg());


        customEditor.putBoolean(KEY_VERSION_FORCE_UPDATE, model.isVersion_force_update());
        customEditor.putString(KEY_VERSION_MESSAGE, model.getVersion_message());
        customEditor.putString(KEY_VERSION_URL, model.getVersion_url());
        customEditor.putString(KEY_VERSION_URL_APK, model.getVersion_url_apk());
        customEditor.putString(KEY_VERSION_NAME, model.getVersion_name());
        customEditor.putLong(KEY_VERSION_CODE, model.getVersion_code());

        customEditor.putString(KEY_WEB_PRIVACY_POLICY, model.getWeb_privacy_policy());
        customEditor.putString(KEY_LEGAL_MSG, model.getLegal_msg());
        customEditor.putString(KEY_CHECK_IP, model.getCheck_ip());
        customEditor.putString(KEY_IP_STACK_KEY, model.getIp_stack_key());
        customEditor.putString(KEY_VERIFY_DEVICE, model.getVerifyDevice());
        customEditor.putString(KEY_MACKEY, model.getMackey());
        customEditor.putString(KEY_MACKEY_STEP, model.getMackey_step());
        customEditor.putString(KEY_MULTI_PROFILE_AUTO_LOGIN, model.getMulti_profile_auto_login());
        customEditor.putString(KEY_RECORDING, model.getRecording());
        customEditor.putBoolean(KEY_PARENT_PROFILE, model.isParent_profile());
        customEditor.putString(KEY_REPORT_URL, model.getReport_url());
        // Gson writes a null list as the string "null", which fromJson in loadRemoteConfig turns
        // back into null. An empty list is stored as "[]" and comes back as an empty list.
        customEditor.putString(KEY_APP_ANNOUNCEMENT, new Gson().toJson(model.getApp_announcement()));
        customEditor.putString(KEY_IMDB_API, model.getImdb_api());
        customEditor.putString(KEY_IMDB_IMAGE_API, model.getImdb_image_api());
        customEditor.putString(KEY_TRAKT_API, model.getTrakt_api_key());
        customEditor.putString(KEY_DOMAIN_URL, model.getDomain_url());
        customEditor.putString(KEY_PORTAL_URL, model.getPortal_url());
        customEditor.putBoolean(KEY_IS_PRIVATE_ACCESS_ON, model.isIs_private_access_on());
        customEditor.putString(KEY_APP_TYPE, model.getApp_type());
        customEditor.putString(KEY_EXPIRE_DATE, model.getExpire_Date());
        customEditor.putString(KEY_PRIVATE_DOMAIN_URL, model.getPrivate_domain_url());
        customEditor.putString(KEY_PRIVATE_4K_URL, model.getPrivate_4k_url());
        customEditor.putString(KEY_PRIVATE_4K_GDRIVE_API_KEY, model.getPrivate_4k_gdrive_api_key());
        customEditor.putBoolean(KEY_IS_4K_ON, model.isIs_4k_on());
        customEditor.putBoolean(KEY_IS_VPN_ON, model.isIs_vpn_on());
        customEditor.putBoolean(KEY_IS_CAST_ON, model.isIs_cast_on());
        customEditor.putBoolean(KEY_IS_REMOTE_SUPPORT, model.isIs_remote_support());
        // This key stores a boolean from isShow_device_type. It is not related to the string
        // stored under KEY_THEME_DEVICE_TYPE.
        customEditor.putBoolean(KEY_DEVICE_TYPE, model.isShow_device_type());
        customEditor.putString(KEY_VPN_URL, model.getVpn_url());
        customEditor.putString(KEY_VPN_GATE_URL, model.getVpn_gate_url());
        customEditor.putString(KEY_VPN_GATE_ID, model.getVpn_gate_id());
        customEditor.putString(KEY_VPN_USER_NAME, model.getVpn_user_name());
        customEditor.putString(KEY_VPN_PASSWORD, model.getVpn_password());

        // The app image value is stored as a boolean, while the logo, banner and splash values
        // nearby are strings.
        customEditor.putBoolean(KEY_APP_IMAGE, model.isApp_img());
        customEditor.putString(KEY_BACK_IMAGE, model.getBack_image());

        customEditor.putString(KEY_APP_LOGO, model.getApp_logo());
        customEditor.putString(KEY_APP_TV_BANNER, model.getApp_tv_banner());
        customEditor.putString(KEY_SPLASH_IMAGE, model.getSplash_image());
        customEditor.putString(KEY_APP_MOBILE_ICON, model.getApp_mobile_icon());
        customEditor.putString(KEY_SLACK_TOKEN, model.getSlack_token());
        customEditor.putString(KEY_SUB_PRODUCT_ID, model.getSub_product_id());
        customEditor.putString(KEY_SUB_LICENCE_KEY, model.getSub_licence_key());
        customEditor.putBoolean(KEY_SUB_IN_APP_STATUS, model.getSub_in_app_status());

        customEditor.putString(KEY_MAIN_CONFIG_URL, model.getMain_config_url());

        customEditor.putString(KEY_ABOUT_NAME, model.getAbout_name());
        customEditor.putString(KEY_ABOUT_DESCRIPTION, model.getAbout_description());
        customEditor.putString(KEY_ABOUT_DEVELOPED, model.getAbout_developed());
        customEditor.putString(KEY_ABOUT_SKYPE, model.getAbout_skype());
        customEditor.putString(KEY_ABOUT_WHATSAPP, model.getAbout_whatsapp());
        customEditor.putString(KEY_ABOUT_TELEGRAM, model.getAbout_telegram());

        customEditor.putString(KEY_SUPPORT_EMAIL, model.getSupport_email());
        customEditor.putString(KEY_SUPPORT_SKYPE, model.getSupport_skype());
        customEditor.putString(KEY_SUPPORT_WEB, model.getSupport_web());
        customEditor.putString(KEY_SUPPORT_EMAIL, model.getSupport_email());
        customEditor.putString(KEY_SUPPORT_WHATSAPP, model.getSupport_whatsapp());
        customEditor.putString(KEY_SUPPORT_TELEGRAM, model.getSupport_telegram());

        customEditor.putString(KEY_BASE_M3U_TO_JSON_CONVERTER, model.getBase_m3u_to_json_converter());


        customEditor.putString(KEY_BACKGROUND_COLOR, model.getBackground_orverlay_color_code());
        // A null image set removes the key, and loadRemoteConfig then gets its null fallback, so
        // null is preserved across a save and load.
        customEditor.putStringSet(KEY_BACKGROUND_IMAGE_ARRAY, model.getImageBackArray());
        customEditor.putBoolean(KEY_BACKGROUND_AUTO_CHANGE, model.isBackground_auto_change());
        customEditor.putBoolean(KEY_BACKGROUND_MANUAL_CHANGE, model.isBackground_mannual_change());

        customEditor.putBoolean(KEY_BACKGROUND_SHOW_WIFI, model.isShowWIFI());
        customEditor.putBoolean(KEY_BACKGROUND_SHOW_SETTINGS, model.isShowSettings());
        customEditor.putBoolean(KEY_PRIVATE_MENU, model.isPrivate_menu());

        // Collects only the URL of each DNS entry into a HashSet, so duplicate URLs collapse and
        // order is lost. For example, entries with URLs a, b and a store {a, b}. A null or empty
        // array still stores an empty set, so the key stays present.
        Set<String> tempDns = new HashSet<>();
        if (model.getDnsArray() != null && !model.getDnsArray().isEmpty()) {
            for (DnsModel m : model.getDnsArray()) {
                tempDns.add(m.getmUrl());
            }
        }
        customEditor.putStringSet(KEY_DNS_LIST, tempDns);


        customEditor.putString(KEY_APP_MODE, model.getApp_mode());
        customEditor.putBoolean(KEY_BACKGROUND_SHOW_APP, model.isShowAppList());


        /*********Layout Model*********/

        customEditor.putString(KEY_THEME_DEFAULT_LAYOUT, model.getTheme_default_layout());
        customEditor.putString(KEY_THEME_MENU_IMAGE_STATUS, model.getTheme_menu_image_status());
        customEditor.putString(KEY_THEME_LIVE_TV, model.getTheme_live_tv());
        customEditor.putString(KEY_THEME_EPG_GUIDE, model.getTheme_epg_guide());
        customEditor.putString(KEY_THEME_MOVIES, model.getTheme_movies());
        customEditor.putString(KEY_THEME_SERIES, model.getTheme_series());
        customEditor.putString(KEY_THEME_VPN, model.getTheme_vpn());
        customEditor.putString(KEY_THEME_FAVORITE, model.getTheme_favorite());
        customEditor.putString(KEY_THEME_RECORDING, model.getTheme_recording());
        customEditor.putString(KEY_THEME_MULTI_SCREEN, model.getTheme_multi_screen());
        customEditor.putString(KEY_THEME_CATCHUP, model.getTheme_catchup());
        customEditor.putString(KEY_THEME_APP_SETTINGS, model.getTheme_app_settings());
        customEditor.putString(KEY_THEME_SYSTEM_SETTINGS, model.getTheme_system_settings());
        customEditor.putString(KEY_THEME_SEARCH, model.getTheme_search());
        customEditor.putString(KEY_THEME_RECENT, model.getTheme_recent());
        customEditor.putString(KEY_THEME_ACCOUNT_INFO, model.getTheme_account_info());
        customEditor.putString(KEY_THEME_STREAM_FORMAT, model.getTheme_stream_format());
        customEditor.putString(KEY_THEME_PARENT_CONTROL, model.getTheme_parent_control());
        customEditor.putString(KEY_THEME_PLAYER_SELECTION, model.getTheme_player_selection());
        customEditor.putString(KEY_THEME_EXTERNAL_PLAYER, model.getTheme_external_player());
        customEditor.putString(KEY_THEME_SHARE_SCREEN, model.getTheme_share_screen());
        customEditor.putString(KEY_THEME_TIME_FORMAT, model.getTheme_time_format());
        customEditor.putString(KEY_THEME_CLEAR_CACHE, model.getTheme_clear_cache());
        customEditor.putString(KEY_THEME_CHANGE_LANGUAGE, model.getTheme_change_language());
        customEditor.putString(KEY_THEME_PRIVACY_POLICY, model.getTheme_privacy_policy());
        customEditor.putString(KEY_THEME_SUPPORT, model.getTheme_support());
        customEditor.putString(KEY_THEME_CHECK_UPDATE, model.getTheme_check_update());
        customEditor.putString(KEY_THEME_SPEED_TEST, model.getTheme_speed_test());
        customEditor.putString(KEY_THEME_GENERAL_SETTING, model.getTheme_general_setting());
        customEditor.putString(KEY_THEME_DEVICE_TYPE, model.getTheme_device_type());

        // The cloud, ticker, play and language-selection flags are written as booleans, and
        // loadRemoteConfig gives each one its own fallback.
        customEditor.putBoolean(KEY_CLOUD_TIME_SHIFT, model.isCloudTimeShift());
        customEditor.putBoolean(KEY_CLOUD_CATCHUP, model.isCloudcatchup());
        customEditor.putBoolean(KEY_DASHBOARD_TICKER, model.getDashbord_ticker());
        customEditor.putBoolean(KEY_LOGIN_TICKER, model.isLogin_ticker());
        customEditor.putBoolean(KEY_DEFAULT_PLAY, model.isDefault_play());
        customEditor.putBoolean(KEY_RECENT_PLAY, model.isRecent_play());
        customEditor.putBoolean(KEY_SHOW_LANGUAGE_SELECTION_NEW, model.isShow_language_selection());
        customEditor.putString(KEY_CLOUD_RECENT_FAV, model.getCloud_recent_fav());
        customEditor.putString(KEY_CLOUD_RECENT_FAV_URL, model.getCloud_recent_fav_url());
        customEditor.putBoolean(KEY_REMIND_ME, model.getRemind_me());
        customEditor.putBoolean(KEY_CLOUD_RECORDING, model.isCloud_recording());
        customEditor.putBoolean(KEY_APP_EXTERNAL_PLUGIN, model.isApp_external_plugin());
        customEditor.putBoolean(KEY_STARTUP_PLUGIN_INSTALL, model.isStartup_plugin_install());
        customEditor.putString(KEY_CHAT_URLS, model.getChat_url());
        customEditor.putString(KEY_CHANNEL_REPORTING, model.getChannel_reporting());
        // commit() applies every staged put atomically and writes to disk before returning, so
        // calling this method on the main thread blocks it for the write.
        customEditor.commit();
    }


    //this method will load data in remote config
    public RemoteConfigModel loadRemoteConfig() {

        // Builds a new model on every call and never caches it. Before any save, each field takes
        // the fallback written next to it; for example showAds reads true and the encryption level
        // reads -1.
        RemoteConfigModel model = new RemoteConfigModel();

        model.setShowAds(customPrefs.getBoolean(KEY_SHOW_AD, true));
        model.setPluginlist(customPrefs.getString(KEY_PLUGIN_LIST, ""));
        // A fallback of -1 here and 1 for the version code below lets callers tell an unset
        // encryption level apart from a real one.
        model.setEnc_level(customPrefs.getLong(KEY_ENC_LEVEL, -1));
        model.setIs_subscribed(customPrefs.getBoolean(KEY_IS_SUBSCRIBED, false));
        model.setPackage_name(customPrefs.getString(KEY_PACKAGE_NAME, ""));

        model.setGoogleAppAdId(customPrefs.getString(KEY_GOOGLE_APP_AD_ID, ""));
        model.setGoogleInterstitialAdID(customPrefs.getString(KEY_GOOGLE_INTERSTITIAL_AD_ID, ""));
        model.setGoogleBannerAdId(customPrefs.getString(KEY_GOOGLE_BANNER_AD_ID, ""));
        model.setGoogleRewardedAdId(customPrefs.getString(KEY_GOOGLE_REWARDED_AD_ID, ""));

        model.setOnlineLogin(customPrefs.getString(KEY_ONLINE_LOGIN, ""));
        model.setOnlineRegister(customPrefs.getString(KEY_ONLINE_REGISTER, ""));
        model.setOnlineAddM3uList(customPrefs.getString(KEY_ONLINE_ADD_M3U_LIST, ""));
        model.setOnlineAddXstreamList(customPrefs.getString(KEY_ONLINE_ADD_XSTREAM_LIST, ""));
        model.setOnlineGetList(customPrefs.getString(KEY_ONLINE_GET_LIST, ""));
        model.setOnlineDeleteListItem(customPrefs.getString(KEY_ONLINE_DELETE_LIST_ITEM, ""));
        model.setOnlineUpdateM3uEpgUrl(customPrefs.getString(KEY_ONLINE_UPDATE_M3U_EPG_URL, ""));
        model.setOnlineHeaderValue(customPrefs.getString(KEY_ONLINE_HEADER_VALUE, ""));
        model.setOnlineHeaderKey(customPrefs.getString(KEY_ONLINE_HEADER_KEY, ""));

        model.setYandexKey(customPrefs.getString(KEY_YANDEX, ""));
        model.setStartupMsg(customPrefs.getString(KEY_STARTUP_MSG, ""));


        model.setVersion_force_update(customPrefs.getBoolean(KEY_VERSION_FORCE_UPDATE, false));
        model.setVersion_message(customPrefs.getString(KEY_VERSION_MESSAGE, ""));
        model.setVersion_url(customPrefs.getString(KEY_VERSION_URL, ""));
        model.setVersion_url_apk(customPrefs.getString(KEY_VERSION_URL_APK, ""));
        model.setVersion_name(customPrefs.getString(KEY_VERSION_NAME, ""));
        model.setVersion_code(customPrefs.getLong(KEY_VERSION_CODE, 1));

        model.setWeb_privacy_policy(customPrefs.getString(KEY_WEB_PRIVACY_POLICY, ""));
        model.setLegal_msg(customPrefs.getString(KEY_LEGAL_MSG, ""));
        model.setCheck_ip(customPrefs.getString(KEY_CHECK_IP, ""));
        model.setIp_stack_key(customPrefs.getString(KEY_IP_STACK_KEY, ""));
        model.setVerifyDevice(customPrefs.getString(KEY_VERIFY_DEVICE, ""));
        model.setMackey(customPrefs.getString(KEY_MACKEY, ""));
        model.setMackey_step(customPrefs.getString(KEY_MACKEY_STEP, ""));
        model.setMulti_profile_auto_login(customPrefs.getString(KEY_MULTI_PROFILE_AUTO_LOGIN, ""));
        model.setRecording(customPrefs.getString(KEY_RECORDING, ""));
        model.setParent_profile(customPrefs.getBoolean(KEY_PARENT_PROFILE, false));
        model.setReport_url(customPrefs.getString(KEY_REPORT_URL, ""));
        // If the key is absent, fromJson receives null and returns null. The TypeToken makes Gson
        // build AnnouncementModel elements instead of generic maps.
        model.setApp_announcement(new Gson().fromJson(customPrefs.getString(KEY_APP_ANNOUNCEMENT, null),
                new TypeToken<ArrayList<AnnouncementModel>>() {}.getType()));
        model.setImdb_api(customPrefs.getString(KEY_IMDB_API, ""));
        model.setImdb_image_api(customPrefs.getString(KEY_IMDB_IMAGE_API, ""));
        model.setTrakt_api_key(customPrefs.getString(KEY_TRAKT_API, ""));
        model.setDomain_url(customPrefs.getString(KEY_DOMAIN_URL, ""));
        model.setPortal_url(customPrefs.getString(KEY_PORTAL_URL, ""));
        model.setIs_private_access_on(customPrefs.getBoolean(KEY_IS_PRIVATE_ACCESS_ON, false));
        model.setApp_type(customPrefs.getString(KEY_APP_TYPE, ""));
        // The expiry date falls back to null rather than "", so consumers of the loaded model must
        // handle null.
        model.setExpire_Date(customPrefs.getString(KEY_EXPIRE_DATE, null));

        model.setPrivate_domain_url(customPrefs.getString(KEY_PRIVATE_DOMAIN_URL, ""));
        model.setPrivate_4k_url(customPrefs.getString(KEY_PRIVATE_4K_URL, ""));
        model.setPrivate_4k_gdrive_api_key(customPrefs.getString(KEY_PRIVATE_4K_GDRIVE_API_KEY, ""));
        model.setIs_4k_on(customPrefs.getBoolean(KEY_IS_4K_ON, false));
        // The VPN and cast flags, and below the device-type and remote-support flags, read true
        // when absent, so these features start on before a config is saved.
        model.setIs_vpn_on(customPrefs.getBoolean(KEY_IS_VPN_ON, true));
        model.setIs_cast_on(customPrefs.getBoolean(KEY_IS_CAST_ON, true));

        model.setShow_device_type(customPrefs.getBoolean(KEY_DEVICE_TYPE, true));
        model.setIs_remote_support(customPrefs.getBoolean(KEY_IS_REMOTE_SUPPORT, true));
        model.setPrivate_menu(customPrefs.getBoolean(KEY_PRIVATE_MENU, false));

        model.setVpn_url(customPrefs.getString(KEY_VPN_URL, ""));
        model.setVpn_gate_url(customPrefs.getString(KEY_VPN_GATE_URL, ""));
        model.setVpn_gate_id(customPrefs.getString(KEY_VPN_GATE_ID, ""));
        model.setVpn_user_name(customPrefs.getString(KEY_VPN_USER_NAME, ""));
        model.setVpn_password(customPrefs.getString(KEY_VPN_PASSWORD, ""));

        model.setApp_img(customPrefs.getBoolean(KEY_APP_IMAGE, false));
        model.setApp_logo(customPrefs.getString(KEY_APP_LOGO, ""));

        model.setBack_image(customPrefs.getString(KEY_BACK_IMAGE, ""));

        model.setApp_tv_banner(customPrefs.getString(KEY_APP_TV_BANNER, ""));
        model.setSplash_image(customPrefs.getString(KEY_SPLASH_IMAGE, ""));
        model.setApp_mobile_icon(customPrefs.getString(KEY_APP_MOBILE_ICON, ""));
        model.setSlack_token(customPrefs.getString(KEY_SLACK_TOKEN, ""));
        model.setSub_product_id(customPrefs.getString(KEY_SUB_PRODUCT_ID, ""));
        model.setSub_licence_key(customPrefs.getString(KEY_SUB_LICENCE_KEY, ""));
        // The in-app subscription status falls back to true when no config has been stored.
        model.setSub_in_app_status(customPrefs.getBoolean(KEY_SUB_IN_APP_STATUS, true));

        model.setMain_config_url(customPrefs.getString(KEY_MAIN_CONFIG_URL, ""));

        model.setAbout_name(customPrefs.getString(KEY_ABOUT_NAME, ""));
        model.setAbout_description(customPrefs.getString(KEY_ABOUT_DESCRIPTION, ""));
        model.setAbout_developed(customPrefs.getString(KEY_ABOUT_DEVELOPED, ""));
        model.setAbout_skype(customPrefs.getString(KEY_ABOUT_SKYPE, ""));
        model.setAbout_whatsapp(customPrefs.getString(KEY_ABOUT_WHATSAPP, ""));
        model.setAbout_telegram(customPrefs.getString(KEY_ABOUT_TELEGRAM, ""));

        model.setSupport_email(customPrefs.getString(KEY_SUPPORT_EMAIL, ""));
        model.setSupport_skype(customPrefs.getString(KEY_SUPPORT_SKYPE, ""));
        model.setSupport_web(customPrefs.getString(KEY_SUPPORT_WEB, ""));

        model.setSupport_whatsapp(customPrefs.getString(KEY_SUPPORT_WHATSAPP, ""));
        model.setSupport_telegram(customPrefs.getString(KEY_SUPPORT_TELEGRAM, ""));



        model.setBase_m3u_to_json_converter(customPrefs.getString(KEY_BASE_M3U_TO_JSON_CONVERTER, ""));

        model.setBackground_orverlay_color_code(customPrefs.getString(KEY_BACKGROUND_COLOR, "#000000"));
        // Android documents that a set returned by getStringSet must not be modified. Consumers of
        // the model's image set should copy it before changing it.
        model.setImageBackArray(customPrefs.getStringSet(KEY_BACKGROUND_IMAGE_ARRAY, null));
        model.setBackground_auto_change(customPrefs.getBoolean(KEY_BACKGROUND_AUTO_CHANGE, true));
        model.setBackground_mannual_change(customPrefs.getBoolean(KEY_BACKGROUND_MANUAL_CHANGE, true));

        model.setShowWIFI(customPrefs.getBoolean(KEY_BACKGROUND_SHOW_WIFI, true));
        model.setShowSettings(customPrefs.getBoolean(KEY_BACKGROUND_SHOW_SETTINGS, true));


        model.setApp_mode(customPrefs.getString(KEY_APP_MODE, ""));
        model.setShowAppList(customPrefs.getBoolean(KEY_BACKGROUND_SHOW_APP, false));

        model.setTheme_default_layout(customPrefs.getString(KEY_THEME_DEFAULT_LAYOUT, ""));
        model.setTheme_menu_image_status(customPrefs.getString(KEY_THEME_MENU_IMAGE_STATUS, ""));
        model.setTheme_live_tv(customPrefs.getString(KEY_THEME_LIVE_TV, ""));
        model.setTheme_epg_guide(customPrefs.getString(KEY_THEME_EPG_GUIDE, ""));
        model.setTheme_movies(customPrefs.getString(KEY_THEME_MOVIES, ""));
        model.setTheme_series(customPrefs.getString(KEY_THEME_SERIES, ""));
        model.setTheme_vpn(customPrefs.getString(KEY_THEME_VPN, ""));
        model.setTheme_favorite(customPrefs.getString(KEY_THEME_FAVORITE, ""));
        model.setTheme_recording(customPrefs.getString(KEY_THEME_RECORDING, ""));
        model.setTheme_multi_screen(customPrefs.getString(KEY_THEME_MULTI_SCREEN, ""));
        model.setTheme_catchup(customPrefs.getString(KEY_THEME_CATCHUP, ""));
        model.setTheme_app_settings(customPrefs.getString(KEY_THEME_APP_SETTINGS, ""));
        model.setTheme_system_settings(customPrefs.getString(KEY_THEME_SYSTEM_SETTINGS, ""));
        model.setTheme_search(customPrefs.getString(KEY_THEME_SEARCH, ""));
        model.setTheme_recent(customPrefs.getString(KEY_THEME_RECENT, ""));
        model.setTheme_account_info(customPrefs.getString(KEY_THEME_ACCOUNT_INFO, ""));
        model.setTheme_stream_format(customPrefs.getString(KEY_THEME_STREAM_FORMAT, ""));
        model.setTheme_parent_control(customPrefs.getString(KEY_THEME_PARENT_CONTROL, ""));
        model.setTheme_player_selection(customPrefs.getString(KEY_THEME_PLAYER_SELECTION, ""));
        model.setTheme_external_player(customPrefs.getString(KEY_THEME_EXTERNAL_PLAYER, ""));
        model.setTheme_share_screen(customPrefs.getString(KEY_THEME_SHARE_SCREEN, ""));
        model.setTheme_time_format(customPrefs.getString(KEY_THEME_TIME_FORMAT, ""));
        model.setTheme_clear_cache(customPrefs.getString(KEY_THEME_CLEAR_CACHE, ""));
        model.setTheme_change_language(customPrefs.getString(KEY_THEME_CHANGE_LANGUAGE, ""));
        model.setTheme_privacy_policy(customPrefs.getString(KEY_THEME_PRIVACY_POLICY, ""));
        model.setTheme_support(customPrefs.getString(KEY_THEME_SUPPORT, ""));
        model.setTheme_check_update(customPrefs.getString(KEY_THEME_CHECK_UPDATE, ""));
        model.setTheme_speed_test(customPrefs.getString(KEY_THEME_SPEED_TEST, ""));
        model.setTheme_general_setting(customPrefs.getString(KEY_THEME_GENERAL_SETTING, ""));
        model.setTheme_device_type(customPrefs.getString(KEY_THEME_DEVICE_TYPE, ""));

        // The cloud time-shift and catch-up flags fall back to true, while the ticker, play and
        // language-selection flags below fall back to false.
        model.setCloudTimeShift(customPrefs.getBoolean(KEY_CLOUD_TIME_SHIFT, true));
        model.setCloudcatchup(customPrefs.getBoolean(KEY_CLOUD_CATCHUP, true));
        model.setDashbord_ticker(customPrefs.getBoolean(KEY_DASHBOARD_TICKER, false));
        model.setLogin_ticker(customPrefs.getBoolean(KEY_LOGIN_TICKER, false));
        model.setDefault_play(customPrefs.getBoolean(KEY_DEFAULT_PLAY, false));
        model.setRecent_play(customPrefs.getBoolean(KEY_RECENT_PLAY, false));
        model.setShow_language_selection(customPrefs.getBoolean(KEY_SHOW_LANGUAGE_SELECTION_NEW, false));

        model.setCloud_recent_fav_url(customPrefs.getString(KEY_CLOUD_RECENT_FAV_URL, ""));
        model.setCloud_recent_fav(customPrefs.getString(KEY_CLOUD_RECENT_FAV, ""));
        model.setRemind_me(customPrefs.getBoolean(KEY_REMIND_ME, false));
        model.setCloud_recording(customPrefs.getBoolean(KEY_CLOUD_RECORDING, false));
        model.setApp_external_plugin(customPrefs.getBoolean(KEY_APP_EXTERNAL_PLUGIN, false));
        model.setStartup_plugin_install(customPrefs.getBoolean(KEY_STARTUP_PLUGIN_INSTALL, false));
        model.setChat_url(customPrefs.getString(KEY_CHAT_URLS, ""));
        model.setChannel_reporting(customPrefs.getString(KEY_CHANNEL_REPORTING, ""));
        // Every field was read from the custom file alone. Settings stored in the settings or
        // online files do not appear in this model.
        return model;
    }


    /**
     * Stored in the settings file, so clearing the custom file does not reset the acceptance.
     */
    public void setTocPrivacyAccept(boolean STtocPrivacyAccept) {
        settingsEditor.putBoolean(KEY_TOC_PRIVACY_ACCEPT, STtocPrivacyAccept);
        settingsEditor.commit();
    }

    /**
     * Returns "" until setLastChannelUpdateDate has run. The date format is whatever the caller
     * stored.
     */
    public String getLastChannelUpdateDate() {
        return customPrefs.getString(KEY_LAST_CHANNEL_UPDATE_DATE, "");
    }

    public void setLastChannelUpdateDate(String channelUpdateDate) {
        customEditor.putString(KEY_LAST_CHANNEL_UPDATE_DATE, channelUpdateDate);
        customEditor.commit();
    }

    /**
     * Kept separately from the regular channel date so the 24/7 list can be refreshed on its own
     * schedule.
     */
    public String getLastChannelUpdateDate247() {
        return customPrefs.getString(KEY_LAST_CHANNEL_UPDATE_DATE_247, "");
    }

    public void setLastChannelUpdateDate247(String channelUpdateDate) {
        customEditor.putString(KEY_LAST_CHANNEL_UPDATE_DATE_247, channelUpdateDate);
        customEditor.commit();
    }


    /**
     * Falls back to 0 past days.
     */
    public int getEpgPastDay() {
        return settingsPrefs.getInt(KEY_EPG_PAST_DAY, 0);
    }

    public void setEpgPastDay(int pastDay) {
        settingsEditor.putInt(KEY_EPG_PAST_DAY, pastDay);
        settingsEditor.commit();
    }

    /**
     * Falls back to 1, the current day, when nothing has been stored.
     */
    public int getEpgCurrentDay() {
        return settingsPrefs.getInt(KEY_EPG_CURRENT_DAY, 1);
    }

    public void setEpgCurrentDay(int currentDay) {
        settingsEditor.putInt(KEY_EPG_CURRENT_DAY, currentDay);
        settingsEditor.commit();
    }

    /**
     * Returns false until the user's acceptance has been stored.
     */
    public boolean isTocPrivacyAccept() {
        return settingsPrefs.getBoolean(KEY_TOC_PRIVACY_ACCEPT, false);
    }

    /**
     * Reads KEY_SHOW_LANGUAGE_SELECTION, not the "new" key that the remote config fills, so the
     * two flags are independent.
     */
    public boolean isShowLanguageSelection() {
        return customPrefs.getBoolean(KEY_SHOW_LANGUAGE_SELECTION, false);
    }


    public void setShowLanguageSelection(boolean isShowLanguageSelection) {
        customEditor.putBoolean(KEY_SHOW_LANGUAGE_SELECTION, isShowLanguageSelection);
        customEditor.commit();
    }


    /**
     * Writes the custom password key that getPassInPrefCustom reads, while setVpnUserName pairs
     * with getUserNameCustom.
     */
    public void setVpnUserNamePass(String passInPref) {
        customEditor.putString(KEY_PASS_IN_PREF_CUSTOM, passInPref);
        customEditor.commit();
    }


    public String getPassInPrefCustom() {
        return customPrefs.getString(KEY_PASS_IN_PREF_CUSTOM, "");
    }

    public void setVpnUserName(String uNameInPref) {
        customEditor.putString(KEY_U_NAME_IN_PREF_CUSTOM, uNameInPref);
        customEditor.commit();
    }

    public String getUserNameCustom() {
        return customPrefs.getString(KEY_U_NAME_IN_PREF_CUSTOM, "");
    }

    /**
     * The Xtream password and user name go to the custom file through customEditor, so they are
     * cleared together with it.
     */
    public void setXstreamPass(String passInPrefXstream) {
        customEditor.putString(KEY_PASS_IN_PREF_XSTREAM, passInPrefXstream);
        customEditor.commit();
    }

    public String getPassInPrefXstream() {
        return customPrefs.getString(KEY_PASS_IN_PREF_XSTREAM, "");
    }

    public void setXstreamUserName(String uNameInPrefXstream) {
        customEditor.putString(KEY_U_NAME_IN_PREF_XSTREAM, uNameInPrefXstream);
        customEditor.commit();
    }

    public String getUserNameXstream() {
        return customPrefs.getString(KEY_U_NAME_IN_PREF_XSTREAM, "");
    }

    /**
     * Overwrites the stored total instead of adding to it. For example, with 500 stored,
     * setTotalHttpDownload(200) leaves 200, so a caller that accumulates traffic must read, add
     * and then write.
     */
    public void setTotalHttpDownload(long httpDownload) {
        settingsEditor.putLong(KEY_TOTAL_HTTP_DOWNLOAD, httpDownload);
        settingsEditor.commit();
    }

    public long getTotalHttpDownload() {
        return settingsPrefs.getLong(KEY_TOTAL_HTTP_DOWNLOAD, 0);
    }

    /**
     * Same overwrite rule as the HTTP total: pass the new running sum, not the increment.
     */
    public void setTotalP2pDownload(long p2PDownload) {
        settingsEditor.putLong(KEY_TOTAL_P2P_DOWNLOAD, p2PDownload);
        settingsEditor.commit();
    }

    public long getTotalP2pDownload() {
        return settingsPrefs.getLong(KEY_TOTAL_P2P_DOWNLOAD, 0);
    }

    public void setTotalP2pUpload(long p2PUpload) {
        settingsEditor.putLong(KEY_TOTAL_P2P_UPLOAD, p2PUpload);
        settingsEditor.commit();
    }

    public long getTotalP2pUpload() {
        return settingsPrefs.getLong(KEY_TOTAL_P2P_UPLOAD, 0);
    }

    /**
     * The four P2P defaults and the enable flags are separate keys, all falling back to false. One
     * changing does not change the others.
     */
    public boolean isP2pDefaultFromUser() {
        return settingsPrefs.getBoolean(KEY_P2P_SETTING_DEFAULT_FROM_USER, false);
    }

    public void setP2pDefaultFromUser(boolean P2PSettingDefaultFromUser) {
        settingsEditor.putBoolean(KEY_P2P_SETTING_DEFAULT_FROM_USER, P2PSettingDefaultFromUser);
        settingsEditor.commit();
    }

    public boolean isP2pDefault() {
        return settingsPrefs.getBoolean(KEY_P2P_SETTING_DEFAULT, false);
    }

    public void setP2pDefault(boolean P2PSettingDefault) {
        settingsEditor.putBoolean(KEY_P2P_SETTING_DEFAULT, P2PSettingDefault);
        settingsEditor.commit();
    }

    public boolean isP2pDefaultFromServer() {
        return settingsPrefs.getBoolean(KEY_P2P_SETTING_DEFAULT_FROM_SERVER, false);
    }

    public void setP2pDefaultFromServer(boolean P2PSettingDefaultFromServer) {
        settingsEditor.putBoolean(KEY_P2P_SETTING_DEFAULT_FROM_SERVER, P2PSettingDefaultFromServer);
        settingsEditor.commit();
    }

    public void setP2pEnable(boolean P2PEnable) {
        settingsEditor.putBoolean(KEY_P2P_ENABLE, P2PEnable);
        settingsEditor.commit();
    }

    public boolean isP2pEnable() {
        return settingsPrefs.getBoolean(KEY_P2P_ENABLE, false);
    }

    /**
     * Reads KEY_P2P_ENABLE_FROM_SERVER_ONCE, the key that setP2pEnableFromServerOnce writes,
     * despite the difference between the two method names.
     */
    public boolean isP2pDefaultFromServerOnce() {
        return settingsPrefs.getBoolean(KEY_P2P_ENABLE_FROM_SERVER_ONCE, false);
    }

    public void setP2pEnableFromServerOnce(boolean P2PEnableFromServerOnce) {
        settingsEditor.putBoolean(KEY_P2P_ENABLE_FROM_SERVER_ONCE, P2PEnableFromServerOnce);
        settingsEditor.commit();
    }

    /**
     * Falls back to FlowLayout.DEFAULT_LAYOUT when no layout has been chosen.
     */
    public int getMultiscreenDefaultLayout() {
        return settingsPrefs.getInt(KEY_MULTISCREEN_DEFAULT_LAYOUT, FlowLayout.DEFAULT_LAYOUT);
    }

    public void setMultiscreenDefaultLayout(int layout) {
        settingsEditor.putInt(KEY_MULTISCREEN_DEFAULT_LAYOUT, layout);
        settingsEditor.commit();
    }

    /**
     * Returns true until setMultiscreenLayoutDialog(false) is stored.
     */
    public boolean isMultiscreenLayoutDialog() {
        return settingsPrefs.getBoolean(KEY_MULTISCREEN_LAYOUT_DIALOG, true);
    }

    public void setMultiscreenLayoutDialog(boolean MultiscreenLayoutDialog) {
        settingsEditor.putBoolean(KEY_MULTISCREEN_LAYOUT_DIALOG, MultiscreenLayoutDialog);
        settingsEditor.commit();
    }

    /**
     * Falls back to true. Its setter is setShowAllCh, not a setGenset-prefixed name.
     */
    public boolean isGensetShowAllCh() {
        return settingsPrefs.getBoolean(KEY_GENSET_SHOW_ALL_CH, true);
    }

    public void setShowAllCh(boolean GensetShowAllCh) {
        settingsEditor.putBoolean(KEY_GENSET_SHOW_ALL_CH, GensetShowAllCh);
        settingsEditor.commit();
    }

    public boolean isGensetShowEpgPreview() {
        return settingsPrefs.getBoolean(KEY_GENSET_SHOW_EPG_PREVIEW, true);
    }

    public void setGensetShowEpgPreview(boolean GensetShowEpgPreview) {
        settingsEditor.putBoolean(KEY_GENSET_SHOW_EPG_PREVIEW, GensetShowEpgPreview);
        settingsEditor.commit();
    }

    /**
     * Falls back to true, so the old EPG layout is used until a false value is stored.
     */
    public boolean isGensetShowEpgOldLayout() {
        return settingsPrefs.getBoolean(KEY_GENSET_SHOW_EPG_OLD_LAYOUT, true);
    }

    public void setGensetShowEpgOldLayout(boolean gensetShowEpgOldLayout) {
        settingsEditor.putBoolean(KEY_GENSET_SHOW_EPG_OLD_LAYOUT, gensetShowEpgOldLayout);
        settingsEditor.commit();
    }

    /**
     * The with-EPG flags for regular and 24/7 channels fall back to false and use separate keys.
     */
    public boolean isGensetShowAllChWithEpg() {
        return settingsPrefs.getBoolean(KEY_GENSET_SHOW_ALL_CH_WITH_EPG, false);
    }

    public void setGensetShowAllChWithEpg(boolean GensetShowAllChWithEpg) {
        settingsEditor.putBoolean(KEY_GENSET_SHOW_ALL_CH_WITH_EPG, GensetShowAllChWithEpg);
        settingsEditor.commit();
    }

    public boolean isGensetShowAllChWithEpg247() {
        return settingsPrefs.getBoolean(KEY_GENSET_SHOW_ALL_CH_WITH_EPG_247, false);
    }

    public void setGensetShowAllChWithEpg247(boolean GensetShowAllChWithEpg) {
        settingsEditor.putBoolean(KEY_GENSET_SHOW_ALL_CH_WITH_EPG_247, GensetShowAllChWithEpg);
        settingsEditor.commit();
    }

    /**
     * Falls back to true, so daily refresh is on until switched off.
     */
    public boolean isUpdateDailyMovies() {
        return settingsPrefs.getBoolean(KEY_UPDATE_DAILY_MOVIES, true);
    }

    public void setUpdateDailyMovies(boolean UpdateDailyMovies) {
        settingsEditor.putBoolean(KEY_UPDATE_DAILY_MOVIES, UpdateDailyMovies);
        settingsEditor.commit();
    }

    public boolean isUpdateDailyEpg() {
        return settingsPrefs.getBoolean(KEY_UPDATE_DAILY_EPG, true);
    }

    public void setUpdateDailyEpg(boolean UpdateDailyEpg) {
        settingsEditor.putBoolean(KEY_UPDATE_DAILY_EPG, UpdateDailyEpg);
        settingsEditor.commit();
    }

    public boolean isUpdateDailyLive() {
        return settingsPrefs.getBoolean(KEY_UPDATE_DAILY_LIVE, true);
    }

    public void setUpdateDailyLive(boolean UpdateDailyLive) {
        settingsEditor.putBoolean(KEY_UPDATE_DAILY_LIVE, UpdateDailyLive);
        settingsEditor.commit();
    }

    public boolean isUpdateDailyLive247() {
        return settingsPrefs.getBoolean(KEY_UPDATE_DAILY_LIVE_247, true);
    }

    public void setUpdateDailyLive247(boolean UpdateDailyLive) {
        settingsEditor.putBoolean(KEY_UPDATE_DAILY_LIVE_247, UpdateDailyLive);
        settingsEditor.commit();
    }

    /**
     * Pairs with getPlayerFor247, which falls back to Labels.DEFAULT_PLAYER.
     */
    public void set247Player(String player) {
        settingsEditor.putString(KEY_PLAYER_FOR_247, player);
        settingsEditor.commit();
    }

    public String getPlayerFor247() {
        return settingsPrefs.getString(KEY_PLAYER_FOR_247, Labels.DEFAULT_PLAYER);
    }

    public void setPlayerForCloudShift(String player) {
        settingsEditor.putString(KEY_PLAYER_FOR_CLOUD_SHIFT, player);
        settingsEditor.commit();
    }

    public String getPlayerForCloudShift() {
        return settingsPrefs.getString(KEY_PLAYER_FOR_CLOUD_SHIFT, Labels.DEFAULT_PLAYER);
    }

    /**
     * Falls back to Labels.DEFAULT_PLAYER when no player is stored for private media.
     */
    public String getPlayerForPrivateMedia() {
        return settingsPrefs.getString(KEY_PLAYER_FOR_PRIVATE_MEDIA, Labels.DEFAULT_PLAYER);
    }

    /**
     * Writes to the custom file, and isSetEpgPopup reads the same key back with false as the
     * fallback.
     */
    public void setSetEpgPopup(boolean SetEpgPopup) {
        customEditor.putBoolean(KEY_SET_EPG_POPUP, SetEpgPopup);
        customEditor.commit();
    }

    /**
     * Falls back to true like the other daily-update flags.
     */
    public boolean isUpdateDailyShows() {
        return settingsPrefs.getBoolean(KEY_UPDATE_DAILY_SHOWS, true);
    }

    public void setUpdateDailyShows(boolean UpdateDailyShows) {
        settingsEditor.putBoolean(KEY_UPDATE_DAILY_SHOWS, UpdateDailyShows);
        settingsEditor.commit();
    }

    /**
     * The refresh-all flags for VOD and series fall back to false.
     */
    public void setRefreshAllVod(boolean RefreshAllVod) {
        settingsEditor.putBoolean(KEY_IS_REFRESH_ALL_VOD, RefreshAllVod);
        settingsEditor.commit();
    }

    public boolean isRefreshAllVod() {
        return settingsPrefs.getBoolean(KEY_IS_REFRESH_ALL_VOD, false);
    }

    public void setRefreshAllSeries(boolean RefreshAllSeries) {
        settingsEditor.putBoolean(KEY_IS_REFRESH_ALL_SERIES, RefreshAllSeries);
        settingsEditor.commit();
    }

    public boolean isRefreshAllSeries() {
        return settingsPrefs.getBoolean(KEY_IS_REFRESH_ALL_SERIES, false);
    }

    /**
     * The default sort flags fall back to false.
     */
    public void setDefaultMoviesSort(boolean DefaultMoviesSort) {
        settingsEditor.putBoolean(KEY_DEFAULT_MOVIES_SORT, DefaultMoviesSort);
        settingsEditor.commit();
    }

    public boolean isDefaultMoviesSort() {
        return settingsPrefs.getBoolean(KEY_DEFAULT_MOVIES_SORT, false);
    }

    public void setDefaultSeriesSort(boolean DefaultSeriesSort) {
        settingsEditor.putBoolean(KEY_DEFAULT_SERIES_SORT, DefaultSeriesSort);
        settingsEditor.commit();
    }

    public boolean isDefaultSeriesSort() {
        return settingsPrefs.getBoolean(KEY_DEFAULT_SERIES_SORT, false);
    }

    /**
     * When the key is absent, returns a new empty HashSet on each call. Android documents that a
     * stored set returned here must not be modified, so copy it, change the copy and pass that to
     * setCurrentlyRecordingSet.
     */
    public Set<String> getCurrentlyRecordingSet() {
        return customPrefs.getStringSet(KEY_CURRENTLY_RECORDING_STRING_SET, new HashSet<>());
    }

    /**
     * Pass a new set rather than the instance from getCurrentlyRecordingSet changed in place,
     * because Android does not guarantee that in-place changes to that instance are saved.
     */
    public void setCurrentlyRecordingSet(Set<String> currentlyRecordingStringSet) {
        customEditor.putStringSet(KEY_CURRENTLY_RECORDING_STRING_SET, currentlyRecordingStringSet);
        customEditor.commit();
    }

    // Falls back to a folder under app storage or the external storage root when no path was saved
    public String getRecordingStoragePath() {
        // The fallback argument is built on every call, even when a saved path exists.
        // String.replace swaps every occurrence of the package name. For example,
        // "/data/<package>/files" becomes "/data/<RECORDING_PACKAGE_FOLDER>/files/" followed by
        // the default recording folder string.
        if (StorageHelper.useAppStorage()) {
            return customPrefs.getString(KEY_RECORDING_STORAGE_PATH,
                    StorageHelper.getAppStoragePath(context).replace(context.getPackageName(), CastHelper.RECORDING_PACKAGE_FOLDER) + "/"
                    + context.getString(R.string.defaultrecordpath));
        }
        // Without app storage, the fallback is the external storage root followed by "/" and the
        // default recording folder string resource.
        return customPrefs.getString(KEY_RECORDING_STORAGE_PATH,
                Environment.getExternalStorageDirectory().getAbsolutePath() + "/"
                + context.getString(R.string.defaultrecordpath));
    }

    /**
     * In both branches of getRecordingStoragePath, a path saved here takes precedence over the
     * computed default.
     */
    public void setRecordingStoragePath(String path) {
        customEditor.putString(KEY_RECORDING_STORAGE_PATH, path);
        customEditor.commit();
    }

    /**
     * Returns null when no URI has been stored.
     */
    public String getExternalStorageUri() {
        return customPrefs.getString(KEY_EXTERNAL_STORAGE_URI, null);
    }

    public void setExternalStorageUri(String uri) {
        customEditor.putString(KEY_EXTERNAL_STORAGE_URI, uri);
        customEditor.commit();
    }

    /**
     * Falls back to 1. The live-TV, 24/7 and category sort getters all share this fallback.
     */
    public int getLiveTvSort() {
        return settingsPrefs.getInt(KEY_CURRENTLY_LIVE_TV_SORT, 1);
    }

    public void setCurrentlyLiveTvSort(int sort) {
        settingsEditor.putInt(KEY_CURRENTLY_LIVE_TV_SORT, sort);
        settingsEditor.commit();
    }

    public int getCurrentlyLiveTv247Sort() {
        return settingsPrefs.getInt(KEY_CURRENTLY_LIVE_TV_247_SORT, 1);
    }

    public void setCurrentlyLiveTv247Sort(int sort) {
        settingsEditor.putInt(KEY_CURRENTLY_LIVE_TV_247_SORT, sort);
        settingsEditor.commit();
    }

    public int getCurrentlyLiveCatSort() {
        return settingsPrefs.getInt(KEY_CURRENTLY_LIVE_CAT_SORT, 1);
    }

    public void setCurrentlyLiveCatSort(int sort) {
        settingsEditor.putInt(KEY_CURRENTLY_LIVE_CAT_SORT, sort);
        settingsEditor.commit();
    }

    public int getCurrentlyLive247CatSort() {
        return settingsPrefs.getInt(KEY_CURRENTLY_LIVE_247_CAT_SORT, 1);
    }

    public void setCurrentlyLive247CatSort(int sort) {
        settingsEditor.putInt(KEY_CURRENTLY_LIVE_247_CAT_SORT, sort);
        settingsEditor.commit();
    }

    /**
     * The series sort falls back to CastHelper.DEFAULT_SORT instead of 1.
     */
    public int getSeriesSort() {
        return settingsPrefs.getInt(KEY_CURRENTLY_SERIES_SORT, CastHelper.DEFAULT_SORT);
    }

    public void setCurrentlySeriesSort(int sort) {
        settingsEditor.putInt(KEY_CURRENTLY_SERIES_SORT, sort);
        settingsEditor.commit();
    }

    public int getCurrentlySeriesCatSort() {
        return settingsPrefs.getInt(KEY_CURRENTLY_SERIES_CAT_SORT, 1);
    }

    public void setCurrentlySeriesCatSort(int sort) {
        settingsEditor.putInt(KEY_CURRENTLY_SERIES_CAT_SORT, sort);
        settingsEditor.commit();
    }

    /**
     * Reads KEY_CURRENTLY_MOVIES_CAT_SORT, the key that setCurrentlyMoviesCatSort writes, with 1
     * as the fallback.
     */
    public int getMoviesSort() {
        return settingsPrefs.getInt(KEY_CURRENTLY_MOVIES_CAT_SORT, 1);
    }

    public void setCurrentlyMoviesCatSort(int sort) {
        settingsEditor.putInt(KEY_CURRENTLY_MOVIES_CAT_SORT, sort);
        settingsEditor.commit();
    }

    /**
     * Pairs with setCurrentlyMoviesSort and falls back to CastHelper.DEFAULT_SORT.
     */
    public int getCurrentlyMoviesSort() {
        return settingsPrefs.getInt(KEY_CURRENTLY_MOVIES_SORT, CastHelper.DEFAULT_SORT);
    }

    public void setCurrentlyMoviesSort(int sort) {
        settingsEditor.putInt(KEY_CURRENTLY_MOVIES_SORT, sort);
        settingsEditor.commit();
    }

    /**
     * Falls back to "en" when no language has been chosen.
     */
    public String getLanguageCode() {
        return customPrefs.getString(KEY_LANGUAGE_CODE, "en");
    }

    public void setLanguageCode(String languageCode) {
        // Logs each call at error level before storing the code.
        Log.e(TAG, "setLanguageCode: called:" + languageCode);
        customEditor.putString(KEY_LANGUAGE_CODE, languageCode);
        customEditor.commit();
    }

    /**
     * Returns true until setShowInstructionDialog(false) is stored.
     */
    public boolean isShowInstructionDialog() {
        return customPrefs.getBoolean(KEY_SHOW_INSTRUCTION_DIALOG, true);
    }

    public void setShowInstructionDialog(boolean showInstructionDialog) {
        customEditor.putBoolean(KEY_SHOW_INSTRUCTION_DIALOG, showInstructionDialog);
        customEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isLoginShown() {
        return customPrefs.getBoolean(KEY_IS_LOGIN_SHOWN, false);
    }

    public void setLoginShown(boolean isLoginShown) {
        customEditor.putBoolean(KEY_IS_LOGIN_SHOWN, isLoginShown);
        customEditor.commit();
    }

    /**
     * Falls back to true, unlike most flags in the custom file.
     */
    public boolean isChangePlaylistClicked() {
        return customPrefs.getBoolean(KEY_IS_CHANGE_PLAYLIST_CLICKED, true);
    }

    public void setChangePlaylistClicked(boolean changePlaylistClicked) {
        customEditor.putBoolean(KEY_IS_CHANGE_PLAYLIST_CLICKED, changePlaylistClicked);
        customEditor.commit();
    }

    public boolean isLogoutSwitchClicked() {
        return customPrefs.getBoolean(KEY_IS_LOGOUT_SWITCH_CLICKED, true);
    }

    /**
     * Writes the logout-switch key, which isLogoutSwitchClicked reads with true as the fallback.
     */
    public void setLogoutSwitchClicked(boolean changePlaylistClicked) {
        customEditor.putBoolean(KEY_IS_LOGOUT_SWITCH_CLICKED, changePlaylistClicked);
        customEditor.commit();
    }

    /**
     * Returns null when no online user id is stored. Otherwise it builds a new model from the four
     * online-file keys. If only the id is present, the result has the fixed app-type fallback,
     * privateAccess false and premium false.
     */
    public OnlineUserModel getOnlineUser() {
        // The id key is read twice, once for this check and once for the model. Both reads go to
        // the same in-memory object.
        if (onlinePrefs.getString(KEY_ONLINE_USER_ID, null) != null) {
            OnlineUserModel onlineUserModel = new OnlineUserModel();
            onlineUserModel.setUserId(onlinePrefs.getString(KEY_ONLINE_USER_ID, null));
            onlineUserModel.setApp_type(onlinePrefs.getString(KEY_APP_TYPE_LOCAL, "Purple IPTV"));
            onlineUserModel.setPrivateAccess(onlinePrefs.getBoolean(KEY_PRIVATE_ACCESS, false));
            onlineUserModel.setPremium(onlinePrefs.getBoolean(KEY_ONLINE_USER_PREMIUM, false));
            return onlineUserModel;
        } else {
            return null;
        }
    }

    /**
     * A null user id removes the key, so the next getOnlineUser returns null even though the other
     * three values were written.
     */
    public void saveOnlineUser(OnlineUserModel user) {
        onlineEditor.putString(KEY_ONLINE_USER_ID, user.getUserId());
        onlineEditor.putString(KEY_APP_TYPE_LOCAL, user.getApp_type());
        onlineEditor.putBoolean(KEY_PRIVATE_ACCESS, user.isPrivateAccess());
        onlineEditor.putBoolean(KEY_ONLINE_USER_PREMIUM, user.isPremium());
        onlineEditor.commit();
    }

    /**
     * clear() wipes every key in the online file. Android applies clear() before any other puts
     * staged on this editor.
     */
    public void clearOnlineUser() {
        onlineEditor.clear();
        onlineEditor.commit();
    }

    /**
     * Empties the default file. Like clearOnlineUser, it also commits anything else already staged
     * on this editor.
     */
    public void clearDefaultPrefs() {
        defaultEditor.clear();
        defaultEditor.commit();
    }

    /**
     * The default VPN credentials read "" when unset.
     */
    public String getDefaultVpnUsername() {
        return settingsPrefs.getString(KEY_DEFAULT_VPN_USERNAME, "");
    }

    public void setDefaultVpnUsername(String defaultVpnUsername) {
        settingsEditor.putString(KEY_DEFAULT_VPN_USERNAME, defaultVpnUsername);
        settingsEditor.commit();
    }

    public String getDefaultVpnPassword() {
        return settingsPrefs.getString(KEY_DEFAULT_VPN_PASSWORD, "");
    }

    public void setDefaultVpnPassword(String defaultVpnPassword) {
        settingsEditor.putString(KEY_DEFAULT_VPN_PASSWORD, defaultVpnPassword);
        settingsEditor.commit();
    }

    /**
     * The VPN mode is an int that falls back to 0.
     */
    public int getMyVpnMode() {
        return settingsPrefs.getInt(KEY_MY_VPN_MODE, 0);
    }

    public void setMyVpnMode(int myVpnMode) {
        settingsEditor.putInt(KEY_MY_VPN_MODE, myVpnMode);
        settingsEditor.commit();
    }

    /**
     * The manual-mode VPN credentials read "" when unset and are stored apart from the default
     * ones.
     */
    public String getMyManualModeVpnUser() {
        return settingsPrefs.getString(KEY_MY_MANUAL_MODE_VPN_USER, "");
    }

    public void setMyManualModeVpnUser(String myManualModeVpnUser) {
        settingsEditor.putString(KEY_MY_MANUAL_MODE_VPN_USER, myManualModeVpnUser);
        settingsEditor.commit();
    }

    public String getMyManualModeVpnPass() {
        return settingsPrefs.getString(KEY_MY_MANUAL_MODE_VPN_PASS, "");
    }

    public void setMyManualModeVpnPass(String myManualModeVpnPass) {
        settingsEditor.putString(KEY_MY_MANUAL_MODE_VPN_PASS, myManualModeVpnPass);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isAutoLogin() {
        return customPrefs.getBoolean(KEY_IS_AUTO_LOGIN, false);
    }

    public void setAutoLogin(boolean autoLogin) {
        customEditor.putBoolean(KEY_IS_AUTO_LOGIN, autoLogin);
        customEditor.commit();
    }

    /**
     * Each intro step has its own flag, falling back to false. isIntroCompleted does not look at
     * the individual step flags.
     */
    public boolean isIntroLang() {
        return settingsPrefs.getBoolean(KEY_INTRO_LANG, false);
    }

    public void setIntroLang(boolean introLang) {
        settingsEditor.putBoolean(KEY_INTRO_LANG, introLang);
        settingsEditor.commit();
    }

    public boolean isIntroVideo() {
        return settingsPrefs.getBoolean(KEY_INTRO_VIDEO, false);
    }

    public void setIntroVideo(boolean introVideo) {
        settingsEditor.putBoolean(KEY_INTRO_VIDEO, introVideo);
        settingsEditor.commit();
    }

    public boolean isIntroPlugin() {
        return settingsPrefs.getBoolean(KEY_INTRO_PLUGIN, false);
    }

    public void setIntroPlugin(boolean introPlugin) {
        settingsEditor.putBoolean(KEY_INTRO_PLUGIN, introPlugin);
        settingsEditor.commit();
    }

    public boolean isIntroCompleted() {
        return settingsPrefs.getBoolean(KEY_INTRO_COMPLETED, false);
    }

    public void setIntroCompleted(boolean introCompleted) {
        settingsEditor.putBoolean(KEY_INTRO_COMPLETED, introCompleted);
        settingsEditor.commit();
    }

    /**
     * Falls back to Labels.DEFAULT_TIME_FORMAT.
     */
    public String getTimeFormat() {
        return settingsPrefs.getString(KEY_TIME_FORMAT, Labels.DEFAULT_TIME_FORMAT);
    }

    public void setTimeFormat(String sTimeFormat) {
        settingsEditor.putString(KEY_TIME_FORMAT, sTimeFormat);
        settingsEditor.commit();
    }

    /**
     * Falls back to Labels.DEFAULT_TIME_ZONE.
     */
    public String getTimeZone() {
        return settingsPrefs.getString(KEY_TIME_ZONE, Labels.DEFAULT_TIME_ZONE);
    }

    public void setTimeZone(String sTimeZone) {
        settingsEditor.putString(KEY_TIME_ZONE, sTimeZone);
        settingsEditor.commit();
    }

    /**
     * Falls back to true, so consent counts as given until false is stored.
     */
    public boolean isPrivacyConsent() {
        return settingsPrefs.getBoolean(KEY_PRIVACY_CONSENT, true);
    }

    public void setPrivacyConsent(boolean prevent) {
        settingsEditor.putBoolean(KEY_PRIVACY_CONSENT, prevent);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isActiveCodeEnables() {
        return settingsPrefs.getBoolean(KEY_ACTIVE_CODE_ENABLES, false);
    }

    public void setActiveCodeEnables(boolean activeCodeEnables) {
        settingsEditor.putBoolean(KEY_ACTIVE_CODE_ENABLES, activeCodeEnables);
        settingsEditor.commit();
    }

    /**
     * Falls back to true, unlike isActiveCodeEnables.
     */
    public boolean isActiveCodeEnablesAds() {
        return settingsPrefs.getBoolean(KEY_ACTIVE_CODE_ENABLES_ADS, true);
    }

    public void setActiveCodeEnablesAds(boolean activeCodeEnablesAds, String activeCode) {
        settingsEditor.putBoolean(KEY_ACTIVE_CODE_ENABLES_ADS, activeCodeEnablesAds);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isMacCodeEnables() {
        return settingsPrefs.getBoolean(KEY_MAC_CODE_ENABLES, false);
    }

    public void setMacCodeEnables(boolean activeCodeEnables) {
        settingsEditor.putBoolean(KEY_MAC_CODE_ENABLES, activeCodeEnables);
        settingsEditor.commit();
    }

    /**
     * Falls back to null when no code is stored.
     */
    public String getSmartTvCode() {
        return customPrefs.getString(KEY_SMART_TV_CODE, null);
    }

    public void setSmartTvCode(String smartTvCode) {
        customEditor.putString(KEY_SMART_TV_CODE, smartTvCode);
        customEditor.commit();
    }

    /**
     * Android treats putString with null as removing the key, so getSmartTvCode returns null after
     * this call.
     */
    public void clearSmartTvCode() {
        customEditor.putString(KEY_SMART_TV_CODE, null);
        customEditor.commit();
    }

    /**
     * Reads KEY_DEFAULT_VPN_URL and falls back to "".
     */
    public String getDefaultVpnMode() {
        return settingsPrefs.getString(KEY_DEFAULT_VPN_URL, "");
    }

    public void setDefaultVpnMode(String defaultVpnMode) {
        settingsEditor.putString(KEY_DEFAULT_VPN_URL, defaultVpnMode);
        settingsEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getAutoConnectVpnKey() {
        return settingsPrefs.getString(KEY_AUTO_CONNECT_VPN_KEY, "");
    }

    public void setAutoConnectVpnKey(String autoConnectVpnKey) {
        settingsEditor.putString(KEY_AUTO_CONNECT_VPN_KEY, autoConnectVpnKey);
        settingsEditor.commit();
    }

    /**
     * Falls back to false, so the VPN does not auto-connect until enabled.
     */
    public boolean isAutoConnectVpnOnStart() {
        return settingsPrefs.getBoolean(KEY_AUTO_CONNECT_VPN_ON_START, false);
    }

    public void setAutoConnectVpnOnStart(boolean autoConnectVpnOnStart) {
        settingsEditor.putBoolean(KEY_AUTO_CONNECT_VPN_ON_START, autoConnectVpnOnStart);
        settingsEditor.commit();
    }

    /**
     * Stores only in the settings file. It is separate from KEY_IS_SUBSCRIBED, which
     * saveRemoteConfig writes to the custom file.
     */
    public void setPurchasedSubscribed(boolean isPurchasedSubscribed, String isSubscribed) {
        settingsEditor.putBoolean(KEY_IS_PURCHASED_SUBSCRIBED, isPurchasedSubscribed);
        settingsEditor.commit();
    }

    public boolean isPurchasedSubscribed() {
        return settingsPrefs.getBoolean(KEY_IS_PURCHASED_SUBSCRIBED, false);
    }

    /**
     * Falls back to false.
     */
    public boolean isBright() {
        return settingsPrefs.getBoolean(KEY_IS_BRIGHT, false);
    }

    public void setIsBright(boolean isBright) {
        settingsEditor.putBoolean(KEY_IS_BRIGHT, isBright);
        settingsEditor.commit();
    }

    /**
     * Falls back to false. isAutoBackground below falls back to true.
     */
    public boolean isBackgroundPlay() {
        return settingsPrefs.getBoolean(KEY_BACKGROUND_PLAY, false);
    }

    public boolean isAutoBackground() {
        return settingsPrefs.getBoolean(KEY_AUTO_BACKGROUND, true);
    }

    public void setAutoBackground(boolean autoBackground) {
        settingsEditor.putBoolean(KEY_AUTO_BACKGROUND, autoBackground);
        settingsEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getDeviceCountry() {
        return settingsPrefs.getString(KEY_DEVICE_COUNTRY, "");
    }

    public void setDeviceCountry(String country) {
        settingsEditor.putString(KEY_DEVICE_COUNTRY, country);
        settingsEditor.commit();
    }

    /**
     * The EPG update markers read "" until written.
     */
    public String getLastEpgUpdateDates() {
        return customPrefs.getString(KEY_LAST_EPG_UPDATE_DATES, "");
    }

    public void setLastEpgUpdateDates(String epgUpdateDates) {
        customEditor.putString(KEY_LAST_EPG_UPDATE_DATES, epgUpdateDates);
        customEditor.commit();
    }

    public String getLastEpgPDate() {
        return customPrefs.getString(KEY_LAST_EPG_P_DATE, "");
    }

    public void setLastEpgPDate(String epgPDate) {
        customEditor.putString(KEY_LAST_EPG_P_DATE, epgPDate);
        customEditor.commit();
    }

    /**
     * KEY_LAST_MOVIE_UPDATE_DATE and KEY_LAST_MOVIES_UPDATE_DATE are different strings, so these
     * two getters read separate values.
     */
    public String getLastMovieUpdateDate() {
        return customPrefs.getString(KEY_LAST_MOVIE_UPDATE_DATE, "");
    }

    public void setLastMovieUpdateDate(String lastMovieUpdateDate) {
        customEditor.putString(KEY_LAST_MOVIE_UPDATE_DATE, lastMovieUpdateDate);
        customEditor.commit();
    }

    public String getLastMoviesUpdateDate() {
        return customPrefs.getString(KEY_LAST_MOVIES_UPDATE_DATE, "");
    }

    public void setLastMoviesUpdateDate(String lastMoviesUpdateDate) {
        customEditor.putString(KEY_LAST_MOVIES_UPDATE_DATE, lastMoviesUpdateDate);
        customEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getLastShowsUpdateDate() {
        return customPrefs.getString(KEY_LAST_SHOWS_UPDATE_DATE, "");
    }

    public void setLastShowsUpdateDate(String lastShowsUpdateDate) {
        customEditor.putString(KEY_LAST_SHOWS_UPDATE_DATE, lastShowsUpdateDate);
        customEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getDeviceIp() {
        return settingsPrefs.getString(KEY_DEVICE_IP, "");
    }

    public void setDeviceIp(String deviceIp) {
        settingsEditor.putString(KEY_DEVICE_IP, deviceIp);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isPermissionDialogShown() {
        return settingsPrefs.getBoolean(KEY_PERMISSION_DIALOG_SHOWN, false);
    }

    public void setPermissionDialogShown(boolean permissionDialogShown) {
        settingsEditor.putBoolean(KEY_PERMISSION_DIALOG_SHOWN, permissionDialogShown);
        settingsEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getMqttUsernameTopic() {
        return settingsPrefs.getString(KEY_MQTT_USERNAME_TOPIC, "");
    }

    public void setMqttUsernameTopic(String mqttUsernameTopic) {
        settingsEditor.putString(KEY_MQTT_USERNAME_TOPIC, mqttUsernameTopic);
        settingsEditor.commit();
    }

    /**
     * The category layouts fall back to "". The live-TV menu falls back to "All".
     */
    public String getLayoutCategoryLiveTv() {
        return settingsPrefs.getString(KEY_LAYOUT_CATEGORY_LIVE_TV, "");
    }

    public void setLayoutCategoryLiveTv(String layout) {
        settingsEditor.putString(KEY_LAYOUT_CATEGORY_LIVE_TV, layout);
        settingsEditor.commit();
    }

    public String getLayoutMenuLiveTv() {
        return settingsPrefs.getString(KEY_LAYOUT_MENU_LIVE_TV, "All");
    }

    public void setLayoutMenuLiveTv(String layout) {
        settingsEditor.putString(KEY_LAYOUT_MENU_LIVE_TV, layout);
        settingsEditor.commit();
    }

    public String getLayoutCategoryVod() {
        return settingsPrefs.getString(KEY_LAYOUT_CATEGORY_VOD, "");
    }

    public void setLayoutCategoryVod(String layout) {
        settingsEditor.putString(KEY_LAYOUT_CATEGORY_VOD, layout);
        settingsEditor.commit();
    }

    public String getLayoutMenuVod() {
        return settingsPrefs.getString(KEY_LAYOUT_MENU_VOD, "");
    }

    public void setLayoutMenuVod(String layout) {
        settingsEditor.putString(KEY_LAYOUT_MENU_VOD, layout);
        settingsEditor.commit();
    }

    public String getLayoutCategorySeries() {
        return settingsPrefs.getString(KEY_LAYOUT_CATEGORY_SERIES, "");
    }

    public void setLayoutCategorySeries(String layout) {
        settingsEditor.putString(KEY_LAYOUT_CATEGORY_SERIES, layout);
        settingsEditor.commit();
    }

    public String getLayoutMenuSeries() {
        return settingsPrefs.getString(KEY_LAYOUT_MENU_SERIES, "");
    }

    public void setLayoutMenuSeries(String layout) {
        settingsEditor.putString(KEY_LAYOUT_MENU_SERIES, layout);
        settingsEditor.commit();
    }

    /**
     * The code-mode keys are strings in the custom file that read "" when absent.
     */
    public String getCodeModeCodeInPrefReuse() {
        return customPrefs.getString(KEY_CODE_MODE_CODE_IN_PREF_REUSE, "");
    }

    public void setCodeModeCodeInPrefReuse(String codeModeCodeInPref) {
        customEditor.putString(KEY_CODE_MODE_CODE_IN_PREF_REUSE, codeModeCodeInPref);
        customEditor.commit();
    }

    public String getCodeModeCodeInPref() {
        return customPrefs.getString(KEY_CODE_MODE_CODE_IN_PREF, "");
    }

    public void setCodeModeCodeInPref(String codeModeCodeInPref) {
        customEditor.putString(KEY_CODE_MODE_CODE_IN_PREF, codeModeCodeInPref);
        customEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getActivateCodeInPref() {
        return customPrefs.getString(KEY_ACTIVATE_CODE_IN_PREF, "");
    }

    public void setActivateCodeInPref(String activateCodeInPref) {
        customEditor.putString(KEY_ACTIVATE_CODE_IN_PREF, activateCodeInPref);
        customEditor.commit();
    }

    /**
     * Falls back to false. Only the boolean argument of the setter is stored.
     */
    public boolean isUserActivateCodeInPref() {
        return customPrefs.getBoolean(KEY_USER_ACTIVATE_CODE_IN_PREF, false);
    }

    public void setUserActivateCodeInPref(boolean activateCodeInPref, String currentCodeInPref) {
        customEditor.putBoolean(KEY_USER_ACTIVATE_CODE_IN_PREF, activateCodeInPref);
        customEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getCodeModeCurrentCodeInPref() {
        return customPrefs.getString(KEY_CODE_MODE_CURRENT_CODE_IN_PREF, "");
    }

    public void setCodeModeCurrentCodeInPref(String currentCodeInPref) {
        customEditor.putString(KEY_CODE_MODE_CURRENT_CODE_IN_PREF, currentCodeInPref);
        customEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isUserLanguageShownByUser() {
        return settingsPrefs.getBoolean(KEY_USER_LANGUAGE_SHOWN_BY_USER, false);
    }

    public void setUserLanguageShownByUser(boolean userLanguageShownByUser) {
        settingsEditor.putBoolean(KEY_USER_LANGUAGE_SHOWN_BY_USER, userLanguageShownByUser);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isUserThemeApplied() {
        return settingsPrefs.getBoolean(KEY_USER_THEME_APPLIED, false);
    }

    public void setUserThemeApplied(boolean userThemeApplied) {
        settingsEditor.putBoolean(KEY_USER_THEME_APPLIED, userThemeApplied);
        settingsEditor.commit();
    }

    /**
     * Falls back to "L1". getUserThemeAppliedDefaultValue reads the same key with a different
     * fallback.
     */
    public String getUserThemeAppliedDefault() {
        return settingsPrefs.getString(KEY_THEME_USER_SELECTED, "L1");
    }

    /**
     * Falls back to "startover" for the same key that getUserThemeAppliedDefault reads.
     */
    public String getUserThemeAppliedDefaultValue() {
        return settingsPrefs.getString(KEY_THEME_USER_SELECTED, "startover");
    }

    /**
     * This method and setUserThemeAppliedDefault write the same key, so calling either changes
     * what both getters return.
     */
    public void setUserThemeAppliedDefaultOption(String userThemeAppliedDefault) {
        settingsEditor.putString(KEY_THEME_USER_SELECTED, userThemeAppliedDefault);
        settingsEditor.commit();
    }

    public void setUserThemeAppliedDefault(String userThemeAppliedDefault) {
        settingsEditor.putString(KEY_THEME_USER_SELECTED, userThemeAppliedDefault);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isIsUsbOtgSelectedPath() {
        return settingsPrefs.getBoolean(KEY_USB_OTG_SELECTED_PATH, false);
    }

    public void setUsbOtgSelectedPath(boolean path) {
        settingsEditor.putBoolean(KEY_USB_OTG_SELECTED_PATH, path);
        settingsEditor.commit();
    }

    /**
     * Reads "key_app_type" from the custom file and falls back to null. The online file keeps its
     * own value under the same name.
     */
    public String getAppType() {
        return customPrefs.getString(KEY_APP_TYPE_ALT, null);
    }

    public void setAppType(String appType) {
        customEditor.putString(KEY_APP_TYPE_ALT, appType);
        customEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isUserInfoSendToApi() {
        return settingsPrefs.getBoolean(KEY_USER_INFO_SEND_TO_API, false);
    }

    public void setUserInfoSendToApi(boolean userInfoSendToApi) {
        settingsEditor.putBoolean(KEY_USER_INFO_SEND_TO_API, userInfoSendToApi);
        settingsEditor.commit();
    }

    /**
     * Falls back to Labels.DEFAULT_STREAM_FORMAT and is stored apart from KEY_STREAM_FORMAT.
     */
    public String getDefaultStreamFormat() {
        return settingsPrefs.getString(KEY_DEFALUT_STREAM_FORMAT, Labels.DEFAULT_STREAM_FORMAT);
    }

    public void setDefaultStreamFormat(String defalutStreamFormat) {
        settingsEditor.putString(KEY_DEFALUT_STREAM_FORMAT, defalutStreamFormat);
        settingsEditor.commit();
    }

    /**
     * Falls back to Labels.DEFAULT_STREAM_FORMAT.
     */
    public String getStreamFormat() {
        return settingsPrefs.getString(KEY_STREAM_FORMAT, Labels.DEFAULT_STREAM_FORMAT);
    }

    public void setStreamFormat(String streamFormat) {
        settingsEditor.putString(KEY_STREAM_FORMAT, streamFormat);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isDefaultStreamFormatSet() {
        return settingsPrefs.getBoolean(KEY_DEFALUT_STREAM_FORMAT_SET, false);
    }

    public void setDefaultStreamFormatSet(boolean defalutStreamFormatSet) {
        settingsEditor.putBoolean(KEY_DEFALUT_STREAM_FORMAT_SET, defalutStreamFormatSet);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isDefaultStreamFormatSetByUser() {
        return settingsPrefs.getBoolean(KEY_DEFALUT_STREAM_FORMAT_SET_BY_USER, false);
    }

    public void setDefaultStreamFormatSetByUser(boolean defalutStreamFormatSetByUser) {
        settingsEditor.putBoolean(KEY_DEFALUT_STREAM_FORMAT_SET_BY_USER, defalutStreamFormatSetByUser);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isLayoutL12() {
        return settingsPrefs.getBoolean(KEY_IS_L12_LAYOUT, false);
    }

    public void setLayoutL12(boolean isLayoutL12) {
        settingsEditor.putBoolean(KEY_IS_L12_LAYOUT, isLayoutL12);
        settingsEditor.commit();
    }

    /**
     * Each content type has its own user-selected flag, falling back to false.
     */
    public boolean isUserSelectedMovies() {
        return settingsPrefs.getBoolean(KEY_USER_SELECTED_MOVIES, false);
    }

    public void setUserSelectedMovies(boolean userSelectedMovies) {
        settingsEditor.putBoolean(KEY_USER_SELECTED_MOVIES, userSelectedMovies);
        settingsEditor.commit();
    }

    public boolean isUserSelectedLiveTv() {
        return settingsPrefs.getBoolean(KEY_USER_SELECTED_LIVE_TV, false);
    }

    public void setUserSelectedLiveTv(boolean userSelectedLiveTv) {
        settingsEditor.putBoolean(KEY_USER_SELECTED_LIVE_TV, userSelectedLiveTv);
        settingsEditor.commit();
    }

    public boolean isUserSelectedSeries() {
        return settingsPrefs.getBoolean(KEY_USER_SELECTED_SERIES, false);
    }

    public void setUserSelectedSeries(boolean userSelectedSeries) {
        settingsEditor.putBoolean(KEY_USER_SELECTED_SERIES, userSelectedSeries);
        settingsEditor.commit();
    }

    public boolean isUserSelectedCatchup() {
        return settingsPrefs.getBoolean(KEY_USER_SELECTED_CATCHUP, false);
    }

    public void setUserSelectedCatchup(boolean userSelectedCatchup) {
        settingsEditor.putBoolean(KEY_USER_SELECTED_CATCHUP, userSelectedCatchup);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isUserRemembered() {
        return settingsPrefs.getBoolean(KEY_USER_REMEMBERED, false);
    }

    public void setUserRemembered(boolean userRemembered) {
        settingsEditor.putBoolean(KEY_USER_REMEMBERED, userRemembered);
        settingsEditor.commit();
    }

    /**
     * Writes to the custom file, not the settings file.
     */
    public void setSetExtPlayerArn(boolean setExtPlayerArn) {
        customEditor.putBoolean(KEY_SET_EXT_PLAYER_ARN, setExtPlayerArn);
        customEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isSetExtPlayerArn() {
        return customPrefs.getBoolean(KEY_SET_EXT_PLAYER_ARN, false);
    }

    /**
     * Falls back to -1 when no rewarded ad time has been recorded.
     */
    public long getLastRewardedAdTime() {
        return customPrefs.getLong(KEY_LAST_REWARDED_AD_TIME, -1);
    }

    public void setLastRewardedAdTime(long lastRewardedAdTime) {
        customEditor.putLong(KEY_LAST_REWARDED_AD_TIME, lastRewardedAdTime);
        customEditor.commit();
    }

    /**
     * Falls back to true. The movies and series variants below have their own keys and also fall
     * back to true.
     */
    public boolean isShowFirstArchiveDig() {
        return settingsPrefs.getBoolean(KEY_SHOW_FIRST_ARCHIVE_DIG, true);
    }

    public void setShowFirstArchiveDig(boolean showFirstArchiveDig) {
        settingsEditor.putBoolean(KEY_SHOW_FIRST_ARCHIVE_DIG, showFirstArchiveDig);
        settingsEditor.commit();
    }

    public boolean isShowFirstArchiveDigMovies() {
        return settingsPrefs.getBoolean(KEY_SHOW_FIRST_ARCHIVE_DIG_MOVIES, true);
    }

    public void setShowFirstArchiveDigMovies(boolean showFirstArchiveDigMovies) {
        settingsEditor.putBoolean(KEY_SHOW_FIRST_ARCHIVE_DIG_MOVIES, showFirstArchiveDigMovies);
        settingsEditor.commit();
    }

    public boolean isShowFirstArchiveDigSeries() {
        return settingsPrefs.getBoolean(KEY_SHOW_FIRST_ARCHIVE_DIG_SERIES, true);
    }

    public void setShowFirstArchiveDigSeries(boolean SHOW_FIRST_ARCHIVE_DIG_SERIES) {
        settingsEditor.putBoolean(KEY_SHOW_FIRST_ARCHIVE_DIG_SERIES, SHOW_FIRST_ARCHIVE_DIG_SERIES);
        settingsEditor.commit();
    }

    /**
     * Reads a boolean. The other l19 layout keys hold strings.
     */
    public boolean isLayoutMenu() {
        return settingsPrefs.getBoolean(KEY_LAYOUT_MENU, false);
    }

    public void setLayoutMenu(boolean layoutL19) {
        settingsEditor.putBoolean(KEY_LAYOUT_MENU, layoutL19);
        settingsEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getLoginWithMacDeviceId() {
        return settingsPrefs.getString(KEY_LOGIN_WITH_MAC_DEVICE_ID, "");
    }

    public void setLoginWithMacDeviceId(String loginWithMacDeviceId) {
        settingsEditor.putString(KEY_LOGIN_WITH_MAC_DEVICE_ID, loginWithMacDeviceId);
        settingsEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getLoginWithMacDeviceKey() {
        return settingsPrefs.getString(KEY_LOGIN_WITH_MAC_DEVICE_KEY, "");
    }

    public void setLoginWithMacDeviceKey(String loginWithMacDeviceKey) {
        settingsEditor.putString(KEY_LOGIN_WITH_MAC_DEVICE_KEY, loginWithMacDeviceKey);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isLoginWithMacClicked() {
        return settingsPrefs.getBoolean(KEY_LOGIN_WITH_MAC_CLICKED, false);
    }

    public void setLoginWithMacClicked(boolean loginWithMacClicked) {
        settingsEditor.putBoolean(KEY_LOGIN_WITH_MAC_CLICKED, loginWithMacClicked);
        settingsEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getStoreNotificationId() {
        return customPrefs.getString(KEY_STORE_NOTIFICATION_ID, "");
    }

    public void setStoreNotificationId(String storeNotificationId) {
        customEditor.putString(KEY_STORE_NOTIFICATION_ID, storeNotificationId);
        customEditor.commit();
    }

    /**
     * The notification model is kept as a string that reads "" when absent.
     */
    public String getStoreNotificationModel() {
        return customPrefs.getString(KEY_STORE_NOTIFICATION_MODEL, "");
    }

    public void setStoreNotificationModel(String storeNotificationModel) {
        customEditor.putString(KEY_STORE_NOTIFICATION_MODEL, storeNotificationModel);
        customEditor.commit();
    }

    /**
     * Falls back to true.
     */
    public boolean isOkToPlayOption() {
        return settingsPrefs.getBoolean(KEY_OK_TO_PLAY_OPTION, true);
    }

    public void setOkToPlayOption(boolean okToPlayOption) {
        settingsEditor.putBoolean(KEY_OK_TO_PLAY_OPTION, okToPlayOption);
        settingsEditor.commit();
    }

    /**
     * Falls back to Labels.DEFAULT_PLAYER.
     */
    public String getPlayerForEpg() {
        return settingsPrefs.getString(KEY_PLAYER_FOR_EPG, Labels.DEFAULT_PLAYER);

    }

    /**
     * This method and setEpgPlayer write the same key.
     */
    public void setPlayerForEpg(String playerForEpg) {
        settingsEditor.putString(KEY_PLAYER_FOR_EPG, playerForEpg);
        settingsEditor.commit();
    }

    public void setEpgPlayer(String playerForEpg) {
        settingsEditor.putString(KEY_PLAYER_FOR_EPG, playerForEpg);
        settingsEditor.commit();
    }

    /**
     * Falls back to Labels.DEFAULT_PLAYER.
     */
    public String getPlayerForMovie() {
        return settingsPrefs.getString(KEY_PLAYER_FOR_MOVIE, Labels.DEFAULT_PLAYER);
    }

    public void setPlayerForMovie(String playerForMovie) {
        settingsEditor.putString(KEY_PLAYER_FOR_MOVIE, playerForMovie);
        settingsEditor.commit();
    }

    /**
     * Falls back to Labels.DEFAULT_PLAYER.
     */
    public String getPlayerForSeries() {
        return settingsPrefs.getString(KEY_PLAYER_FOR_SERIES, Labels.DEFAULT_PLAYER);
    }

    public void setPlayerForSeries(String playerForSeries) {
        settingsEditor.putString(KEY_PLAYER_FOR_SERIES, playerForSeries);
        settingsEditor.commit();
    }

    /**
     * Falls back to Labels.DEFAULT_PLAYER.
     */
    public String getPlayerForLiveTv() {
        return settingsPrefs.getString(KEY_PLAYER_FOR_LIVE_TV, Labels.DEFAULT_PLAYER);
    }

    public void setPlayerForLiveTv(String playerForLiveTv) {
        settingsEditor.putString(KEY_PLAYER_FOR_LIVE_TV, playerForLiveTv);
        settingsEditor.commit();
    }

    /**
     * Falls back to Labels.DEFAULT_PLAYER.
     */
    public String getPlayerForCatchup() {
        return settingsPrefs.getString(KEY_PLAYER_FOR_CATCHUP, Labels.DEFAULT_PLAYER);
    }

    public void setPlayerForCatchup(String playerForCatchup) {
        settingsEditor.putString(KEY_PLAYER_FOR_CATCHUP, playerForCatchup);
        settingsEditor.commit();
    }

    /**
     * Reads the key that setSetEpgPopup writes and falls back to false.
     */
    public boolean isSetEpgPopup() {
        return customPrefs.getBoolean(KEY_SET_EPG_POPUP, false);
    }

    /**
     * Falls back to false.
     */
    public boolean isDeviceLayoutSelection() {
        return customPrefs.getBoolean(KEY_DEVICE_LAYOUT_SELECTION, false);
    }

    public void setDeviceLayoutSelection(boolean deviceLayoutSelection) {
        customEditor.putBoolean(KEY_DEVICE_LAYOUT_SELECTION, deviceLayoutSelection);
        customEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isShowHideMovieCategory() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_MOVIE_CATEGORY, false);
    }

    public void setShowHideMovieCategory(boolean showHideMovieCategory) {
        customEditor.putBoolean(KEY_SHOWHIDE_MOVIE_CATEGORY, showHideMovieCategory);
        customEditor.commit();
    }

    public boolean isShowHideSeriesCategory() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_SERIES_CATEGORY, false);
    }

    public void setShowHideSeriesCategory(boolean showHideSeriesCategory) {
        customEditor.putBoolean(KEY_SHOWHIDE_SERIES_CATEGORY, showHideSeriesCategory);
        customEditor.commit();
    }

    /**
     * Falls back to false. The 24/7 category flag below uses its own key.
     */
    public boolean isShowHideTvCategory() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_TV_CATEGORY, false);
    }

    public void setShowHideTvCategory(boolean showHideTvCategory) {
        customEditor.putBoolean(KEY_SHOWHIDE_TV_CATEGORY, showHideTvCategory);
        customEditor.commit();
    }

    public boolean isShowHideTvCategory247() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_TV_CATEGORY_247, false);
    }

    public void setShowHideTvCategory247(boolean showHideTvCategory247) {
        customEditor.putBoolean(KEY_SHOWHIDE_TV_CATEGORY_247, showHideTvCategory247);
        customEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isShowHideArchiveSeries() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_ARCHIVE_SERIES, false);
    }

    public void setShowHideArchiveSeries(boolean showHideArchiveSeries) {
        customEditor.putBoolean(KEY_SHOWHIDE_ARCHIVE_SERIES, showHideArchiveSeries);
        customEditor.commit();
    }

    public boolean isShowHideArchiveMovie() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_ARCHIVE_MOVIE, false);
    }

    public void setShowHideArchiveMovie(boolean showHideArchiveMovie) {
        customEditor.putBoolean(KEY_SHOWHIDE_ARCHIVE_MOVIE, showHideArchiveMovie);
        customEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isShowHideArchiveLiveTvChannel247() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_ARCHIVE_LIVETV_CHANNEL_247, false);
    }

    public void setShowHideArchiveLiveTvChannel247(boolean showHideArchiveLiveTvChannel247) {
        customEditor.putBoolean(KEY_SHOWHIDE_ARCHIVE_LIVETV_CHANNEL_247, showHideArchiveLiveTvChannel247);
        customEditor.commit();
    }

    public boolean isShowHideArchiveLiveTvChannel() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_ARCHIVE_LIVETV_CHANNEL, false);
    }

    public void setShowHideArchiveLiveTvChannel(boolean showHideArchiveLiveTvChannel) {
        customEditor.putBoolean(KEY_SHOWHIDE_ARCHIVE_LIVETV_CHANNEL, showHideArchiveLiveTvChannel);
        customEditor.commit();
    }

    /**
     * Falls back to true, unlike every other show/hide flag.
     */
    public boolean isShowHideArchiveLiveTv247() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_ARCHIVE_LIVETV_247, true);
    }

    public void setShowHideArchiveLiveTv247(boolean showHideArchiveLiveTv247) {
        customEditor.putBoolean(KEY_SHOWHIDE_ARCHIVE_LIVETV_247, showHideArchiveLiveTv247);
        customEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isShowHideArchiveLiveTv() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_ARCHIVE_LIVETV, false);
    }

    public void setShowHideArchiveLiveTv(boolean showHideArchiveLiveTv) {
        customEditor.putBoolean(KEY_SHOWHIDE_ARCHIVE_LIVETV, showHideArchiveLiveTv);
        customEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isShowHideArchiveEpg() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_ARCHIVE_EPG, false);
    }

    public void setShowHideArchiveEpg(boolean showHideArchiveEpg) {
        customEditor.putBoolean(KEY_SHOWHIDE_ARCHIVE_EPG, showHideArchiveEpg);
        customEditor.commit();
    }

    public boolean isShowHideArchiveCatchup() {
        return customPrefs.getBoolean(KEY_SHOWHIDE_ARCHIVE_CATCHUP, false);
    }

    public void setShowHideArchiveCatchup(boolean showHideArchiveCatchup) {
        customEditor.putBoolean(KEY_SHOWHIDE_ARCHIVE_CATCHUP, showHideArchiveCatchup);
        customEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isShowAspectRatio() {
        return settingsPrefs.getBoolean(KEY_SHOW_ASPECT_RATIO, false);
    }

    public void setShowAspectRatio(boolean showAspectRatio) {
        settingsEditor.putBoolean(KEY_SHOW_ASPECT_RATIO, showAspectRatio);
        settingsEditor.commit();
    }

    /**
     * Falls back to -1. The value must be written with putInt, because a long stored under this
     * key would make getInt throw ClassCastException.
     */
    public int getVastAdsVodDuration() {
        return settingsPrefs.getInt(KEY_VAST_ADS_VOD_DURATION, -1);
    }

    public void setVastAdsVodDuration(int duration) {
        settingsEditor.putInt(KEY_VAST_ADS_VOD_DURATION, duration);
        settingsEditor.commit();
    }

    /**
     * Falls back to -1 and is stored as an int.
     */
    public int getVastAdsVodTimestamp() {
        return settingsPrefs.getInt(KEY_VAST_ADS_TIMESTAMP, -1);
    }

    public void setVastAdsVodTimestamp(int timestamp) {
        settingsEditor.putInt(KEY_VAST_ADS_TIMESTAMP, timestamp);
        settingsEditor.commit();
    }

    /**
     * Falls back to null.
     */
    public String getVastAdsResponse() {
        return settingsPrefs.getString(KEY_VAST_ADS_RESPONSE, null);
    }

    public void setVastAdsResponse(String response) {
        settingsEditor.putString(KEY_VAST_ADS_RESPONSE, response);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isCanStartOnBootUp() {
        return settingsPrefs.getBoolean(KEY_CAN_START_ON_BOOT_UP, false);
    }

    public void setCanStartOnBootUp(boolean canStartOnBootUp) {
        settingsEditor.putBoolean(KEY_CAN_START_ON_BOOT_UP, canStartOnBootUp);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isStartOnBootUp() {
        return settingsPrefs.getBoolean(KEY_START_ON_BOOT_UP, false);
    }

    public void setStartOnBootUp(boolean startOnBootUp) {
        settingsEditor.putBoolean(KEY_START_ON_BOOT_UP, startOnBootUp);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isStartOnBootUpShowed() {
        return settingsPrefs.getBoolean(KEY_START_ON_BOOT_UP_SHOWED, false);
    }

    public void setStartOnBootUpShowed(boolean startOnBootUpShowed) {
        settingsEditor.putBoolean(KEY_START_ON_BOOT_UP_SHOWED, startOnBootUpShowed);
        settingsEditor.commit();
    }

    /**
     * Falls back to "".
     */
    public String getBgImages() {
        return customPrefs.getString(KEY_BG_IMAGES, "");
    }

    public void setBgImages(String bgImages) {
        customEditor.putString(KEY_BG_IMAGES, bgImages);
        customEditor.commit();
    }

    /**
     * Returns the raw remote config string, or "" when none is stored. It is separate from the
     * fields that loadRemoteConfig returns.
     */
    public String getRemoteConfigString() {
        return customPrefs.getString(KEY_REMOTE_CONFIG, "");
    }

    public void setRemoteConfigString(String remoteConfig) {
        customEditor.putString(KEY_REMOTE_CONFIG, remoteConfig);
        customEditor.commit();
    }

    /**
     * Falls back to true.
     */
    public boolean isCatchupUrlOption() {
        return settingsPrefs.getBoolean(KEY_CATCHUP_URL_OPTION, true);
    }

    public void setCatchupUrlOption(boolean catchupUrlOption) {
        settingsEditor.putBoolean(KEY_CATCHUP_URL_OPTION, catchupUrlOption);
        settingsEditor.commit();
    }

    /**
     * Returns null when no password has been stored.
     */
    public String getParentalControlPassword() {
        return settingsPrefs.getString(KEY_PARENTAL_CONTROL_PASSWORD, null);
    }

    public void setParentalControlPassword(String password) {
        settingsEditor.putString(KEY_PARENTAL_CONTROL_PASSWORD, password);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isWantTvLayout() {
        return settingsPrefs.getBoolean(KEY_WANTED_LAYOUT, false);
    }

    public void setWantTvLayout(boolean tvLayout) {
        // Logs each call at error level before storing the flag.
        Log.e(TAG, "wantTVLayout: called" + tvLayout);
        settingsEditor.putBoolean(KEY_WANTED_LAYOUT, tvLayout);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isUserSelectedLayout() {
        return settingsPrefs.getBoolean(KEY_WANTED_LAYOUT_USER_SELECTED, false);
    }

    public void setUserSelectedLayout(boolean tvLayout) {
        // Logs each call at error level before storing the flag.
        Log.e(TAG, "setUserSelectedLayout: called:" + tvLayout);
        settingsEditor.putBoolean(KEY_WANTED_LAYOUT_USER_SELECTED, tvLayout);
        settingsEditor.commit();
    }

    /**
     * Returns null when no universal code is stored.
     */
    public String getUniversalAppCode() {
        return settingsPrefs.getString(KEY_UNIVERSAL_APP_CODE, null);
    }

    public void setUniversalAppCode(String universalCode) {
        settingsEditor.putString(KEY_UNIVERSAL_APP_CODE, universalCode);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isSubProfileDefaultSelectionOnStartup() {
        return settingsPrefs.getBoolean(KEY_SUB_PROFILE_DEFAULT_SELECTION_ON_STARTUP, false);
    }

    public void setSubProfileDefaultSelectionOnStartup(boolean defaultSelection) {
        settingsEditor.putBoolean(KEY_SUB_PROFILE_DEFAULT_SELECTION_ON_STARTUP, defaultSelection);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isSubProfileDefaultSelectionUserSelected() {
        return settingsPrefs.getBoolean(KEY_SUB_PROFILE_DEFAULT_SELECTION_USER_SELECTED, false);
    }

    public void setSubProfileDefaultSelectionUserSelected(boolean userSelected) {
        settingsEditor.putBoolean(KEY_SUB_PROFILE_DEFAULT_SELECTION_USER_SELECTED, userSelected);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isLoggedIn() {
        return settingsPrefs.getBoolean(KEY_IS_LOGGED_IN, false);
    }

    public void setLoggedIn(boolean loggedIn) {
        settingsEditor.putBoolean(KEY_IS_LOGGED_IN, loggedIn);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isMacKeyStored() {
        return settingsPrefs.getBoolean(KEY_MAC_KEY_STORED, false);
    }

    public void setMacKeyStored(boolean macKeyStored) {
        settingsEditor.putBoolean(KEY_MAC_KEY_STORED, macKeyStored);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isPlaylistsAvailable() {
        return settingsPrefs.getBoolean(KEY_PLAYLISTS_AVAILABLE, false);
    }

    public void setPlaylistsAvailable(boolean playlistsAvailable) {
        settingsEditor.putBoolean(KEY_PLAYLISTS_AVAILABLE, playlistsAvailable);
        settingsEditor.commit();
    }

    /**
     * Keeps the outcome of the last playlist sync: whether it failed, and where.
     */
    public void setSyncLog(boolean isError, String where) {
        // For example, setSyncLog(true, "epg") stores "error: epg" and setSyncLog(false, "vod")
        // stores "ok: vod". Each call replaces the previous entry.
        settingsEditor.putString(KEY_SYNC_LOG, (isError ? "error: " : "ok: ") + where);
        settingsEditor.commit();
    }

    // Whether the warning about a missing player plugin was shown once
    public boolean isPluginWarningShown() {
        // Falls back to false.
        return settingsPrefs.getBoolean(KEY_PLUGIN_WARNING_SHOWN, false);
    }

    public void setPluginWarningShown(boolean shown) {
        settingsEditor.putBoolean(KEY_PLUGIN_WARNING_SHOWN, shown);
        settingsEditor.commit();
    }

    /**
     * Falls back to false.
     */
    public boolean isLanguageLocked() {
        return settingsPrefs.getBoolean(KEY_LANGUAGE_LOCKED, false);
    }

    /**
     * Stored in the settings file as a string.
     */
    public void setSlideAnimationType(String slideAnimationType) {
        settingsEditor.putString(KEY_SLIDE_ANIMATION_TYPE, slideAnimationType);
        settingsEditor.commit();
    }

    public void traceCaller(String from) {}

}
