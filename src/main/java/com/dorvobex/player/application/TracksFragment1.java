/*
 * Builds a single-choice list of the screen video view's audio and subtitle tracks, keeping beside
 * it the index of each row's track in the player's full track array, so a row's position maps back
 * to a player track. The video view is looked up by id in the hosting activity, so that activity's
 * layout must hold R.id.videoView.
 */
package com.dorvobex.player.application;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.dorvobex.player.R;
import com.dorvobex.player.media.PurpleVideoView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * The audio and subtitle tracks of the screen's video view, the one playing checked; a click
 * plays that track and closes the list.
 */
public class TracksFragment1 extends Fragment {

    public static TracksFragment1 newInstance() {
        return new TracksFragment1();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PurpleVideoView videoView = requireActivity().findViewById(R.id.videoView);
        ITrackInfo[] tracks = videoView.getTrackInfo();
        // indexes.get(i) is the player track index of list row i; rows and indexes are added
        // together, so they stay aligned.
        List<Integer> indexes = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tracks.length; i++) {
            int type = tracks[i].getTrackType();
            if (type != ITrackInfo.MEDIA_TRACK_TYPE_AUDIO && type != ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT) continue;
            indexes.add(i);
            names.add(getString(type == ITrackInfo.MEDIA_TRACK_TYPE_AUDIO ? R.string.str_player_audio
                    : R.string.str_player_subtitles, tracks[i].getInfoInline()));
        }
        // With no audio or subtitle track, one placeholder row shows; it has no entry in indexes,
        // so it is never checked.
        if (names.isEmpty()) names.add(getString(R.string.str_player_no_tracks));
        ListView list = new ListView(requireContext());
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < indexes.size(); i++) {
            int track = indexes.get(i);
            if (videoView.getSelectedTrack(tracks[track].getTrackType()) == track) list.setItemChecked(i, true);
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            // The position check passes over the placeholder row; any click, whether or not it
            // chose a track, removes this fragment.
            if (position < indexes.size()) videoView.selectTrack(indexes.get(position));
            getParentFragmentManager().beginTransaction().remove(this).commit();
        });
        return list;
    }
}
