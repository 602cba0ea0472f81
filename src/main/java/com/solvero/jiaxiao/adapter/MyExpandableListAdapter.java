/*
 * Turns a list of dated schedule entries into a two-level expandable list: each entry is a group
 * row, and each item in its class schedule list is a child row under it. Rows are inflated only
 * when no recycled view is given; the looked-up child views are cached in a holder object stored
 * as the row's tag and read back on reuse. The group row's arrow, detail area, icon, symbol and
 * colors depend on how many schedule items the entry has and whether the group is expanded. Each
 * child row shows a time and one of two counts, chosen by the item's type flag.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.HoursubscribeModel;

import java.util.List;

public class MyExpandableListAdapter extends BaseExpandableListAdapter {
    Context context;

    /**
     * Stored as given and read on every call. Group positions index this list, and child positions
     * index the chosen entry's class schedule list.
     */
    private List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean.CoachDateClassScheduleInfoListBean> datlist;
    private LayoutInflater mInflater;


    public MyExpandableListAdapter(Context context, List<HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean.CoachDateClassScheduleInfoListBean> datlist) {
        super();
        this.context = context;
        this.datlist = datlist;
        // Created once here so every getGroupView and getChildView call reuses the same inflater.
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The id is just the position. Every group's first child therefore reports id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public int getGroupCount() {
        return datlist.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An entry whose schedule list is empty has zero children, so it cannot expand into rows.
        return datlist.get(groupPosition).getClassScheduleInfoList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return datlist.get(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolderClassOne mViewHolderClassOne;

        // A null convertView means no row is being recycled, so the layout is inflated and its
        // views are looked up once into a new holder. Otherwise the holder saved in the tag is
        // reused.
        if (convertView == null) {

            mViewHolderClassOne = new ViewHolderClassOne();
            convertView = mInflater.inflate(R.layout.viewarrangement_item_one, null);

            mViewHolderClassOne.item_one_img = (ImageView) convertView.findViewById(R.id.item_one_img);
            mViewHolderClassOne.item_one_fangxiang = (ImageView) convertView.findViewById(R.id.item_one_fangxiang);
            mViewHolderClassOne.item_one_date = (TextView) convertView.findViewById(R.id.item_one_date);
            mViewHolderClassOne.item_one_shengyu = (TextView) convertView.findViewById(R.id.item_one_shengyu);
            mViewHolderClassOne.item_one_fuhao = (TextView) convertView.findViewById(R.id.item_one_fuhao);
            mViewHolderClassOne.item_one_rela = (RelativeLayout) convertView.findViewById(R.id.item_one_rela);
            convertView.setTag(mViewHolderClassOne);
        } else {
            mViewHolderClassOne = (ViewHolderClassOne) convertView.getTag();
        }
        //可以卷起来 判断是方向
        if (datlist.get(groupPosition).getClassScheduleInfoList().size() > 0) {
            mViewHolderClassOne.item_one_fangxiang.setVisibility(View.VISIBLE);
            if (isExpanded) {
                mViewHolderClassOne.item_one_fangxiang.setBackgroundResource(R.drawable.coachselect);
                mViewHolderClassOne.item_one_rela.setVisibility(View.VISIBLE);
            } else {
                mViewHolderClassOne.item_one_fangxiang.setBackgroundResource(R.drawable.coachselected);
                mViewHolderClassOne.item_one_rela.setVisibility(View.GONE);
            }
        } else {
            mViewHolderClassOne.item_one_fangxiang.setVisibility(View.GONE);
            mViewHolderClassOne.item_one_rela.setVisibility(View.GONE);
        }

        // More than five items, for example 6, gives the coachdate2 icon, a "+" symbol and the
        // itemone_txt_d color. Five or fewer gives coachdate1, "*" and itemone_txt_x. Both
        // branches set all of these values.
        if (datlist.get(groupPosition).getClassScheduleInfoList().size() > 5) {
            mViewHolderClassOne.item_one_img.setBackgroundResource(R.drawable.coachdate2);
            mViewHolderClassOne.item_one_fuhao.setTextColor(context.getResources().getColor(R.color.itemone_txt_d));
            mViewHolderClassOne.item_one_fuhao.setText("+");
            mViewHolderClassOne.item_one_shengyu.setTextColor(context.getResources().getColor(R.color.itemone_txt_d));
        } else {
            mViewHolderClassOne.item_one_img.setBackgroundResource(R.drawable.coachdate1);
            mViewHolderClassOne.item_one_fuhao.setTextColor(context.getResources().getColor(R.color.itemone_txt_x));
            mViewHolderClassOne.item_one_fuhao.setText("*");
            mViewHolderClassOne.item_one_shengyu.setTextColor(context.getResources().getColor(R.color.itemone_txt_x));
        }

        // The remaining-count text is the fixed prefix "剩余" followed by the entry's number count.
        // The date text comes straight from the entry.
        mViewHolderClassOne.item_one_shengyu.setText("剩余" + datlist.get(groupPosition).getNumberCount());
        mViewHolderClassOne.item_one_date.setText(datlist.get(groupPosition).getDateTime());
        return convertView;
    }


    //listview每个item
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ViewHolderClassTow mViewHolderClassTow;

        if (convertView == null) {

            mViewHolderClassTow = new ViewHolderClassTow();
            convertView = mInflater.inflate(R.layout.viewarrangement_item_tow, null);
            mViewHolderClassTow.item_tow_lin = (LinearLayout) convertView.findViewById(R.id.item_tow_lin);
            mViewHolderClassTow.item_tow_time = (TextView) convertView.findViewById(R.id.item_tow_time);
            mViewHolderClassTow.item_tow_num = (TextView) convertView.findViewById(R.id.item_tow_num);
            mViewHolderClassTow.item_tow_v = convertView.findViewById(R.id.item_tow_v);

            convertView.setTag(mViewHolderClassTow);
        } else {
            mViewHolderClassTow = (ViewHolderClassTow) convertView.getTag();
        }
        // Each child reads its item again through the group and child positions instead of through
        // getChild.
        mViewHolderClassTow.item_tow_time.setText(datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition).getSchedule_date_time());
        // A flag of 1 shows the rest number, and a flag of 2 shows the pre-exam number. Any other
        // flag sets no count text in this call.
        if (datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition).getOrdinary_or_preexam() == 1) {
            mViewHolderClassTow.item_tow_num.setText(datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition).getRest_number());
        }

        if (datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition).getOrdinary_or_preexam() == 2) {
            mViewHolderClassTow.item_tow_num.setText(datlist.get(groupPosition).getClassScheduleInfoList().get(childPosition).getPre_exam_number());
        }

        // The extra view is shown only on the last child of its group. With three items, only
        // child position 2 shows it.
        if (datlist.get(groupPosition).getClassScheduleInfoList().size() - 1 == childPosition) {
            mViewHolderClassTow.item_tow_v.setVisibility(View.VISIBLE);
        } else {
            mViewHolderClassTow.item_tow_v.setVisibility(View.GONE);
        }


        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true for every child makes all child rows selectable, so child click handling
        // can receive them.
        return true;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    /**
     * Caches the group row's views found in viewarrangement_item_one, so a recycled row needs no
     * findViewById calls.
     */
    class ViewHolderClassOne {
        ImageView item_one_img;
        ImageView item_one_fangxiang;
        TextView item_one_date;
        TextView item_one_shengyu;
        RelativeLayout item_one_rela;
        TextView item_one_fuhao;
    }

    /**
     * Caches the child row's views found in viewarrangement_item_tow. The item_tow_lin field is
     * filled but not read anywhere in this adapter.
     */
    class ViewHolderClassTow {
        LinearLayout item_tow_lin;
        TextView item_tow_time;
        TextView item_tow_num;
        View item_tow_v;
    }

}
