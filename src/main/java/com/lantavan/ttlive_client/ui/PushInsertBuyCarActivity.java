/*
 * Shows the user's commodities from a single POST (page 1, up to 100 items) and returns the one
 * the user taps. The caller may pass the already chosen goods id as "selecrId", and the adapter
 * marks that row with the selected checkbox icon. Tapping a different item returns RESULT_OK with
 * it under "CommodityListBean". Tapping the marked item returns RESULT_OK with no extra.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.bean.CommodityListBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushInsertBuyCarActivity extends BaseActivity {
    private ListView lvList;
    /**
     * Filled once by the getData callback; the adapter and the click handler both index into it by
     * list position.
     */
    private List<CommodityListBean> list ;

    /**
     * Stays 1 in this code, so only the first page of up to 100 items is loaded.
     */
    private int page = 1;
    /**
     * Defaults to "" when no extras are given; an item without a goodsid also parses to "", so it
     * would count as selected.
     */
    private String selecrId="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_insert_buycar);
        list = new ArrayList<>();
        lvList = (ListView) findViewById(R.id.lv_list);
        Bundle bundle = getIntent().getExtras();
        if(bundle != null) {
            selecrId= bundle.getString("selecrId","");
        }
        getData();
        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                CommodityListBean commlistbean=list.get(position);
                // Compared by goodsid, not by position, so the check still holds when the same id
                // appears more than once.
                if(!commlistbean.getGoodsid().equals(selecrId)){
                intent.putExtra("CommodityListBean",commlistbean);
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void getData() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().GetWoferShopBeanUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultCode = jsonObject.getInt("resultcode");
                    if (resultCode == 200) {
                        CommodityListBean info;
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // A missing or empty array leaves no adapter on the list, so the screen
                        // stays blank with no message.
                        if (null != jsonArray && jsonArray.length()>0) {
                            for (int i = 0; i <jsonArray.length() ; i++) {
                                info=new CommodityListBean();
                                JSONObject j = jsonArray.optJSONObject(i);
                                info.setGoodsid(j.optString("goodsid"));
                                info.setImg(j.optString("img"));
                                info.setTitle(j.optString("title"));
                                info.setPrice(j.optString("price"));
                                // A missing or empty "type" defaults to "1".
                                if(j.optString("type").equals("")){
                                    info.setType("1");
                                }else{
                                    info.setType(j.getString("type"));
                                }
                                list.add(info);
                            }
                            // The adapter is created only after the list is filled, so the clicks
                            // and the rows see the same data.
                            lvList.setAdapter(new MyAdapter());

                        }
                    } else {
                        // If "errormsg" is missing, getString throws, the exception is only
                        // printed, and nothing is shown.
                        String message = jsonObject.getString("errormsg");
                        ToastUtils.showShort(mContext, message);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                ToastUtils.showShort(mContext, volleyError.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                // Sends the user id from the shared user, the page, a page size of 100, device "2"
                // and the app version name.
                params.put("userid", TTLiveConstants.CONSTANTUSER.getUserID() + "");
                params.put("page", page + "");
                params.put("count", "100");
                params.put("device", "2");
                params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }
    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton leftImage, TextView leftText) {
        leftImage.setVisibility(View.VISIBLE);
    }
    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    public String getTitleName() {
        return "添加商品";
    }

    /**
     * Reuses row views, keeping each row's child views in a ViewHolder stored as the view's tag.
     */
    private class MyAdapter extends BaseAdapter{

        /**
         * Reassigned on every getView call; each call only uses the holder of the row it is
         * building.
         */
        ViewHolder holder;
        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(convertView==null){
                holder= new ViewHolder();
                convertView=View.inflate(PushInsertBuyCarActivity.this, R.layout.adapter_push_insert_buycar,null);
                holder.ivStatus=(ImageView)convertView.findViewById(R.id.iv_status);
                holder.ivPic=(ImageView)convertView.findViewById(R.id.iv_pic);
                holder.tvDes=(TextView)convertView.findViewById(R.id.tv_des);
                holder.tvPrice=(TextView)convertView.findViewById(R.id.tv_price);
                convertView.setTag(holder);
            }else{
                holder=(ViewHolder)convertView.getTag();
            }
            holder.tvDes.setText(list.get(position).getTitle());
            holder.tvPrice.setText("¥"+list.get(position).getPrice());
            // Marks only the row whose goodsid equals the id the caller passed in.
            if(list.get(position).getGoodsid().equals(selecrId)){
            holder.ivStatus.setImageResource(R.drawable.im_checkbox_selected);
            }else{
                holder.ivStatus.setImageResource(R.drawable.im_checkbox_default);
            }
            // Shows the placeholder drawable until the picture at the built URL loads.
            GlideUtils.displayImage(PushInsertBuyCarActivity.this,R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(list.get(position).getImg()),holder.ivPic);
            return convertView;
        }
    }

    class ViewHolder{
        ImageView ivStatus;
        ImageView ivPic;
        TextView tvDes;
        TextView tvPrice;
    }


}
