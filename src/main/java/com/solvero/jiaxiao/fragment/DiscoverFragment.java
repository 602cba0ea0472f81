/*
 * Shows the discover screen: a tab strip over a pager of news lists, with one page per category
 * returned by the server. onCreateView inflates the layout and turns the saved province and city
 * into a numeric city code by querying the local area database; the code is kept in areaid_2 and
 * copied to General.areaid_2. onResume calls getLists, but only while the hosting MainActivity
 * reports tab 3. getLists requests the category list and its callbacks call init(true) or
 * init(false). init looks views up in contextView, so it only works after onCreateView has run; on
 * success it builds a new MyPagerAdapter from the latest discoverModel.
 */
package com.solvero.jiaxiao.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.activity.MainActivity;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.bean.General;
import com.solvero.jiaxiao.dao.DBOpenHelper;
import com.solvero.jiaxiao.model.DiscoverListModel;
import com.solvero.jiaxiao.util.Util;
import com.solvero.jiaxiao.view.CategoryDistopTabStrip;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

/**
 * 发现页面
 */
public class DiscoverFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Root view inflated in onCreateView; init looks every child view up from it, so init must not
	 * run before onCreateView.
	 */
	private View contextView;
    private CategoryDistopTabStrip tabs;
    private ViewPager pager;
    private RelativeLayout discover_down;
    
    private TextView loadfailed;
    private Context context;
    private DiscoverListModel discoverModel;
    /**
     * City code handed to every DisNewsFragment page. It starts at 0 and only changes when both
     * saved preferences are non-empty.
     */
    private int areaid_2 = 0;
    private MyPagerAdapter adapter;
    private SQLiteDatabase mDatabase;
	private DBOpenHelper mHelper;
	private String city, province;
	private SharedPreferences preferences;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        contextView = inflater.inflate(R.layout.fragment_discover, null);
        context = getContext();
        
        //获取本地城市
        preferences = context.getSharedPreferences("system",Context.MODE_PRIVATE);
        city = preferences.getString("city", "");
        province = preferences.getString("province", "");
        
      //查询数据库将城市名字转换成城市code
        mHelper = new DBOpenHelper(context, "area.db",null, 2);
        mDatabase = mHelper.getWritableDatabase();
        
        if(!"".equals(province) && !"".equals(city)){
        	// Single-element holder for the lookup result. Because the loop overwrites it, the
        	// last row wins: rows "101" then "102" leave "102", and no rows leave "".
        	final String[] areaCode = {""};
        	Cursor cursorProvince = mDatabase.rawQuery(
        			"select distinct citycode from area where province = ? and city = ?", 
        			new String[] {province, city});
        	while (cursorProvince.moveToNext()) { 
        		areaCode[0] = cursorProvince.getString(0);
        	}
        	cursorProvince.close();

        	//本地没有查找到城市code时默认为 0
        	if(!("".equals(areaCode[0]))){
        		// The code is trimmed before parsing, so " 320100 " becomes 320100; a non-numeric
        		// code makes parseInt throw NumberFormatException.
        		areaid_2 = Integer.parseInt(areaCode[0].trim());
        		// The shared General.areaid_2 is written only when a code was found; the else
        		// branch resets just this fragment's copy.
        		General.areaid_2 = areaid_2;
        	}else{
        		areaid_2 = 0;
        	}
        }
        // Closing the helper also closes mDatabase, so any later query needs a freshly opened
        // database.
        mHelper.close();
        
        return contextView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * 初始化数据
     */
    private void init(boolean is_success) {
		// Views are looked up again on every load result; this is harmless because contextView
		// does not change.
		tabs = (CategoryDistopTabStrip)contextView.findViewById(R.id.category_strip);
		pager = (ViewPager)contextView.findViewById(R.id.view_pager);
		loadfailed = (TextView)contextView.findViewById(R.id.loadfailed);
        discover_down = (RelativeLayout)contextView.findViewById(R.id.discover_down);

        // The retry text turns itself off and shows a loading message before refetching, so
        // repeated taps do not start parallel requests; init(false) turns it back on if the load
        // fails again.
        loadfailed.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
            	loadfailed.setClickable(false);
            	 loadfailed.setText("正在加载，请稍等...");
            	 getLists();
            }
        });
        
        if(is_success){
        	loadfailed.setVisibility(View.GONE);
        	loadfailed.setClickable(false);
        	discover_down.setVisibility(View.VISIBLE);
        	 
        	 // The adapter is rebuilt on every successful load, using this fragment's child
        	 // fragment manager and the newest model.
        	 adapter = new MyPagerAdapter(getChildFragmentManager(), discoverModel);
        	 pager.setAdapter(adapter);
        	 tabs.setViewPager(pager);
            
        }else{
        	loadfailed.setVisibility(View.VISIBLE);
        	loadfailed.setClickable(true);
            loadfailed.setText("加载失败，点击重试...");
            discover_down.setVisibility(View.GONE);
        }
    }
   
    //适配
    public class MyPagerAdapter extends FragmentPagerAdapter {

    	/**
    	 * getCount and getPageTitle both index the same class_list, so page n and tab title n
    	 * refer to the same category.
    	 */
    	DiscoverListModel discoverModel;
		private final List<String> catalogs = new ArrayList<>();
        public MyPagerAdapter(FragmentManager fm,DiscoverListModel discoverModel) {
            super(fm);
            this.discoverModel = discoverModel;
        }
        @Override  
	    public CharSequence getPageTitle(int position) {  
	        return discoverModel.getData().getClass_list().get(position).getClass_name();
	    }  	    	
    	@Override  
	    public int getCount() {  
	        return discoverModel.getData().getClass_list().size();  
		}

        @Override
        public Fragment getItem(int position) {
            // A page gets its index, the whole model and the city code current at creation;
            // FragmentPagerAdapter reuses a page already held by the child fragment manager
            // instead of calling this again.
            return DisNewsFragment.newInstance(position,discoverModel,areaid_2);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            default:
                break;
        }
    }

	/**
	 * 获取发现列表
	 */
	public void getLists() {
		// The dialog opens first; every branch that gets past the getActivity check closes it
		// before updating the screen.
		showDialog("正在加载中...");
		// A logged-in student's id goes with the request (getList); otherwise getListnot is called
		// without an id. Both branches then handle the result the same way.
		if (MyApplication.student != null) {
			if (Util.CheckNetwork(getActivity())) {
				com.solvero.jiaxiao.api.Retrofit.getApiService().getList(0,"1", "20",MyApplication.student.getStudent_id())
						.enqueue(new Callback<DiscoverListModel>() {
					@Override
					public void onResponse(Response<DiscoverListModel> response, Retrofit retrofit) {
						// The response can arrive after the fragment has been detached; returning
						// here avoids touching views or showing toasts without an activity.
						if (getActivity() == null) return;
						if (response.code() == 200) {
							closeDialog();
							// The body replaces the model the adapter will read. Status 0 counts
							// as success; any other status shows the server's msg.
							discoverModel = response.body();
							if (discoverModel.getStatus() == 0) {
								 init(true);
							} else {
								init(false);
								Toast.makeText(getActivity(), discoverModel.getMsg(), Toast.LENGTH_SHORT).show();
							}
						} else {
							closeDialog();
							init(false);
							Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable t) {
						if (getActivity() == null) return;
						closeDialog();
						init(false);
						Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
			}else{
				// No network: the failure screen and a toast appear at once, with no request sent.
				closeDialog();
				init(false);
    			Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
    		}
		}else{
			if (Util.CheckNetwork(getActivity())) {
				com.solvero.jiaxiao.api.Retrofit.getApiService().getListnot(0,"1", "20")
						.enqueue(new Callback<DiscoverListModel>() {
					@Override
					public void onResponse(Response<DiscoverListModel> response, Retrofit retrofit) {
						if (getActivity() == null) return;
						if (response.code() == 200) {
							closeDialog();
							discoverModel = response.body();
							if (discoverModel.getStatus() == 0) {
								 init(true);
							} else {
								init(false);
								Toast.makeText(getActivity(), discoverModel.getMsg(), Toast.LENGTH_SHORT).show();
							}
						} else {
							closeDialog();
							init(false);
							Toast.makeText(getActivity(), response.message(), Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Throwable t) {
						if (getActivity() == null) return;
						closeDialog();
						init(false);
						Toast.makeText(getActivity(), t.getMessage(), Toast.LENGTH_SHORT).show();
					}
				});
			}else{
				closeDialog();
				init(false);
    			Toast.makeText(getActivity(), "网络请求失败", Toast.LENGTH_SHORT).show();
    		}
		}
		
	}

	@Override
    public void onResume() {
		super.onResume();
			// context is assigned in onCreateView, so it is null before the first view is created.
			// Each resume on tab 3 refetches the list and rebuilds the pager.
			if(context != null && context instanceof MainActivity){
				if(((MainActivity)context).getCurrent() == 3){
					getLists();
				}
			}
	}
	

}
