/*
 * Shows a list of campuses, each row with a name, phone number and address from a
 * StudyProcessModel.DataBean, a label background chosen by position, and one image. The image URL
 * is read from MyApplication.student when the adapter is built, so every row shows that same
 * picture. addGroup appends data, optionally after clearGroup empties the list, and every change
 * ends in notifyDataSetChanged so the list view redraws.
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
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.StudyProcessModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

public class StudyProcessAdapter extends BaseAdapter {

    private Context context;


    private ArrayList<StudyProcessModel.DataBean> processList;
    private LayoutInflater inflater;
    private DisplayImageOptions options;
    /**
     * Three label backgrounds indexed by position modulo the array length, so the array can hold
     * any number of drawables but must not be empty, since modulo zero throws ArithmeticException.
     */
    private int label1_bg[] = {R.drawable.studypro_label1_bg, R.drawable.studypro_label2_bg,
            R.drawable.studypro_label3_bg};
    /**
     * Field initializer, run before the constructor body: MyApplication.student must already be
     * set, or building the adapter throws a NullPointerException. The URL is read only then and is
     * not refreshed if the student changes later.
     */
    String url = MyApplication.student.getSchool_image();

    public StudyProcessAdapter(Context context) {
        this.context = context;
        processList = new ArrayList<>();
        inflater = LayoutInflater.from(context);
        // Built once and shared by every row's image request.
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
        // The row count follows processList directly; an empty list gives no rows.
        return processList.size();
    }

    @Override
    public Object getItem(int position) {
        return processList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Rows are inflated only when the list view has none to recycle; a recycled row gets its
        // ViewHolder back from its tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.studyprocess_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The label background follows the row's position: rows 0,1,2,3,4,... use backgrounds
        // 0,1,2,0,1,..., so a row keeps its colour when it is bound again.
        viewHolder.studyprocess_item_label.setBackgroundResource(label1_bg[position % label1_bg.length]);
        ImageLoader.getInstance().displayImage(url, viewHolder.studyprocess_item_img, options);
        // Every text is set on each bind, so a recycled row never keeps the previous campus's
        // name, phone or address.
        viewHolder.studyprocess_item_campus.setText(processList.get(position).getName());
        viewHolder.studyprocess_item_phone.setText(processList.get(position).getTel());
        viewHolder.studyprocess_item_address.setText(processList.get(position).getAddress());



        return convertView;
    }


    /**
     * With isclear the old rows go through clearGroup, which already notifies once; the notify
     * after addAll then redraws with the new items, so a clear-and-add triggers two notifications.
     */
    public void addGroup(List<StudyProcessModel.DataBean> item, boolean isclear) {
        if (isclear) {
            clearGroup();
        }
        processList.addAll(item);
        notifyDataSetChanged();
    }


    public void clearGroup() {
        processList.clear();
        notifyDataSetChanged();
    }


    /**
     * Caches the child views of one inflated row so recycled rows skip findViewById; one holder
     * lives in each row's tag.
     */
    public class ViewHolder {

        ImageView studyprocess_item_img;
        TextView studyprocess_item_look;
        TextView studyprocess_item_campus;
        TextView studyprocess_item_label;
        TextView studyprocess_item_phone;
        TextView studyprocess_item_address;

        public ViewHolder(View view) {
            studyprocess_item_img = (ImageView) view.findViewById(R.id.studyprocess_item_img);
            studyprocess_item_look = (TextView) view.findViewById(R.id.studyprocess_item_look);
            studyprocess_item_campus = (TextView) view.findViewById(R.id.studyprocess_item_campus);
            studyprocess_item_label = (TextView) view.findViewById(R.id.studyprocess_item_label);
            studyprocess_item_phone = (TextView) view.findViewById(R.id.studyprocess_item_phone);
            studyprocess_item_address = (TextView) view.findViewById(R.id.studyprocess_item_address);
        }
    }
}
