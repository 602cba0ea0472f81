/*
 * ListView adapter for the user's bank cards. Rows are filled from a list that callers load
 * through addGroup, either replacing the current data or appending to it. Each row shows the bank
 * logo, loaded asynchronously through Universal Image Loader with round corners, the bank name,
 * and a masked card number that reveals only the last four characters.
 */
package com.solvero.jiaxiao.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solvero.jiaxiao.R;
import com.solvero.jiaxiao.model.BankCardModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.ArrayList;
import java.util.List;

/**
 * 说明：银行卡列表适配器
 */
public class BankCardAdapter extends BaseAdapter {
    private Context mcontext;
    private LayoutInflater inflater;
    private ArrayList<BankCardModel.DataBean> bankList;
    /**
     * Shared by every row. img_default is shown while loading, for an empty URI and on failure.
     * Images are cached in memory and on disk, and drawn with a 300-pixel corner radius.
     */
    private DisplayImageOptions options;

    public BankCardAdapter(Context mcontext) {
        this.mcontext = mcontext;
        this.inflater = LayoutInflater.from(mcontext);
        this.bankList = new ArrayList<BankCardModel.DataBean>();
        /* 设置ImageLoader */
        this.options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.drawable.img_default) // 设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.drawable.img_default)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.drawable.img_default) // 设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)// 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)// 设置下载的图片是否缓存在SD卡中
                .displayer(new RoundedBitmapDisplayer(300)) // 设置成圆角图片
                .build();
    }

    @Override
    public int getCount() {
        return bankList.size();
    }

    @Override
    public Object getItem(int position) {
        return bankList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list is cleared or refilled.
        return position;
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            // Inflated with a null parent, so the root layout params from the XML are not applied.
            // The holder is then kept in the view's tag for reuse.
            convertView = inflater.inflate(R.layout.bankcard_item, null);
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        String url_jc = bankList.get(position).getLog();
        ImageLoader.getInstance().displayImage(url_jc, viewHolder.bank_img, options);
        viewHolder.bank_name.setText(bankList.get(position).getBank());
        String card_num = bankList.get(position).getCard_num();
        // Takes the last four characters, so card_num must be non-null and at least four long, or
        // substring throws. Example: "6222021234567890" gives "7890", shown as "**** **** ****
        // 7890".
        String card_num_lsat = card_num.substring(card_num.length() - 4, card_num.length());
        viewHolder.card_number.setText("**** **** **** " + card_num_lsat);
        return convertView;
    }

    //向适配器添加数据
    public void addGroup(List<BankCardModel.DataBean> list, boolean clearFlag) {
        // clearFlag true replaces the data, for example on a refresh; false appends the list to
        // the existing rows.
        if (clearFlag) {
            clearGroup();
        }
        bankList.addAll(list);
        notifyDataSetChanged();
    }

    //清除数据
    public void clearGroup() {
        bankList.clear();
        notifyDataSetChanged();
    }

    //定义一个ViewHolder类，它持有列表项的所有UI资源的引用
    public class ViewHolder {
        //下面控件名称要与bankcard_item.xml中的控件名称相对应
        LinearLayout bank_card_lin;
        /**
         * Fields are looked up once per inflated row and reused whenever the row is recycled.
         */
        ImageView bank_img;
        TextView bank_name;
        TextView bank_card_type;
        TextView card_number;

        public ViewHolder(View view) {
            //获得相关控件的句柄
            bank_card_lin = (LinearLayout) view.findViewById(R.id.bank_card_lin);
            bank_img = (ImageView) view.findViewById(R.id.bank_img);
            bank_name = (TextView) view.findViewById(R.id.bank_name);
            bank_card_type = (TextView) view.findViewById(R.id.bank_card_type);
            card_number = (TextView) view.findViewById(R.id.card_number);
        }
    }
}
