/*
 * Binds school-zone video items to a grid: a thumbnail through Universal Image Loader plus time,
 * title and description text. One list holds the items; addGroup and clearGroup are the only
 * methods that change it, and both notify the grid afterwards. getView inflates a cell only when
 * no recycled view is passed in. Its holder finds the child views once and travels with the cell
 * as its tag.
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
import com.solvero.jiaxiao.model.SchoolZoneModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class ZoneVideoGridAdapter extends BaseAdapter {
    /**
     * Backing list indexed by getCount, getItem and getView; positions are only valid while it
     * stays unchanged between notifications.
     */
    private ArrayList<SchoolZoneModel.DataBean.XcspListBean> fcList;

    private Context context;

    private LayoutInflater inflater;

    //图片
    private DisplayImageOptions options;


    public ZoneVideoGridAdapter(Context context) {

        this.context = context;

        fcList = new ArrayList<>();

        // Created once and reused for every cell that has to be inflated.
        inflater = LayoutInflater.from(context);

        //图片加载配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item) //加载时显示图片
                .showImageForEmptyUri(R.drawable.default_item) //有空URL时显示的图片
                .showImageOnFail(R.drawable.default_item) //加载错误时显示图片
                .cacheInMemory(true) //缓存在内存
                .cacheOnDisc(true) //缓存在硬盘
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) //图片缩放类型
                .displayer(new FadeInBitmapDisplayer(300)) // 图片加载好后淡入的动画时间
                .build();
    }

    @Override
    public int getCount() {
        return fcList.size();
    }

    @Override
    public Object getItem(int position) {
        return fcList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so an id names a slot rather than a particular item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Only newly inflated cells get a holder tagged on them, so any convertView handed back by
        // the grid already has one.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zone_video_grid_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The image and all three texts are rebound on every call so a recycled cell drops the
        // previous item's content.
        String url_jc = fcList.get(position).getDefault_image();
        ImageLoader.getInstance().displayImage(url_jc, viewHolder.video_item_img, options);
        viewHolder.video_item_time.setText(fcList.get(position).getTime());
        viewHolder.video_item_title.setText(fcList.get(position).getTitle());
        viewHolder.video_item_content.setText(fcList.get(position).getDescription());

        return convertView;
    }


    /**
     * isclear true replaces the items: 8 shown plus 8 new leaves 8. False appends them, leaving
     * 16.
     */
    public void addGroup(List<SchoolZoneModel.DataBean.XcspListBean> item, boolean isclear) {
        if (isclear) {
            clearGroup();
        }
        fcList.addAll(item);
        notifyDataSetChanged();
    }

    public void clearGroup() {
        fcList.clear();
        notifyDataSetChanged();
    }


    public class ViewHolder {

        ImageView video_item_img;

        TextView video_item_guanfang;

        TextView video_item_time;

        TextView video_item_title;

        TextView video_item_content;

        /**
         * Runs once per inflated cell, so later binds reuse these references instead of searching
         * the layout again.
         */
        public ViewHolder(View view) {
            video_item_img = (ImageView) view.findViewById(R.id.video_item_img);
            video_item_guanfang = (TextView) view.findViewById(R.id.video_item_guanfang);
            video_item_time = (TextView) view.findViewById(R.id.video_item_time);
            video_item_title = (TextView) view.findViewById(R.id.video_item_title);
            video_item_content = (TextView) view.findViewById(R.id.video_item_content);
        }

    }

}
