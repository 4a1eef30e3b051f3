/*
 * Lists the available banks and returns the one the user taps to the calling screen. onCreate
 * reads the previously chosen bank name from "select_bank" before getRequestData runs, because the
 * list callback uses it to mark the matching row. The fetched list fills SelectBankCardAdapter. A
 * tap marks that item, puts it under "bank" in a RESULT_OK intent and finishes.
 */
package com.lantavan.ttlive_client.ui.silvercoins;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.adapter.SelectBankCardAdapter;
import com.lantavan.ttlive_client.common.BaseActivity;
import com.lantavan.ttlive_client.entitys.BankListInfo;
import com.lantavan.ttlive_client.iservice.impl.SliverCoinInterFaceImpl;
import com.lantavan.ttlive_client.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择银行卡
 */
public class SelectBankCardActivity extends BaseActivity {
	private SharedPreferences sharedPreferences;

	private ListView lv_select_bankcard;
	private List<BankListInfo> list = new ArrayList<BankListInfo>();
	private SelectBankCardAdapter adapter;
	/**
	 * null means no bank was chosen before, and the clickStatus flags from the server are then
	 * left as they are.
	 */
	private String select_bank = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_bankcard);

		initView();

		//上个界面已选中的银行
		Bundle bundle = getIntent().getExtras();
		if (bundle!=null) {
			select_bank = bundle.getString("select_bank");
		}

		getRequestData();
	}

	private void initView() {
		lv_select_bankcard = (ListView) findViewById(R.id.lv_select_bankcard);
		lv_select_bankcard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getItemAt reads from the adapter's own data, which is a copy of the elements in
				// list.
				BankListInfo info = adapter.getItemAt(position);
				info.setClickStatus(true);

				// setResult returns this intent to the activity that started this screen for a
				// result; the component class set here does not change where it is delivered.
				Intent intent = new Intent(SelectBankCardActivity.this, BindBankCardFillInformationActivity.class);
				intent.putExtra("bank", info);
				setResult(RESULT_OK, intent);
				finish();
			}
		});

	}

	@Override
	public void getLeftBtnStyle(Button right, ImageButton left, TextView title) {
		left.setVisibility(View.VISIBLE);

	}

	@Override
	public String getTitleName() {
		return "选择银行";
	}

	@Override
	protected void onLeftClick(View left) {
		finish();
	}

	@Override
	protected void onRightClick(View right) {

	}

	@Override
	public void getRightBtnStyle(Button right, ImageButton left) {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
	}

	private void getRequestData() {
		Log.i("AAAAA","--------走到这里了-111--------");
		SliverCoinInterFaceImpl.getBankCardList(new SliverCoinInterFaceImpl.getBankCardListCallBack() {
			@Override
			public void returnCardInfoResult(List<BankListInfo> bankCardlist) {
				for (int i = 0; i < bankCardlist.size(); i++) {
					BankListInfo info = bankCardlist.get(i);
					if (select_bank!=null) {
						// Names are matched exactly. With select_bank "X", only the row named "X"
						// is marked and every other row is unmarked.
						if (info.getBankName().equals(select_bank)) {
							info.setClickStatus(true);
						}else{
							info.setClickStatus(false);
						}
					}
				}
				list.clear();
				// list now refers to the callback's list. The adapter receives the elements
				// through addAll into its own data.
				list = bankCardlist;
				// The first result creates and attaches the adapter. Later results replace its
				// contents and call notifyDataSetChanged.
				if (adapter == null) {
					adapter = new SelectBankCardAdapter(mContext);
					adapter.data.addAll(list);
					lv_select_bankcard.setAdapter(adapter);
				}else{
					adapter.data.clear();
					adapter.data.addAll(list);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void requestError(String error) {
				ToastUtils.showShort(mContext, error);
			}

		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

}
