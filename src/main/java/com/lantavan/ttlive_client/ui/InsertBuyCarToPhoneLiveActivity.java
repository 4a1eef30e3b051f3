/*
 * Lets the user pick goods from a product list fetched from the server and add them to the phone
 * live room's cart. onCreate sets up the lists and views and calls getData, which fills list with
 * the returned goods, leaving out any already held in PhoneLiveFrontFragment.buycarList. Tapping a
 * row toggles that item's goods id and type in two parallel lists, which the adapter reads to draw
 * each check icon. The right button calls addCartGoods only when something is selected. On
 * success, that request sends a group IM message, returns a RoomChat through the result intent and
 * finishes the activity.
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
import com.lantavan.struct.GroupId;
import com.lantavan.struct.GroupType;
import com.lantavan.ttlive_client.bean.CommodityListBean;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.RoomChat;
import com.lantavan.ttlive_client.fragments.PhoneLiveFrontFragment;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.utils.Utils;
import com.lantavan.ttlive_client.widget.RoundedImageView;
import com.lantavan.ttlive_im.manager.IMManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InsertBuyCarToPhoneLiveActivity extends BaseActivity {

    /**
     * Goods shown in the ListView, filled only by getData; a row position is an index into this
     * list.
     */
    private List<CommodityListBean> list;
    private MyAdapter adapter;
    private ListView lvList;
    private ImageView ivNotData;//无数据时显示
    /**
     * Selected goods ids; typeList holds the type of the same goods at the same index, and
     * addCartGoods sends both lists in this order.
     */
    private List<String> goodsIdList;
    private List<String> typeList;
    /**
     * Sent as the page parameter of getData; the shown code never changes it from 1.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_push_insert_buycar);

        list = new ArrayList<>();
        goodsIdList = new ArrayList<>();
        typeList = new ArrayList<>();
        lvList = (ListView) findViewById(R.id.lv_list);
        ivNotData = (ImageView) findViewById(R.id.iv_not_data);
        adapter = new MyAdapter();

        // The adapter is attached only after the response holds goods, so row clicks can only
        // arrive once list is filled.
        getData();

        lvList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CommodityListBean bean = list.get(position);
                // Toggles selection: the first tap on goods A appends A and its type, and a second
                // tap finds A's index and removes both entries, keeping the two lists aligned.
                if (goodsIdList.contains(bean.getGoodsid())) {
                    // goodsIdList 与 typeList 按下标一一对应
                    int index = goodsIdList.indexOf(bean.getGoodsid());
                    goodsIdList.remove(index);
                    typeList.remove(index);
                } else {
                    goodsIdList.add(bean.getGoodsid());
                    typeList.add(bean.getType());
                }
                // Redraws the rows so each check icon follows the new selection.
                adapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 获取商品列表，过滤掉已在购物车中的商品
     */
    private void getData() {
        // Volley delivers both callbacks on the main thread, which is why the views are changed
        // directly inside them.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().GetWoferShopBeanUrl(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultcode = jsonObject.getInt("resultcode");
                    if (resultcode == 200) {
                        JSONArray jsonArray = jsonObject.optJSONArray("result");
                        // When result is missing or empty, neither visibility branch below runs,
                        // so the views stay as the layout set them.
                        if (jsonArray != null && jsonArray.length() > 0) {
                            // Collects the ids already in the live room's cart so those goods are
                            // not offered again.
                            List<String> tempList=new ArrayList<>();
                            if(PhoneLiveFrontFragment.buycarList!=null&&PhoneLiveFrontFragment.buycarList.size()>0){
                                for (int i = 0; i < PhoneLiveFrontFragment.buycarList.size(); i++) {
                                    tempList.add(PhoneLiveFrontFragment.buycarList.get(i).getGoodsid());
                                }
                            }

                            for (int i = 0; i < jsonArray.length(); i++) {
                                CommodityListBean bean = new CommodityListBean();
                                JSONObject object = jsonArray.optJSONObject(i);
                                bean.setGoodsid(object.optString("goodsid"));
                                bean.setImg(object.optString("img"));
                                bean.setTitle(object.optString("title"));
                                bean.setPrice(object.optString("price"));
                                // optString returns "" for an absent or empty type, so such goods
                                // default to type "1".
                                if(object.optString("type").equals("")){
                                    bean.setType("1");
                                }else{
                                    bean.setType(object.getString("type"));
                                }

                                // With an empty cart every item is listed; otherwise only new ones
                                // are, e.g. cart {A} and response [A, B] list only B.
                                if(tempList.size()>0){
                                    if(!tempList.contains(bean.getGoodsid())){
                                        list.add(bean);
                                    }
                                }else{
                                    list.add(bean);
                                }

                            }

                            // Shows either the list or the no-data image, never both.
                            if (list != null && list.size() > 0) {
                                ivNotData.setVisibility(View.GONE);
                                lvList.setVisibility(View.VISIBLE);
                                lvList.setAdapter(adapter);
                            } else {
                                ivNotData.setVisibility(View.VISIBLE);
                                lvList.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        // A non-200 result toasts the server's errormsg and shows the no-data
                        // image.
                        String msg = jsonObject.getString("errormsg");
                        ToastUtils.showShort(mContext, msg);
                        ivNotData.setVisibility(View.VISIBLE);
                        lvList.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    // A parse failure is only printed, so the views keep whatever state they had.
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(mContext, error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Starts from the shared base parameters, then adds the user id and paging, asking
                // for up to 100 goods in one page.
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("userid", "" + TTLiveConstants.CONSTANTUSER.getUserID());
                params.put("page", page + "");
                params.put("count", 100 + "");
                params.put("device", 2 + "");
                params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    /**
     * Caches a row's child views in the row's tag so a recycled row skips the findViewById
     * lookups.
     */
    class ViewHolder {
        ImageView ivStatus;//选中状态图标
        RoundedImageView ivPic;
        TextView tvDes;
        TextView tvPrice;
    }

    private class MyAdapter extends BaseAdapter {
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A null convertView means a new row must be inflated; otherwise the holder stored in
            // its tag is reused.
            if (null == convertView) {
                holder = new ViewHolder();
                convertView = View.inflate(InsertBuyCarToPhoneLiveActivity.this, R.layout.adapter_push_insert_buycar, null);
                holder.ivStatus = (ImageView) convertView.findViewById(R.id.iv_status);
                holder.ivPic = (RoundedImageView) convertView.findViewById(R.id.iv_pic);
                holder.tvDes = (TextView) convertView.findViewById(R.id.tv_des);
                holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.tvDes.setText(list.get(position).getTitle());
            holder.tvPrice.setText("¥" + list.get(position).getPrice());
            // Selection is not stored in the bean; the icon is derived from whether goodsIdList
            // holds this row's id.
            if (goodsIdList.contains(list.get(position).getGoodsid())) {
                holder.ivStatus.setImageResource(R.drawable.im_checkbox_selected);
            } else {
                holder.ivStatus.setImageResource(R.drawable.im_checkbox_default);
            }
            // Loads the goods image from a URL built from its img field, using the search
            // background drawable as a placeholder.
            GlideUtils.displayImage(mContext, R.drawable.im_search_bg, HttpRequest.getInstance().getPicURL(list.get(position).getImg()), holder.ivPic);
            return convertView;
        }
    }

    /**
     * 加入购物车
     */
    private void addCartGoods() {
        // Posts the selected goods to the cart endpoint for the phone live channel; only a 200
        // result notifies the room and closes the screen.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().addCartGoods(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    int resultcode = jsonObject.getInt("resultcode");
                    if (resultcode == 200) {
                        ToastUtils.showShort(mContext, "购物车商品添加成功");
                        // The IM message goes to the compere group whose number is the phone live
                        // channel id.
                        GroupId groupId = new GroupId();
                        groupId.setNumber(TTLiveConstants.PHONELIVE_CHANNELID);
                        groupId.setType(GroupType.COMPERE_GROUP_TYPE);
                        // Builds a chat entry describing the current user as the sender, marked as
                        // the user's own message.
                        RoomChat r = new RoomChat();
                        r.contentType = 0;
                        r.message = "1";
                        r.nickName = TTLiveConstants.CONSTANTUSER.getNickName();
                        r.ttNum = TTLiveConstants.CONSTANTUSER.getGoodTTnum();
                        int playLevel;
                        // A play level that is not an integer falls back to 0.
                        try {
                            playLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getPlayLevel());
                        } catch (Exception e) {
                            playLevel = 0;
                        }
                        r.playLevel = playLevel;
                        r.fromId = TTLiveConstants.CONSTANTUSER.getUserID();
                        r.isSelf = true;
                        r.nobleLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getNobleLevel());
                        r.vipLevel = Integer.parseInt(TTLiveConstants.CONSTANTUSER.getVipLevel());
                        r.channelManageLevel = TTLiveConstants.CONSTANTUSER.getChannelManageLevel();
                        // gender is 1 only when the user's sex equals this fixed string, and 0
                        // otherwise, including null.
                        if ("男".equals(TTLiveConstants.CONSTANTUSER.getSex())) {
                            r.gender = 1;
                        } else {
                            r.gender = 0;
                        }
                        // The same uuid goes to the IM send and into r, so the returned entry
                        // carries the sent message's id.
                        r.uuid = Utils.getUUid();
                        // This text replaces the earlier "1", so it is what the IM send and the
                        // returned entry carry.
                        r.message = "主播更新橱窗了，快来看看啊";
                        // The numeric arguments are passed as they stand; the last argument is the
                        // string "1".
                        IMManager.sendGroupMsgRequest1(r.uuid, TTLiveConstants.CONSTANTUSER.getUserID(), groupId, 13, 0, 8192, r.message, 8284, "1");

                        // The caller receives the built entry under the "roomChat" extra along
                        // with RESULT_OK.
                        Intent intent = new Intent();
                        intent.putExtra("roomChat", r);
                        setResult(RESULT_OK, intent);

                        finish();
                    } else {
                        // A non-200 result only toasts errormsg; the activity stays open with the
                        // selection unchanged.
                        String msg = jsonObject.getString("errormsg");
                        ToastUtils.showShort(mContext, msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                ToastUtils.showShort(mContext, error.getMessage());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("channelid", "" + TTLiveConstants.PHONELIVE_CHANNELID);

                // Joins both lists with commas and no trailing comma, e.g. ids [A, B] with types
                // [1, 2] give "A,B" and "1,2".
                String goodsidStr = "";
                String typeStr = "";
                for (int i = 0; i < goodsIdList.size(); i++) {
                    if (i == goodsIdList.size() - 1) {
                        goodsidStr += goodsIdList.get(i);
                        typeStr += typeList.get(i);
                    } else {
                        goodsidStr += goodsIdList.get(i) + ",";
                        typeStr += typeList.get(i) + ",";
                    }
                }
                // The server can pair each type with its goods only by position, which relies on
                // both lists staying aligned.
                params.put("type", typeStr);
                params.put("goodsid", goodsidStr);
                params.put("device", 2 + "");
                params.put("version", Utils.getLocalVersionName(MyApplication.getInstance()));
                return params;
            }
        };
        NetworkManager.getInstance().addToRequestQueue(stringRequest);

    }

    @Override
    public String getTitleName() {
        return "添加商品";
    }

    @Override
    public void getLeftBtnStyle(Button btn, ImageButton ibtn, TextView leftbtn) {
        // The left image button is shown, and onLeftClick closes the screen without setting a
        // result.
        ibtn.setVisibility(View.VISIBLE);
    }

    @Override
    public void getRightBtnStyle(Button btn, ImageButton ibtn) {
        // The right text button is shown as the confirm action handled by onRightClick.
        btn.setVisibility(View.VISIBLE);
        btn.setText("完成");
    }

    @Override
    protected void onLeftClick(View view) {
        finish();
    }

    @Override
    protected void onRightClick(View view) {
        super.onRightClick(view);
        // An empty selection never reaches the server; the user is asked to pick goods first.
        if (goodsIdList != null && goodsIdList.size() > 0) {
            addCartGoods();
        } else {
            ToastUtils.showShort(mContext, "请选择要添加的商品");
        }
    }
}
