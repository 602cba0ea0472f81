/*
 * Shows the simulated-exam leaderboard for the subject in the "km_type" argument and the city in
 * General.areaid_2. The empty text starts as a loading message, then getRankingList requests the
 * ranking once. The response either puts an error message in the empty text or becomes a
 * SimpleAdapter with one row per ranked student. The empty view stays attached, so an empty
 * ranking shows the no-ranking text.
 */
package com.solvero.jiaxiao.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.model.RankingModel;
import com.solvero.jiaxiao.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 说明：某科目（km_type）模拟考试排行榜，所选城市（General.areaid_2，0 为全部）
 */
public class RankingFragment extends Fragment {
    private ListView scores_listview;
    private TextView scores_empty_txt;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_scores_list, container, false);
        scores_listview = (ListView) view.findViewById(R.id.scores_listview);
        scores_empty_txt = (TextView) view.findViewById(R.id.scores_empty_txt);
        scores_empty_txt.setText("正在加载...");
        // The list shows this text whenever it has no adapter or no rows, so one TextView carries
        // the loading, error and empty states.
        scores_listview.setEmptyView(scores_empty_txt);
        getRankingList();
        return view;
    }

    private void getRankingList() {
        // Offline, the request is skipped and the empty text shows the network error.
        if (!Util.CheckNetwork(getActivity())) {
            scores_empty_txt.setText("网络请求失败,请检查网络！");
            return;
        }
        // The subject comes from the "km_type" argument and the city from the shared
        // General.areaid_2, both read when the request is built.
        com.solvero.jiaxiao.api.Retrofit.getApiService().getExerciseRankingList(getArguments().getInt("km_type"), General.areaid_2)
                .enqueue(new Callback<RankingModel>() {
                    @Override
                    public void onResponse(Response<RankingModel> response, Retrofit retrofit) {
                        // Drops the result if the fragment is no longer attached, so its views are
                        // not touched.
                        if (getActivity() == null) {
                            return;
                        }
                        RankingModel model = response.body();
                        if (response.code() != 200 || model.getStatus() != 0) {
                            // A 200 with a non-zero status shows the server's message; any other
                            // HTTP code shows a generic load failure.
                            scores_empty_txt.setText(response.code() == 200 ? model.getMsg() : "数据加载失败");
                            return;
                        }
                        // Set before the adapter so an empty result list falls back to this text
                        // through the empty view.
                        scores_empty_txt.setText("暂无排名");
                        ArrayList<Map<String, String>> rows = new ArrayList<Map<String, String>>();
                        for (RankingModel.DataBean item : model.getData()) {
                            Map<String, String> row = new HashMap<String, String>();
                            // Example: ranking 3 and score 95 become "第3名" and "95分".
                            row.put("first", "第" + item.getRanking() + "名");
                            row.put("img", item.getStudent_image());
                            row.put("name", item.getStudent_name());
                            row.put("score", item.getScore() + "分");
                            row.put("time", item.getUsed_time());
                            rows.add(row);
                        }
                        // Keys and view ids are parallel arrays matched by position.
                        SimpleAdapter adapter = new SimpleAdapter(getActivity(), rows, R.layout.scores_item, new String[]{"first", "img", "name", "score", "time"},
                                new int[]{R.id.scores_item_first, R.id.scores_item_img, R.id.scores_item_name, R.id.scores_item_score, R.id.scores_item_time});
                        adapter.setViewBinder(new SimpleAdapter.ViewBinder() {
                            @Override
                            public boolean setViewValue(View view, Object data, String textRepresentation) {
                                // Text views fall through to SimpleAdapter's default text binding;
                                // only the image view is bound here.
                                if (!(view instanceof ImageView)) {
                                    return false;
                                }
                                view.setVisibility(View.VISIBLE);
                                // The avatar is loaded from its URL by the shared Universal Image
                                // Loader instance; returning true tells SimpleAdapter the view is
                                // already bound.
                                ImageLoader.getInstance().displayImage((String) data, (ImageView) view);
                                return true;
                            }
                        });
                        scores_listview.setAdapter(adapter);
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        if (getActivity() != null) {
                            scores_empty_txt.setText("服务器连接失败");
                        }
                    }
                });
    }
}
