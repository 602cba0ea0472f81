/*
 * Backs a grid of video entries. Each cell pairs a thumbnail, fetched by Universal Image Loader
 * with shared display options, with the entry's title, time and description. Data enters through
 * addGroup, which can replace or append, and every change notifies the grid so it rebinds the
 * visible cells. Cells are recycled, and a holder set as each cell's tag spares repeated view
 * lookups.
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

public class VideoGridviewAdapter extends BaseAdapter {

    /**
     * Every position the grid asks for is an index into this list; keep changes inside addGroup
     * and clearGroup so notifyDataSetChanged follows each one.
     */
    private ArrayList<VideoModel.DataBean> videoModellist;
    /**
     * The same options apply to every cell: default_item appears while loading, for an empty URL
     * and on failure, and images are cached in memory and on disk.
     */
    private DisplayImageOptions options;

    private Context context;

    public VideoGridviewAdapter(Context context) {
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
        // Returning the position means an id belongs to a slot, not to an entry, and it changes
        // after a refill.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderHours viewhoider;
        // The holder is created and tagged only when a cell is inflated here, which is why the
        // cast in the else branch can rely on the tag being present.
        if (convertView == null) {
            viewhoider = new ViewHolderHours();
            convertView = LayoutInflater.from(context).inflate(R.layout.
                    videogridview_item, null);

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

        // All text fields are set on every bind; skipping one would leave a recycled cell showing
        // another entry's text.
        viewhoider.sub_two_grid_adpt_txttitle.setText(videoModellist.get(position).getTitle());

        viewhoider.sub_two_grid_adpt_txttime.setText(videoModellist.
                get(position).getTime());

        viewhoider.sub_two_grid_adpt_txtcone.setText(videoModellist.
                get(position).getDescription());

        return convertView;
    }

    //添加item
    public void addGroup(List<VideoModel.DataBean> liten, boolean isclear) {
        // Passing true drops the old entries first: 10 loaded plus 10 new gives 10. Passing false
        // keeps them and gives 20. A null list throws NullPointerException from addAll.
        if (isclear) {
            clearGroup();
        }
        videoModellist.addAll(liten);
        notifyDataSetChanged();
    }

    //清除
    public void clearGroup() {
        // Reached from addGroup on a refresh too, so observers see one notification for the empty
        // list and another once the new items are added.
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
