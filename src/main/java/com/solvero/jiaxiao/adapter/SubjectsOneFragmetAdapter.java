/*
 * Lists discover articles with image, title, like count and read count, and lets the user like,
 * unlike or open an article. Tapping the like area calls setArticle, which reads the current state
 * from the icon's tag and the count from its TextView, sends action 1 or 2, and on a status "0"
 * reply updates both the bean and the row. Tapping the row calls setOrdArticle to record a view as
 * action 3, raises the bean's hits and opens the article's html address in WebViewActivity.
 * Redraws read the beans, so the beans hold the counts that last.
 */
package com.solvero.jiaxiao.adapter;

import android.app.Activity;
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

public class SubjectsOneFragmetAdapter extends BaseAdapter {
    private Context context;
    /**
     * The article beans shown as rows; the like and view handlers write back into these same
     * objects, so a later redraw shows the updated counts.
     */
    private List<DiscoverListTypeModel.DataBean> mDiscoverListType;

    private LayoutInflater inflater;
    private DisplayImageOptions options;

    public SubjectsOneFragmetAdapter(Context context) {
        this.context = context;
        this.mDiscoverListType = new ArrayList<>();

        inflater = LayoutInflater.from(context);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.default_item)//设置正在加载时的图片
                .showImageForEmptyUri(R.drawable.default_item)//设置uri为空或错误时要显示的图片
                .showImageOnFail(R.drawable.default_item)//设置加载失败时要显示的图片
                .cacheInMemory()//设置加载后图片要缓存在内存中
                .cacheOnDisc()//设置加载后图片要缓存在sd卡中
                .displayer(new RoundedBitmapDisplayer(15))//设置为圆角图片（后面的参数是圆角半径）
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
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        CouponsViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.subjects_one_fragmet_adapter_item, null);
            // Child views are found once per inflated row and kept in the tag; recycled rows reuse
            // them.
            viewHolder = new CouponsViewHolder();

            viewHolder.discover_lay = (RelativeLayout) convertView.findViewById(R.id.discover_lay);
            viewHolder.discover_list_img = (ImageView) convertView.findViewById(R.id.discover_list_img);
            viewHolder.discover_list_praise_txt = (TextView) convertView.findViewById(R.id.discover_list_praise_txt);
            viewHolder.source_txt = (TextView) convertView.findViewById(R.id.source_txt);
            viewHolder.discover_list_read_lin = (LinearLayout) convertView.findViewById(R.id.discover_list_read_lin);
            viewHolder.discover_list_read_img = (ImageView) convertView.findViewById(R.id.discover_list_read_img);
            viewHolder.discover_list_coll_txtnum = (TextView) convertView.findViewById(R.id.discover_list_coll_txtnum);
            viewHolder.discover_list_read_txtnum = (TextView) convertView.findViewById(R.id.discover_list_read_txtnum);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (CouponsViewHolder) convertView.getTag();
        }
        // A new listener is attached on every bind, so a recycled row always opens the article now
        // at this position, not the one it showed before.
        viewHolder.discover_lay.setOnClickListener(new OnClassClickListener(mDiscoverListType.get(position),viewHolder.discover_list_read_txtnum));
        String url_1 = mDiscoverListType.get(position).getImage();
        ImageLoader.getInstance().displayImage(url_1, viewHolder.discover_list_img, options);
        viewHolder.discover_list_praise_txt.setText(mDiscoverListType.get(position).getTitle());//标题
        // Written as plain digits because setArticle parses this text back with Integer.parseInt
        // to get the count it changes.
        viewHolder.discover_list_coll_txtnum.setText(mDiscoverListType.get(position).getLove_counts() + "");//喜欢的数量
        mDiscoverListType.get(position).getLove_counts();
        // The read count is also plain digits, parsed again by the view reply handlers and by
        // OnClassClickListener.
        viewHolder.discover_list_read_txtnum.setText(mDiscoverListType.get(position).getHits()+"");


        // getIs_love may be null, which is treated like false with the faxian_19 icon. The
        // drawable id also goes into the view's tag, because setArticle decides between like and
        // unlike from that tag, not from the bean.
        if (mDiscoverListType.get(position).getIs_love() == null) {
            viewHolder.discover_list_read_img.setBackgroundResource(R.drawable.faxian_19);
            viewHolder.discover_list_read_img.setTag(R.drawable.faxian_19);
        } else {
            if (mDiscoverListType.get(position).getIs_love()) {
                viewHolder.discover_list_read_img.setBackgroundResource(R.drawable.faxian_16);
                viewHolder.discover_list_read_img.setTag(R.drawable.faxian_16);
            } else {
                viewHolder.discover_list_read_img.setBackgroundResource(R.drawable.faxian_19);
                viewHolder.discover_list_read_img.setTag(R.drawable.faxian_19);
            }
        }

        // The position is fixed at bind time, but the listener is replaced on each bind, so it
        // matches the row's current article.
        viewHolder.discover_list_read_lin.setOnClickListener(new OnreadimgClickListener(position,
                viewHolder.discover_list_read_img, viewHolder.discover_list_coll_txtnum));

        return convertView;
    }

    /**
     * With isclear the old rows are dropped through clearGroup first; item is then appended and
     * the list redrawn.
     */
    public void addGroup(List<DiscoverListTypeModel.DataBean> item, boolean isclear) {

        if (isclear) {
            clearGroup();
        }
        mDiscoverListType.addAll(item);
        notifyDataSetChanged();
    }

    public void clearGroup() {
        mDiscoverListType.clear();
        notifyDataSetChanged();

    }

    /**
     * Views of one inflated row, stored in its tag by getView.
     */
    private class CouponsViewHolder {
        RelativeLayout discover_lay;
        ImageView discover_list_img;//图片
        TextView discover_list_praise_txt;//标题
        TextView source_txt;//来源
        LinearLayout discover_list_read_lin;//点赞布局
        ImageView discover_list_read_img;//点赞图片
        TextView discover_list_coll_txtnum;//点赞数量
        TextView discover_list_read_txtnum;//阅读数量

    }

    /**
     * Toggles the like on the article at position. Example: an icon tagged faxian_19 and a count
     * "5" send action 1; on status "0" the bean gets is_love true and love_counts 6, the text
     * becomes "6" and the icon faxian_16. Tagged faxian_16 with "5", it sends action 2 and ends at
     * 4 with faxian_19.
     */
    public void setArticle(final int position, final ImageView v,
                           final TextView discover_list_coll_txtnum) {
        // The count comes from the TextView, not the bean; text that is not an integer makes
        // parseInt throw NumberFormatException before any request is sent.
        final int coll_txtnum = Integer.parseInt(discover_list_coll_txtnum.getText().toString().trim());
        int from_type = 0;
        // The cast unboxes the Integer tag set in getView; a tag that is neither drawable id
        // leaves from_type 0, and that 0 is still sent.
        if ((int) v.getTag() == R.drawable.faxian_16) {
            from_type = 2;
        } else if ((int) v.getTag() == R.drawable.faxian_19) {
            from_type = 1;
        }

        // Copied into a final local because the anonymous callback may read only final or
        // effectively final locals, and from_type is reassigned above.
        final int action = from_type;
        // The article is taken now, so a reply after the list was refreshed or cleared still
        // updates the article that was tapped.
        final DiscoverListTypeModel.DataBean article = mDiscoverListType.get(position);
        if (MyApplication.student != null) {
            // When Util.CheckNetwork returns false, no request is made and only a toast is shown.
            if (Util.CheckNetwork(context)) {
                com.solvero.jiaxiao.api.Retrofit.getApiService()
                        .setArticle(MyApplication.student.getStudent_id(), article.getId(), from_type)
                        .enqueue(new Callback<BaseModel>() {
                            @Override
                            public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                                // Success needs both HTTP 200 and body status "0"; a 200 reply
                                // with any other status changes nothing and shows nothing, while
                                // other HTTP codes toast the response message.
                                if (response.code() == 200) {
                                    if ("0".equals(response.body().getStatus())) {

                                        if (action == 1) {
                                            article.setIs_love(true);
                                            // The bean and the text both advance from the count
                                            // read before the request was sent.
                                            article.setLove_counts(coll_txtnum + 1);
                                            Toast.makeText(context, "点赞成功 ...", Toast.LENGTH_LONG).show();
                                            v.setBackgroundResource(R.drawable.faxian_16);
                                            discover_list_coll_txtnum.setText((coll_txtnum + 1) + "");

                                            v.setTag(R.drawable.faxian_16);

                                        } else if (action == 2) {
                                            Toast.makeText(context, "已取消点赞 ...", Toast.LENGTH_LONG).show();
                                            article.setLove_counts(coll_txtnum - 1);
                                            // The count written here never goes below 0: "3"
                                            // becomes "2", and "0" stays "0".
                                            if(coll_txtnum>0){
                                                discover_list_coll_txtnum.setText((coll_txtnum - 1) + "");
                                            }else{
                                                discover_list_coll_txtnum.setText("0");
                                            }
                                            article.setIs_love(false);

                                            v.setBackgroundResource(R.drawable.faxian_19);
                                            v.setTag(R.drawable.faxian_19);
                                        }
                                        // The row may have been recycled for another article
                                        // meanwhile, so every shown row is drawn again from its own
                                        // article.
                                        notifyDataSetChanged();
                                    }
                                } else {
                                    Toast.makeText(context, response.message(), Toast.LENGTH_SHORT).show();
                                }
                            }

                            @Override
                            public void onFailure(Throwable t) {
                                // A failed call only toasts the throwable's message; the bean,
                                // icon and count stay as they were.
                                Toast.makeText(context, t.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });

            } else {
                Toast.makeText(context, "网络请求失败", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Without a logged-in student no request is sent; the login screen opens instead.
            Intent intent = new Intent(context, LoginActivity.class);
            context.startActivity(intent);
            Toast.makeText(context, "请先登录...", Toast.LENGTH_LONG).show();
        }
    }

    //1点赞，2取消赞,3查看
    public void setOrdArticle(final int articleId,final TextView discover_list_read_txtnum) {

        // Action 3 records a view of the article articleId. A logged-in student's id is sent with
        // it; otherwise setNoArticle reports the view without one.
        if (MyApplication.student != null) {
            if (Util.CheckNetwork(context)) {
                com.solvero.jiaxiao.api.Retrofit.getApiService()
                        .setArticle(MyApplication.student.getStudent_id(), articleId, 3)
                        .enqueue(new Callback<BaseModel>() {
                            @Override
                            public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                                if (response.code() == 200) {
                                    if ("0".equals(response.body().getStatus())) {

                                        // The shown read count goes up by one only after the
                                        // server answers with status "0". The row may have been
                                        // recycled for another article meanwhile, so every shown
                                        // row is then drawn again from its own article.
                                        discover_list_read_txtnum.setText((Integer.parseInt(discover_list_read_txtnum.getText().toString().trim()) + 1)+"");
                                        notifyDataSetChanged();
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
            // Same network check and reply handling as the branch above, through setNoArticle.
            if (Util.CheckNetwork(context)) {
                com.solvero.jiaxiao.api.Retrofit.getApiService()
                        .setNoArticle( articleId, 3)
                        .enqueue(new Callback<BaseModel>() {
                            @Override
                            public void onResponse(Response<BaseModel> response, Retrofit retrofit) {
                                if (response.code() == 200) {
                                    if ("0".equals(response.body().getStatus())) {

                                       discover_list_read_txtnum.setText((Integer.parseInt(discover_list_read_txtnum.getText().toString().trim())+1)+"");
                                       notifyDataSetChanged();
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

    /**
     * Like-area listener holding the bind-time position plus the row's icon and like-count views,
     * which setArticle reads and then updates.
     */
    class OnreadimgClickListener implements View.OnClickListener {
        int positio;
        ImageView discover_list_read_img;
        TextView discover_list_coll_txtnum;

        public OnreadimgClickListener(int positio, ImageView discover_list_read_img, TextView discover_list_coll_txtnum) {
            this.positio = positio;
            this.discover_list_coll_txtnum = discover_list_coll_txtnum;
            this.discover_list_read_img = discover_list_read_img;
        }

        @Override
        public void onClick(View v) {
            setArticle(positio, discover_list_read_img, discover_list_coll_txtnum);
        }
    }

    /**
     * Row listener that holds the bean itself rather than a position, so the click acts on the
     * article shown when the row was bound.
     */
    class OnClassClickListener implements View.OnClickListener {
        DiscoverListTypeModel.DataBean mDiscoverListType;
        TextView discover_list_read_txtnum;

        public OnClassClickListener(DiscoverListTypeModel.DataBean mDiscoverListType, TextView discover_list_read_txtnum) {
            this.mDiscoverListType = mDiscoverListType;
            this.discover_list_read_txtnum=discover_list_read_txtnum;
        }


        @Override
        public void onClick(View v) {
            // The view request runs asynchronously; the lines below run at once, without waiting
            // for its reply.
            setOrdArticle(mDiscoverListType.getId(),discover_list_read_txtnum);
            // Set from the shown count plus one at once, whatever the reply: a row showing "12"
            // gives hits 13. If the request succeeds, the reply handler also sets the text to 13,
            // so text and bean agree.
            mDiscoverListType.setHits(Integer.parseInt(discover_list_read_txtnum.getText().toString().trim())+1);
            Intent mIntent_1 = new Intent(context, WebViewActivity.class);
            // WebViewActivity receives the article's html address under the key "url".
            mIntent_1.putExtra("url", mDiscoverListType.getHtml_address());
            // context must be an Activity: right after starting WebViewActivity it is cast to set
            // the slide transition, and any other Context throws ClassCastException.
            context.startActivity(mIntent_1);
            ((Activity) context).overridePendingTransition(R.anim.base_slide_right_in, R.anim.base_slide_remain);
        }
    }


}
