/*
 * Shows one coach's recent class bookings: avatar, name, a day-count heading and an expandable
 * list of the schedule. onCreate reads the coach bean from the "CoachListBean" intent extra.
 * into() then fills the header and gives the coach's schedule list to MyExpandableListAdapter.
 */
package com.solvero.jiaxiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.MyExpandableListAdapter;
import com.solvero.jiaxiao.model.HoursubscribeModel;
import com.solvero.jiaxiao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

public class ViewArrangementActivity extends BaseActivity {
    private ImageView view_img_head;//头像
    private TextView view_txt_name,view_txt_recent;//教练名称
    private ExpandableListView expandab_listviews;
    private MyExpandableListAdapter mExpandableListAdapter;
    private HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean CoachListBeanModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewarrange);
        Util.setMiuiStatusBarDarkMode(this,false);
        Intent mIntent=getIntent();
        // The extra must be present, since into() reads the bean without a null check.
        CoachListBeanModel=(HoursubscribeModel.DataBean.ClassTypeInfoListBean.CoachListBean)mIntent.getSerializableExtra("CoachListBean");
        into();
    }
    private void into(){
        //配置imageloader
        DisplayImageOptions options=new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.img_default)
                .showImageForEmptyUri(R.drawable.img_default).showImageOnFail(R.drawable.img_default).cacheInMemory()
                .cacheOnDisc().displayer(new RoundedBitmapDisplayer(300)).build();
        view_img_head=(ImageView)findViewById(R.id.view_img_head);
        view_txt_name=(TextView)findViewById(R.id.view_txt_name);
        view_txt_recent=(TextView)findViewById(R.id.view_txt_recent);
        String url=CoachListBeanModel.getImage();
        ImageLoader.getInstance().displayImage(url,view_img_head,options);
        view_txt_name.setText(CoachListBeanModel.getCoach_name());
        // The day count is the size of the schedule list, so a list of 7 entries reads 近7天约课情况.
        // The same list backs the expandable list below.
        view_txt_recent.setText("近"+CoachListBeanModel.getCoachDateClassScheduleInfoList().size()+"天约课情况");
        findViewById(R.id.login_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewArrangementActivity.this.finish();
            }
        });
        expandab_listviews=(ExpandableListView)findViewById(R.id.expandab_listviews);
        // Passing null removes the default expand and collapse arrow from the group rows.
        expandab_listviews.setGroupIndicator(null);
        mExpandableListAdapter= new MyExpandableListAdapter(this, CoachListBeanModel.getCoachDateClassScheduleInfoList());
        expandab_listviews.setAdapter(mExpandableListAdapter);
    }

}
