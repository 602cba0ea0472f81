/*
 * Reads the image URL and title of each banner in one pass, so the two lists stay index-aligned,
 * and passes the images to the inherited play(). The inherited page listener and play() both call
 * onShow. The override marks the dot first and then shows the matching title.
 */
package com.solvero.jiaxiao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.jiaxiao.model.DiscoverListModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover tab's banner carousel: MySubjectsAdsGallery over the model's banner_list, with the
 * shown banner's title in the given TextView.
 */
public class MyAdGallery extends MySubjectsAdsGallery {
    /**
     * Entry i is the title of page i. It is cleared on each start so that a restart does not keep
     * earlier titles.
     */
    private final List<String> titles = new ArrayList<>();
    private TextView titleView;

    public MyAdGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void start(Context context, DiscoverListModel model, int interval, LinearLayout ovalLayout,
                      int focusedId, int normalId, TextView titleView) {
        this.titleView = titleView;
        titles.clear();
        List<String> images = new ArrayList<>();
        // A null model, null data or null banner list leaves both lists empty, so play() builds no
        // dots and no pages.
        if (model != null && model.getData() != null && model.getData().getBanner_list() != null) {
            for (DiscoverListModel.DataBean.BannerListBean banner : model.getData().getBanner_list()) {
                images.add(banner.getImage());
                titles.add(banner.getTitle());
            }
        }
        play(images, interval, ovalLayout, focusedId, normalId);
    }

    @Override
    protected void onShow(int position) {
        super.onShow(position);
        // The size check stops the onShow(0) that play() makes with no banners from indexing an
        // empty list.
        if (titleView != null && position < titles.size()) titleView.setText(titles.get(position));
    }
}
