/*
 * Feeds a list view from one of two lists of image-and-title items, picked by the who flag: when
 * who is 1 the rows come from qushilist, otherwise from contacusleList. addGroup fills
 * contacusleList and addGroups fills qushilist, and each also sets who from its whos argument, so
 * the list on screen is the one chosen by the last add call's whos. getCount, getItem and getView
 * all read who, so they agree on the list as long as who does not change between them. Each row
 * shows the item's image through the ImageLoader singleton and its title.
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
import com.solvero.jiaxiao.model.StudentFriverModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class StudentFriverFunAdapter extends BaseAdapter {

    private Context context;


    /**
     * Items added by addGroup; they reach the screen only while who is not 1.
     */
    private ArrayList<StudentFriverModel.DataBean> contacusleList;
    /**
     * Items added by addGroups; they reach the screen only while who is 1.
     */
    private ArrayList<SchoolZoneModel.DataBean.XcqsListBean> qushilist;
    private LayoutInflater inflater;
    /**
     * Built once in the constructor and shared by every row's image request.
     */
    private DisplayImageOptions options;

    /*1显示qushilist  其他显示contacusleList*/
    private int who = 0;

    public StudentFriverFunAdapter(Context context) {
        this.context = context;
        contacusleList = new ArrayList<>();
        qushilist = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.drawable.default_item) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.default_item) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisc(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED) // 设置图片以如何的编码方式显示
                .displayer(new FadeInBitmapDisplayer(300)) // 是否图片加载好后渐入的动画时间
                .build(); // 构建完成
    }

    @Override
    public int getCount() {
        // Counts the same list that getView and getItem index, so while who is unchanged every
        // position the list view asks for is in range.
        return who == 1 ? qushilist.size() : contacusleList.size();
    }

    @Override
    public Object getItem(int position) {
        return who == 1 ? qushilist.get(position) : contacusleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled row already carries its ViewHolder in its tag, so the child views are looked
        // up only when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.studentfriverfun_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String url;

        // Both branches set the image and the title, so a row recycled after who switches lists is
        // fully overwritten.
        if (who == 1) {
            url = qushilist.get(position).getImage();
            ImageLoader.getInstance().displayImage(url, viewHolder.stud_fun_item_img, options);
            viewHolder.stud_fun_item_content.setText(qushilist.get(position).getTitle());
        } else {
            url = contacusleList.get(position).getImage();
            ImageLoader.getInstance().displayImage(url, viewHolder.stud_fun_item_img, options);
            viewHolder.stud_fun_item_content.setText(contacusleList.get(position).getTitle());
        }

        return convertView;
    }


    /**
     * With isclear the list that receives item is emptied first, whichever list who chose before.
     */
    public void addGroup(List<StudentFriverModel.DataBean> item, boolean isclear, int whos) {
        if (isclear) {
            contacusleList.clear();
        }
        // who takes whos whatever its value, while the items always go to contacusleList, so they
        // appear only when whos is not 1.
        this.who = whos;
        contacusleList.addAll(item);
        notifyDataSetChanged();
    }

    /**
     * Counterpart of addGroup for qushilist: with isclear only qushilist is emptied, and the added
     * items appear only when whos is 1.
     */
    public void addGroups(List<SchoolZoneModel.DataBean.XcqsListBean> item, boolean isclear, int whos) {
        if (isclear) {
            qushilist.clear();
        }
        this.who = whos;
        qushilist.addAll(item);
        notifyDataSetChanged();
    }

    /**
     * Empties only the list who currently selects; the other list keeps its items and shows again
     * once a later add call switches who back to it.
     */
    public void clearGroup() {
        if (who == 1) {
            qushilist.clear();
        } else {
            contacusleList.clear();
        }
        notifyDataSetChanged();
    }


    public class ViewHolder {

        ImageView stud_fun_item_img;
        TextView stud_fun_item_content;

        public ViewHolder(View view) {
            stud_fun_item_img = (ImageView) view.findViewById(R.id.stud_fun_item_img);
            stud_fun_item_content = (TextView) view.findViewById(R.id.stud_fun_item_content);
        }
    }
}
