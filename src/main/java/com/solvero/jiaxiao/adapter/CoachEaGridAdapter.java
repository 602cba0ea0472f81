/*
 * GridView adapter for the coach showcase. Callers fill it through addGroup, and each cell shows
 * the coach's wall image, loaded asynchronously with Universal Image Loader, plus the coach's
 * name, training years and score as a star rating. Cells at positions 0 to 2 get a 15 dp top
 * margin on the image, and every other cell has that margin reset to zero. This keeps the spacing
 * correct when grid cells are recycled.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.SchoolZoneModel;
import com.solvero.jiaxiao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：教练风采GridView适配器
 */
public class CoachEaGridAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<SchoolZoneModel.DataBean.JlfcListBean> coachEaGridList;
    /**
     * default_item is shown while loading, for an empty URI and on failure. Images are cached in
     * memory and on disk, and EXIF rotation is honoured. They are stretched to the view's exact
     * size and fade in over 300 ms.
     */
    private DisplayImageOptions options;

    public CoachEaGridAdapter(Context context) {
        this.context = context;
        this.coachEaGridList = new ArrayList<SchoolZoneModel.DataBean.JlfcListBean>();
        this.inflater = LayoutInflater.from(context);
        //创建一个options对象,DisplayImageOptions是用于设置图片显示的类
         this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_item)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_item) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)// 设置图片以如何的编码方式显示
                .displayer(new FadeInBitmapDisplayer(300)) // 是否图片加载好后渐入的动画时间
                .build();
    }
    @Override
    public int getCount() {
        return coachEaGridList.size();
    }

    @Override
    public Object getItem(int position) {
        return coachEaGridList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.coacheagrid_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        /*
         * 前三项图片顶部留出间距，其余项（包括复用的格子）不留
         * setMargins (int left, int top, int right, int bottom)
         * 接收四个参数，从左上右下的顺序
         */
        if (position<3) {
            // The margin is set in both branches because convertViews are reused. Otherwise a cell
            // recycled from position 1 to position 7 would keep its 15 dp top gap.
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.coach_ea_grid_img.getLayoutParams();
            // Util.dip2px turns the 15.0F value into the pixel amount that setMargins needs.
            int top=Util.dip2px(context,15.0F);
            lp.setMargins(0, top, 0, 0);
            viewHolder.coach_ea_grid_img.setLayoutParams(lp);
        } else {
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) viewHolder.coach_ea_grid_img.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            viewHolder.coach_ea_grid_img.setLayoutParams(lp);
        }
        String url_jc = coachEaGridList.get(position).getWallImage();
        ImageLoader.getInstance().displayImage(url_jc, viewHolder.coach_ea_grid_img, options);
        viewHolder.coach_ea_grid_name.setText(coachEaGridList.get(position).getCoach_name());
        // A coach year of 8 reads "驾培年龄：8年".
        viewHolder.coach_ea_grid_year.setText("驾培年龄：" + coachEaGridList.get(position).getCoach_year() + "年");
        viewHolder.coach_ea_grid_rating.setRating(coachEaGridList.get(position).getCoach_score());
        return convertView;
    }
    //向适配器添加数据
    public void addGroup(List<SchoolZoneModel.DataBean.JlfcListBean> list, boolean clearFlag) {
        // clearFlag true replaces the cells; false appends the new coaches after the existing
        // ones.
        if (clearFlag) {
            clearGroup();
        }
        coachEaGridList.addAll(list);
        notifyDataSetChanged();
    }

    //清除数据
    public void clearGroup() {
        coachEaGridList.clear();
        notifyDataSetChanged();
    }
    //定义一个ViewHolder类，它持有列表项的所有UI资源的引用
    public class ViewHolder {
        //下面控件名称要与xml中的控件名称相对应
        ImageView coach_ea_grid_img;
        TextView coach_ea_grid_name;
        TextView coach_ea_grid_year;
        RatingBar coach_ea_grid_rating;

        public ViewHolder(View view) {
            //获得相关控件的句柄
            coach_ea_grid_img = (ImageView) view.findViewById(R.id.coach_ea_grid_img);
            coach_ea_grid_name = (TextView) view.findViewById(R.id.coach_ea_grid_name);
            coach_ea_grid_year = (TextView) view.findViewById(R.id.coach_ea_grid_year);
            coach_ea_grid_rating = (RatingBar) view.findViewById(R.id.coach_ea_grid_rating);
        }
    }
}
