/*
 * ListView adapter for a list of works. Each row shows the upload time, title, income, download
 * count and, unless the adapter was built for sale mode, a status text. All row text is read from
 * the works item at the row's position.
 */
package com.alverex.alverex.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alverex.alverex.R;
import com.alverex.alverex.model.works;

import java.util.List;

/**
 * 作品列表适配器
 */
public class WorksAdapter extends BaseAdapter {


    private List<works> worksList;
    private OnMoreClickListener listener;

    private int position = -1;
    /**
     * Set once in the constructor. When true, every row hides its status view.
     */
    boolean for_sale = false;

    public WorksAdapter(List<works> musiclist, boolean sale) {
        worksList = musiclist;
        for_sale = sale;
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
            // Inflated only for a new row. A recycled row reuses the holder kept in its tag.
            convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.instork_item, viewGroup, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The creation time is shown with an upload suffix appended.
        holder.text_uploadtime.setText(worksList.get(position).getCreate_at() + "上传");
        holder.tv_songname.setText(worksList.get(position).getTitle());

        // TextUtils.isEmpty treats null and "" alike. Either way the row shows the income label
        // with 0, and any other value is shown as given.
        if (!TextUtils.isEmpty(worksList.get(position).getIncome()))
            holder.tv_shouru.setText("收入 :" + worksList.get(position).getIncome() + "悦币");
        else
            holder.tv_shouru.setText("收入 :0悦币");

        if (for_sale) {
            holder.tv_status.setVisibility(View.GONE);

        } else {
            holder.tv_status.setVisibility(View.VISIBLE);
            // The status view is made visible again because a recycled row may have been hidden
            // earlier.
            holder.tv_status.setText(worksList.get(position).getStatus_text());
        }

        holder.tv_downloadconut.setText(worksList.get(position).getDownload_count() + " 次下载");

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

        @BindView(R.id.tv_uploadtime)
        TextView text_uploadtime;

        @BindView(R.id.tv_shouru)
        TextView tv_shouru;
        @BindView(R.id.tv_songname)
        TextView tv_songname;
        @BindView(R.id.tv_downloadconut)
        TextView tv_downloadconut;
        @BindView(R.id.tv_status)
        TextView tv_status;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
