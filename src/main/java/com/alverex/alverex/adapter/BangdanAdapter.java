/*
 * ListView adapter for a ranked list of Musics. getView fills each row with its rank, title, name
 * and purchase count, plus a mark on the track AudioPlayer is playing. In edit mode a row shows a
 * checkbox in place of the rank, and a tap toggles the item's check flag. Outside edit mode a tap
 * opens playback through PlayMusic.gotoPlayItem, and the more button reports the row position to
 * OnMoreClickListener. The check state lives on the Musics objects, not in the adapter, so
 * anything holding the same list sees it.
 */
package com.alverex.alverex.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alverex.alverex.R;
import com.alverex.alverex.model.Music;
import com.alverex.alverex.model.Musics;
import com.alverex.alverex.service.AudioPlayer;
import com.alverex.alverex.service.PlayMusic;

import java.util.List;

public class BangdanAdapter extends BaseAdapter {


    /**
     * Held by reference as passed in. Later changes to the caller's list appear after
     * notifyDataSetChanged.
     */
    private List<Musics> musicList;
    private OnMoreClickListener listener;

    private int position = -1;

    private boolean isEdit = false;

    public BangdanAdapter(List<Musics> musiclist) {
        musicList = musiclist;
    }

    /**
     * Only stores the flag. The caller must refresh the list for rows to switch between rank and
     * checkbox.
     */
    public void setIsEdit(boolean isedit) {
        isEdit = isedit;
    }

    /**
     * 添加更多的点击回调
     */
    public void setOnMoreClickListener(OnMoreClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return musicList.size();
    }

    @Override
    public Musics getItem(int i) {
        return musicList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder;
        // A recycled row reuses the holder stored in its tag, so views are looked up once per row
        // view.
        if (convertView == null) {
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.bangdan_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        final Musics musics = musicList.get(position);
        holder.tv_title.setText(musics.getTitle());
        holder.tv_yueduiname.setText(musics.getYueduiname());
        // Cleared first so a recycled row never keeps the previous item's count when this item has
        // no positive price.
        holder.tv_buycount.setText("");
        // A non-empty price must parse as a float. For example, "0" leaves the count blank and
        // "1.5" shows the total sale count with its purchase label.
        if (!TextUtils.isEmpty(musics.getPrice())&&Float.parseFloat(musics.getPrice())>0) {
            if (musics.getIs_purchase() == 1)//已购买
            {
                holder.tv_buycount.setText(musics.getTotalsale() + "次购买");
            } else {//未购买
                if (musics.getShare_number() >= 3)
                {
                    holder.tv_buycount.setText(musics.getTotalsale() + "次购买");
                } else {
                    holder.tv_buycount.setText(musics.getTotalsale() + "次购买");
                }
            }
        }


        // The rank is position + 1. Positions 0 to 2 (ranks 1 to 3) use the highlight color; for
        // example, position 3 shows "4" in white.
        holder.tv_num.setText((position + 1) + "");
        holder.tv_num.setTextColor(position <= 2 ? Color.parseColor("#FFDF00") : Color.WHITE);

        if (isEdit) {
            holder.ckb.setVisibility(View.VISIBLE);//复选框
            holder.tv_num.setVisibility(View.GONE);//序号
        } else {

            // Outside edit mode, each drawn row resets its item's check flag. Items whose rows are
            // never drawn keep their flag.
            musics.setIscheck(false);
            holder.tv_num.setVisibility(View.VISIBLE);//序号
            holder.ckb.setVisibility(View.GONE);
        }


        //当前播放的音乐，显示标记

        Music music = AudioPlayer.get().getPlayMusic();
        if (music != null) {
            // The mark shows only when the playing Music has type 1 and its music id equals this
            // item's ID. Otherwise, or with nothing playing, the mark is hidden.
            if (music.getType() == 1 && music.getMusic_id().equals(musics.getID()))
                holder.current_music.setVisibility(View.VISIBLE);
            else
                holder.current_music.setVisibility(View.GONE);
        } else {
            holder.current_music.setVisibility(View.GONE);
        }

        if (musics.isIscheck()) {
            holder.ckb.setSelected(true);
        } else
            holder.ckb.setSelected(false);

        holder.rootLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit) {
                    boolean ischeck = musics.isIscheck();
                    musics.setIscheck(!ischeck);
                    // Redraws every row so the checkbox's selected state picks up the toggled
                    // flag.
                    notifyDataSetChanged();
                } else {
                    PlayMusic.gotoPlayItem(holder.rootLayout.getContext(), musics);
                }
            }
        });

        if (isEdit) {//编辑状态不显示更多操作
            // The listener is cleared on a recycled row in edit mode. Otherwise one set during an
            // earlier non-edit draw would still fire.
            holder.btn_more.setOnClickListener(null);
        } else {
            holder.btn_more.setOnClickListener(v -> {
                if (listener != null) {
                    // Reports the position captured when the row was drawn.
                    listener.onMoreClick(position);
                }
            });
        }

        return convertView;
    }

    private boolean isShowDivider(int position) {
        return position != musicList.size() - 1;
    }

    public void setPosition(int position) {
        this.position = position;
        notifyDataSetChanged();
    }


    /**
     * The fields are filled by ButterKnife.bind in the constructor from the inflated row.
     */
    static class ViewHolder {

        @BindView(R.id.ckb)
        ImageView ckb;
        @BindView(R.id.rootLayout)
        View rootLayout;
        @BindView(R.id.btn_more)
        View btn_more;
        @BindView(R.id.current_music)
        View current_music;
        @BindView(R.id.tv_num)
        TextView tv_num;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_yueduiname)
        TextView tv_yueduiname;
        @BindView(R.id.tv_buycount)
        TextView tv_buycount;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
