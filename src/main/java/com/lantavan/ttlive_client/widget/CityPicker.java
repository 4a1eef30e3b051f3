/*
 * A two-wheel province and city picker. The constructors parse the city.json asset into a province
 * list (the area0 object) and a map from province code to its cities (the area1 object). After
 * inflation, onFinishInflate fills the province wheel and, for the remembered province, the city
 * wheel. Changing the province reloads the city wheel, and any settled selection posts a message
 * through handler so the listener is told on the handler's thread. The last province and city
 * indices are static, so a later picker opens where an earlier one was left.
 */
package com.lantavan.ttlive_client.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.orhanobut.logger.Logger;
import com.lantavan.bobo_client.R;
import com.lantavan.ttlive_client.entitys.CityinfoModel;
import com.lantavan.ttlive_client.utils.CitycodeUtil;
import com.lantavan.ttlive_client.utils.FileUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CityPicker extends LinearLayout {
	private ScrollerNumberPicker provincePicker;
	private ScrollerNumberPicker cityPicker;
	private Context context;
	/**
	 * Static, so it is shared by every CityPicker in the process; onFinishInflate loads the
	 * province wheel and the city list from this index.
	 */
	private static int tempProvinceIndex = 0;
	/**
	 * Also static; written whenever the city wheel settles and used as the city wheel's start
	 * index.
	 */
	private static int temCityIndex = 0;
	private List<CityinfoModel> province_list = new ArrayList<CityinfoModel>();
	/**
	 * Keyed by the key names of the area1 object; cities are looked up here by a code from
	 * getProvince_list_code.
	 */
	private HashMap<String, List<CityinfoModel>> city_map = new HashMap<String, List<CityinfoModel>>();
	private CitycodeUtil citycodeUtil;
	private String city_code_string;
	private String city_string;

	/**
	 * The only message type handler acts on.
	 */
	private static final int REFRESH_VIEW = 0x001;

	private OnSelectingListener onSelectingListener;

	public CityPicker(Context context) {
		super(context);
		this.context = context;
		getaddressinfo();
	}

	public CityPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		getaddressinfo();

	}

	/**
	 * Runs in both constructors, before onFinishInflate, so the list and the map are filled by the
	 * time the wheels are loaded; the asset text is parsed once per parser call.
	 */
	private void getaddressinfo() {
		JSONParser jsonParser = new JSONParser();
		String road = FileUtil.readAssets(context, "city.json");
		province_list = jsonParser.getJSONParserResult(road, "area0");
		city_map = jsonParser.getJSONParserResultArray(road, "area1");
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		LayoutInflater.from(getContext()).inflate(R.layout.item_city_picker,
				this);

		citycodeUtil = CitycodeUtil.getSingleton();
		provincePicker = (ScrollerNumberPicker) findViewById(R.id.province);
		cityPicker = (ScrollerNumberPicker) findViewById(R.id.city);

		// The city wheel is loaded for the province code at tempProvinceIndex, so that index must
		// lie inside the province code list.
		provincePicker.setData(citycodeUtil.getProvince(province_list));
		provincePicker.setDefault(tempProvinceIndex);
		cityPicker
				.setData(citycodeUtil.getCity(city_map, citycodeUtil
						.getProvince_list_code().get(tempProvinceIndex)));
		cityPicker.setDefault(temCityIndex);

		provincePicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

					@Override
					public void endSelect(int id, String text) {
						Logger.i("id-->" + id + "text----->" + text);
						// An empty text means the wheel has no selection; the method returns
						// without saving the index or notifying.
						if (text == null || text.equals(""))
							return;
						// Cities are reloaded only on a real province change; setDefault(0) then
						// moves the wheel to the first city of the new province.
						if (tempProvinceIndex != id) {
							Logger.i("endselect");
							String selectDay = cityPicker.getSelectedText();
							if (selectDay == null || selectDay.equals(""))
								return;

							cityPicker.setData(citycodeUtil.getCity(city_map,
									citycodeUtil.getProvince_list_code()
											.get(id)));
							cityPicker.setDefault(0);
							// lastIndex is the wheel's item count; if id is above it, the wheel
							// moves to index count-1, e.g. 34 items and id 35 gives 33.
							int lastIndex = Integer.valueOf(provincePicker
									.getListSize());
							if (id > lastIndex) {
								provincePicker.setDefault(lastIndex - 1);
							}
						}

						// The index is saved before the message is sent, so the listener sees the
						// new selection when it reads the picker.
						tempProvinceIndex = id;
						// Notifying goes through handler instead of a direct call, so
						// selected(true) runs later in handleMessage on the handler's looper.
						Message message = new Message();
						message.what = REFRESH_VIEW;
						handler.sendMessage(message);

					}

					@Override
					public void selecting(int id, String text) {

					}
				});

		cityPicker
				.setOnSelectListener(new ScrollerNumberPicker.OnSelectListener() {

					@Override
					public void endSelect(int id, String text) {
						if (text == null || text.equals(""))
							return;
						// A city change only checks bounds; nothing is reloaded.
						if (temCityIndex != id) {
							String selectDay = provincePicker.getSelectedText();
							if (selectDay == null || selectDay.equals(""))
								return;
							int lastIndex = Integer.valueOf(cityPicker
									.getListSize());
							if (id > lastIndex) {
								cityPicker.setDefault(lastIndex - 1);
							}
						}

						temCityIndex = id;
						Message message = new Message();
						message.what = REFRESH_VIEW;
						handler.sendMessage(message);
					}

					@Override
					public void selecting(int id, String text) {
					}
				});

	}

	public interface OnSelectingListener {

		public void selected(boolean selected);
	}

	/**
	 * Created with the looper of the thread that builds the view; each REFRESH_VIEW reaches the
	 * listener if one is set and is otherwise dropped.
	 */
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case REFRESH_VIEW:
				if (onSelectingListener != null)
					onSelectingListener.selected(true);
				break;
			default:
				break;
			}
		}
	};
	public void setOnSelectingListener(OnSelectingListener onSelectingListener) {

		this.onSelectingListener = onSelectingListener;
	}
	
	public String getCity_code_string() {
		// Joins the two wheels' current selections with a hyphen; the field is overwritten on each
		// call.
		city_code_string = provincePicker.getSelected()+"-"+cityPicker.getSelected();
		return city_code_string;
	}

	public String getCity_string() {
		// Same format as the code string but built from the displayed names, giving the form
		// "province-city".
		city_string = provincePicker.getSelectedText()+"-"+cityPicker.getSelectedText();
		return city_string;
	}
	
	/**
	 * Parses the city JSON with Gson; both methods expect a top-level object that holds an object
	 * under the given name. The code lists on an instance grow with every call, because nothing
	 * clears them.
	 */
	public static class JSONParser {
		public ArrayList<String> province_list_code = new ArrayList<String>();
		public ArrayList<String> city_list_code = new ArrayList<String>();

		/**
		 * Each key and string value of the named object becomes one model, with the key as id and
		 * the value as name, in the order Gson's JsonObject keeps, which is the order in the file.
		 */
		public List<CityinfoModel> getJSONParserResult(String str, String arname) {
			List<CityinfoModel> cityinfoModelslist = new ArrayList<CityinfoModel>();
			JsonParser parser = new JsonParser();
			JsonElement element = parser.parse(str);
			JsonObject jsonob = element.getAsJsonObject();
			JsonObject jsondata = jsonob.getAsJsonObject(arname);
			Set<java.util.Map.Entry<String, JsonElement>> entrydata = jsondata
					.entrySet();
			for (java.util.Map.Entry<String, JsonElement> entry : entrydata) {
				CityinfoModel cityinfoModel = new CityinfoModel();
				cityinfoModel.setCity_name(entry.getValue().getAsString());
				cityinfoModel.setId(entry.getKey());
				province_list_code.add(entry.getKey());
				cityinfoModelslist.add(cityinfoModel);
			}
			Logger.i(province_list_code.size() + "");
			return cityinfoModelslist;
		}

		/**
		 * Each value must be an array of two-item arrays [id, name]; e.g. ["101","Name"] gives id
		 * "101" and name "Name", and the models for each key are stored under that key.
		 */
		public HashMap<String, List<CityinfoModel>> getJSONParserResultArray(
				String str, String arname) {
			HashMap<String, List<CityinfoModel>> city_map = new HashMap<String, List<CityinfoModel>>();
			JsonParser parser = new JsonParser();
			JsonElement element = parser.parse(str);
			JsonObject jsonob = element.getAsJsonObject();
			JsonObject jsondata = jsonob.getAsJsonObject(arname);
			Set<java.util.Map.Entry<String, JsonElement>> entrydata = jsondata
					.entrySet();
			for (java.util.Map.Entry<String, JsonElement> entry : entrydata) {
				List<CityinfoModel> cityinfoModelslist = new ArrayList<CityinfoModel>();
				JsonArray jo = entry.getValue().getAsJsonArray();
				for (int i = 0; i < jo.size(); i++) {
					CityinfoModel cit = new CityinfoModel();
					cit.setCity_name(jo.get(i).getAsJsonArray().get(1)
							.getAsString());
					cit.setId(jo.get(i).getAsJsonArray().get(0).getAsString());
					city_list_code.add(jo.get(i).getAsJsonArray().get(0)
							.getAsString());
					cityinfoModelslist.add(cit);
				}
				city_map.put(entry.getKey(), cityinfoModelslist);
			}
			return city_map;
		}

	}
	

}
