/*
 * Builds song rows from the pic path appended to the site root, the title and the yueduiname. A
 * tap anywhere on a row passes that song and the activity to PlayMusic.gotoPlayItem.
 */
package com.alverex.alverex.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.alverex.alverex.model.Musics;
import com.alverex.alverex.service.PlayMusic;

import java.util.List;

/**
 * Songs with their band; a tap plays the song.
 */
public class MusicsAdapter extends ImageTextAdapter<Musics> {
    private final Activity activity;

    public MusicsAdapter(Activity activity, List<Musics> list) {
        super(list);
        this.activity = activity;
    }

    @Override
    protected String[] texts(Musics item) {
        return new String[]{"http://www.musicsite.example/" + item.getPic(), item.getTitle(), item.getYueduiname()};
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // The listener is set again on every bind, so a reused row plays the item it now shows,
        // not the one it first held.
        view.setOnClickListener(v -> PlayMusic.gotoPlayItem(activity, list.get(position)));
        return view;
    }
}
