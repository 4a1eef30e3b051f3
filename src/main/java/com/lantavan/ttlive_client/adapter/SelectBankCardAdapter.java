/*
 * Binds BankListInfo items to rows showing a bank icon, the bank name and a check mark. Items are
 * read directly from the base adapter's data list. The check mark follows each item's clickStatus,
 * so marking a different bank means changing those flags and rebinding the rows.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.BankListInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.utils.GlideUtils;

public class SelectBankCardAdapter extends BaseAdapter<BankListInfo> {

    public SelectBankCardAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder mViewHolder ;
        View view;
        if(convertView==null){
            mViewHolder = new ViewHolder();
            view = mInflater.inflate(R.layout.item_banklist,null);
            mViewHolder.iv_bank_icon=(ImageView)view.findViewById(R.id.iv_bank_icon);
            mViewHolder.tv_bank_name=(TextView)view.findViewById(R.id.tv_bank_name);
            mViewHolder.iv_bank_click=(ImageView)view.findViewById(R.id.iv_bank_click);
            view.setTag(mViewHolder);
        }else{
            view = convertView;
            mViewHolder = (ViewHolder) convertView.getTag();
        }
        BankListInfo bankListInfo = data.get(position);
        // With an empty bank picture path, neither image load runs and the icon view is not
        // touched.
        if(!TextUtils.isEmpty(bankListInfo.getBankPic())){
            GlideUtils.displayImage(mContext,bankListInfo.getBankPic(), mViewHolder.iv_bank_icon);
            GlideUtils.displayImage(mContext, HttpRequest.getInstance().getPicURL(bankListInfo.getBankPic())
                    ,  mViewHolder.iv_bank_icon);
        }
        mViewHolder.tv_bank_name.setText(bankListInfo.getBankName());
        // The check mark shows only for items whose clickStatus is true. Otherwise it is set to
        // GONE, so it takes no space in the row.
        if(bankListInfo.isClickStatus()){
              mViewHolder.iv_bank_click.setVisibility(View.VISIBLE);
        }else{
            mViewHolder.iv_bank_click.setVisibility(View.GONE);

        }
        return view;
    }
    private class ViewHolder{
        ImageView iv_bank_icon;
        TextView tv_bank_name;
        ImageView iv_bank_click;
    }
}
