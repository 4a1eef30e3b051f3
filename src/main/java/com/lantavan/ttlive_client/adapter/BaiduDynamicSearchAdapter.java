/*
 * Keeps the search keyword passed to setSearchKeyWord and declares a row holder with views for
 * place name, address and selection icon.
 */
package com.lantavan.ttlive_client.adapter;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

public class BaiduDynamicSearchAdapter {

    String keyWord;
    LayoutInflater mInflater;
    
    public BaiduDynamicSearchAdapter () {
        super();
    }

    private class MyViewHolder {
        TextView placeName;
        TextView placeAddree;
        ImageView selectIcon;
    }

    public void setSearchKeyWord (String key) {
        keyWord = key;
    }
}
