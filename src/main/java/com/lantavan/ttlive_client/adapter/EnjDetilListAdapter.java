/*
 * Lists entries with a name, a date and a signed, coloured amount, where the sign and colour
 * depend on the mode index fixed at construction.
 */
package com.lantavan.ttlive_client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.EnjDetailListBean;

public class EnjDetilListAdapter extends BaseAdapter<EnjDetailListBean> {

    /**
     * Mode index from the constructor; 0 shows amounts with a minus sign, any other value with a
     * plus sign.
     */
    private int mposition;


    public EnjDetilListAdapter(Context context, int position) {
        super(context);
        this.mposition = position;
    }

    /**
     * Only delegates to the base adapter.
     */
    @Override
    public int getCount() {
        return super.getCount();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHoler holer;
        if (convertView == null) {
            holer = new ViewHoler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.enj_detail_list_item,null);
            holer.name = (TextView) convertView.findViewById(R.id.tv_detail_name);
            holer.money = (TextView) convertView.findViewById(R.id.tv_detail_money);
            holer.date = (TextView) convertView.findViewById(R.id.tv_detail_date);
            convertView.setTag(holer);
        }else{
            holer = (ViewHoler) convertView.getTag();
        }

        // getItemAt comes from the base adapter and yields the typed item without a cast.
        EnjDetailListBean item = getItemAt(position);

        // Example: mode 0 with money "20" shows "- 20" in the first colour, while mode 1 shows "+
        // 20" in the second.
        if(mposition==0){
            holer.money.setText("- "+item.getMoney());
            holer.money.setTextColor(0xFFF95A45);
        }else{
            holer.money.setText("+ "+item.getMoney());
            holer.money.setTextColor(0xFF31D998);
        }

        holer.date.setText(item.getDate());
        holer.name.setText(item.getName());

        return convertView;
    }

    class ViewHoler{
        TextView name;
        TextView money;
        TextView date;
    }
}
