/*
 * Backs the red-packet list. Each row shows the order number, plus an image and a state text
 * chosen from the packet's redpacket_state. Rows are recycled through a ViewHolder kept in the
 * view tag. The list changes only through addGroup and clearGroup, each of which refreshes the
 * view.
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
import com.solvero.jiaxiao.model.RedPacketModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：红包列表适配器（0未领取，1已领取，2已过期）
 */
public class RedPacketAdapter extends BaseAdapter {
    /**
     * Used to look up colour resources when rows are bound.
     */
    private Context mcontext;
    private LayoutInflater inflater;
    private ArrayList<RedPacketModel.DataBean.AllRedPacketBean> redPacketList;

    public RedPacketAdapter(Context mcontext) {
        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
        this.redPacketList = new ArrayList<RedPacketModel.DataBean.AllRedPacketBean>();
    }

    @Override
    public int getCount() {
        return redPacketList.size();
    }

    @Override
    public Object getItem(int position) {
        return redPacketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row is inflated only when no recycled one is supplied. Its ViewHolder is stored as the
        // tag, so later reuse skips the findViewById lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.redpacket_item, parent, false);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        RedPacketModel.DataBean.AllRedPacketBean bean = redPacketList.get(position);
        viewHolder.redpacket_order_txt.setText("订单号：" + bean.getOrder_sn());
        // State 0 is the only claimable case; every other value shares the second image and the
        // second text colour.
        if (bean.getRedpacket_state() == 0) {
            viewHolder.redpacket_img.setImageResource(R.drawable.hongbao);
            viewHolder.redpacket_state_txt.setText("未领取，点击领取");
            viewHolder.redpacket_state_txt.setTextColor(mcontext.getResources().getColor(R.color.option_d));
        } else {
            viewHolder.redpacket_img.setImageResource(R.drawable.hongbao2);
            // Any state other than 1, not only 2, is shown as expired.
            viewHolder.redpacket_state_txt.setText(bean.getRedpacket_state() == 1 ? "已领取" : "已过期");
            viewHolder.redpacket_state_txt.setTextColor(mcontext.getResources().getColor(R.color.order_detailed_content));
        }
        return convertView;
    }

    //向适配器添加数据（复制一份，调用方会再清空自己的列表）
    public void addGroup(List<RedPacketModel.DataBean.AllRedPacketBean> list, boolean clearFlag) {
        if (clearFlag) {
            redPacketList.clear();
        }
        redPacketList.addAll(list);
        notifyDataSetChanged();
    }

    //清除数据
    public void clearGroup() {
        // Empties the list and refreshes, so the view shows no rows.
        redPacketList.clear();
        notifyDataSetChanged();
    }

    /**
     * Holds the three child views of one row, so binding does not search the view tree again.
     */
    public class ViewHolder {
        ImageView redpacket_img;
        TextView redpacket_state_txt;
        TextView redpacket_order_txt;

        public ViewHolder(View view) {
            redpacket_img = (ImageView) view.findViewById(R.id.redpacket_img);
            redpacket_state_txt = (TextView) view.findViewById(R.id.redpacket_state_txt);
            redpacket_order_txt = (TextView) view.findViewById(R.id.redpacket_order_txt);
        }
    }
}
