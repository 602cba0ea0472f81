/*
 * Shows a pull-to-refresh grid of videos for the "kemu" value, loaded 20 at a time.
 * LoadGetVideo(true) fetches page 1 on start and on pull-down. A tap on the footer row calls
 * LoadGetVideo(false) to append the next page. Both paths share the page counter and the
 * videoModel list, which item clicks index by grid position. The "yemian" extra chooses what an
 * item click does: open StudentvideoActivity, or return the chosen video to the caller as the
 * result.
 */
package com.solvero.jiaxiao.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.adapter.VideoGridviewAdapter;
import com.solvero.jiaxiao.model.VideoModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.view.MyGridView;
import com.solvero.jiaxiao.widget.MySwipeRefreshLayout;
import com.github.anzewei.parallaxbacklayout.ParallaxBack;
import com.github.anzewei.parallaxbacklayout.ParallaxHelper;
import com.github.anzewei.parallaxbacklayout.widget.ParallaxBackLayout;
import com.google.gson.Gson;
import com.squareup.okhttp.ResponseBody;

import java.io.IOException;
import java.io.Serializable;

import retrofit.Call;
import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 更多视频
 */
@ParallaxBack(layout = ParallaxBack.Layout.PARALLAX)
public class MorevideoActivity extends BaseActivity {

	private Context context;
	@Bind(R.id.morevideo_gridview)
	MyGridView morevideo_gridview;
	@Bind(R.id.morevideo_even_lin)
	LinearLayout morevideo_even_lin;
	@Bind(R.id.morevideo_even_txt)
	TextView morevideo_even_txt;
	@Bind(R.id.morevideo_even_img)
	ImageView morevideo_even_img;
	@Bind(R.id.swipeRefreshLayout)
	MySwipeRefreshLayout swipeRefreshLayout;
	@Bind(R.id.morevideo_scrollView)
	ScrollView morevideo_scrollView;
	@Bind(R.id.morevideo_title)
	TextView morevideo_title;
	/**
	 * Next page to request. A refresh resets it to 1, and it advances only after a page with data
	 * arrives, so an empty page is asked for again on the next tap.
	 */
	private   int page;
	/**
	 * Both values come from intent extras and default to 0. kemu is sent as the first request
	 * argument and picks the title; yemian picks the item-click behaviour.
	 */
	private   int kemu ,yemian;
	private VideoGridviewAdapter videogridviewAdapter;
	/**
	 * Holds the loaded items in the same order as the grid, so a grid position can be looked up
	 * here; it stays null until a page with data arrives.
	 */
	private VideoModel videoModel = null ;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		setContentView(R.layout.activity_morevideo);
		ButterKnife.bind(this);
        ParallaxBackLayout layout = ParallaxHelper.getParallaxBackLayout(this,true);
        layout.setEdgeMode(0);
        layout.setScrollThresHold(0.2f);
		context = this;
		kemu = getIntent().getIntExtra("kemu",0);
		yemian = getIntent().getIntExtra("yemian",0);
		into();
		// true resets page to 1, so the first request asks for page 1 and leaves the footer
		// untouched.
		LoadGetVideo(true);
	}

	/**
	 * @obj初始化
	 */
	private void into() {
		// Any other kemu keeps the title set in the layout.
		if(kemu == 2){
			morevideo_title.setText("更多科目二视频");
		}else if(kemu == 3){
			morevideo_title.setText("更多科目三视频");
		}
		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				LoadGetVideo(true);
			}
		});
		// Pull-to-refresh is re-armed only when a finger lifts with the scroll view resting at the
		// top, so a drag inside the scrolled list does not start a refresh. Returning false lets
		// the scroll view still handle the touch itself.
		morevideo_scrollView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {

					case MotionEvent.ACTION_UP:
						if (morevideo_scrollView.getScrollY() == 0) {
							swipeRefreshLayout.setEnableRefresh(true);
						} else {
							swipeRefreshLayout.setEnableRefresh(false);
						}
						break;
				}
				return false;
			}
		});
		morevideo_even_txt.setText("点击加载更多视频");
		morevideo_even_img.setVisibility(View.VISIBLE);

		videogridviewAdapter = new VideoGridviewAdapter(this);
		morevideo_gridview.setAdapter(videogridviewAdapter);
		morevideo_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes videoModel's list, which relies on that list holding the grid's
				// items in the same order. Any yemian other than 1 or 2 ignores the click.
				if (yemian == 1) {
					Intent intent = new Intent(MorevideoActivity.this, StudentvideoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("videoModel", (Serializable) videoModel.getData().get(position));
					// Only this branch passes kemu along with the chosen video.
					bundle.putInt("kemu",kemu);
					intent.putExtras(bundle);
					startActivity(intent);
					overridePendingTransition(R.anim.base_slide_right_in,
							R.anim.base_slide_remain);
				} else if (yemian == 2) {
					Intent intent = new Intent(MorevideoActivity.this, StudentvideoActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("videoModel", (Serializable) videoModel.getData().get(position));
					intent.putExtras(bundle);
					// With yemian 2 the chosen video goes back to the caller through RESULT_OK,
					// and this screen closes.
					setResult(Activity.RESULT_OK, intent);
					finish();
					overridePendingTransition(R.anim.base_slide_right_in,
							R.anim.base_slide_remain);

				}


			}
		});

	}
	@OnClick({R.id.login_finish,R.id.morevideo_even_lin})
	public void OnClick(View v) {
		switch (v.getId()) {
			case R.id.login_finish:
				//结束退出
				finish();
				overridePendingTransition(0, R.anim.base_slide_right_out);
				break;
			case R.id.morevideo_even_lin:
				// The footer stays in its loading state until a reply or failure restores
				// "点击加载更多视频"; a tap meanwhile is ignored, so the same page is not asked twice.
				if (morevideo_even_img.getVisibility() == View.GONE) break;
				morevideo_even_txt.setText("正在加载 ...");
				morevideo_even_img.setVisibility(View.GONE);
				LoadGetVideo(false);
				break;
			default:
				break;
		}
	}
	
	/**
	 * @obj取得获取视频数据
	 */
	private void LoadGetVideo(final boolean isRefresh) {
		if (isRefresh) {
			page = 1 ;
		}

		if (Util.CheckNetwork(context)) {
			// Page size is 20. After a refresh with data, page is 2, so the first footer tap
			// requests page 2; if that page has data, the next tap requests page 3.
			Call<ResponseBody> responseBodyCall = com.solvero.jiaxiao.api.Retrofit.getApiService().getAll(kemu,page,20);
			responseBodyCall.enqueue(new Callback<ResponseBody>() {
				@Override
				public void onResponse(Response<ResponseBody> response, Retrofit retrofitInstance) {
					// onDestroy unbinds the views this callback updates, so a reply that arrives
					// after that stops here.
					if (isDestroyed()) return;
					ResponseBody responseBody = response.body();
					if(response.code() == 200) {
						if (responseBody != null) {
							String result = null;
							try {
								result = responseBody.string();

								VideoModel videoModels = new Gson().fromJson(result, VideoModel.class);

								if (videoModels.getStatus() == 0) {//成功取得数据

										// A refresh with data replaces videoModel with the new
										// page. A refresh with no data keeps the old grid and list
										// but still stops the spinner.
										if (isRefresh){
											if (videoModels.getData() != null
													&& videoModels.getData().size() > 0) {
												videoModel = null;
												// addGroup gets true on a refresh and false on an
												// append, while videoModel is replaced here and
												// extended below; this keeps the list that item
												// clicks read in step with what the adapter was
												// given.
												videogridviewAdapter.addGroup(videoModels.getData(), true);
												page++;
												swipeRefreshLayout.setRefreshing(false);
												videoModel = videoModels;
											} else {
												swipeRefreshLayout.setRefreshing(false);
												Toast.makeText(context, "没有相关数据", Toast.LENGTH_LONG).show();
											}

										}else {
											morevideo_even_txt.setText("点击加载更多视频");
											morevideo_even_img.setVisibility(View.VISIBLE);
											if (videoModels.getData() != null
													&& videoModels.getData().size() > 0) {
												videogridviewAdapter.addGroup(videoModels.getData(), false);
												// nothing loaded yet: the loaded page becomes the data
												if (videoModel == null) {
													videoModel = videoModels;
												} else {
													videoModel.getData().addAll(videoModels.getData());
												}
												page++;
											} else {
												// page is not advanced here, so the next footer tap
												// asks for the same page again.
												Toast.makeText(context, "没有更多视频", Toast.LENGTH_LONG).show();
											}

										}



								} else {//提示错误信息

									// An error status undoes whichever busy state this load set:
									// the footer for a load-more, the spinner for a refresh.
									if (!isRefresh) {
										morevideo_even_txt.setText("点击加载更多视频");
										morevideo_even_img.setVisibility(View.VISIBLE);
									}else {
										swipeRefreshLayout.setRefreshing(false);
									}
									Toast.makeText(context, videoModels.getMsg(), Toast.LENGTH_LONG).show();

								}

							} catch (IOException e) {
								e.printStackTrace();
								// A body that cannot be read is handed to onFailure, which
								// restores the same UI state as a transport failure.
								onFailure(e);
							}

						}
					}else {
						if (!isRefresh) {
							morevideo_even_txt.setText("点击加载更多视频");
							morevideo_even_img.setVisibility(View.VISIBLE);
						}else {
							swipeRefreshLayout.setRefreshing(false);
						}
						Toast.makeText(context, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
					}
				}

				@Override
				public void onFailure(Throwable t) {
					if (isDestroyed()) return;
					if (!isRefresh) {
						morevideo_even_txt.setText("点击加载更多视频");
						morevideo_even_img.setVisibility(View.VISIBLE);
					}else {
						swipeRefreshLayout.setRefreshing(false);
					}
					Toast.makeText(context, "加载失败，请稍后重试 ...", Toast.LENGTH_LONG).show();
				}
			});

		} else {
			// With no network, no request is sent, and the busy state is undone at once.
			if (!isRefresh) {
				morevideo_even_txt.setText("点击加载更多视频");
				morevideo_even_img.setVisibility(View.VISIBLE);
			}else {
				swipeRefreshLayout.setRefreshing(false);
			}
			Toast.makeText(context, "网络链接失败 ...", Toast.LENGTH_LONG).show();
		}
	}




	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
		// Enqueued calls may still answer after this point; their callbacks rely on isDestroyed()
		// because the views were just unbound.
		closeDialog();
	}
	


	
}
