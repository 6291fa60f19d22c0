package com.alverex.alverex.adapter;

import android.app.Activity;
import android.content.Context;

import com.alverex.alverex.model.Musics;

import java.util.List;

/**
 * The songs bought; a tap plays one, as in MusicsAdapter.
 */
public class BuysongAdapter extends MusicsAdapter {
    public BuysongAdapter(Context context, List<Musics> list) {
        super((Activity) context, list);
    }
}
