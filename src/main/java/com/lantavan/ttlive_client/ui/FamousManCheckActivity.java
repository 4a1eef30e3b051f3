/*
 * Guides a user through three ordered steps toward a famous-person certificate: binding a phone,
 * passing real-name verification, and choosing a show category, after which a commit request is
 * sent. Each onResume calls getBindState, and only when the phone is bound does that chain into
 * getRealNameVerifyState, whose reply decides whether the category row becomes clickable. A
 * category picked in ShowCatListActivity comes back through onActivityResult, which stores catId
 * and unlocks the commit button; onClick then hands catId to requestFamousManCheck. The fields
 * isBindPhone, catId and selectIndex carry state between these asynchronous callbacks and later
 * clicks.
 */
package com.lantavan.ttlive_client.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.lantavan.ttlive_client.iservice.impl.UserInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class FamousManCheckActivity extends BaseActivity {

    private ImageView oneNumBelowLineIV;
    private ImageView twoNumIV;
    private ImageView twoNumBelowLineIV;
    private ImageView threeNumIV;
    /**
     * Request code used when opening the category list and checked again in onActivityResult to
     * recognise its reply.
     */
    private int requestShowCatCode = 66;
    /**
     * Both are filled from the category list's reply; catId is what the commit request sends, and
     * it stays null until a category comes back.
     */
    private String showCatStr,catId;


    private LinearLayout bindPhoneLayout;
    private TextView bindPhoneTV;
    private ImageView bindPhoneMoreIV;

    private LinearLayout realNameLayout;
    private TextView realNameStateTV;
    private ImageView realNameMoreIV;
    private ImageView goToCheckIV;
    private ImageView goToBindIV;
    private ImageView goToSelectIV;

    private LinearLayout showCatLayout;
    private TextView showCatTV;
    private ImageView showCatIV;

    private Button commitBtn;

    /**
     * Written by the bind-state callback and read when the real-name row is clicked and when the
     * real-name reply is handled, so it holds the result of the last completed query rather than
     * the live state.
     */
    private boolean isBindPhone;
    /**
     * Index of the last chosen category, with -1 meaning none; it is passed to the list screen and
     * replaced by whatever index that screen returns.
     */
    private int selectIndex = -1;

    /**
     * Only builds the views here; the status queries live in onResume so they run again each time
     * the user comes back from the bind or real-name screens.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_famous_check_layout, false);
        initView();
    }

    protected void onResume() {
        super.onResume();
       getBindState();
    }

    /**
     * Sets the starting state: the bind row is the only active step, the real-name row, category
     * row and commit button are locked, and every go-arrow except the category one is hidden.
     */
    @SuppressLint("ResourceAsColor")
    private void initView() {
        oneNumBelowLineIV = (ImageView) findViewById(R.id.oneNumBelowLine);
        twoNumIV = (ImageView) findViewById(R.id.twoNumId);
        twoNumBelowLineIV = (ImageView) findViewById(R.id.twoNumBelowLine);
        threeNumIV = (ImageView) findViewById(R.id.threeNumId);

        bindPhoneLayout = (LinearLayout) findViewById(R.id.bindPhoneLayout);
        realNameLayout = (LinearLayout) findViewById(R.id.realNameLayout);
        showCatLayout = (LinearLayout) findViewById(R.id.showCatLayout);

        bindPhoneTV = (TextView) bindPhoneLayout.findViewById(R.id.bindPhoneTV);
        realNameStateTV = (TextView) realNameLayout.findViewById(R.id.checkStateTV);
        showCatTV = (TextView) showCatLayout.findViewById(R.id.selectTV);
        showCatTV.setText("去选择");

        bindPhoneMoreIV = (ImageView) bindPhoneLayout.findViewById(R.id.checkStateIV);
        realNameMoreIV = (ImageView) realNameLayout.findViewById(R.id.checkStateMoreIV);
        realNameMoreIV.setVisibility(View.GONE);
        showCatIV = (ImageView) showCatLayout.findViewById(R.id.selectMoreIV);
        showCatIV.setVisibility(View.GONE);

        commitBtn = (Button) findViewById(R.id.commitBtn);

        bindPhoneLayout.setOnClickListener(this);
        realNameLayout.setOnClickListener(this);
        showCatLayout.setOnClickListener(this);
        commitBtn.setOnClickListener(this);

        // These must come after the setOnClickListener calls above, because setting a click
        // listener makes a view clickable again and would undo the lock.
        realNameLayout.setClickable(false);
        showCatLayout.setClickable(false);
        commitBtn.setClickable(false);
        // Commit starts with the inactive background; onActivityResult swaps in the active one
        // once a category name arrives.
        commitBtn.setBackgroundResource(R.drawable.btn_famous_man_commit);

        goToBindIV = (ImageView) bindPhoneLayout.findViewById(R.id.bindPhoneMoreIV);
        goToBindIV.setVisibility(View.GONE);
        goToCheckIV = (ImageView) realNameLayout.findViewById(R.id.checkStateGoIV);
        goToCheckIV.setVisibility(View.GONE);
        goToSelectIV = (ImageView) showCatLayout.findViewById(R.id.selectGoIV);
        goToSelectIV.setVisibility(View.VISIBLE);

    }

    /**
     * 去申请名人
     */
    private void requestFamousManCheck(){

        // Sends the chosen catId; on success it opens the state screen with checkState -1, which
        // that screen shows as its commit-success panel, and finishes so Back does not return to
        // this form. Errors are shown as a short toast.
        UserInterFaceImpl.requestFamousManCertificate(catId, new UserInterFaceImpl.requestCallback() {
            @Override
            public void onSuccess() {
                Bundle bundle = new Bundle();
                bundle.putInt("checkState",-1 );
                switchActivity(mContext, FamousManCommitStateActivity.class,bundle);
                finish();
            }

            @Override
            public void onError(String error) {
                ToastUtils.showShort(mContext,error);
            }
        });

    }

    @Override
    public void onClick(View view){

        switch (view.getId()) {
            // Opens phone binding with infoType 0; this row is locked once getBindState reports
            // the phone as bound.
            case R.id.bindPhoneLayout:

                Bundle bundle = new Bundle();
                bundle.putInt("infoType", 0);
                switchActivity(mContext, BindPhoneActivity.class, bundle);

                break;
            // This row is only unlocked by the real-name reply; if the phone is not bound by then,
            // the user is sent to phone binding instead of the real-name form.
            case R.id.realNameLayout:
                if(isBindPhone) {
                    switchActivity(mContext, RealNameRegisterPersonalInfoActivity.class);
                }else {
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("infoType", 0);
                    switchActivity(mContext, BindPhoneActivity.class, bundle1);
                }
                break;
            // Passes the previous selection, -1 if none, and waits for the reply under
            // requestShowCatCode.
            case R.id.showCatLayout:
                Bundle bundle2 = new Bundle();
                bundle2.putInt("selectIndex", selectIndex);
                switchActivityForResult(this, ShowCatListActivity.class, bundle2, requestShowCatCode);
                break;

            // Reachable only after onActivityResult has enabled the button with a returned
            // category.
            case R.id.commitBtn:
                requestFamousManCheck();
                break;

        }
    }

    /**
     * Shows the back image button; its click ends the screen through onLeftClick.
     */
    @Override
    public void getLeftBtnStyle(Button textButton, ImageButton imageButton, TextView textView) {
        imageButton.setVisibility(View.VISIBLE);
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
     * Takes the category list's reply only when the request code matches and the result is
     * RESULT_OK; any other result leaves the current choice untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == requestShowCatCode && resultCode == Activity.RESULT_OK) {
            // 从Intent中获得选择界面返回的分类
            showCatStr = data.getStringExtra("catName");
            catId = data.getStringExtra("catId");
            selectIndex = data.getIntExtra("selectIndex", -1);

            // catId and selectIndex are overwritten even without a name, but only a returned name
            // enables commit, marks step three as done and replaces the row's placeholder text.
            if (showCatStr != null) {
                commitBtn.setClickable(true);
                commitBtn.setBackgroundResource(R.drawable.btn_famous_man_commit_click);
                twoNumBelowLineIV.setBackgroundColor(Color.parseColor("#5979F0"));
                threeNumIV.setBackgroundResource(R.drawable.icon_three_num_selected);
                showCatTV.setText(showCatStr);
            }

        }
    }

    /**
     * 获取绑定状态
     */
    private void getBindState() {
        // Asks for the current user's phone-binding state; the callback updates the first step's
        // row and, when bound, starts the next query.
        UserInterFaceImpl.getUserBindPhoneState(TTLiveConstants.CONSTANTUSER.getUserID(), new UserInterFaceImpl.BindPhoneCallback() {
                    @SuppressLint("SetTextI18n")
                    @Override
                    public void result(boolean isbind,  String error) {
                        // Stored before branching so that later row clicks and the real-name reply
                        // can check it.
                        isBindPhone = isbind;
                        // Bound: marks step one complete, locks the bind row and only then asks
                        // for the real-name state, so while unbound the real-name and category
                        // rows stay locked.
                        if (isbind) {
                            bindPhoneTV.setText("已绑定");
                            bindPhoneTV.setTextColor(Color.parseColor("#ffffff"));

                            bindPhoneMoreIV.setVisibility(View.VISIBLE);
                            bindPhoneLayout.setClickable(false);
                            oneNumBelowLineIV.setBackgroundColor(Color.parseColor("#5979F0"));
                            twoNumIV.setBackgroundResource(R.drawable.icon_two_num_selected);
                            goToBindIV.setVisibility(View.GONE);

                            getRealNameVerifyState();

                        } else {

                            bindPhoneTV.setText("去绑定");
                            bindPhoneTV.setTextColor(Color.parseColor("#ffffff"));
                            goToBindIV.setVisibility(View.VISIBLE);
                            goToBindIV.setBackgroundResource(R.drawable.icon_famous_more_red);
                            bindPhoneMoreIV.setVisibility(View.GONE);
                            bindPhoneLayout.setClickable(true);

                        }

                    }

                    @Override
                    public void error(String error) {

                        // Shows the toast through the application context rather than the
                        // activity.
                        ToastUtils.showShort(MyApplication.getInstance(), error);

                    }
                }

        );



    }


    /**
     * 获取用户实名认证状态
     */
    private void getRealNameVerifyState() {

        // Posts the base parameters plus the user ID to the real-name state endpoint, then sets
        // the second row and the category row from the reply.
        StringRequest stringRequest = new StringRequest(
                Request.Method.POST,
                HttpRequest.getInstance().getRealNameVerifyState(),
                new Response.Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        Logger.i(response + "------response获取用户实名认证状态");

                        // A null or empty body is ignored and leaves the rows as they were.
                        if (response != null && response.length() > 0) {

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                int resultcode = jsonObject.getInt("resultcode");
                                // A resultcode other than 200 shows the server's errormsg as a
                                // toast instead.
                                if (resultcode == 200) {
                                    JSONObject result = jsonObject.getJSONObject("result");
                                    int stype = result.getInt("stype");

                                    // The stype value picks the row's look: 0 locks both rows, 1
                                    // marks step two done and is the only case that unlocks the
                                    // category row, 2 and -1 offer the real-name row, and any
                                    // other value changes nothing.
                                    switch (stype) {
                                        case 0:
                                            realNameStateTV.setText("审核中...");
                                            realNameLayout.setClickable(false);
                                            goToCheckIV.setVisibility(View.GONE);
                                            twoNumBelowLineIV.setBackgroundColor(Color.parseColor("#5979F0"));
                                            showCatLayout.setClickable(false);

                                            break;
                                        case 1:
                                            twoNumIV.setBackgroundResource(R.drawable.icon_two_num_selected);
                                            twoNumBelowLineIV.setBackgroundColor(Color.parseColor("#5979F0"));
                                            realNameStateTV.setText("已认证");
                                            realNameStateTV.setTextColor(Color.parseColor("#ffffff"));
                                            realNameMoreIV.setVisibility(View.VISIBLE);
                                            goToCheckIV.setVisibility(View.GONE);
                                            showCatLayout.setClickable(true);

                                            break;
                                        case 2:
                                            realNameStateTV.setText("去认证");
                                            realNameStateTV.setTextColor(Color.parseColor("#ffffff"));
                                            goToCheckIV.setVisibility(View.VISIBLE);
                                            goToCheckIV.setBackgroundResource(R.drawable.icon_famous_more_gray);
                                            // The real-name row is unlocked only while isBindPhone
                                            // is true.
                                            if(isBindPhone){
                                                realNameStateTV.setTextColor(Color.parseColor("#ffffff"));
                                                realNameLayout.setClickable(true);
                                                realNameMoreIV.setVisibility(View.GONE);
                                            }
                                            break;

                                        case -1:
                                            realNameStateTV.setText("请填写");
                                            realNameStateTV.setTextColor(Color.parseColor("#ffffff"));
                                            goToCheckIV.setVisibility(View.VISIBLE);
                                            goToCheckIV.setBackgroundResource(R.drawable.icon_famous_more_gray);
                                            if(isBindPhone) {
                                                realNameLayout.setClickable(true);
                                                realNameMoreIV.setVisibility(View.GONE);
                                                goToCheckIV.setBackgroundResource(R.drawable.icon_famous_more_gray);
                                            }
                                            break;

                                        default:
                                            break;

                                    }
                                } else {
                                    String errormsg = jsonObject.getString("errormsg");
                                    ToastUtils.showShort(
                                            MyApplication.getInstance(),
                                            errormsg);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                realNameStateTV.setText("去认证");
                                goToCheckIV.setVisibility(View.VISIBLE);
                                goToCheckIV.setBackgroundResource(R.drawable.icon_famous_more_gray);
                                realNameLayout.setClickable(true);
                                realNameMoreIV.setVisibility(View.GONE);
                            }


                        }

                    }
                }, new

                Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure only shows a toast; the rows keep their previous
                        // state.
                        ToastUtils.showShort(MyApplication.getInstance(), "获取实名认证状态失败，请稍后重试");
                    }
                }) {

            // Volley calls this to build the POST form body: the shared base parameters plus the
            // current user ID.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                return map;
            }
        };

        // Nothing is sent until the request is queued here; the reply arrives later through the
        // listeners above.
        NetworkManager.getInstance().addToRequestQueue(stringRequest);

    }


}
