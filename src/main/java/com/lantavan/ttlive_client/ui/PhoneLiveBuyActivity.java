/*
 * Shows a purchase screen for a paid live room and either opens the room or reports why the
 * purchase failed. onCreate reads the room, price, subject, cover image and opus id from the
 * launching Intent, fills the views, and builds the background bitmap on a worker thread. Every
 * onResume calls getAccount, which refreshes the balance line and stores the balance in
 * TTLiveConstants.CONSTANTUSER, where the recharge button reads it. buyopus posts the opus id, and
 * on the success or already-bought result codes it stores the room in TTLiveConstants.ROOM, opens
 * LiveRoomActivity and finishes.
 */
package com.lantavan.ttlive_client.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.bobo_client.R;
import com.lantavan.bobo_client.resultbean.myInComeInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.Room;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.BlurImageview;
import com.lantavan.ttlive_client.utils.GlideUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLiveBuyActivity extends BaseActivity {

    /**
     * Received as the serializable "room" extra and only used when it is put into
     * TTLiveConstants.ROOM before LiveRoomActivity is opened.
     */
    private Room room;
    /**
     * Kept as a field because getAccount writes the balance text into it from a callback after
     * onCreate has returned.
     */
    private TextView tv_num;
    /**
     * Package-private field so the background thread started in onCreate can read the cover path.
     */
    String converimg;
    /**
     * The only extra parameter buyopus sends beyond the base parameters.
     */
    private String opusid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_phonelive_buy, true);

        ImageView iv_bg = (ImageView) findViewById(R.id.iv_bg);
        ImageView ivPic = (ImageView) findViewById(R.id.iv_pic);
        TextView tvTitle = (TextView) findViewById(R.id.tv_title);
        TextView tvPrice = (TextView) findViewById(R.id.tv_price);
        TextView tv_recharge = (TextView) findViewById(R.id.tv_recharge);
        tv_num = (TextView) findViewById(R.id.tv_num);
        TextView tvBottonBuy = (TextView) findViewById(R.id.tv_botton_buy);

        // Closing reports RESULT_OK to the caller even though nothing was bought.
        findViewById(R.id.iv_close).setOnClickListener((v) -> {
            PhoneLiveBuyActivity.this.setResult(RESULT_OK);
            PhoneLiveBuyActivity.this.finish();
        });

        room = (Room) getIntent().getSerializableExtra("room");
        String liveprice = getIntent().getStringExtra("liveprice");
        String subject = getIntent().getStringExtra("subject");
         converimg = getIntent().getStringExtra("converimg");
         opusid = getIntent().getStringExtra("opusid");

        tvTitle.setText(subject);

        // Precondition: the "liveprice" extra must be present and numeric, or parseDouble throws
        // and onCreate fails.
        double price = Double.parseDouble(liveprice);
        // Whole prices drop the decimals (12.0 shows "12"), others get one decimal from "#.0", so
        // 12.5 shows "12.5" and 0.5 shows ".5" because "#" prints no leading zero.
        if (price % 1.0 == 0) {
            tvPrice.setText((int) price + "");
        } else {
            DecimalFormat df = new DecimalFormat("#.0");
            tvPrice.setText(df.format(price));
        }

        GlideUtils.displayImage(mContext,R.drawable.im_search_bg,HttpRequest.getInstance().getPicURL(converimg),ivPic);


        // The bitmap is built off the main thread, and the result is handed back through
        // runOnUiThread because views may only be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int bgPostion=0;
                // The literal "10" is never empty, so bgPostion is always 10 here.
                if (TextUtils.isEmpty("10")) {
                    bgPostion=0;
                } else {
                    bgPostion=Integer.parseInt("10");
                }
               final Bitmap blur = BlurImageview.GetUrlBitmap(converimg,bgPostion);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        iv_bg.setImageBitmap(blur);
                    }
                });

            }
        }).start();

        tvBottonBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyopus();
            }
        });
        tv_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                // Passes the balance that getAccount last stored, as a string under "tb".
                bundle.putString("tb", String.valueOf(TTLiveConstants.CONSTANTUSER.getBalance()));
                switchActivity(mContext, PayCenterActivity.class, bundle);

            }
        });

    }

    /**
     * The balance is refreshed on each resume, so it is up to date after coming back from
     * PayCenterActivity.
     */
    @Override
    protected void onResume() {
        super.onResume();
        getAccount();
    }

    private void buyopus() {

        // POSTs to the buyopus URL; Volley delivers both callbacks on the main thread, so the
        // views and Toasts can be used directly.
        StringRequest stringRequest = new StringRequest(Request.Method.POST, HttpRequest.getInstance().buyopus(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                try {
                    // An empty response and any result code not listed below are ignored without
                    // telling the user.
                    if (response != null && response.length() > 0) {
                        JSONObject jsonObject = new JSONObject(response);
                        int resultcode = jsonObject.getInt("resultcode");
                        // 200 means bought, 401 shows a not-enough-balance toast, 503 shows a
                        // failed-to-write-order toast, and 501 means already bought.
                        if (resultcode == 200) {
                            // The room is published through the shared static before the live room
                            // is opened, then this screen finishes so Back does not return to it.
                            TTLiveConstants.ROOM = room;
                            PhoneLiveBuyActivity.this.switchActivity(mContext, LiveRoomActivity.class, null);
                            PhoneLiveBuyActivity.this.finish();
                        } else if (resultcode == 401) {
                            ToastUtils.showShort(mContext, "余额不足，请先充值");
                        } else if (resultcode == 503) {
                            ToastUtils.showShort(mContext, "写入订单失败");
                        } else if (resultcode == 501) {
                            // Already bought is treated like success after the toast: the user is
                            // sent into the room.
                            ToastUtils.showShort(mContext, "已经购买过");
                            TTLiveConstants.ROOM = room;
                            PhoneLiveBuyActivity.this.switchActivity(mContext, LiveRoomActivity.class, null);
                            PhoneLiveBuyActivity.this.finish();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Toast.makeText(mContext, "网络异常,请重新加载", Toast.LENGTH_SHORT).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // Volley calls this when it builds the request body, so opusid is read at send
                // time.
                Map<String, String> params = HttpRequest.getBaseHashMapParams();
                params.put("opusid", opusid);
                return params;

            }

        };
        NetworkManager.getInstance().addToRequestQueue(stringRequest);


    }

    private void getAccount() {
        UserInterFaceImpl.getMyAccountInfo(new UserInterFaceImpl.getMyAccountInfoCallBack() {


            @Override
            public void getMyAccountAuccessCallBack(myInComeInfo myAccountInfo) {
                // An empty balance string shows zero and leaves the stored balance unchanged.
                if (!TextUtils.isEmpty(myAccountInfo.gettBAccount())) {
                    try {
                        double balance = Double.parseDouble(myAccountInfo.gettBAccount());
                        TTLiveConstants.CONSTANTUSER.setBalance(balance);
                        // Example: a balance string of "7.25" is stored as 7.25 and shown as 7.3
                        // by format.
                        tv_num.setText("您的余额：" + (format(balance)) + "T币");
                    } catch (Exception e) {
                        // A balance that will not parse leaves the previous text on screen.
                        e.printStackTrace();
                    }
                } else {
                    tv_num.setText("您的余额：0T币");
                }
            }

            @Override
            public void getMyAccountErroCallBack() {

            }
        });
    }

    /**
     * Rounds to one decimal with HALF_UP on the exact binary value of the double: 7.25 gives "7.3"
     * and 5 gives "5.0".
     */
    private String format(double TbAccount) {
        String accountF = new BigDecimal(TbAccount).setScale(1, RoundingMode.HALF_UP).toString();
        return accountF;
    }
}
