/*
 * Feeds a Gallery widget with school-zone items, each showing an image and a title. addGroup
 * replaces or appends items, and getView recycles item views through a ViewHolder stored as the
 * tag. Images load through ImageLoader with caching, exact stretching and a 100 ms fade-in. Each
 * new item is sized to 520/640 of the screen width, using display metrics cached on the first
 * call.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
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

public class GalleryAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<SchoolZoneModel.DataBean.XcqsListBean> xcqsList;
    private LayoutInflater inflater;
    private DisplayMetrics displayMetrics;
    private DisplayImageOptions options;//优化加载图片
    public GalleryAdapter(Context context)
    {
        this.context=context;
        xcqsList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // Default_item covers loading, an empty URI and failure. EXIF orientation is honoured, and
        // EXACTLY_STRETCHED scales the bitmap to fill the target size.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_item)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_item) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)  // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片的缩放方式
               .displayer(new FadeInBitmapDisplayer(100))// 图片加载好后渐入的动画时间
                .build();
    }

    @Override
    public int getCount() {
        return xcqsList.size();
    }

    @Override
    public Object getItem(int position) {
        return xcqsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public class ViewHolder {
        ImageView gallery_item_img;
        TextView gallery_item_txt;
        public ViewHolder(View view) {
            gallery_item_img = (ImageView) view.findViewById(R.id.gallery_item_img);
            gallery_item_txt = (TextView) view.findViewById(R.id.gallery_item_txt);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View hView;
        if(convertView == null)
        {
            hView = inflater.inflate(R.layout.widget_gallery_item, null, false);
            // Width is set only when a view is created; recycled views keep it.
            // Gallery.LayoutParams matches the parent type.
            hView.setLayoutParams(new Gallery.LayoutParams(getWidth(parent.getContext()), ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder = new ViewHolder(hView);
            hView.setTag(viewHolder);
            convertView = hView;
        }
        else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The image and title are rebound on every call, so a recycled view shows the item at its
        // new position.
        String url = xcqsList.get(position).getImage();
        ImageLoader.getInstance().displayImage(url, viewHolder.gallery_item_img,options);

        viewHolder.gallery_item_txt.setText(xcqsList.get(position).getTitle());

        return convertView;
    }

    /**
     * With isclear true the list is replaced, otherwise the items are appended; either way
     * observers are notified.
     */
    public void addGroup(List<SchoolZoneModel.DataBean.XcqsListBean> item,boolean isclear) {
                if (isclear) {
                    clearGroup();
                }
                xcqsList.addAll(item);
                notifyDataSetChanged();
    }

    public void clearGroup() {
        xcqsList.clear();
        notifyDataSetChanged();
    }

    public int getWidth(Context activity)
    {
        // The metrics are cached from the first context passed in, and later calls ignore their
        // argument.
        if(displayMetrics==null)
        {
            displayMetrics = activity.getResources().getDisplayMetrics();
        }
        // Multiplying before dividing keeps integer precision. For example, a width of 1080 gives
        // 561600 / 640 = 877.
        return displayMetrics.widthPixels*520/640;
    }

    public int getHeight(Context activity)
    {

        // Keeps a 520:800 aspect ratio. For example, a width of 877 gives 701600 / 520 = 1349.
        return (getWidth(activity)*800/520);
    }
}
