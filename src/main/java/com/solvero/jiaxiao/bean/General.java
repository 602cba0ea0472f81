/*
 * Global constants and mutable static state shared across screens: app keys, an image cache
 * directory, and fields such as the selected area, calendar date and mock-exam tallies that other
 * classes read and write directly.
 */
package com.solvero.jiaxiao.bean;

import android.os.Environment;

public class General {
    public static final String APP_ID_WEIXIN = "YOUR_WEIXIN_APP_ID";    //微信appid
    public static final String KEY = "YOUR_KEY";  //加密key
    public static final String APP_ID = "YOUR_WEIXIN_APP_ID";     //  要注册的微信id 应用的appid

    /**
     * Built once when the class loads by appending a folder to the external storage root path.
     */
    public static final String DOWNLAOD_IMG_CACHE_PATH = Environment
            .getExternalStorageDirectory().getPath()
            + "/yixueyijia/";   // 缓存保存的路径
    public static final String ACTION = ".action";

    /**
     * Read by DisNewsFragment.onCreate as the area for its list; 0 until some screen sets it.
     */
    public static int areaid_2 = 0; // 选择的区域（全局）
    public static String city = "";// 区域名字（全局）
    public static int CurrentDay;  // 当天几号
    public static int CurrentMonth;  // 当前月
    public static int CurrentYears;  // 当前年
    public static int time_s;  // 根据月份查询日历表
    public static int zong;  // 需要滑动的总高
    public static boolean explain_is_state = false;  // 流程讲解页面的当前状态
    public static int dui = 0; // 模拟考试答对的题目量
    public static int cuo = 0; // 模拟考试答错的题目量
    public static int meizuo = 0; // 人工智能（按照日历显示数字）
    public static String version_type="7";  // 版本区分

}
