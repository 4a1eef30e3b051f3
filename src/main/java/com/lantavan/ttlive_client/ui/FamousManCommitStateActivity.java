/*
 * Shows one result panel picked by the checkState intent extra: -1 shows commitSuccessLayout, 0
 * checkingLayout, 1 checkFailLayout with a link back to FamousManCheckActivity, and 2
 * checkSuccessLayout. Only state 2 fetches data: its category comes from the showCat extra, and
 * getRealNameVerifyState fills in the real name and a masked ID number when the server reply
 * arrives. Any other value leaves every panel as the layout defines it.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamousManCommitStateActivity extends BaseActivity {

    /**
     * Defaults to 0, so an intent without the extra shows the checking panel.
     */
    int checkState = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_man_state_layout, false);
        // Read before initView, which branches on it.
        checkState = getIntent().getIntExtra("checkState",0);
        initView();
    }

    @SuppressLint("ResourceAsColor")
    private void initView() {
        RelativeLayout main = (RelativeLayout) findViewById(R.id.main);
        if( checkState == -1){
            findViewById(R.id.commitSuccessLayout).setVisibility(View.VISIBLE);

        }else if(checkState == 0){
            findViewById(R.id.checkingLayout).setVisibility(View.VISIBLE);

        }else if(checkState == 1){
            View checkFailLayout = findViewById(R.id.checkFailLayout);
            checkFailLayout.setVisibility(View.VISIBLE);
            TextView reCommitTv = (TextView) checkFailLayout.findViewById(R.id.reCommitTv);
            // Resubmit opens the certification form again and finishes this screen so it does not
            // stay on the back stack.
            reCommitTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchActivity(mContext, FamousManCheckActivity.class);
                    finish();
                }
            });

        }else if(checkState == 2){
            View checkSuccessLayout =  findViewById(R.id.checkSuccessLayout);
            checkSuccessLayout.setVisibility(View.VISIBLE);

            TextView realNameTV = (TextView) checkSuccessLayout.findViewById(R.id.realNameTV);
            TextView identifyIDTV = (TextView) checkSuccessLayout.findViewById(R.id.identifyIDTV);
            TextView showCatTV = (TextView) checkSuccessLayout.findViewById(R.id.showCatTV);

            // Name and ID stay blank until getRealNameVerifyState fills them.
            realNameTV.setText("");

            identifyIDTV.setText("");
            // The empty-string concatenation turns an absent showCat extra into the text null.
            showCatTV.setText(""+getIntent().getStringExtra("showCat"));

            getRealNameVerifyState();

        }
    }

    /**
     * Back image shown and text label hidden; clicking back finishes through onLeftClick.
     */
    @Override
    @SuppressLint("ResourceAsColor")
    public void getLeftBtnStyle(Button textButton, ImageButton imageButton, TextView textView) {
        imageButton.setVisibility(View.VISIBLE);
        textView.setVisibility(View.GONE);
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public void getRightBtnStyle(Button textButton, ImageButton imageButton) {

    }

    @Override
    public String getTitleName() {
        return "名人认证";
    }

    @Override
    protected void onLeftClick(View v) {
        finish();
    }

    @Override
    protected void onRightClick(View v) {

    }

    /**
     * Only defers to the base class; this screen starts nothing for result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 获取用户实名认证状态
     */
    private void getRealNameVerifyState() {

        // Posts the same base parameters and user ID as the form screen's query, but reads the
        // realname and idnumber fields instead of the state code.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                HttpRequest.getInstance().getRealNameVerifyState(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logger.i(response + "------response获取用户实名认证状态");

                        // A null or empty reply leaves the fields blank.
                        if (response != null && response.length() > 0) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultcode = jsonObject.getInt("resultcode");
                                if (resultcode == 200) {
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    if(result != null) {
                                        // getString throws JSONException when a key is missing,
                                        // which the catch below absorbs, leaving both fields
                                        // blank.
                                        String realName = result.getString("realname");
                                        String idNo = result.getString("idnumber");

                                        // Looked up again because initView keeps no reference to
                                        // the panel.
                                        View checkSuccessLayout =  findViewById(R.id.checkSuccessLayout);

                                        checkSuccessLayout.setVisibility(View.VISIBLE);

                                        TextView realNameTV = (TextView) checkSuccessLayout.findViewById(R.id.realNameTV);
                                        TextView identifyIDTV = (TextView) checkSuccessLayout.findViewById(R.id.identifyIDTV);

                                        realNameTV.setText(realName);
                                        // This keeps the first four characters and the last one,
                                        // with 13 asterisks between. For example "ABCDEFGH"
                                        // becomes "ABCD*************H". An idNo shorter than four
                                        // characters leaves the field blank.
                                        if (idNo.length() >= 4) {
                                            identifyIDTV.setText(idNo.substring(0,4)+"*************"+idNo.substring(idNo.length()-1,idNo.length()));
                                        }

                                    }

                                } else {
                                    // A non-200 resultcode shows the server's errormsg as a toast.
                                    String errormsg = jsonObject.getString("errormsg");
                                    ToastUtils.showShort(
                                            MyApplication.getInstance(),
                                            errormsg);
                                }
                            } catch (JSONException e) {
                                // Parse errors are only printed to the stack trace; the panel
                                // keeps its blank fields.
                                e.printStackTrace();

                            }


                        }

                    }
                }, new

                Response.ErrorListener() {
                    // Network errors are ignored silently, so the name and ID simply stay empty.
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }) {

            // Volley reads this as the POST form body: the shared base parameters plus the current
            // user ID.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                return map;
            }
        };

        NetworkManager.getInstance().addToRequestQueue(stringRequest);

    }




}
