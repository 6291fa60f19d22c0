/*
 * Builds each row from the item's pic path appended to the site root, its title, and its nickname.
 */
package com.alverex.alverex.adapter;

import com.alverex.alverex.model.Julebu;

import java.util.List;

/**
 * Clubs/albums with their owner.
 */
public class JulebuAdapter extends ImageTextAdapter<Julebu> {
    public JulebuAdapter(List<Julebu> list) {
        super(list);
    }

    @Override
    protected String[] texts(Julebu item) {
        return new String[]{"http://www.musicsite.example/" + item.getPic(), item.getTitle(), item.getNickname()};
    }
}
