/*
 * Builds each row from the headurl path appended to the site root, the nickname, and the
 * yinyueshenfen text beneath.
 */
package com.alverex.alverex.adapter;

import com.alverex.alverex.model.Yinyueren;

import java.util.List;

/**
 * Musicians with their role.
 */
public class YinyuerenAdapter extends ImageTextAdapter<Yinyueren> {
    public YinyuerenAdapter(List<Yinyueren> list) {
        super(list);
    }

    @Override
    protected String[] texts(Yinyueren item) {
        return new String[]{"http://www.musicsite.example/" + item.getHeadurl(), item.getNickname(), item.getYinyueshenfen()};
    }
}
