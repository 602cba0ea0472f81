/*
 * Hosts two tabs, test history and ranking, in one container, creating each fragment once with
 * km_type as its argument and afterwards only showing or hiding it. The Intent's pattern, default
 * 1, picks the first tab. setPattern restyles the two tab labels and calls initFragment.
 * initFragment hides both fragments through hideFragment, then adds or shows the chosen one in a
 * single transaction. The tags "1" and "2" let onCreate recover fragments the manager kept after
 * the screen is recreated.
 */
package com.solvero.jiaxiao.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.fragment.RankingFragment;
import com.solvero.jiaxiao.fragment.TestHistoryFragment;

public class ScoresRankingActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Taken from the Intent, defaulting to 0, and handed unchanged to both fragments in their
     * argument Bundle.
     */
    private int km_type;
    /**
     * The tab currently shown, normally 1 for history or 2 for ranking.
     */
    private int pattern;
    private TestHistoryFragment testHistoryFragment;
    private RankingFragment rankingFragment;
    private TextView txt_results;
    private TextView txt_ranking;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag is added before setContentView.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);//透明状态栏

        setContentView(R.layout.activity_scoresranking);

        Intent intent = getIntent();
        km_type = intent.getIntExtra("km_type", 0);
        pattern = intent.getIntExtra("pattern", 1);

        // Fragments the manager restored on a recreated screen are taken back, so setPattern
        // shows and hides them instead of adding new ones over them.
        testHistoryFragment = (TestHistoryFragment) getSupportFragmentManager().findFragmentByTag("1");
        rankingFragment = (RankingFragment) getSupportFragmentManager().findFragmentByTag("2");
        // into must run before setPattern, because setPattern restyles txt_results and
        // txt_ranking, which are null until into looks them up.
        into();
        setPattern(pattern);
    }


    /**
     * 初始化
     */
    private void into() {

        txt_results = (TextView) findViewById(R.id.txt_results);
        txt_ranking = (TextView) findViewById(R.id.txt_ranking);

        findViewById(R.id.login_finish).setOnClickListener(this);
        txt_results.setOnClickListener(this);
        txt_ranking.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_finish:
                finish();
                overridePendingTransition(0,
                        R.anim.base_slide_right_out);
                break;
            case R.id.txt_results:
                setPattern(1);
                break;
            case R.id.txt_ranking:
                setPattern(2);
                break;
            default:
                break;
        }
    }

    /**
     * Values other than 1 or 2 change no styles and leave this.pattern as it was before calling
     * initFragment. For example, an Intent pattern of 5 reaches initFragment(5), which adds no
     * fragment, so the container stays empty.
     */
    private void setPattern(int pattern) {

        switch (pattern) {
            case 1:
                txt_results.setBackgroundResource(R.drawable.order_t_bg);
                txt_results.setTextColor(getResources().getColor(R.color.right_view_bg));
                txt_ranking.setBackgroundResource(R.drawable.back_f_bg);
                txt_ranking.setTextColor(getResources().getColor(R.color.course));
                this.pattern = 1;
                break;
            case 2:
                txt_results.setBackgroundResource(R.drawable.order_f_bg);
                txt_results.setTextColor(getResources().getColor(R.color.course));
                txt_ranking.setBackgroundResource(R.drawable.back_t_bg);
                txt_ranking.setTextColor(getResources().getColor(R.color.right_view_bg));
                this.pattern = 2;
                break;
        }
        initFragment(this.pattern);
    }

    /**
     * 加载fragment
     */
    public Fragment initFragment(int index) {

        FragmentManager fm = this.getSupportFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        hideFragment(transaction);

        Fragment fragment = null;
        switch (index) {
            //成绩
            case 1:
                if (testHistoryFragment == null) {
                    testHistoryFragment = new TestHistoryFragment();
                    Bundle bundle = new Bundle();//创建Bundle对象
                    bundle.putInt("km_type", km_type);
                    testHistoryFragment.setArguments(bundle);
                    // The tag must match the one onCreate passes to findFragmentByTag for the
                    // fragment to be found again after recreation.
                    transaction.add(R.id.framelagout, testHistoryFragment, "1");
                } else {
                    transaction.show(testHistoryFragment);
                }
                fragment = testHistoryFragment;
                break;

            //排名
            case 2:
                if (rankingFragment == null) {
                    rankingFragment = new RankingFragment();
                    Bundle bundle = new Bundle();//创建Bundle对象
                    bundle.putInt("km_type", km_type);
                    rankingFragment.setArguments(bundle);
                    transaction.add(R.id.framelagout, rankingFragment, "2");
                } else {
                    transaction.show(rankingFragment);
                }
                fragment = rankingFragment;
                break;
        }
        // commit schedules the hide, add and show steps to run together, not at once.
        transaction.commit();
        return fragment;
    }

    /**
     * 设置隐藏所有界面
     *
     * @param transaction
     */
    private void hideFragment(FragmentTransaction transaction) {
        // Only fragments that already exist are hidden, so the first call, with both still null,
        // hides nothing.
        if (testHistoryFragment != null) {
            transaction.hide(testHistoryFragment);
        }
        if (rankingFragment != null) {
            transaction.hide(rankingFragment);
        }
    }

}
