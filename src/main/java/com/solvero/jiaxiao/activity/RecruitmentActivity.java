/*
 * Fills a vertical list of recruitment entries. onCreate sets the layout through init and calls
 * getClickGg. show then takes a JSON string, parses it with Gson into ContacUsModel and, on status
 * 0, inflates one title-and-content row per entry. On any other status it only shows the server
 * message.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.ContacUsModel;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.google.gson.Gson;

/**
 * 人才招聘（每条招聘：标题与内容）
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class RecruitmentActivity extends ClickGgActivity {

    private LinearLayout recruitment_lin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(R.layout.activity_recruitment);
        recruitment_lin = (LinearLayout) findViewById(R.id.recruitment_lin);
        getClickGg();
    }

    @Override
    protected void show(String json) {
        ContacUsModel contacUsModel = new Gson().fromJson(json, ContacUsModel.class);
        if (contacUsModel.getStatus() == 0) {
            // Old rows are removed first, so a second call replaces the list instead of appending
            // to it.
            recruitment_lin.removeAllViews();
            for (int i = 0; i < contacUsModel.getData().size(); i++) {
                // Inflating with the parent but with attachToRoot false applies the row's layout
                // params; addView below does the attaching.
                View item = LayoutInflater.from(mcontext).inflate(R.layout.recruitment_item, recruitment_lin, false);
                ((TextView) item.findViewById(R.id.recruitment_item_title)).setText(contacUsModel.getData().get(i).getTitle());
                ((TextView) item.findViewById(R.id.recruitment_item_content)).setText(contacUsModel.getData().get(i).getContent());
                recruitment_lin.addView(item);
            }
        } else {
            Toast.makeText(mcontext, contacUsModel.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
