/*
 * Lists the locally stored exam records for the subject in the "km_type" argument and opens
 * TestScoresActivity for a tapped record. onCreateView sets up the list, empty text and click
 * handler; onResume reloads the records from the database and rebuilds the adapter each time, so a
 * newly finished exam appears on return. The click handler indexes the shared records field by
 * list position.
 */
package com.solvero.jiaxiao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.activity.TestScoresActivity;
import com.solvero.jiaxiao.dao.DBHelper;
import com.solvero.jiaxiao.model.TestRecordsinfoModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * 说明：本机保存的某科目（km_type）模拟考试成绩，点一条打开它的成绩页
 */
public class TestHistoryFragment extends Fragment {
    private ListView scores_listview;
    /**
     * Must stay in the same order as the adapter's rows, since a click position indexes it
     * directly.
     */
    private ArrayList<TestRecordsinfoModel> records;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scores_list, container, false);
        scores_listview = (ListView) view.findViewById(R.id.scores_listview);
        TextView scores_empty_txt = (TextView) view.findViewById(R.id.scores_empty_txt);
        scores_empty_txt.setText("还没有考试记录");
        scores_listview.setEmptyView(scores_empty_txt);
        scores_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TestScoresActivity.class);
                intent.putExtra("testRecordsModel", records.get(position));
                startActivity(intent);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-queried on every resume rather than cached.
        records = new DBHelper(getActivity()).TestRecordsinfo_Select(getArguments().getInt("km_type"));
        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
        SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
        for (TestRecordsinfoModel record : records) {
            Map<String, String> row = new HashMap<String, String>();
            // The stored timestamp is in seconds, so it is multiplied by 1000 for Date, which
            // expects milliseconds.
            row.put("first", format.format(new Date(record.getTimestamp() * 1000)));
            // A score of 90 or more is a pass: 90 shows the pass label, 89 the fail label.
            row.put("name", record.getScore() >= 90 ? "合格" : "不合格");
            row.put("score", record.getScore() + "分");
            row.put("time", record.getTime());
            rows.add(row);
        }
        scores_listview.setAdapter(new SimpleAdapter(getActivity(), rows, R.layout.scores_item, new String[]{"first", "name", "score", "time"},
                new int[]{R.id.scores_item_first, R.id.scores_item_name, R.id.scores_item_score, R.id.scores_item_time}));
    }
}
