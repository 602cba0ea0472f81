/*
 * Lists balance records, showing each one's signed amount in a colour chosen by its type, along
 * with its source text and creation time. Records arrive through addGroup and are held in one list
 * that every adapter method reads. getView inflates a row only when no recycled view is offered,
 * and keeps the row's three text views in a holder tagged on the row.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.TouchBalanceModel;

import java.util.ArrayList;
import java.util.List;

public class TouchBalanceAdpter extends BaseAdapter {

    private Context context;

    /**
     * Single source for getCount, getItem and getView; change it only through addGroup or
     * clearGroup.
     */
    private ArrayList<TouchBalanceModel.DataBean> touchbalanceList;


    private LayoutInflater inflater;

    public TouchBalanceAdpter(Context context) {

        this.context = context;

        touchbalanceList = new ArrayList<>();

        // The inflater is created once from the constructor's context and reused for every new
        // row.
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getCount() {
        return touchbalanceList.size();
    }

    @Override
    public Object getItem(int position) {
        return touchbalanceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position is returned as the id, so ids are not stable across a clear or refill.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.touch_balance_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Any negative type is shown as spending: type -1 with money 50 shows "-50" in txt_0. A
        // type of 0 or above shows "+50" in balance_jia. Both branches set the colour, so a
        // recycled row never keeps the other sign's colour.
        if (touchbalanceList.get(position).getType() < 0) {
            viewHolder.balance_item_sum.setText("-" + touchbalanceList.get(position).getMoney());
            viewHolder.balance_item_sum.setTextColor(context.getResources().getColor(R.color.txt_0));
        } else {
            viewHolder.balance_item_sum.setTextColor(context.getResources().getColor(R.color.balance_jia));
            viewHolder.balance_item_sum.setText("+" + touchbalanceList.get(position).getMoney());
        }

        viewHolder.balance_item_source.setText(touchbalanceList.get(position).getInfo());

        viewHolder.balance_item_data.setText(touchbalanceList.get(position).getCreate_time());

        return convertView;
    }

    /**
     * isclear true replaces the records (refresh) and false appends them (next page); either way
     * the list is notified once the items are in.
     */
    public void addGroup(List<TouchBalanceModel.DataBean> item, boolean isclear) {
        if (isclear) {
            clearGroup();
        }
        touchbalanceList.addAll(item);
        notifyDataSetChanged();
    }

    public void clearGroup() {
        touchbalanceList.clear();
        notifyDataSetChanged();
    }


    public class ViewHolder {

        TextView balance_item_source;

        TextView balance_item_data;

        TextView balance_item_sum;

        /**
         * The lookups run once per inflated row, so later binds only call setText.
         */
        public ViewHolder(View view) {

            balance_item_source = (TextView) view.findViewById(R.id.balance_item_source);

            balance_item_data = (TextView) view.findViewById(R.id.balance_item_data);

            balance_item_sum = (TextView) view.findViewById(R.id.balance_item_sum);
        }

    }
}
