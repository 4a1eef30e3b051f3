/*
 * Collects a bank name, a card number and a branch name, then sends either an add-card request or,
 * when the intent carries a codeKey, a replace-card request through SliverCoinInterFaceImpl, and
 * closes itself only when the callback returns 200. The bank name starts from a built-in default,
 * is replaced by the last choice saved in the "selectBank" preferences, then by the bank of the
 * passed MyBankInfo in replace mode, and finally by whatever SelectBankCardActivity returns. Two
 * TextWatchers share the account and branchName fields and keep the Next button enabled only while
 * both are non-empty. In parallel, a Volley POST fetches the user's real name and shows it as the
 * card holder.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.entitys.BankListInfo;
import com.lantavan.ttlive_client.entitys.MyBankInfo;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.iservice.impl.SliverCoinInterFaceImpl;
import com.lantavan.ttlive_client.net.NetworkManager;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定银行卡填写信息页
 */

public class BindBankCardFillInformationActivity extends BaseActivity{

    private RelativeLayout rl_bankcard_bank;
    private TextView tv_bankcard_name;
    private ImageView iv_bankcard_realname;

    private EditText et_bankcard_fillnumber;
    private EditText tv_bankcard_branch;
    private Button btn_boundcard_next;

    private BankListInfo bankListInfo;
    private MyBankInfo myBankInfo;

    /**
     * Request code that pairs the bank picker launch in onClick with the case handled in
     * onActivityResult.
     */
    private static final int ADDBANKCODE = 10086;

    /**
     * Default bank shown when nothing is stored; it is overwritten in onCreate, initView and
     * onActivityResult, in that order of precedence over time.
     */
    private String select_bank = "中国工商银行";//银行
    private TextView tv_pepole_name;
    /**
     * Read from the intent extras; non-null switches the page to replace mode, which changes the
     * abandon dialog text and sends the replace request instead of the add request.
     */
    private String codeKey = null;

    /**
     * Mirrors of the card number and branch fields, written only by the watchers, so both stay
     * null until their field is first edited.
     */
    private String account = null;
    private String branchName = null;
    private SharedPreferences sharedPreferences;

    public BindBankCardFillInformationActivity() {
    }

    @Override
    public String getTitleName() {
        return "绑定银行卡";
    }

    @Override
    public void getRightBtnStyle(Button btn, ImageButton imgBtn) {
        //不需要右边按钮
    }

    @Override
    public void getLeftBtnStyle(Button btn, ImageButton imgBtn, TextView mTitleTextView) {
        //显示左边图片按钮
        imgBtn.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bbc_fill_information);

        // Private preference file that keeps the last bank picked, so the choice survives leaving
        // and reopening this page.
        sharedPreferences = getSharedPreferences("selectBank", Context.MODE_PRIVATE);//获取对象

        // Only overrides the default when a value was actually stored.
        if (sharedPreferences.getString("select_bank",null)!=null){
            select_bank = sharedPreferences.getString("select_bank",null);
        }

        Log.i("AAAAA", "-----1---select_bank--------" + select_bank);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Without extras, codeKey and myBankInfo stay null and the page runs in add mode.
        if (bundle != null) {
            codeKey = bundle.getString("codeKey");
            Log.i("AAAAA", "-----1---codeKey--------" + codeKey);

            myBankInfo = (MyBankInfo) bundle.getSerializable("myBankInfo");
            Log.i("AAAAA", "-----1---codeKey--------" + myBankInfo);
        }

        // Must run after the extras are read, because initView uses codeKey and myBankInfo to pick
        // the bank label.
        initView();

        getRealNameVerifyState();
    }

    /**
     * Card number watcher; it recomputes the button state from both shared fields, e.g. number
     * "6222" with an empty branch leaves the button gray and disabled.
     */
    TextWatcher textWatcher1 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            account = s.toString();
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(branchName)) {
                btn_boundcard_next.setTextColor(getResources().getColor(R.color.black));
                btn_boundcard_next.setBackgroundResource(R.drawable.my_bankcard_btn_bg);
                btn_boundcard_next.setEnabled(true);
            }else {
                btn_boundcard_next.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                btn_boundcard_next.setBackgroundResource(R.drawable.my_bankcard_btn_gray_bg);
                btn_boundcard_next.setEnabled(false);
            }
        }
    };


    /**
     * Branch watcher with the same rule as textWatcher1, so typing in either field re-checks both
     * values.
     */
    TextWatcher textWatcher2 = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            branchName = s.toString();
            if (!TextUtils.isEmpty(account) && !TextUtils.isEmpty(branchName)) {
                btn_boundcard_next.setTextColor(getResources().getColor(R.color.black));
                btn_boundcard_next.setBackgroundResource(R.drawable.my_bankcard_btn_bg);
                btn_boundcard_next.setEnabled(true);
            }else {
                btn_boundcard_next.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
                btn_boundcard_next.setBackgroundResource(R.drawable.my_bankcard_btn_gray_bg);
                btn_boundcard_next.setEnabled(false);
            }

        }
    };

    private void initView() {
        rl_bankcard_bank = (RelativeLayout) findViewById(R.id.rl_bankcard_bank);
        iv_bankcard_realname = (ImageView) findViewById(R.id.iv_bankcard_realname);
        tv_pepole_name = (TextView) findViewById(R.id.tv_pepole_name);

        tv_bankcard_name = (TextView) findViewById(R.id.tv_bankcard_name);

        et_bankcard_fillnumber = (EditText) findViewById(R.id.et_bankcard_fillnumber);
        tv_bankcard_branch = (EditText) findViewById(R.id.tv_bankcard_branch);

        btn_boundcard_next = (Button) findViewById(R.id.btn_boundcard_next);

        // Clicks on these three views all land in this activity's onClick switch.
        rl_bankcard_bank.setOnClickListener(this);
        iv_bankcard_realname.setOnClickListener(this);
        btn_boundcard_next.setOnClickListener(this);

        //设置按钮的状态为false
        btn_boundcard_next.setEnabled(false);

        //设置监听
        et_bankcard_fillnumber.addTextChangedListener(textWatcher1);
        tv_bankcard_branch.addTextChangedListener(textWatcher2);

        Log.i("AAAAA", "-----1---initView--------" + select_bank);
        if (select_bank != null) {
            tv_bankcard_name.setText(select_bank);
        }

        // In replace mode the bank of the existing binding wins over the stored or default bank,
        // for both the field used in requests and the label.
        if (codeKey != null && myBankInfo != null) {
            select_bank = myBankInfo.getBank();
            tv_bankcard_name.setText(myBankInfo.getBank());
        }

    }

    /**
     * Title-bar back asks for confirmation with a mode-specific message; the finish() call is only
     * inside the listener handed to the dialog.
     */
    @Override
    protected void onLeftClick(View view) {
        if (codeKey != null) {
            DialogUtils.initCommonDialog(BindBankCardFillInformationActivity.this, "确定要放弃更换绑定银行卡？", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        } else {
            DialogUtils.initCommonDialog(BindBankCardFillInformationActivity.this, "是否放弃本次操作？", "取消", "确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    @Override
    protected void onRightClick(View view) {
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_bankcard_bank:
                //选择银行
                Bundle bundle = new Bundle();
                bundle.putString("select_bank", select_bank);
                // Passes the current bank to the picker; the chosen BankListInfo comes back
                // through onActivityResult under ADDBANKCODE.
                switchActivityForResult(BindBankCardFillInformationActivity.this, SelectBankCardActivity.class, bundle, ADDBANKCODE);
                break;
            case R.id.iv_bankcard_realname:
                //为保障银币账户安全，只能绑定实名认证用户本人的银行卡。
                DialogUtils.initTitleCommonDialog(BindBankCardFillInformationActivity.this, "为保障银币账户安全，只能绑定实名认证用户本人的银行卡。", "持卡人说明", "取消", "确定", null);
                break;
            case R.id.btn_boundcard_next:
                //判断输入
                Log.i("AAAAA", "--------走到这里了---------");
                // Only the bank is checked here; card number and branch are covered by the button
                // staying disabled until both watchers see non-empty text.
                if (TextUtils.isEmpty(select_bank)) {
                    ToastUtils.showShort(MyApplication.getInstance(), "请选择要绑定的银行卡");
                    return;
                }
                //更改接口用
                if (codeKey != null) {
                    Log.i("AAAAA", "--------更改绑定----1111-----");
                    // In replace mode nothing is sent when no MyBankInfo was passed.
                    if (myBankInfo != null) {
                        // account is non-null here because the button is enabled only after the
                        // watcher set it to non-empty text; a request with the same number and
                        // bank is refused even if the branch differs.
                        if (account.equals(myBankInfo.getAccount()) && select_bank.equals(myBankInfo.getBank())) {
                            ToastUtils.showShort(MyApplication.getInstance(), "该银行卡已被绑定！");
                            return;
                        }
                        getReplaceRequestData(codeKey, account, select_bank, branchName);
                    }
                } else {
                    Log.i("AAAAA", "--------绑定银行卡----2222-----");
                    getRequestData(account, select_bank, branchName);
                }

                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key repeats the onLeftClick confirmation, and returning true consumes
        // the key so the page does not close before the user confirms.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (codeKey != null) {
                DialogUtils.initCommonDialog(BindBankCardFillInformationActivity.this, "确定要放弃更换绑定银行卡？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                DialogUtils.initCommonDialog(BindBankCardFillInformationActivity.this, "是否放弃本次操作？", "取消", "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 添加绑定银行卡接口
     *
     * @param account    为银行卡号
     * @param bankName   为银行名称
     * @param branchName 为支行名称
     */
    private void getRequestData(String account, String bankName, String branchName) {
        // Success closes the page only on result 200; any other result code keeps the page open
        // with no message, while requestError shows the error text as a toast.
        SliverCoinInterFaceImpl.getAddBank(account, bankName, branchName, new SliverCoinInterFaceImpl.getAddBankCallBack() {
            @Override
            public void returnAddBankInfoResult(int result) {
                Log.i("AAAAA", "--------AddBank-result--------" + result);
                if (result == 200) {
                    finish();
                }
            }

            @Override
            public void requestError(String errorMsg) {
                ToastUtils.showShort(MyApplication.getInstance(), errorMsg + "");
            }
        });
    }

    /**
     * 更改绑定银行卡接口
     *
     * @param codeKey    为页面传入的codeKey
     * @param account    为银行卡号
     * @param bankName   为银行名称
     * @param branchName 为支行名称
     */
    private void getReplaceRequestData(String codeKey, String account, String bankName, String branchName) {
        // Same flow as getRequestData, but the codeKey passed into the page is sent along with the
        // new card details.
        SliverCoinInterFaceImpl.getReplaceBank(codeKey, account, bankName, branchName, new SliverCoinInterFaceImpl.getReplaceBankCallBack() {
            @Override
            public void returnReplaceBankResult(int result) {
                Log.i("AAAAA", "--------AddBank-result--------" + result);
                if (result == 200) {
                    finish();
                }
            }

            @Override
            public void requestError(String errorMsg) {
                ToastUtils.showShort(MyApplication.getInstance(), errorMsg);
            }
        });
    }

    /**
     * Last real name received; only set when the server answers with resultcode 200.
     */
    private String realname = "";

    /**
     * 实名认证
     */
    private void getRealNameVerifyState() {
        //创建字符串请求，获取实名认证状态
        StringRequest sr = new StringRequest(Request.Method.POST, HttpRequest.getInstance().getRealNameVerifyState(), new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Log.i("AAAAA", "-----realname--response----------" + response);
                // An empty or null body is ignored and the holder label keeps its layout text.
                if (response == null || response.length() == 0) {
                    return;
                }
                String errorMsg = "";
                try {
                    JSONObject object = new JSONObject(response);
                    // getInt and the nested reads throw JSONException when a key is missing; that
                    // is caught below and only printed.
                    int resultCode = object.getInt("resultcode");
                    if (resultCode == 200) {
                        Log.i("AAAAA", "------realname--resultcode---------" + resultCode);
                        // The name sits under result.realname in the response object.
                        JSONObject object1 = object.getJSONObject("result");
                        realname = object1.getString("realname");

                        tv_pepole_name.setText(realname);
                    } else {
                        errorMsg = object.getString("errormsg");
                        ToastUtils.showShort(MyApplication.getInstance(), errorMsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // Network failures are only logged; the user sees no message and the holder label
                // is not filled.
                Log.i("AAAAA", "-------VolleyError---1-------" + volleyError);

            }
        }) {
            // Supplies the POST form body: the shared base parameters plus the current user's id.
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = HttpRequest.getBaseHashMapParams();
                map.put("userid", String.valueOf(TTLiveConstants.CONSTANTUSER.getUserID()));
                return map;
            }
        };
        // The request runs asynchronously; Volley delivers the callbacks on the main thread, so
        // the listener can set the label directly.
        NetworkManager.getInstance().addToRequestQueue(sr);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker gives no OK result, so the current bank and label stay unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case ADDBANKCODE:
                    // data is used without a null check, so the picker is expected to return an
                    // intent carrying a "bank" extra.
                    bankListInfo = (BankListInfo) data.getSerializableExtra("bank");
                    if (bankListInfo != null) {
                        select_bank = bankListInfo.getBankName();
                        // Saving the choice makes onCreate restore it the next time this page is
                        // opened; commit writes synchronously.
                        SharedPreferences.Editor editor = sharedPreferences.edit();//获取编辑对象
                        editor.putString("select_bank", bankListInfo.getBankName());
                        editor.commit();//提交修改

                        tv_bankcard_name.setText(bankListInfo.getBankName());
                    }
                    break;
            }
        }
    }

}
