/*
 * Shows a list of city-name strings, one text row per entry, taken straight from the list passed
 * to the constructor. The item id is the position.
 */
package com.lantavan.ttlive_client.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;

import java.util.List;

public class SelectCItyAdapter extends android.widget.BaseAdapter {
    private Context context;
    private List<String> mylist;
    public SelectCItyAdapter(Context context, List<String> mylist) {
        this.context=context;
        this.mylist=mylist;
    }

    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public Object getItem(int position) {
        return mylist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        View view;
        if(convertView==null){
            viewHolder=new ViewHolder();
            // LinearLayout.inflate is View's static inflate, so the city row is inflated once per
            // new view. Recycled views reuse the holder from their tag and only have their text
            // reset.
            view=LinearLayout.inflate(context, R.layout.item_selectcity,null);
            viewHolder.cityname=(TextView) view.findViewById(R.id.tv_cityname);
            view.setTag(viewHolder);
        }else{
            viewHolder=(ViewHolder) convertView.getTag();
            view=convertView;
        }
        viewHolder.cityname.setText(mylist.get(position));
        return view;
    }
    private class ViewHolder{
        TextView cityname;
    }
}
