/*
 * Sells or renews a TT membership paid in T-coins. Each onResume reads the cached user's VIP level
 * to choose open or renew mode, finds the views, and loads the price list. A duration picked in
 * PopWindowMember selects one price entry. The pay button then calls openMember, and its success
 * and low-balance callbacks post messages to the Handler built in onResume. That Handler updates
 * the shared CONSTANTUSER record and opens either the result page or a top-up dialog. openMember
 * and getMemberPrice are static and report only through their callback interfaces, so they hold no
 * screen state.
 */
package com.lantavan.ttlive_client.ui;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.struct.MemberPriceInfo;
import com.lantavan.struct.NobleBackInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;
import com.lantavan.ttlive_client.widget.NoticeDialog;
import com.lantavan.ttlive_client.widget.PopWindowMember;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Screen for opening or renewing a TT membership, paid from the T-coin balance. Once a request is
 * sent, isClick blocks further pay taps until onResume, an error result or either balance-dialog
 * button sets it back to true.
 */
public class MyMemberActivity extends BaseActivity implements View.OnClickListener{
    private LinearLayout member_info;
    private LinearLayout byTimeLL;
    private View transparentView;
    private PopWindowMember popWindowMember;
    private TextView member_timelong;
    private TextView member_name_tv;
    private TextView member_pay_money_tv;
    private LinearLayout to_time_ll;
    private TextView member_to_time_tv;
    private TextView member_buy_time_tv;//表示会员时长或续费时长
    private ProgressBar pBar;
    private Button paybt;
    private String textmoney;
    /**
     * Static, so every instance shares it. It holds the end date in milliseconds, made from the
     * server's seconds value times 1000.
     */
    private static Date COMPAREDATE;//会员到期时间
    private MemberPriceInfo memberPriceInfo;

    /**
     * These four titles must equal the strings PopWindowMember returns, because showPop matches
     * them with equals() to list indices 0 to 3. Message 0 also uses them to name the product for
     * memberId "1" to "4".
     */
    private final String ONE_MONTH = "1个月(30天月费会员时长)";
    private final String THREE_MONTH = "3个月(90天季费会员时长)";
    private final String SIX_MONTH = "6个月(180天年费会员时长)";
    private final String TWELVE_MONTH = "12个月(360天年费会员时长)";

    /**
     * Starts empty, so showPop rejects every choice with a toast until the price list has loaded.
     */
    private List<MemberPriceInfo> memberPriceList = new ArrayList<>();
    /**
     * Recomputed by fillView on each resume. It is not updated after a purchase, so message 0
     * reports the mode that was in effect when pay was tapped.
     */
    private Boolean isMember = false;
    /**
     * Passed as the "openType" extra so the result page can tell an open from a renewal.
     */
    private int OPEN_MEMBER = 99;
    private int RENEW_MEMBER = 98 ;
    /**
     * A single object reused for every successful payment. Each success overwrites its fields
     * before it is put into the bundle.
     */
    private NobleBackInfo nobleBackInfo = new NobleBackInfo();
    /**
     * Replaced on each resume. The request callbacks read this field when they fire, so messages
     * go to the newest Handler.
     */
    private Handler handler;
    private Boolean isClick = true;
    /**
     * Price string of the selected entry. The top-up button forwards it to the pay center.
     */
    private String pay_count;
    /**
     * Kept as a field so btnListener can cancel the dialog it built.
     */
    private NoticeDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mymember);
    }

    @Override
    protected void onResume() {
        // Taps are enabled again whenever the screen returns, for example back from the pay center
        // or the result page.
        isClick = true;
        // fillView must run first, because fillDate writes into member_name_tv and
        // member_pay_money_tv, which fillView looks up.
        fillView();
        fillDate();
        // The no-argument Handler binds to the looper of the thread running onResume, the main
        // thread. So handleMessage can touch views.
        handler = new Handler(){
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what){
                    case 0:{
                        pBar.setVisibility(View.GONE);
                        String info = (String)msg.obj;
                        // The payload has the form errormsg&etime&stime&tBAccount, and fields are
                        // read from the end. For "ok&1000&900&50": tvbi is "50", paytime is "900",
                        // endTime is "1000". An '&' inside errormsg only adds fields at the front.
                        String[] data = info.split("&");
                        String tvbi = data [data.length-1];
                        if (tvbi!=null){
                            //更新T币余额
                            TTLiveConstants.CONSTANTUSER.setBalance(Double.parseDouble(tvbi));
                        }
                        // stime from the server is stored as the pay time.
                        String paytime= data[data.length-2];//购买时间
                        String endTime = data[data.length-3];//会员结束时间
                        // Seconds to milliseconds. An endTime of "1000" becomes 1,000,000 ms.
                        COMPAREDATE = new Date(Long.parseLong(endTime)*1000);
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        //会员结束时间
                        member_to_time_tv.setText(sdf.format(COMPAREDATE));
                        //更新会员结束日期
                        TTLiveConstants.CONSTANTUSER.setVipendtime(endTime);
                        // The count is the price string of the entry that was paid for.
                        nobleBackInfo.setCount(String.valueOf(memberPriceInfo.getMemberPrice()));
                        // Stays null for any memberId other than "1" to "4".
                        String name = null;
                        if (memberPriceInfo.getMemberId().equals("1")){
                            name = "TT会员"+ONE_MONTH;
                        } else if (memberPriceInfo.getMemberId().equals("2")){
                            name = "TT会员"+THREE_MONTH;
                        } else if (memberPriceInfo.getMemberId().equals("3")){
                            name = "TT会员"+SIX_MONTH;
                        } else if (memberPriceInfo.getMemberId().equals("4")){
                            name = "TT会员"+TWELVE_MONTH;
                        }
                        nobleBackInfo.setpName(name);
                        // Status "1" and pay type "1" are set here. The pay type matches the
                        // payType that onClick sends.
                        nobleBackInfo.setStatus("1");
                        nobleBackInfo.setPayTime(Long.valueOf(paytime));
                        nobleBackInfo.setPayType("1");
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("nobleBackInfo",nobleBackInfo);
                        bundle.putString("from","MyVipPage");//标记来自开通会员界面
                        if (isMember){
                            //续费
                            bundle.putInt("openType",RENEW_MEMBER);
                        } else {
                            //开通
                            bundle.putInt("openType", OPEN_MEMBER);
                        }
                        //跳转到开通结果详情页
                        switchActivity(mContext, MyNobleDetailActivity.class,bundle);
                        break;}
                    // Sent on resultcode 304. The pay guard stays false until one of the dialog's
                    // buttons resets it.
                    case 1:{
                        String msgStr = (String)msg.obj;
                        builder = new NoticeDialog.Builder(mContext);
                        builder.setMessage(msgStr);
                        builder.setPositiveButton(R.string.top_up_tB, btnListener);
                        builder.setNegativeButton(com.lxj.xpopup.R.string.cancel,btnListener);
                        builder.create().show();
                        break;}
                }
                super.handleMessage(msg);
            }
        };
        super.onResume();
    }

    private void fillView() {
        String vipl = TTLiveConstants.CONSTANTUSER.getVipLevel();
        // A member is anyone with a non-empty level other than "0". Level "0" or an empty level
        // gives open mode, and "3" gives renew mode.
        if (!TextUtils.isEmpty(vipl)&&!vipl.equals("0")){
            isMember = true;
        } else {
            isMember = false;
        }

        // Views are looked up again on every resume, because onResume calls this method each time.
        paybt = (Button)findViewById(R.id.mem_pay_ok_bt);
        paybt.setOnClickListener(this);
        member_info = (LinearLayout)findViewById(R.id.member_info);
        byTimeLL = (LinearLayout)findViewById(R.id.by_time_ll);
        byTimeLL.setOnClickListener(this);
        transparentView = findViewById(R.id.myinfo_membertransparent);
        member_timelong = (TextView)findViewById(R.id.member_by_time_tv);
        member_name_tv = (TextView)findViewById(R.id.member_name_tv);//会员昵称
        member_pay_money_tv = (TextView)findViewById(R.id.member_pay_money_tv);//需要支付金额

        to_time_ll = (LinearLayout)findViewById(R.id.member_to_time_ll);//会员期限时间布局
        member_to_time_tv = (TextView)findViewById(R.id.member_timelong_tv);//会员期限时间
        member_buy_time_tv = (TextView)findViewById(R.id.member_buy_time_tv);
        pBar = (ProgressBar)findViewById(R.id.member_progressBar1);
        if (isMember){//是会员，续费
            to_time_ll.setVisibility(View.VISIBLE);
            String endTime = TTLiveConstants.CONSTANTUSER.getVipendtime();
            // parseLong throws NumberFormatException if the cached end time is null or not
            // numeric. The value is in seconds.
            COMPAREDATE = new Date(Long.parseLong(endTime)*1000);
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            //会员结束时间
            member_to_time_tv.setText(sdf.format(COMPAREDATE));
            // Only the button and label texts differ between the two modes. The request type is
            // chosen later in onClick.
            paybt.setText("续费");
            member_buy_time_tv.setText("续费时长:");
        } else {//开通
            to_time_ll.setVisibility(View.GONE);
            paybt.setText("立即开通");
            member_buy_time_tv.setText("购买时长:");
        }
    }
    private void fillDate() {
        //昵称或得是TT号
        member_name_tv.setText(TTLiveConstants.CONSTANTUSER.getUserName() + "("+ TTLiveConstants.CONSTANTUSER.getTTnum()+")");

        //实例化dialog
        DialogUtils.initDialog(mContext, "加载中...");
        // Pressing back while the loading dialog shows closes both the dialog and the screen.
        // Returning false lets other handlers still see the key.
        DialogUtils.dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent key) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (DialogUtils.dialog != null && DialogUtils.dialog.isShowing()) {
                        DialogUtils.dismiss();
                        finish();
                    }
                }
                return false;
            }
        });
        //获取会员开通价格信息
        getMemberPrice("2", new getMemberPriceCallback() {
            @Override
            public void requestMemberPriceError(VolleyError error) {
                ToastUtils.showShort(mContext,"获取会员价格信息失败！");
                DialogUtils.dismiss();
            }

            @Override
            public void requestMemberPriceListCallback(List<MemberPriceInfo> memberPriceInfoList) {
                // The first entry is the default choice and matches ONE_MONTH, as index 0 does in
                // showPop. A choice made before a reload is kept.
                int index = 0;
                // If several entries share the id, the last one wins.
                for (int i = 0; memberPriceInfo != null && i < memberPriceInfoList.size(); i++) {
                    if (memberPriceInfoList.get(i).getMemberId().equals(memberPriceInfo.getMemberId())) {
                        index = i;
                    }
                }
                memberPriceList = memberPriceInfoList;
                memberPriceInfo = memberPriceList.get(index);
                // For a price "30", textmoney becomes "30T币" and pay_count becomes "30".
                textmoney = String.valueOf(memberPriceInfo.getMemberPrice())+"T币";
                pay_count =memberPriceInfo.getMemberPrice();
                if (textmoney!=null){
                    member_pay_money_tv.setText(textmoney);
                }
                DialogUtils.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.by_time_ll) {
                showPop();
        } else if (id == R.id.mem_pay_ok_bt) {
                // The progress bar is shown on every pay tap, including taps that the isClick
                // guard ignores.
                pBar.setVisibility(View.VISIBLE);
                if (memberPriceInfo!=null){
                    // The type sent is "2" for a renewal and "1" for a new membership. months
                    // comes from the selected entry, and payType is always "1".
                    if (isMember&&isClick){//类型为2，续费
                        openMember("2",String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()),
                                TTLiveConstants.CONSTANTUSER.getTTnum(),
                                String.valueOf(memberPriceInfo.getMemberId()),
                                String.valueOf(memberPriceInfo.getMemberPriceMonth()),
                                "1",new postOpneMemberCallBack() {
                                    @Override
                                    public void postOpneMemberOk(String str) {
                                        Message msg = new Message();
                                        msg.what = 0;
                                        msg.obj = str;
                                        handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void postOpenMemberTB(String str) {
                                        Message msg = new Message();
                                        msg.what = 1;
                                        msg.obj = str;
                                        handler.sendMessage(msg);
                                    }

                                    @Override
                                    public void postOpenMemberErrorMsg(String str) {
                                        // Volley delivers results on the main thread, so this
                                        // error path updates views directly and needs no Handler.
                                        ToastUtils.showShort(mContext,str);
                                        pBar.setVisibility(View.GONE);
                                        isClick = true;
                                    }
                                });
                        // The flag is cleared after the request is queued. The callbacks run later
                        // on the main thread, so they always see this assignment.
                        isClick =false;
                    } else if (isClick){//开通
                        openMember("1",String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()),
                                TTLiveConstants.CONSTANTUSER.getTTnum(),
                                String.valueOf(memberPriceInfo.getMemberId()),
                                String.valueOf(memberPriceInfo.getMemberPriceMonth()),
                                "1",
                                new postOpneMemberCallBack() {
                            @Override
                            public void postOpneMemberOk(String str) {
                                Message msg = new Message();
                                msg.what = 0;
                                msg.obj = str;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void postOpenMemberTB(String str) {
                                Message msg = new Message();
                                msg.what = 1;
                                msg.obj = str;
                                handler.sendMessage(msg);
                            }

                            @Override
                            public void postOpenMemberErrorMsg(String str) {
                                ToastUtils.showShort(mContext,str);
                                pBar.setVisibility(View.GONE);
                                isClick = true;
                            }
                        });
                        isClick =false;
                    }
                } else {
                    // No price entry is selected yet, because prices failed to load or have not
                    // arrived.
                    pBar.setVisibility(View.GONE);
                    ToastUtils.showShort(mContext,"网络连接错误！");
                }
        }
    }
    //开通或续费会员
    public static void openMember(final String type, final String userId, final String ttNum,
                                  final String memberId, final String months, final String payType,
                                  final postOpneMemberCallBack callBack) {
        // POSTs to the open-member URL. Result code 304 goes to postOpenMemberTB, code 200 goes to
        // postOpneMemberOk, and any other code goes to postOpenMemberErrorMsg. Parse failures and
        // network errors send a fixed error message. A null or empty body calls no callback at
        // all.
        StringRequest stringRequest = new StringRequest(Request.Method.POST,
                HttpRequest.getInstance().postOpenMember(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Logger.i(response+"------response获取开通续费会员结果");
                if (response != null && response.length() > 0) {
                    try {
                        JSONObject object = new JSONObject(response);
                        int resultcode = object.getInt("resultcode");
                        // 304 is the low-balance result, and its errormsg is shown in the top-up
                        // dialog.
                        if (resultcode==304){//提示余额不足信息，充值即可
                            callBack.postOpenMemberTB(object.getString("errormsg"));
                        } else
                        if (resultcode == 200) {
                            String errormsg = object.getString("errormsg");
                            // getJSONObject throws JSONException when "result" is missing, so that
                            // case reaches the catch and reports the fixed error message.
                            JSONObject result = object.getJSONObject("result");
                            if (result!=null){
                                // The cached user's VIP type and level are updated before the
                                // callback runs. The next fillView then sees the new membership.
                                TTLiveConstants.CONSTANTUSER.setVipType(result.getString("vipType"));
                                TTLiveConstants.CONSTANTUSER.setVipLevel(result.getString("vipLevel"));
                                String etime = result.getString("etime");
                                String stime = result.getString("stime");
                                String tvbi = result.getString("tBAccount");
                                // The field order here must match the indices that Handler message
                                // 0 counts back from the end.
                                callBack.postOpneMemberOk(errormsg+"&"+etime+"&"+stime+"&"+tvbi);
                            }
                        } else {
                            String errormsg = object.getString("errormsg");
                            //失败、其他错误信息
                            callBack.postOpenMemberErrorMsg(errormsg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Log.e("TAG", response);
                        callBack.postOpenMemberErrorMsg("网络连接错误！");
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                callBack.postOpenMemberErrorMsg("网络连接错误！");
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                //在这里设置需要post的参数
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("userid", userId);
                map.put("ttnum", ttNum);
                map.put("paytype", payType);
                map.put("months",months);
                map.put("type",type);
                map.put("platform","2");
                return map;
            }
        };
        // A 500,000 ms timeout and zero retries, so Volley never resends the payment POST on its
        // own.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(500000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        NetworkManager.getInstance().addToRequestQueue(stringRequest);
    }

    //获取会员价格
    public static void getMemberPrice(String getType,final getMemberPriceCallback callback){
        // The base parameters are appended to the URL itself, because this request is a GET.
        final String url = HttpRequest.getInstance().postMyMemberPrice() + HttpRequest.getBaseParams();
        StringRequest request = new StringRequest(Request.Method.GET,
                url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Logger.i(response + "------response获取我的会员开通价格");
                        // A null or empty body calls neither callback, so the caller's loading
                        // dialog stays open.
                        if (response != null && response.length() > 0) {
                            try {
                                JSONObject object = new JSONObject(response);
                                // getJSONArray throws when "result" is missing, even if the code
                                // is not 200. That goes to the error callback through the catch.
                                JSONArray jsonArrayData = object.getJSONArray("result");
                                // Only code 200 with a result array calls the list callback. Any
                                // other code, or a parse failure, calls the error callback.
                                if (object.getInt("resultcode") == 200) {
                                    if (jsonArrayData != null) {
                                        List<MemberPriceInfo> list = new ArrayList<>();
                                        for (int i = 0; i < jsonArrayData.length(); i++) {
                                            JSONObject object1 = jsonArrayData.getJSONObject(i);
                                            // Each array element maps to an entry: id to memberId,
                                            // months, price, pid and status, all kept as strings.
                                            MemberPriceInfo memberPriceInfo = new MemberPriceInfo();
                                            memberPriceInfo.setMemberId(object1.getString("id"));
                                            memberPriceInfo.setMemberPriceMonth(object1.getString("months"));
                                            memberPriceInfo.setMemberPrice(object1.getString("price"));
                                            memberPriceInfo.setMemberPid(object1.getString("pid"));
                                            memberPriceInfo.setStatus(object1.getString("status"));
                                            list.add(memberPriceInfo);
                                        }
                                        callback.requestMemberPriceListCallback(list);
                                    }
                                } else {
                                    callback.requestMemberPriceError(new VolleyError(response));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Log.e("TAG", response);
                                callback.requestMemberPriceError(new VolleyError(e));
                            }
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                callback.requestMemberPriceError(error);
            }
        });
        NetworkManager.getInstance().addToRequestQueue(request);
    }

    @Override
    public String getTitleName() {
        return getString(R.string.me_my_member);
    }

    @Override
    public void getLeftBtnStyle(Button leftButton, ImageButton leftImageButton, TextView leftTextView) {
        leftImageButton.setVisibility(View.VISIBLE);
        leftTextView.setVisibility(View.VISIBLE);
        leftTextView.setText(R.string.app_back);
    }

    @Override
    public void getRightBtnStyle(Button rightButton, ImageButton rightImageButton) {
        rightImageButton.setVisibility(View.GONE);
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onRightClick(View v) {

    }

    @Override
    public String getName() {
        return null;
    }

    private void showPop() {
        // A new popup, anchored at member_info, is built on every tap of the duration row.
        popWindowMember = new PopWindowMember(member_info, getApplicationContext(),
                new PopWindowMember.PopWindowMemberCallBack() {
            @Override
            public void onResult(String title) {
                // The title picks entries 0 to 3 by position. The list must be in that order and
                // long enough for the chosen index.
                if (title!=null &&memberPriceList.size()>0){
                    // textmoney first takes the raw title. A match then overwrites it with the
                    // price text. A title that matches no constant leaves the price view
                    // unchanged.
                    textmoney = title;
                    if (title.equals(ONE_MONTH)){
                        member_timelong.setText(title);
                        memberPriceInfo = memberPriceList.get(0);
                        textmoney = String.valueOf(memberPriceInfo.getMemberPrice())+"T币";
                        pay_count =memberPriceInfo.getMemberPrice();
                        member_pay_money_tv.setText(textmoney);
                    }
                    if (title.equals(THREE_MONTH)){
                        member_timelong.setText(title);
                        memberPriceInfo = memberPriceList.get(1);
                        textmoney = String.valueOf(memberPriceInfo.getMemberPrice())+"T币";
                        pay_count =memberPriceInfo.getMemberPrice();
                        member_pay_money_tv.setText(textmoney);
                    }
                    if (title.equals(SIX_MONTH)){
                        member_timelong.setText(title);
                        memberPriceInfo = memberPriceList.get(2);
                        textmoney = String.valueOf(memberPriceInfo.getMemberPrice())+"T币";
                        pay_count =memberPriceInfo.getMemberPrice();
                        member_pay_money_tv.setText(textmoney);
                    }
                    if (title.equals(TWELVE_MONTH)){
                        member_timelong.setText(title);
                        memberPriceInfo = memberPriceList.get(3);
                        textmoney = String.valueOf(memberPriceInfo.getMemberPrice())+"T币";
                        pay_count =memberPriceInfo.getMemberPrice();
                        member_pay_money_tv.setText(textmoney);
                    }
                } else {
                    ToastUtils.showShort(mContext,"获取会员价格信息失败！");
                }
            }
            @Override
            public void onBack(String value) {
                // "hide" and "displayImage" toggle the dimming overlay. Any value dismisses the
                // popup.
                if (value.equals("hide")) {
                    transparentView.setVisibility(View.GONE);
                }
                if (value.equals("displayImage")) {
                    transparentView.setVisibility(View.VISIBLE);
                }
                if (popWindowMember != null) {
                    popWindowMember.dismiss();
                }
            }
        });
    }
    /**
     * Lets getMemberPrice return the parsed list, or a VolleyError for network, code or parse
     * failures.
     */
    public interface getMemberPriceCallback {

        void requestMemberPriceError(VolleyError error);
        void requestMemberPriceListCallback(List<MemberPriceInfo> list);
    }

    /**
     * Lets openMember report three outcomes: success (an '&'-joined string), a low balance (code
     * 304), or any other failure message.
     */
    public interface postOpneMemberCallBack{
        void postOpneMemberOk(String data);
        void postOpenMemberTB(String data);//提示余额不足信息，充值即可
        void postOpenMemberErrorMsg(String data);//失败、其他错误信息
    }
    /**
     * Both buttons hide the progress bar, cancel the dialog, and enable paying again. Only the
     * positive button opens the pay center.
     */
    private DialogInterface.OnClickListener btnListener = new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            if (i==DialogInterface.BUTTON_NEGATIVE){
                //取消
                pBar.setVisibility(View.GONE);
                isClick = true;
                builder.Cancel();
            } else if (i==DialogInterface.BUTTON_POSITIVE){
                //确定,到充值页面
                pBar.setVisibility(View.GONE);
                builder.Cancel();
                isClick = true;
                Bundle bundle = new Bundle();
                // The balance is sent as a string formed from a double, so 50 becomes "50.0".
                bundle.putString("tb",String.valueOf(TTLiveConstants.CONSTANTUSER.getBalance()));
                bundle.putString("pay_count",pay_count);
                 switchActivity(mContext,PayCenterActivity.class,bundle);
            }
        }
    };
}
