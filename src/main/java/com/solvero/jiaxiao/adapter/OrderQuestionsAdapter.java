/*
 * Backs the answer-sheet grid: one numbered cell per question, coloured from the question's
 * for_wrong value. The list starts empty and is filled or replaced through addGroup, which also
 * refreshes the grid.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.TestQuestionsModel;

import java.util.ArrayList;

/**
 * 说明：答题卡，每题一格：题号，答对绿色、答错红色、未做灰色
 */
public class OrderQuestionsAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<TestQuestionsModel.DataBean> questionsList;

    /**
     * 模拟考试传入 (context, km_type, 3, 0)；格子只看题目本身的作答状态
     */
    public OrderQuestionsAdapter(Context context, int km_type, int type, int from) {
        this.questionsList = new ArrayList<TestQuestionsModel.DataBean>();
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return questionsList.size();
    }

    @Override
    public Object getItem(int position) {
        return questionsList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_questions_item, parent, false);
        }
        TextView order_item_txt = (TextView) convertView.findViewById(R.id.order_item_txt);
        // Numbers are one-based, so position 0 shows "1".
        order_item_txt.setText("" + (position + 1));
        int for_wrong = questionsList.get(position).getFor_wrong();
        // Values 1 and 2 get their own backgrounds, and 0 or any other value falls to the third
        // colour. Both colours are set on every call because a recycled convertView still carries
        // the previous cell's colours.
        order_item_txt.setBackgroundResource(for_wrong == 1 ? R.color.school_jg_txt : for_wrong == 2 ? R.color.not_qualified : R.color.qualified_yuan_color);
        order_item_txt.setTextColor(convertView.getResources().getColor(for_wrong == 0 ? R.color.txt_0 : R.color.course));
        return convertView;
    }

    //向适配器添加数据
    public void addGroup(ArrayList<TestQuestionsModel.DataBean> list, boolean clearFlag) {
        if (clearFlag) {
            questionsList.clear();
        }
        questionsList.addAll(list);
        notifyDataSetChanged();
    }
}
