/*
 * Scans a QR code, either live through a CaptureFragment or from a photo picked in the gallery,
 * and routes the decoded text. Both sources feed getBaseInfoFromJson, which strips the QR base
 * URL, turns the remaining key=value pairs into JSON through getBaseInfoFromStr, and opens a group
 * or user info screen for group and buddy codes younger than a week. Any exception in that parse
 * falls through to a scan-to-login check, which is allowed only when the activity was started with
 * a "type" extra. The title bar's right button starts the gallery path after storage permissions
 * are checked.
 */
package com.lantavan.ttlive_client.ui.im;

import android.Manifest;
import android.content.Intent;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lantavan.bobo_client.R;
import com.lantavan.libs.zxing.lib_zxing.activity.CaptureFragment;
import com.lantavan.libs.zxing.lib_zxing.activity.CodeUtils;
import com.lantavan.struct.FriendBaseInfo;
import com.lantavan.struct.GroupBaseInfo;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.common.MyApplication;
import com.lantavan.ttlive_client.common.TTLiveConstants;
import com.lantavan.ttlive_client.helpers.Base64Utils;
import com.lantavan.ttlive_client.helpers.RSAHelper;
import com.lantavan.ttlive_client.http.HttpRequest;
import com.lantavan.ttlive_client.ui.ScanCodeLoginActivity;
import com.lantavan.ttlive_client.utils.DialogUtils;
import com.lantavan.ttlive_client.utils.SPUtils;
import com.lantavan.ttlive_client.utils.XXPermissionsUtil;

import java.io.InputStream;

import org.json.JSONObject;

/**
 * 功能简述:聊天扫描二维码
 */
public class CaptureActivity extends BaseActivity {
	
	/**
	 * Request code for the gallery pick; onActivityResult handles only results that carry this
	 * code.
	 */
	private final int REQUEST_IMAGE_CODE = 101;
	
	public CaptureActivity(){
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.im_qr_camera);
		// The optional "type" extra is passed to the fragment. It also decides whether a code that
		// fails the group/buddy parse may be tried as a scan-to-login code.
		type = getIntent().getStringExtra("type");
		if(type!=null){
    		CaptureFragment captureFragment = new CaptureFragment(type);
    		// The fragment reports decoded text through analyzeCallback, so camera scans reach
    		// getBaseInfoFromJson the same way gallery scans do.
    		captureFragment.setAnalyzeCallback(analyzeCallback);
        	getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
    	}else{
    		CaptureFragment captureFragment = new CaptureFragment();
    		captureFragment.setAnalyzeCallback(analyzeCallback);
        	getSupportFragmentManager().beginTransaction().replace(R.id.fl_zxing_container, captureFragment).commit();
    	}
		// This tip view is made visible in onActivityResult while a picked photo is decoded, and
		// hidden again on the failure branches.
		dealTipTV = (TextView) findViewById(R.id.qr_code_deal_tv);
	}
	
	private TextView dealTipTV;
	private String type;
	
    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
        	getBaseInfoFromJson(result);     	
        }

        @Override
        public void onAnalyzeFailed() {
        	// A failed live decode closes the scanner, whereas a failed gallery decode only shows
        	// a tip dialog.
        	finish();
        }
    };
    
    /**
     * Any exception in the try block sends the text to the scan-to-login branch in the catch
     * block. That includes a missing "c", "m", "pn" or "p0" key, text that is not JSON, and a
     * non-numeric id or time.
     */
    private void getBaseInfoFromJson(String result){
    	try {
    		String baseUrl = HttpRequest.getInstance().getQRCodeBaseUrl();
    		// A code may be the full base URL followed by query pairs; only the part after the
    		// base URL is parsed.
    		if(result.contains(baseUrl))
    			result = result.substring(baseUrl.length());
    		String baseInfo = getBaseInfoFromStr(result);
    		JSONObject json = new JSONObject(baseInfo);
    		// The values of "c" and "pn" are not used; getString only makes their absence throw.
    		json.getString("c");
    		String messageType = json.getString("m");
    		json.getString("pn");
    		String id = json.getString("p0");
    		if(!("group".equals(messageType)) && !("buddy".equals(messageType))){
    			dealTipTV.setVisibility(View.GONE);
    			DialogUtils.initTipDialog(this, "无法识别二维码", "我知道了");
    			return;
    		}else{
    			// A code with neither "t" nor "time" keeps 0, so its age equals the current epoch
    			// seconds and it counts as expired.
    			String time = "0";
    			if(json.has("t"))
    				time = json.getString("t");
    			else if(json.has("time"))
    				time = json.getString("time");
    			long timeLong = Long.parseLong(time);
    			long nowTimeLong = System.currentTimeMillis()/1000;
    			// 7*24*60*60 = 604800 seconds, one week, and the stamp is compared as epoch
    			// seconds. Example: a stamp 86,400 seconds old passes, and one 700,000 seconds old
    			// shows the expired dialog.
    			if(nowTimeLong-timeLong<7*24*60*60){
    				
    			}else{
    				dealTipTV.setVisibility(View.GONE);
    				DialogUtils.initTipDialog(this, "二维码已过期", "我知道了");
    				return;
    			}
    		}
    		if("group".equals(messageType)){
    			GroupBaseInfo groupInfo = new GroupBaseInfo();
    			groupInfo.setGroupId(Long.parseLong(id));
    			Bundle bun = new Bundle();
    			bun.putSerializable("group",groupInfo);
    			// Members already in the group get the group info screen; everyone else gets the
    			// join screen.
    			if(isAddThisGroup(Long.parseLong(id))){
    				switchActivity(mContext, IMNewGroupInfoActivity.class, bun);
    			}else{
    				switchActivity(mContext, IMNewAddGroupInfoActivity.class, bun);
    			}	
    		}else if("buddy".equals(messageType)){
    			FriendBaseInfo friendBase = new FriendBaseInfo();
    			friendBase.setFriendId(Long.parseLong(id));
        		Bundle bundle = new Bundle();
        		bundle.putSerializable("user", friendBase);
        		bundle.putString("TYPE", "USER");
        		switchActivity(mContext, IMNewUserInfoActivity.class, bundle);
    		}
    		// Reached only after a group or buddy screen was started.
    		finish();
		} catch (Exception e) {
			// Not a group/buddy code: try it as a signed scan-to-login code
			dealTipTV.setVisibility(View.GONE);
			if(type!=null){
				if(result!=null && !"".equals(result)){
					int indexByte = result.indexOf("signature");
					// The offset 10 skips "signature=" (9 letters plus the equals sign), and
					// everything up to the end is taken as the Base64 code. Example:
					// "x?a=1&qrid=7&signature=AbC" yields code "AbC".
					String code = result.substring(indexByte+10, result.length());
					if(!"".equals(code)){
						AssetManager assetManager = getAssets();
						try {
							String fileName = "rsa_public_key.pem";
							InputStream ins = assetManager.open(fileName);
							String key = RSAHelper.readKey(ins);
							byte[] real = RSAHelper.decryptByPublicKey(Base64Utils.decode(code), key);
							String newCode = new String(real);
							// The code is accepted only if the bytes returned by
							// RSAHelper.decryptByPublicKey equal RSAHelper.signature. That value
							// is then encrypted again with the same asset key and Base64-encoded
							// before being passed on.
							if(RSAHelper.signature.equals(newCode)){
								String signature = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(newCode.getBytes(),key));
								// data is everything before the first "&". qrid is the text
								// between "qrid=" and the character before "signature", so qrid
								// must be the pair directly preceding signature. Example:
								// "x?a=1&qrid=7&signature=AbC" gives data "x?a=1" and qrid "7".
								String data = result.substring(0, result.indexOf("&"));
								int qrind = result.indexOf("qrid");
								int ind = result.indexOf("signature");
								String qrid = result.substring(qrind+5, ind-1);
								qrid = Base64Utils.encode(RSAHelper.encryptByPublicKeyForSpilt(qrid.getBytes(),key));
								Bundle bun = new Bundle();
								bun.putString("url", data);
								bun.putString("signature", signature);
								bun.putString("qrid", qrid);
								switchActivity(mContext, ScanCodeLoginActivity.class, bun);
								finish();
							}else{
								DialogUtils.initTipDialog(this, "无法识别二维码", "我知道了");
							}
						} catch (Exception e1) {
							// A failure while opening the key, decoding or encrypting ends in the
							// same unrecognised-code dialog as a signature mismatch.
							e1.printStackTrace();
							DialogUtils.initTipDialog(this, "无法识别二维码", "我知道了");
						}
					}else{
						DialogUtils.initTipDialog(this, "无法识别二维码", "我知道了");
					}
				}else{
					DialogUtils.initTipDialog(this, "无法识别二维码", "我知道了");
				}
			}else{
				DialogUtils.initTipDialog(this, "无法识别二维码", "我知道了");
			}
		}
    }
    
    /**
     * Turns "key=value&key=value" into a JSON string.
     */
    private String getBaseInfoFromStr(String result){
    	// Example: "m=group&p0=42" becomes {"m":"group","p0":"42"}, and empty input returns "".
    	// For "a=b=c" only "b" is kept, and a repeated key keeps its last value. A pair without
    	// "=" throws inside the loop; the exception is caught and the unchanged input is returned,
    	// which the caller then fails to read as JSON.
    	JSONObject json = new JSONObject();
    	try {
    		if(!TextUtils.isEmpty(result)){
    			String[] results = result.split("&");
    			if(results!=null){
    				for(int i=0;i<results.length;i++){
    					String[] mesStr = results[i].split("=");
    					if(mesStr!=null){
    						json.put(mesStr[0], mesStr[1]);
    					}
    				}
    				// The result is replaced only after every pair has parsed.
    				result = json.toString();
    			}
    		}else{
    			result = "";
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
    	return result;
    }
    
    /**
     * Scans the shared TTLiveConstants.myGroupList and compares group ids. Returns true if any
     * entry matches, and false for an empty list.
     */
    private boolean isAddThisGroup(long userId){
    	boolean isAdd = false;
    	for(int i=0;i<TTLiveConstants.myGroupList.size();i++){
    		long yourId = TTLiveConstants.myGroupList.get(i).getGroupId();
    		if(userId==yourId){
    			isAdd = true;
    		}
    	}
    	return isAdd;
    }

	@Override
	public void getLeftBtnStyle(Button btn,ImageButton imgBtn, TextView textView) {
		// Only the image button is shown on the left; onLeftClick closes the screen.
		imgBtn.setVisibility(View.VISIBLE);
	}

	@Override
	public void getRightBtnStyle(Button btn,ImageButton imgBtn) {
		// The right button is the gallery entry; onRightClick calls lookPhoto.
		btn.setVisibility(View.VISIBLE);
		btn.setText("相册");
		btn.setTextColor(getResources().getColor(com.just.agentweb.R.color.white));
	}
	
	@Override
	protected void onLeftClick(View view) {
		finish();
	}
	
	@Override
	protected void onRightClick(View view) {
		lookPhoto();
	}

	@Override
	public String getTitleName() {
		return "扫一扫";
	}
	
	private String tempPhotoPath = null;
	
	private void lookPhoto(){
		// The stored flag defaults to true and is set to false by the Fail callback below. Once it
		// is false, further permission requests are skipped and a toast asks the user to grant the
		// permissions by hand.
		Boolean FileWritePermission = (Boolean) SPUtils.get(CaptureActivity.this,"FileWriteAndReadPermission",true);  
		if (FileWritePermission!=null) {  
           // With both storage permissions already granted, the system image picker opens at once.
           if (XXPermissionsUtil.getPhonePermissionsState(CaptureActivity.this,Manifest.permission.WRITE_EXTERNAL_STORAGE)
        		   &&XXPermissionsUtil.getPhonePermissionsState(CaptureActivity.this,Manifest.permission.READ_EXTERNAL_STORAGE)) {  
        	   Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
        	   startActivityForResult(intent, REQUEST_IMAGE_CODE);
           }else{
        	   if(!FileWritePermission){
           		    Toast.makeText(MyApplication.getContext(), "您已拒绝授权，请手动授予权限", Toast.LENGTH_SHORT).show();  
           		    return;
               }
        	   // On grant, the picker opens from the callback. On refusal, the flag is stored so
        	   // that the next tap without permissions shows the toast.
        	   XXPermissionsUtil.FileWriteAndReadPermission(CaptureActivity.this, new XXPermissionsUtil.PermissionCallback() {  
                   @Override  
                   public void Call() {  
                       DialogUtils.dismissPermissionDialog();
               		   Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);  
            		   startActivityForResult(intent, REQUEST_IMAGE_CODE);
                   }
                   @Override  
                   public void Fail() {
                	   DialogUtils.dismissPermissionDialog();
                       SPUtils.put(CaptureActivity.this,"FileWriteAndReadPermission",false);
                   }  
               }); 
           }
        }
	}
	
	@Override  
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {  
        super.onActivityResult(requestCode, resultCode, data);  
        switch (requestCode) {  
        case REQUEST_IMAGE_CODE://相册回调 
        	// Cleared so that a path from an earlier pick cannot carry over.
        	tempPhotoPath = null;
            dealTipTV = (TextView) findViewById(R.id.qr_code_deal_tv);
        	if(data!=null){
        		dealTipTV.setVisibility(View.VISIBLE);
        		Uri uri = data.getData();  
                if(uri!=null){
                	// The picked content URI is resolved to a file path through the DATA column.
                	// If the cursor has no row, tempPhotoPath stays null and is passed on as null.
                	Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);  
                    if (cursor != null && cursor.moveToFirst()) {  
                        tempPhotoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA));  
                    } 
                    try {
                    	// Text decoded from the photo takes the same route as a camera scan. A
                    	// failure only shows a dialog and leaves the scanner open.
                    	CodeUtils.analyzeBitmap(tempPhotoPath, new CodeUtils.AnalyzeCallback() {
                            @Override
                            public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                            	dealTipTV.setVisibility(View.GONE);
                            	getBaseInfoFromJson(result);
                            }

                            @Override
                            public void onAnalyzeFailed() {
                            	dealTipTV.setVisibility(View.GONE);
                            	DialogUtils.initTipDialog(CaptureActivity.this, "未扫描出二维码", "我知道了");
                            }
                        });
					} catch (Exception e) {
						e.printStackTrace();
					}
                }
        	}
            break;  
        default:  
            break;  
        }  
    }  
}
