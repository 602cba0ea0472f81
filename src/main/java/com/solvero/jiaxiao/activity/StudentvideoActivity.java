/*
 * Plays one video with its title and description. The caller sends either a "videoModel" or a
 * "videoModel_zp" extra, and the first wins when both are present. The chosen bean supplies the
 * title, description and URL. Playback starts in onCreate with a MediaController attached and is
 * stopped in onDestroy.
 */
package com.solvero.jiaxiao.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.SchoolZoneModel;
import com.solvero.jiaxiao.model.VideoModel;
import com.solvero.jiaxiao.util.Util;

/**
 * 视频播放：更多视频传"videoModel"，驾校首页传"videoModel_zp"
 */
public class StudentvideoActivity extends BaseActivity implements View.OnClickListener {

    private VideoView student_video_view;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_studentvideo);
        Util.setMiuiStatusBarDarkMode(this, true);
        findViewById(R.id.more_back).setOnClickListener(this);
        TextView student_video_title = (TextView) findViewById(R.id.student_video_title);
        TextView student_video_content = (TextView) findViewById(R.id.student_video_content);
        student_video_view = (VideoView) findViewById(R.id.student_video_view);

        String url = null;
        VideoModel.DataBean videoModel = (VideoModel.DataBean) getIntent().getSerializableExtra("videoModel");
        SchoolZoneModel.DataBean.XcspListBean videoModel_zp = (SchoolZoneModel.DataBean.XcspListBean) getIntent().getSerializableExtra("videoModel_zp");
        // If neither extra is present, url stays null, the text views keep their layout text and
        // nothing is played.
        if (videoModel != null) {
            student_video_title.setText(videoModel.getTitle());
            student_video_content.setText(videoModel.getDescription());
            url = videoModel.getVideo_url();
        } else if (videoModel_zp != null) {
            student_video_title.setText(videoModel_zp.getTitle());
            student_video_content.setText(videoModel_zp.getDescription());
            url = videoModel_zp.getVideo_url();
        }
        // An empty URL is treated the same as none, so no controller is attached and the video
        // view stays idle.
        if (url != null && !"".equals(url)) {
            student_video_view.setMediaController(new MediaController(this));
            student_video_view.setVideoURI(Uri.parse(url));
            student_video_view.start();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_back:
                finish();
                overridePendingTransition(0, R.anim.base_slide_right_out);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops playback and releases the player's media when the screen is destroyed.
        student_video_view.stopPlayback();
    }
}
