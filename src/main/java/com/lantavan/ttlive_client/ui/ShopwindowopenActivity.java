/*
 * Shows the page for opening a product showcase, with a business phone number the user can call.
 * The number is requested on create and kept in phonenum once a reply succeeds. Tapping the phone
 * row dials it, or, if no number has arrived yet, requests it again and then shows and dials it.
 * Request errors only produce a toast, and the back image closes the page.
 */
package com.lantavan.ttlive_client.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.iservice.impl.DynamicInterFaceImpl;
import com.lantavan.ttlive_client.utils.ToastUtils;

public class ShopwindowopenActivity extends BaseActivity{

    /**
     * Stays null until a getopenshopphone reply succeeds.
     */
    private String phonenum;
    private RelativeLayout    rl_phone;
    private ImageView   img_back;
    private TextView   tv_phone;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopwindowopen,true);
        initview();
        initonclik();
        DynamicInterFaceImpl.getopenshopphone(new DynamicInterFaceImpl.GetshopphoneBack() {
            @Override
            public void returnSuccessMsg(String string) {
                phonenum=string;
                // Shows the number as "商务电话：" followed by the reply.
                tv_phone.setText("商务电话："+phonenum);
            }

            @Override
            public void returnErrorMsg(String msg) {
                ToastUtils.showShort(mContext,msg);
            }
        });
    }
    private void initonclik(){
        rl_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the first request failed or is still pending, a new request is made, and
                // dialling happens in its success callback.
                if (phonenum!=null){
                    callPhone(phonenum);
                }else {
                    DynamicInterFaceImpl.getopenshopphone(new DynamicInterFaceImpl.GetshopphoneBack() {
                        @Override
                        public void returnSuccessMsg(String string) {
                            phonenum=string;
                            tv_phone.setText("商务电话："+phonenum);
                            callPhone(phonenum);
                        }

                        @Override
                        public void returnErrorMsg(String msg) {
                            ToastUtils.showShort(mContext,msg);
                        }
                    });
                }
            }
        });
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }
    /**
     * ACTION_DIAL opens the dialler with the number filled in from a tel: URI. The user still
     * places the call.
     */
    public void callPhone(String phoneNum) {
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }
    private void initview(){
         rl_phone=(RelativeLayout)findViewById(R.id.rl_phone);
        img_back=(ImageView)findViewById(R.id.img_back);
        tv_phone=(TextView)findViewById(R.id.tv_phone);
    }
}
