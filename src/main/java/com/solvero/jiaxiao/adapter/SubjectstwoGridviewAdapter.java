/*
 * Feeds a grid of video entries, where each cell shows a thumbnail loaded through Universal Image
 * Loader with the entry's title, time and description. Callers fill the backing list through
 * addGroup, which either replaces or appends. Each change calls notifyDataSetChanged, so the grid
 * asks getView again for the visible positions. getView reuses recycled cells through a holder
 * stored as the view's tag, so the findViewById lookups run once per inflated cell.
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
import com.solvero.jiaxiao.model.VideoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 科目二Grdiview
 */
public class SubjectstwoGridviewAdapter extends BaseAdapter {

    /**
     * Backing list for every position, which getCount, getItem and getView all index into; change
     * it only through addGroup or clearGroup so the grid gets notified.
     */
    private ArrayList<VideoModel.DataBean> videoModellist;
    /**
     * Built once in the constructor and shared by every cell; default_item covers loading, an
     * empty URL and a failed load, and a displayer radius of 0 leaves the corners square.
     */
    private DisplayImageOptions options;

    private Context context;

    public SubjectstwoGridviewAdapter(Context context) {
        this.context = context;

        videoModellist = new ArrayList<>();

        //图片加载配置
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item) //加载时显示图片
                .showImageForEmptyUri(R.drawable.default_item) //有空URL时显示的图片
                .showImageOnFail(R.drawable.default_item) //加载错误时显示图片
                .cacheInMemory() //设置缓存在内存
                .cacheOnDisc()//设置缓存在硬盘
                .displayer(new RoundedBitmapDisplayer(0)) //弧形图片度数
                .build();
    }

    @Override
    public int getCount() {
        return videoModellist.size();
    }

    @Override
    public Object getItem(int position) {
        return videoModellist.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift whenever the list is cleared or refilled.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHours viewhoider;
        // Only a freshly inflated cell gets a holder attached as its tag, so every recycled view
        // reaching the else branch already carries one.
        if (convertView == null) {
            viewhoider = new ViewHolderHours();
            convertView = LayoutInflater.from(context).inflate(R.layout.
                    subjectstwogridviewadapter_item, null);

            viewhoider.sub_two_grid_adpt_img = (ImageView) convertView.
                    findViewById(R.id.sub_two_grid_adpt_img);

            viewhoider.sub_two_grid_adpt_txttitle = (TextView) convertView.
                    findViewById(R.id.sub_two_grid_adpt_txttitle);

            viewhoider.sub_two_grid_adpt_txttime = (TextView) convertView.
                    findViewById(R.id.sub_two_grid_adpt_txttime);

            viewhoider.sub_two_grid_adpt_txtcone = (TextView) convertView.
                    findViewById(R.id.sub_two_grid_adpt_txtcone);

            convertView.setTag(viewhoider);
        } else {
            viewhoider = (ViewHolderHours) convertView.getTag();
        }


        //加载图片
        ImageLoader.getInstance().displayImage(videoModellist.get(position).getDefault_image(),
                viewhoider.sub_two_grid_adpt_img, options);

        // Every field is rewritten on each call, because a recycled cell keeps showing the
        // previous position's text until it is overwritten.
        viewhoider.sub_two_grid_adpt_txttitle.setText(videoModellist.get(position).getTitle());


        viewhoider.sub_two_grid_adpt_txttime.setText(videoModellist.
                get(position).getTime());

        viewhoider.sub_two_grid_adpt_txtcone.setText(videoModellist.
                get(position).getDescription());

        return convertView;
    }

    //添加item
    public void addGroup(List<VideoModel.DataBean> liten, boolean isclear) {
        // With isclear true the list is replaced: a first page of 10 followed by a refresh of 10
        // leaves 10. With false the items are appended, giving 20. A null list makes addAll throw
        // NullPointerException.
        if (isclear) {
            clearGroup();
        }
        videoModellist.addAll(liten);
        notifyDataSetChanged();
    }

    //清除
    public void clearGroup() {
        // When reached through addGroup, the grid is notified twice, first with an empty list and
        // then with the new items.
        videoModellist.clear();
        notifyDataSetChanged();
    }


    /**
     * 缓存ListView
     */
    private class ViewHolderHours {

        TextView sub_two_grid_adpt_txttitle;

        TextView sub_two_grid_adpt_txttime;

        ImageView sub_two_grid_adpt_img;

        TextView sub_two_grid_adpt_txtcone;

    }
}
