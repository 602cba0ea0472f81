/*
 * Lists rows that pair a drawable resource id with a text, matched by index. The two lists are
 * kept by reference, and the row count comes from imgs, so text needs at least as many entries.
 * Rows are recycled through a ViewHolderHours stored as the view's tag.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.jiaxiao.R;

import java.util.ArrayList;

public class ExamtechniqueAdapter extends BaseAdapter {
    private Context context;
    /**
     * Drawable resource ids, each set as the background of a row's image.
     */
    private ArrayList<Integer>  imgs;
    private ArrayList<String> text;

    public ExamtechniqueAdapter(Context context, ArrayList<Integer> imgs, ArrayList<String> text) {
        this.context = context;
        this.imgs = imgs;
        this.text = text;
    }

    @Override
    public int getCount() {
        // Only imgs is counted; a shorter text list fails in getView at the first missing index.
        return imgs.size();
    }

    @Override
    public Object getItem(int position) {
        return imgs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {
        ViewHolderHours viewhoider;
        // A new row is inflated only when there is no recycled view. A recycled view gets its
        // holder back from the tag, which was set when it was created.
        if (convertView == null) {
            viewhoider = new ViewHolderHours();
            convertView = LayoutInflater.from(context).inflate(R.layout.examtechniquelistview_item, null);
            viewhoider.exls_img = (ImageView)convertView.findViewById(R.id.exls_img);
            viewhoider.exls_txt = (TextView)convertView.findViewById(R.id.exls_txt);
            convertView.setTag(viewhoider);
        } else {
            viewhoider = (ViewHolderHours) convertView.getTag();
        }

        viewhoider.exls_img.setBackgroundResource(imgs.get(position));
        viewhoider.exls_txt.setText(text.get(position));

        return convertView;
    }

    private class ViewHolderHours{
        ImageView exls_img;
        TextView exls_txt;
    }

}
