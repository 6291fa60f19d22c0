/*
 * Base for adapters whose rows show a picture, a title and a subtitle from the item_image_text
 * layout. Subclasses only map an item to three strings in texts. getView reuses row views, fills
 * them from those strings, and hides the picture when its URL is null. The adapter keeps the
 * caller's list itself, so edits to it show after notifyDataSetChanged.
 */
package com.alverex.alverex.adapter;

import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.alverex.alverex.R;

import java.util.List;

/**
 * A list or grid of rows that show a picture, a title and a line under it.
 */
public abstract class ImageTextAdapter<T> extends BaseAdapter {
    protected final List<T> list;

    protected ImageTextAdapter(List<T> list) {
        this.list = list;
    }

    /** The picture's URL (null for none), the title and the line under it. */
    protected abstract String[] texts(T item);

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as the id, so ids change whenever items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image_text, parent, false);
        }
        String[] texts = texts(list.get(position));
        SimpleDraweeView pic = convertView.findViewById(R.id.iv_pic);
        // The picture is cleared as well as hidden, so a reused row never shows the previous
        // item's image.
        pic.setVisibility(texts[0] == null ? View.GONE : View.VISIBLE);
        pic.setImageURI(texts[0] == null ? null : Uri.parse(texts[0]));
        ((TextView) convertView.findViewById(R.id.tv_title)).setText(texts[1]);
        ((TextView) convertView.findViewById(R.id.tv_subtitle)).setText(texts[2]);
        return convertView;
    }
}
