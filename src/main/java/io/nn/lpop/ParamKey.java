/*
 * Maps each constant to its snake_case string key, which getNm returns. name() gives the uppercase
 * Java constant name instead, so any code that needs the string key must call getNm.
 */
package io.nn.lpop;

/**
 * Names of the analytics event parameters.
 */
public enum ParamKey {
    LOGIN_MODE("login_mode"),
    APP_FLAVOUR("app_flavour"),
    NAME("name"),
    TYPE("type"),
    PLAYER("player"),
    ADS_STATUS("ads_status"),
    ADS_TYPE("ads_type"),
    ADS_LOCATION("ads_location"),
    REMOVE_ADS_RESTORE("remove_ads_restore"),
    REMOVE_ADS_PURCHASE("remove_ads_purchase"),
    REMOVE_ADS_PURCHASE_ERROR("remove_ads_purchase_error"),
    REMOVE_ADS_PURCHASE_PACK("remove_ads_purchase_pack"),
    REMOVE_ADS_PURCHASE_SELECTED_PACK("remove_ads_purchase_selected_pack");

    private final String nm;

    ParamKey(String nm) {
        this.nm = nm;
    }

    public String getNm() {
        return nm;
    }
}
