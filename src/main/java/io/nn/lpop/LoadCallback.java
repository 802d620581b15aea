package io.nn.lpop;

import java.io.InputStream;

/**
 * What a {@link StreamLoader} reports, on the main thread: the start, then the loaded info or the
 * error.
 */
public interface LoadCallback {

    // A MediaInfoModel
    void onMovieLoaded(Object movieData);

    // A MediaInfoModel and the SeriesInfoModel with the episodes
    void onSeriesLoaded(Object seriesData, Object seriesInfo);

    /**
     * Comes first for each load, before the info or the error.
     */
    void onLoadStart();

    void onLoadProgress(String message);

    void onLoadError(String message, int code, boolean fallBackNeeded);

    void onStream(InputStream stream);
}
