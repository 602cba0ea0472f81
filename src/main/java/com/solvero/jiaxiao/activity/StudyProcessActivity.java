/*
 * Shows the learning route as a list. onCreate sets the layout through init, attaches an empty
 * StudyProcessAdapter and calls getClickGg. show parses the JSON it receives into
 * StudyProcessModel.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.StudyProcessAdapter;
import com.solvero.jiaxiao.model.StudyProcessModel;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.google.gson.Gson;

/**
 * 学车路线
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class StudyProcessActivity extends ClickGgActivity {

    private StudyProcessAdapter studyProcessAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_study_process);
        ListView studyprocess_listview = (ListView) findViewById(R.id.studyprocess_listview);
        studyProcessAdapter = new StudyProcessAdapter(this);
        studyprocess_listview.setAdapter(studyProcessAdapter);
        getClickGg();
    }

    @Override
    protected void show(String json) {
        StudyProcessModel studyProcessModel = new Gson().fromJson(json, StudyProcessModel.class);
        if (studyProcessModel.getStatus() == 0) {
            // Passing true clears the adapter first, so a repeated call replaces the rows rather
            // than appending. A non-zero status only shows the server message and leaves the list
            // as it was.
            studyProcessAdapter.addGroup(studyProcessModel.getData(), true);
        } else {
            Toast.makeText(mcontext, studyProcessModel.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
