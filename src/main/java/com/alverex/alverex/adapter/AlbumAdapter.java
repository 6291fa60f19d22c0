/*
 * Builds each album row from its pic path appended to the site root, its title, and a line of
 * nickname and song count, such as "nick  12首". The context argument is not kept.
 */
package com.alverex.alverex.adapter;

import android.content.Context;

import com.alverex.alverex.model.Album;

import java.util.List;

/**
 * Clubs/albums with their owner and song count.
 */
public class AlbumAdapter extends ImageTextAdapter<Album> {
    public AlbumAdapter(Context context, List<Album> list) {
        super(list);
    }

    @Override
    protected String[] texts(Album item) {
        return new String[]{"http://www.musicsite.example/" + item.getPic(), item.getTitle(),
                item.getNickname() + "  " + item.getMusic_numbers() + "首"};
    }
}
