/*
 * Single-choice list of bank cards that marks the chosen card with a visible check image. The
 * select field records the chosen position, and getView shows the check only on that row. viewList
 * keeps the check view bound at each position, so setItemState can switch the mark at once without
 * rebinding the list. addGroup loads the cards and sets which one starts out selected.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.BankCardModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：显示银行卡列表并能实现单选的适配器
 */
public class ChooseBankCardAdapter extends BaseAdapter {
    private Context mcontext;
    private LayoutInflater inflater;
    private ArrayList<BankCardModel.DataBean> chooseBankList;
    /**
     * Entry i is the check ImageView from the row last bound at position i. Because rows are
     * recycled, one view can sit at more than one index.
     */
    private ArrayList<View> viewList;
    /**
     * Defaults to 0, so the first card shows as selected until setItemState or addGroup changes
     * it.
     */
    private int select=0;

    public ChooseBankCardAdapter(Context mcontext) {
        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
        this.chooseBankList = new ArrayList<BankCardModel.DataBean>();
        this.viewList = new ArrayList<View>();
    }

    @Override
    public int getCount() {
        return chooseBankList.size();
    }

    @Override
    public Object getItem(int position) {
        return chooseBankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.choose_bank_card_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Visibility is set on every bind, in both branches, so a recycled row never keeps a mark
        // from its previous position.
        if(position == select){
            viewHolder.img_is_selected.setVisibility(View.VISIBLE);
        }else{
            viewHolder.img_is_selected.setVisibility(View.INVISIBLE);
        }
        String card_num = chooseBankList.get(position).getCard_num();
        String card_num_lsat = card_num.substring(card_num.length() - 4, card_num.length());
        // Shows the bank name and the last four digits in full-width brackets, for example a card
        // ending in 7890 shows as name（7890）. The card number must have at least four characters.
        viewHolder.bank_card_txt.setText(chooseBankList.get(position).getBank() + "（" + card_num_lsat + "）");
        // set replaces an existing slot. add appends at viewList.size(), which equals position
        // only when positions are first bound in order from 0.
        if (position < viewList.size()) viewList.set(position, viewHolder.img_is_selected); else viewList.add(viewHolder.img_is_selected);
        return convertView;
    }
    private class ItemOnClick implements View.OnClickListener {
        private int position;

        public ItemOnClick(int pos) {
            position = pos;
        }

        @Override
        public void onClick(View v) {
        }
    }
    /**
     * Hides every stored check view, then shows the one at selectIndex. It updates select first,
     * so later getView calls agree; selectIndex must be below viewList.size(), or get throws.
     */
    public void setItemState(int selectIndex) {
        select = selectIndex;
        for (int i = 0; i < viewList.size(); i++) {
            viewList.get(i).setVisibility(View.INVISIBLE);
        }
        viewList.get(selectIndex).setVisibility(View.VISIBLE);
    }
    //向适配器添加数据
    public void addGroup(List<BankCardModel.DataBean> list, boolean clearFlag,int position) {
        if (clearFlag) {
            clearGroup();
        }
        // The selection is set without checking the range; a position past the list's end leaves
        // no row marked.
        select =position;
        chooseBankList.addAll(list);
        notifyDataSetChanged();
    }

    //清除数据
    public void clearGroup() {
        chooseBankList.clear();
        notifyDataSetChanged();
    }

    //定义一个ViewHolder类，它持有列表项的所有UI资源的引用
    public class ViewHolder {
        //下面控件名称要与choose_bank_card_item.xml中的控件名称相对应
        RelativeLayout bank_card_rel;
        ImageView img_is_selected;
        TextView bank_card_txt;


        public ViewHolder(View view) {
            //获得相关控件的句柄
            bank_card_rel = (RelativeLayout) view.findViewById(R.id.bank_card_rel);
            img_is_selected = (ImageView) view.findViewById(R.id.img_is_selected);
            bank_card_txt = (TextView) view.findViewById(R.id.bank_card_txt);
        }
    }
}
