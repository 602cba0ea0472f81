/*
 * Backs the school home-page grid of function entries: each GongEModel becomes a cell with its
 * image resource and name. Cells are recycled through a ViewHolder stored in the view tag.
 * addGroup appends to or replaces the list before refreshing the grid.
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
import com.solvero.jiaxiao.model.GongEModel;

import java.util.ArrayList;

/**
 * 说明：驾校首页功能模块GridView适配器
 */
public class ZoneGridViewAdpter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<GongEModel> gongeList;

    public ZoneGridViewAdpter(Context context) {
        this.gongeList = new ArrayList<GongEModel>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return gongeList.size();
    }

    @Override
    public Object getItem(int position) {
        return gongeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only a new cell is inflated and tagged; a recycled one brings its ViewHolder back
        // through getTag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zone_grid_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // getImg must return a drawable resource id, because it goes straight to setImageResource.
        viewHolder.zone_grid_item_img.setImageResource(gongeList.get(position).getImg());
        viewHolder.zone_grid_item_txt.setText(gongeList.get(position).getName());
        return convertView;
    }

    //向适配器添加数据（复制一份，调用方会再清空自己的列表）
    public void addGroup(ArrayList<GongEModel> list, boolean clearFlag) {
        // With clearFlag false the new items go after the existing ones, so 4 cells plus 4 more
        // gives 8.
        if (clearFlag) {
            gongeList.clear();
        }
        gongeList.addAll(list);
        notifyDataSetChanged();
    }

    public class ViewHolder {
        ImageView zone_grid_item_img;
        TextView zone_grid_item_txt;

        public ViewHolder(View view) {
            zone_grid_item_img = (ImageView) view.findViewById(R.id.zone_grid_item_img);
            zone_grid_item_txt = (TextView) view.findViewById(R.id.zone_grid_item_txt);
        }
    }
}
