/*
 * ListView adapter for team members. Each row shows a nickname, a share percentage and a row of
 * tag labels built from the member's tags array. Tapping a row starts MusicianActivity with the
 * member's user id. One LayoutInflater, made from the constructor's context, inflates both the
 * rows and the tag labels.
 */
package com.alverex.alverex.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alverex.alverex.R;
import com.alverex.alverex.activity.MusicianActivity;
import com.alverex.alverex.model.team;

import java.util.List;

/**
 * 团队成员
 */
public class TeamAdapter extends BaseAdapter {


    private List<team> worksList;
    LayoutInflater inflater;
    private OnMoreClickListener listener;

    private int position = -1;

    public TeamAdapter(Context context, List<team> musiclist) {
        worksList = musiclist;
        // Built once here and reused for every row and tag inflation in getView.
        inflater = LayoutInflater.from(context);
    }

    /**
     * 添加更多的点击回调
     */
    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return worksList.size();
    }

    @Override
    public Object getItem(int i) {
        return worksList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.team_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final team team = worksList.get(position);
        holder.tv_songname.setText(team.getNickname());
        // The share value is placed between a label and " %". For example, a value of 30 ends in
        // "30 %".
        holder.tv_shouru.setText("分成占比：" + team.getBanquan() + " %");

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Context context = view.getContext();
                Intent intent = new Intent(context, MusicianActivity.class);
                // MusicianActivity receives the member's user id under the "ID" extra.
                intent.putExtra("ID", team.getUserid());
                context.startActivity(intent);
            }
        });
        // Cleared first because a recycled row would otherwise keep the previous member's tags and
        // add new ones after them.
        holder.tabs.removeAllViews();
        String[] tags = team.getTags();
        // A null tags array leaves the container empty.
        if (tags != null) {
            int i = 0;
            for (String tag : tags) {
                // Inflated with no parent. The layout params are passed when the view is added
                // instead.
                TextView textview = (TextView) inflater.inflate(R.layout.layout_tag_item, null);
                LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textview.setText(tag);
                // Only tags after the first get a 10-pixel left margin. For example, three tags
                // get margins of 0, 10 and 10.
                if (holder.tabs.getChildCount() != 0) {
                    l.leftMargin = 10;
                }
                i++;
                holder.tabs.addView(textview, l);
            }
        }


        return convertView;
    }


    private boolean isShowDivider(int position) {
        return position != worksList.size() - 1;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }


    static class ViewHolder {

        @BindView(R.id.rootLayout)
        View rootLayout;
        @BindView(R.id.tv_shouru)
        TextView tv_shouru;
        @BindView(R.id.tv_songname)
        TextView tv_songname;

        @BindView(R.id.tabs)
        LinearLayout tabs;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
