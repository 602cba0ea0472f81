/*
 * Contact-us page built on ClickGgActivity. It sets up the layout and list adapter, requests the
 * column content, and in show parses the reply into ContacUsModel. On status 0 it fills the list;
 * otherwise it toasts the server's message.
 */
package com.solvero.jiaxiao.activity;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.ContacusAdapter;
import com.solvero.jiaxiao.model.ContacUsModel;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.google.gson.Gson;

/**
 * 联系我们
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class ContacUsActivity extends ClickGgActivity {

    private ContacusAdapter contacusAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before findViewById, since init sets the content view.
        init(R.layout.activity_contac_us);
        ListView contacus_listview = (ListView) findViewById(R.id.contacus_listview);
        contacusAdapter = new ContacusAdapter(this);
        contacus_listview.setAdapter(contacusAdapter);
        // Called last because show writes to contacusAdapter, which must already exist.
        getClickGg();
    }

    @Override
    protected void show(String json) {
        ContacUsModel contacUsModel = new Gson().fromJson(json, ContacUsModel.class);
        if (contacUsModel.getStatus() == 0) {
            contacusAdapter.addGroup(contacUsModel.getData(), true);
        } else {
            Toast.makeText(mcontext, contacUsModel.getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
