package io.nn.lpop;

/**
 * The dashboard's sections, as the left menu selects them.
 */
public enum TopNavigateType {
    /**
     * Each type string is the constant's name in lower case.
     */
    HOME("home"),
    LIVE_TV("live_tv"),
    MOVIES("movies"),
    SHOWS("shows"),
    SEARCH("search"),
    SETTINGS("settings"),
    LOGOUT("logout");

    private final String type;

    TopNavigateType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
