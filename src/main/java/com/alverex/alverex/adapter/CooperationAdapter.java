package com.alverex.alverex.adapter;

import com.alverex.alverex.model.Cooperation;

import java.util.List;

/**
 * Invitations to cooperate on a work: the work and who invites.
 */
public class CooperationAdapter extends ImageTextAdapter<Cooperation> {
    public CooperationAdapter(List<Cooperation> list) {
        super(list);
    }

    @Override
    protected String[] texts(Cooperation item) {
        return new String[]{null, item.getTitle(), item.getNickname() + " 邀请你合作  " + item.getSavetime()};
    }
}
