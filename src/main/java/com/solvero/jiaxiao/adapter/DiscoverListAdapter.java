/*
 * Backs a scrolling list of discover articles, where each row shows an image, title, recommend and
 * top badges, an optional class name, and like and read counts. addGroup fills the shared article
 * list and sets classid, and getView binds each row and attaches two click listeners. Tapping a
 * row calls setOrdArticle to report a read (type 3), then opens WebViewActivity with the article's
 * html address. Tapping the like area calls setArticle, which picks like (1) or unlike (2) from
 * the icon's tag; on a successful reply it updates the article model, the count text and the icon.
 * Counts are parsed back from the TextViews, so the shown text is the base every increment starts
 * from.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.activity.LoginActivity;
import com.solvero.jiaxiao.activity.WebViewActivity;
import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.BaseModel;
import com.solvero.jiaxiao.model.DiscoverListTypeModel;
import com.solvero.jiaxiao.util.Util;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.Response;
import retrofit.Retrofit;

public class DiscoverListAdapter extends BaseAdapter {

    /**
     * Backing list for getCount, getItem and getView. It changes only through addGroup and
     * clearGroup, each of which calls notifyDataSetChanged.
     */
    private ArrayList<DiscoverListTypeModel.DataBean>  mDiscoverListType;

    /**
     * Shared by every row: default_item is shown while loading, for an empty URI and on failure,
     * images are cached in memory and on disk, and corners are rounded with radius 15.
     */
    private DisplayImageOptions options;//优化加载图片
    private  Context context;

    /**
     * Set by each addGroup call and applied to every row, including rows appended earlier. A value
     * of 0 shows each article's class name; any other value hides it with INVISIBLE, so the space
     * stays reserved.
     */
    private int classid;

    public DiscoverListAdapter(Context context){
        this.context = context;
        mDiscoverListType = new ArrayList<>();

            options = new DisplayImageOptions.Builder()
                    .showImageOnLoading(R.drawable.default_item) // 设置图片在下载期间显示的图片
                    .showImageForEmptyUri(R.drawable.default_item)// 设置图片Uri为空或是错误的时候显示的图片
                    .showImageOnFail(R.drawable.default_item) // 设置图片加载/解码过程中错误时候显示的图片
                    .cacheInMemory()// 设置下载的图片是否缓存在内存中
                    .cacheOnDisc()// 设置下载的图片是否缓存在SD卡中
                    .displayer(new RoundedBitmapDisplayer(15)) // 设置成圆角图片
                    .build();

    }

    @Override
    public int getCount() {
        return mDiscoverListType.size();
    }

    @Override
    public Object getItem(int position) {
        return mDiscoverListType.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the list position, not the article's id.
        return position;
    }

    /**
     * Holds one row's views for a single getView call only; it is never stored as a tag.
     */
    class CouponsViewHolder{
        RelativeLayout discover_lay;
        RelativeLayout discover_txt_lay;

        ImageView discover_recommend;
        LinearLayout discover_list_read_lin;

        TextView discover_consult;
        TextView discover_list_read_txtnum;
        TextView discover_list_coll_txtnum;

        ImageView discover_list_img;
        ImageView discover_list_read_img;
        TextView discover_list_praise_txt;

        TextView discover_top;

    }

    /**
     * A new row is inflated on every call and convertView is not used, so each bound row has its
     * own views and listeners.
     */
    @Override
    public View getView(int position, View convertView, final ViewGroup parent) {

        View conv_view;

        conv_view = LayoutInflater.from(parent.getContext()).inflate(R.layout.discover_list_item, null);

        CouponsViewHolder viewHolder = new CouponsViewHolder();

        viewHolder.discover_lay = (RelativeLayout)conv_view.findViewById(R.id.discover_lay);
        viewHolder.discover_txt_lay = (RelativeLayout)conv_view.findViewById(R.id.discover_txt_lay);

        viewHolder.discover_recommend = (ImageView)conv_view.findViewById(R.id.discover_recommend);

        viewHolder.discover_list_read_lin = (LinearLayout) conv_view.findViewById(R.id.discover_list_read_lin);

        viewHolder.discover_consult = (TextView)conv_view.findViewById(R.id.discover_consult);
        viewHolder.discover_list_read_txtnum = (TextView)conv_view.findViewById(R.id.discover_list_read_txtnum);
        viewHolder.discover_list_coll_txtnum = (TextView)conv_view.findViewById(R.id.discover_list_coll_txtnum);
        viewHolder.discover_list_img = (ImageView)conv_view.findViewById(R.id.discover_list_img);
        viewHolder.discover_list_read_img = (ImageView)conv_view.findViewById(R.id.discover_list_read_img);
        viewHolder.discover_list_praise_txt = (TextView)conv_view.findViewById(R.id.discover_list_praise_txt);

        viewHolder.discover_top = (TextView)conv_view.findViewById(R.id.discover_top);//New_Top

        // The listener keeps this row's article object and its read-count TextView, both taken at
        // bind time.
        viewHolder.discover_lay.setOnClickListener(new OnClassClickListener(mDiscoverListType.get(position),viewHolder.discover_list_read_txtnum));


        // Two UNSPECIFIED specs with size 0 let discover_lay measure at its natural size with no
        // limits from the parent, which is not attached yet.
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        //对组件进行测量
        viewHolder.discover_lay.measure(w, h);
        //获取组件的高度
        int lin_top_h = viewHolder.discover_lay.getMeasuredHeight();
        // The measured height becomes the text block's minimum height, so the text area is at
        // least as tall as the whole row.
        viewHolder.discover_txt_lay.setMinimumHeight(lin_top_h);

        String url_1 = mDiscoverListType.get(position).getImage();

        ImageLoader.getInstance().displayImage(url_1, viewHolder.discover_list_img, options);

        viewHolder.discover_list_praise_txt.setText(mDiscoverListType.get(position).getTitle());

        // Only the value 1 shows the badge; any other value hides it with GONE.
        if(mDiscoverListType.get(position).getIs_recommend()==1){
            viewHolder.discover_recommend.setVisibility(View.VISIBLE);
        }else {
            viewHolder.discover_recommend.setVisibility(View.GONE);
        }

        if(classid==0) {
            viewHolder.discover_consult.setVisibility(View.VISIBLE);
            viewHolder.discover_consult.setText(mDiscoverListType.get(position).getClass_name());
        }else {
            viewHolder.discover_consult.setVisibility(View.INVISIBLE);
        }

        // Counts are concatenated onto "" because TextView.setText(int) treats an int as a string
        // resource id.
        viewHolder.discover_list_coll_txtnum.setText(""+mDiscoverListType.get(position).getLove_counts());
        viewHolder.discover_list_read_txtnum.setText(""+mDiscoverListType.get(position).getHits());

        if(mDiscoverListType.get(position).getIs_new_top()==1){
            viewHolder.discover_top.setVisibility(View.VISIBLE);
        }else {
            viewHolder.discover_top.setVisibility(View.GONE);
        }

        // is_love is a nullable Boolean, and null is treated the same as false. The drawable id is
        // also stored as the tag, because setArticle reads the tag to choose between like and
        // unlike.
        if(mDiscoverListType.get(position).getIs_love()!=null) {
            if (mDiscoverListType.get(position).getIs_love()) {
                viewHolder.discover_list_read_img.setBackgroundResource(R.drawable.faxian_16);
                viewHolder.discover_list_read_img.setTag(R.drawable.faxian_16);
            }else {
                viewHolder.discover_list_read_img.setBackgroundResource(R.drawable.faxian_19);
                viewHolder.discover_list_read_img.setTag(R.drawable.faxian_19);
            }
        }else {
            viewHolder.discover_list_read_img.setBackgroundResource(R.drawable.faxian_19);
            viewHolder.discover_list_read_img.setTag(R.drawable.faxian_19);
        }

        // This listener keeps the position rather than the article; setArticle looks the article
        // up by that position when tapped.
        viewHolder.discover_list_read_lin.setOnClickListener(new OnreadimgClickListener(position,viewHolder.discover_list_read_img,viewHolder.discover_list_coll_txtnum));

        return conv_view;
    }

    /**
     * With isclear true the list is replaced, and with false the items are appended. For example,
     * addGroup(page2, false, 5) keeps page one and hides the class name on all rows.
     */
    public void addGroup(List<DiscoverListTypeModel.DataBean> item,boolean isclear,int classids) {
                if (isclear) {
                    clearGroup();
                }
                this.classid = classids;
                mDiscoverListType.addAll(item);
                notifyDataSetChanged();
    }

    public void clearGroup() {
        mDiscoverListType.clear();
        notifyDataSetChanged();
    }

    /**
     * Row tap handler that reports a read and opens the article page.
     */
    class OnClassClickListener implements View.OnClickListener {
        DiscoverListTypeModel.DataBean mDiscoverListType;
        TextView discover_list_read_txtnum;
        public OnClassClickListener(DiscoverListTypeModel.DataBean mDiscoverListType,TextView discover_list_read_txtnum) {
            this.mDiscoverListType = mDiscoverListType;
            this.discover_list_read_txtnum = discover_list_read_txtnum;
        }

        @Override
        public void onClick(View v) {
            // setOrdArticle only enqueues the request, so the next line runs before any reply.
            setOrdArticle(mDiscoverListType.getId(),discover_list_read_txtnum);
            // The model's hits are set from the text shown at tap time plus one, whatever the
            // reply is. For example, a text of "12" gives 13, while the TextView itself changes
            // only after a successful reply.
            mDiscoverListType.setHits(Integer.parseInt(discover_list_read_txtnum.getText().toString())+1);
            Intent mIntent_1 = new Intent(context, WebViewActivity.class);
            mIntent_1.putExtra("url",mDiscoverListType.getHtml_address());
            context.startActivity(mIntent_1);
        }
    }

    /**
     * Handler for the like area; it forwards the stored position and this row's icon and count
     * views.
     */
    class OnreadimgClickListener implements View.OnClickListener {
        int positio;
        TextView discover_list_coll_txtnum;
        ImageView discover_list_read_img;
        public OnreadimgClickListener(int positio,ImageView discover_list_read_img,TextView discover_list_coll_txtnum) {
            this.positio = positio;
            this.discover_list_coll_txtnum = discover_list_coll_txtnum;
            this.discover_list_read_img = discover_list_read_img;
        }

        @Override
        public void onClick(View v) {
            setArticle(positio,discover_list_read_img,discover_list_coll_txtnum);
        }
    }

    /**
     * Uses the icon's tag to choose the action: faxian_16 (liked) sends 2, faxian_19 (not liked)
     * sends 1, and any other tag leaves 0, which the reply handler ignores. The count is parsed
     * once here and is not read again when the reply arrives.
     */
    public void setArticle(final int position,final ImageView v,final TextView discover_list_coll_txtnum) {
        final int coll_txtnum = Integer.parseInt(discover_list_coll_txtnum.getText().toString().trim());

        int from_type=0;

        if((int)v.getTag()==R.drawable.faxian_16){//取消赞
            from_type = 2;
        }else if((int)v.getTag()==R.drawable.faxian_19){//点赞
            from_type = 1;
        }

        // Final copy so the callback can see the chosen action; from_type itself is reassigned and
        // cannot be captured.
        final int action = from_type;
        // The article is taken now, so a reply after the list was refreshed or cleared still
        // updates the article that was tapped.
        final DiscoverListTypeModel.DataBean article = mDiscoverListType.get(position);
        //获取当前登录的对象
        if (MyApplication.student != null) {
            // A logged-out user is sent to LoginActivity with no request. With no network, only a
            // toast is shown.
            if (Util.CheckNetwork(context)) {
                com.solvero.jiaxiao.api.Retrofit.getApiService().setArticle(MyApplication.student.getStudent_id(),article.getId(),from_type).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                        // State changes only for HTTP 200 with status "0". Other statuses on a 200
                        // do nothing, and a non-200 reply shows the HTTP message.
                        if (response.code() == 200) {
                            if ("0".equals(response.body().getStatus())) {
                                if(action==1) {
                                    article.setIs_love(true);
                                    // The count comes from the tap-time value. For example, a
                                    // shown "5" becomes 6 in both the model and the text.
                                    article.setLove_counts(coll_txtnum + 1);
                                    Toast.makeText(context, "点赞成功 ...", Toast.LENGTH_LONG).show();
                                    v.setBackgroundResource(R.drawable.faxian_16);
                                    discover_list_coll_txtnum.setText(""+(coll_txtnum + 1));
                                    v.setTag(R.drawable.faxian_16);
                                }else if(action==2){
                                    Toast.makeText(context, "已取消点赞 ...", Toast.LENGTH_LONG).show();
                                    // The model is set to count minus one without a lower bound,
                                    // while the text below is clamped at zero. For example, a
                                    // shown "0" gives a model value of -1 and a text of "0".
                                    article.setLove_counts(coll_txtnum - 1);

                                    if(coll_txtnum>0) {
                                        discover_list_coll_txtnum.setText(""+(coll_txtnum-1));
                                    }else {
                                        discover_list_coll_txtnum.setText("0");
                                    }

                                    article.setIs_love(false);
                                    v.setBackgroundResource(R.drawable.faxian_19);
                                    v.setTag(R.drawable.faxian_19);
                                }
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {

                    }
                });
            } else {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();

            }
        } else {
            //跳转到登陆界面
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            Toast.makeText(context, "请先登录...", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Type 3 records a read of the article articleId; it is sent with the student id when logged in
     * and through setNoArticle otherwise.
     */
    public void setOrdArticle(int articleId,final TextView discover_list_read_txtnum) {
        if (MyApplication.student != null) {
            if (Util.CheckNetwork(context)) {
                // Type 3 reuses the same endpoint as like and unlike. On success the text is
                // parsed again at reply time, so one is added to whatever is shown then.
                com.solvero.jiaxiao.api.Retrofit.getApiService().setArticle(MyApplication.student.getStudent_id(),articleId,3).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            if ("0".equals(response.body().getStatus())) {
                                discover_list_read_txtnum.setText(""+(Integer.parseInt(discover_list_read_txtnum.getText().toString())+1));
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
            } else {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();

            }
        } else {
            if (Util.CheckNetwork(context)) {
                // The logged-out path sends only the article id and the type, through
                // setNoArticle, and updates the text the same way.
                com.solvero.jiaxiao.api.Retrofit.getApiService().setNoArticle(articleId,3).enqueue(new Callback<BaseModel>() {
                    @Override
                    public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                        if (response.code() == 200) {
                            if ("0".equals(response.body().getStatus())) {
                                discover_list_read_txtnum.setText(""+(Integer.parseInt(discover_list_read_txtnum.getText().toString())+1));
                            }
                        } else {
                            Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();

                    }
                });
            } else {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();

            }
        }
    }
}
