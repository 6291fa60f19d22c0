/*
 * Builds each row from the headurl path appended to the site root, the nickname, and the
 * yinyueshenfen and area joined by two spaces. The context argument is not kept.
 */
package com.alverex.alverex.adapter;

import android.content.Context;

import com.alverex.alverex.model.Musician;

import java.util.List;

/**
 * Musicians with their role and region.
 */
public class MusicianAdapter extends ImageTextAdapter<Musician> {
    public MusicianAdapter(List<Musician> list, Context context) {
        super(list);
    }

    @Override
    protected String[] texts(Musician item) {
        return new String[]{"http://www.musicsite.example/" + item.getHeadurl(), item.getNickname(),
                item.getYinyueshenfen() + "  " + item.getArea()};
    }
}
