/*
 * Base fragment that forwards loading-dialog calls to the host activity and opens the more-videos
 * screen with a slide-in transition.
 */
package com.solvero.jiaxiao.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.activity.BaseActivity;
import com.solvero.jiaxiao.activity.MorevideoActivity;

/**
 * 说明：Fragment基类
 */
public class BaseFragment extends Fragment {

    public void showDialog(String msg) {
        // Dialog calls do nothing when the fragment is detached or its host is not a BaseActivity.
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).showDialog(msg);
        }
    }

    public void closeDialog() {
        if (getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).closeDialog();
        }
    }

    /**
     * 更多视频
     *
     * @param kemu   科目
     * @param yemian 页面
     */
    public void jump(int kemu, int yemian) {
        // Subject and page go as "kemu" and "yemian" extras; the new screen slides in from the
        // right while the current one stays in place.
        Intent intent = new Intent(getActivity(), MorevideoActivity.class);
        intent.putExtra("kemu", kemu);
        intent.putExtra("yemian", yemian);
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
    }
}
