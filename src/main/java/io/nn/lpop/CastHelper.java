package io.nn.lpop;

/**
 * Shared names for casting, players and recordings.
 */
public class CastHelper {

    // Folder that takes the package name's place in the app-storage recording path
    public static final String RECORDING_PACKAGE_FOLDER = "Recordings";
    public static final int DEFAULT_SORT = 0;
}
