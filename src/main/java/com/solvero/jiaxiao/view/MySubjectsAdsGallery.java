/*
 * Turns the school banners into image URLs and passes them to play(). play() stores the settings,
 * rebuilds the dot row, installs a fresh adapter and starts the timer. One Runnable on the view's
 * Handler turns a page once per interval. The page listener and play() both go through onShow, so
 * the dots follow every page change. Attaching the view restarts the timer and detaching cancels
 * it. Subclasses reuse play() and override onShow.
 */
package com.solvero.jiaxiao.view;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.solvero.jiaxiao.model.SchoolZoneModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The school home's banner carousel: one page per banner image, turning on by itself every
 * interval ms, a dot per banner in the given LinearLayout (focused / normal drawables), and a tap
 * reporting the banner's position.
 */
public class MySubjectsAdsGallery extends ViewPager {
    private final Handler handler = new Handler();
    /**
     * The Runnable reposts itself on each run, so one repeating chain exists. With one page or
     * none it skips the turn but keeps running. Pages wrap after the last: with 3 pages, page 2
     * becomes (2+1)%3 = 0.
     */
    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount());
            }
            handler.postDelayed(this, interval);
        }
    };
    /**
     * This list stays null until play() runs. restart() checks it, so attaching the view before
     * play() starts no timer.
     */
    private List<String> images;
    private int interval;
    private LinearLayout ovalLayout;
    private int focusedId, normalId;
    private MyOnItemClickListener myOnItemClickListener;

    public MySubjectsAdsGallery(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Swipes and timer turns both reach onShow through this listener, which is what subclasses
        // override.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onShow(position);
            }
        });
    }

    public void starts(Context context, List<SchoolZoneModel.DataBean.LbtListBean> list, int interval,
                       LinearLayout ovalLayout, int focusedId, int normalId) {
        List<String> images = new ArrayList<>();
        if (list != null) {
            for (SchoolZoneModel.DataBean.LbtListBean banner : list) images.add(banner.getImage_url());
        }
        play(images, interval, ovalLayout, focusedId, normalId);
    }

    protected void play(List<String> images, int interval, LinearLayout ovalLayout, int focusedId, int normalId) {
        this.images = images;
        this.interval = interval;
        this.ovalLayout = ovalLayout;
        this.focusedId = focusedId;
        this.normalId = normalId;
        if (ovalLayout != null) {
            ovalLayout.removeAllViews();
            // Dot size comes from the dot row's layout height, or 10dp when the row has none. At
            // density 2 with no height set, height is 20 px, so each dot is 14x14 px with 4 px
            // margins on each side.
            int height = ovalLayout.getLayoutParams() != null && ovalLayout.getLayoutParams().height > 0
                    ? ovalLayout.getLayoutParams().height : (int) (10 * getResources().getDisplayMetrics().density);
            LinearLayout.LayoutParams dotParams = new LinearLayout.LayoutParams((int) (height * 0.7), (int) (height * 0.7));
            dotParams.setMargins((int) (height * 0.2), 0, (int) (height * 0.2), 0);
            // Adds one dot per image, each showing the normal drawable until onShow marks one.
            for (int i = 0; i < images.size(); i++) {
                View dot = new View(getContext());
                dot.setBackgroundResource(normalId);
                ovalLayout.addView(dot, dotParams);
            }
        }
        // Each play() installs a new adapter, which replaces every page. onShow(0) is called
        // directly, so the first dot is marked whether or not the pager reports page 0 as newly
        // selected.
        setAdapter(new BannerAdapter());
        setCurrentItem(0);
        onShow(0);
        restart();
    }

    /** Marks the dot of the banner shown. */
    protected void onShow(int position) {
        if (ovalLayout == null) return;
        for (int i = 0; i < ovalLayout.getChildCount(); i++) {
            ovalLayout.getChildAt(i).setBackgroundResource(i == position ? focusedId : normalId);
        }
    }

    /**
     * Any pending run is removed before posting, so repeated calls from play() and from attaching
     * never stack two chains that would turn pages twice per interval.
     */
    private void restart() {
        handler.removeCallbacks(next);
        if (images != null) handler.postDelayed(next, interval);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling here stops page turns while the view is off screen; onAttachedToWindow posts
        // the timer again.
        handler.removeCallbacks(next);
        super.onDetachedFromWindow();
    }

    public void setMyOnItemClickListener(MyOnItemClickListener listener) {
        myOnItemClickListener = listener;
    }

    public interface MyOnItemClickListener {
        void onItemClick(int curIndex);
    }

    /**
     * Each page is a new ImageView loaded by Universal Image Loader. Every call reads the images
     * list from the latest play().
     */
    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(images.get(position), image);
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so a listener set after play() still gets
                    // the tapped page's position.
                    if (myOnItemClickListener != null) myOnItemClickListener.onItemClick(position);
                }
            });
            container.addView(image);
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // instantiateItem returns the page view itself as its key, so that view is the one
            // removed here and the one isViewFromObject matches by identity.
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
