/*
 * List adapter for the contact-us phone entries. Each row shows the entry's title and content
 * joined by a full-width colon, and has a call button. The button's listener holds that row's
 * content as the phone number and passes it, together with the adapter's context, to
 * Util.callPhone. Data enters through addGroup, which either replaces the rows or appends to them.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.ContacUsModel;
import com.solvero.jiaxiao.util.Util;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：联系我们电话适配器
 */
public class ContacusAdapter  extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<ContacUsModel.DataBean> contacusleList;

    public ContacusAdapter(Context context) {
        this.context = context;
        this.contacusleList = new ArrayList<ContacUsModel.DataBean>();
        this.inflater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return contacusleList.size();
    }

    @Override
    public Object getItem(int position) {
        return contacusleList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.contacus_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Title 客服 with content 12345 shows as "客服：12345".
        viewHolder.contacus_itme_phone_txt.setText(contacusleList.get(position).getTitle() + "：" + contacusleList.get(position).getContent());
        // A new listener is attached on every bind and replaces the old one on a recycled button,
        // so the button always dials the number of the row now shown.
        viewHolder.contacus_phone_btn.setOnClickListener(new OnClassClickListener(contacusleList.get(position).getContent()));
        return convertView;
    }
    //向适配器添加数据
    public void addGroup(List<ContacUsModel.DataBean> list, boolean clearFlag) {
        // clearFlag true replaces the entries; false appends the new ones after the current rows.
        if (clearFlag) {
            clearGroup();
        }
        contacusleList.addAll(list);
        notifyDataSetChanged();
    }

    //清除数据
    public void clearGroup() {
        contacusleList.clear();
        notifyDataSetChanged();
    }
    /**
     * Each instance holds the number string it was built with, which is the content of the row
     * being bound at that moment.
     */
    private class OnClassClickListener implements View.OnClickListener {
        private String phone;

        public OnClassClickListener(String cphone) {
            this.phone=cphone;
        }

        @Override
        public void onClick(View v) {
            Util.callPhone(phone,context);
        }
    }
    //定义一个ViewHolder类，它持有列表项的所有UI资源的引用
    public class ViewHolder {
        //下面控件名称要与contacus_item.xml中的控件名称相对应
        LinearLayout contacus_itme_phone;
        TextView contacus_itme_phone_txt;
        ImageButton contacus_phone_btn;
        public ViewHolder(View view) {
            //获得相关控件的句柄
            contacus_itme_phone =(LinearLayout)view.findViewById(R.id.contacus_itme_phone);
            contacus_itme_phone_txt=(TextView)view.findViewById(R.id.contacus_itme_phone_txt);
            contacus_phone_btn =(ImageButton)view.findViewById(R.id.contacus_phone_btn);
        }
    }
}
