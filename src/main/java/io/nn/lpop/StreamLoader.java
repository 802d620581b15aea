/*
 * Fetches one movie's or series' details from a player_api URL and turns the JSON reply into a
 * MediaInfoModel. loadMovie and loadSeries differ only in action, id name and the series model
 * they pass to load, where a null series model marks a movie all the way to the callback. load
 * builds the request, tells the callback it starts, fetches and parses in BackgroundTask's
 * background step, then reports exactly one of error, movie or series. For a series, addEpisodes
 * fills the model with seasons sorted by number, and their episodes, before the callback sees it.
 */
package io.nn.lpop;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.ProgressBar;

import com.ixsalin.iptv.android.models.BaseModel;
import com.ixsalin.iptv.android.models.ConnectionInfoModel;
import com.ixsalin.iptv.android.models.MediaInfoModel;
import com.ixsalin.iptv.android.models.SeriesInfoModel;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Loads a movie's or a series' info from the server's player_api.php (get_vod_info,
 * get_series_info). The API URL carries its account's username and password, or else the
 * connection's are used.
 */
public class StreamLoader {

    public void loadMovie(Context context, ConnectionInfoModel connection, LoadCallback callback, ProgressBar progress,
                          String streamId, SeriesInfoModel seriesInfo, BaseModel model, String apiUrl) {
        load(connection, callback, progress, apiUrl, "get_vod_info", "vod_id", streamId, null);
    }

    public void loadSeries(Context context, ConnectionInfoModel connection, LoadCallback callback, ProgressBar progress,
                           String seriesId, SeriesInfoModel seriesInfo, BaseModel model, String apiUrl) {
        // A missing series model is replaced so the series path is still taken; a given one is
        // added to, not cleared, so its seasons and episodes grow with each load.
        load(connection, callback, progress, apiUrl, "get_series_info", "series_id", seriesId,
                seriesInfo == null ? new SeriesInfoModel() : seriesInfo);
    }

    private void load(ConnectionInfoModel connection, LoadCallback callback, ProgressBar progress, String apiUrl,
                      String action, String idName, String id, SeriesInfoModel seriesInfo) {
        Uri.Builder url = Uri.parse(apiUrl).buildUpon();
        // The connection's credentials are used only when the URL has no username parameter:
        // "player_api.php?username=a&password=b" is used as it stands, while a plain
        // "player_api.php" gets the connection's username and password.
        if (Uri.parse(apiUrl).getQueryParameter("username") == null) {
            url.appendQueryParameter("username", connection.getUsername()).appendQueryParameter("password", connection.getPassword());
        }
        // E.g. series 42 ends the query with action=get_series_info&series_id=42.
        String request = url.appendQueryParameter("action", action).appendQueryParameter(idName, id).build().toString();
        new BackgroundTask<Void, MediaInfoModel>() {
            // Set only in doInBackground and read in onPostExecute; it holds the reason whenever
            // the result is null, though an exception without a message leaves it null.
            String error;

            @Override
            public void onPreExecute() {
                if (progress != null) progress.setVisibility(View.VISIBLE);
                callback.onLoadStart();
            }

            @Override
            public MediaInfoModel doInBackground(Void... voids) {
                try {
                    // A reply that is not a JSON object throws here and is reported like any fetch
                    // failure.
                    JSONObject reply = new JSONObject(new HttpHelper().fetch(request));
                    JSONObject info = reply.optJSONObject("info");
                    if (info == null) {
                        error = "No info for " + id;
                        return null;
                    }
                    // Episodes are parsed here, still in the background step, so the model is
                    // complete before onSeriesLoaded receives it.
                    if (seriesInfo != null) {
                        addEpisodes(reply.optJSONObject("episodes"), id, seriesInfo);
                    }
                    return mediaInfo(info);
                } catch (Exception e) {
                    error = e.getMessage();
                    return null;
                }
            }

            @Override
            public void onPostExecute(MediaInfoModel info) {
                if (progress != null) progress.setVisibility(View.GONE);
                if (info == null) {
                    // Every failure, whatever its cause, reaches the callback with the same -1 and
                    // true.
                    callback.onLoadError(error, -1, true);
                } else if (seriesInfo == null) {
                    callback.onMovieLoaded(info);
                } else {
                    callback.onSeriesLoaded(info, seriesInfo);
                }
            }
        }.execute();
    }

    static MediaInfoModel mediaInfo(JSONObject info) {
        MediaInfoModel model = new MediaInfoModel();
        model.setName(info.optString("name"));
        model.setPlot(info.optString("plot"));
        model.setGenre(info.optString("genre"));
        // "releasedate" comes first, then "releaseDate"; with neither the date is empty text.
        model.setRelease_date(info.optString("releasedate", info.optString("releaseDate")));
        JSONArray backdrops = info.optJSONArray("backdrop_path");
        // Only the first backdrop is kept; an absent or empty array leaves the back image unset.
        if (backdrops != null && backdrops.length() > 0) {
            model.setBack_image(backdrops.optString(0));
        }
        model.setDirector(info.optString("director"));
        model.setCasts(info.optString("cast"));
        // "duration_secs" is used whenever the key exists, even if empty; otherwise "duration", or
        // null when that is missing too.
        model.setDuration(info.has("duration_secs") ? info.optString("duration_secs") : info.optString("duration", null));
        model.setRating(info.optString("rating"));
        // Null, not empty text, when the reply has no trailer.
        model.setYoutube_id(info.optString("youtube_trailer", null));
        model.setPoster_image(info.optString("movie_image", info.optString("cover")));
        String tmdb = info.optString("tmdb_id");
        // optString gives "" both for an empty id and for a missing one, and either becomes null.
        model.setTmdb_id(tmdb.isEmpty() ? null : tmdb);
        return model;
    }

    // The episodes of every season, the seasons in number order
    private static void addEpisodes(JSONObject seasons, String seriesId, SeriesInfoModel seriesInfo) {
        // Without an "episodes" object the series gets no seasons at all.
        if (seasons == null) return;
        List<String> numbers = new ArrayList<>();
        for (Iterator<String> keys = seasons.keys(); keys.hasNext(); ) numbers.add(keys.next());
        // Keys are compared as numbers, so "10" follows "2" instead of coming before it as text
        // would; a non-numeric key throws NumberFormatException, which the background step catches
        // and reports as a load error.
        numbers.sort((a, b) -> Integer.compare(Integer.parseInt(a), Integer.parseInt(b)));
        for (String number : numbers) {
            SeriesInfoModel.Seasons season = new SeriesInfoModel.Seasons();
            season.setSeason_number(number);
            seriesInfo.getSeasonList().add(season);
            JSONArray episodes = seasons.optJSONArray(number);
            // A season whose value is not an array is still listed, with no episodes.
            for (int i = 0; episodes != null && i < episodes.length(); i++) {
                JSONObject episode = episodes.optJSONObject(i);
                SeriesInfoModel.Episodes model = new SeriesInfoModel.Episodes();
                model.setId(episode.optString("id"));
                model.setSeries_id(seriesId);
                model.setContainer_extension(episode.optString("container_extension"));
                model.setTitle(episode.optString("title"));
                // An episode without its own "season" takes the key it was listed under.
                model.setSeason(episode.optString("season", number));
                JSONObject episodeInfo = episode.optJSONObject("info");
                // Null when the episode has no "info" object or no "movie_image" in it.
                model.setMovie_image(episodeInfo == null ? null : episodeInfo.optString("movie_image", null));
                seriesInfo.getEpisodesList().add(model);
            }
        }
    }
}
