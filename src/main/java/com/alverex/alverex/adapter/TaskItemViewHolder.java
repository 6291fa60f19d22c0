/*
 * RecyclerView holder that only wraps the row view and keeps no fields of its own.
 */
package com.alverex.alverex.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class TaskItemViewHolder extends RecyclerView.ViewHolder {

    public TaskItemViewHolder(View itemView) {
        super(itemView);
    }

}
