package com.lantavan.ttlive_client.utils;

import com.lantavan.ttlive_client.entitys.CityinfoModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Names for the province and city wheels, with the ids of the provinces at the same indexes.
 */
public class CitycodeUtil {

	private static CitycodeUtil model;
	private final ArrayList<String> province_list_code = new ArrayList<String>();

	public static synchronized CitycodeUtil getSingleton() {
		if (model == null) {
			model = new CitycodeUtil();
		}
		return model;
	}

	/** The province names; their ids go to getProvince_list_code(). */
	public ArrayList<String> getProvince(List<CityinfoModel> provinces) {
		ArrayList<String> names = new ArrayList<String>();
		province_list_code.clear();
		for (CityinfoModel p : provinces) {
			names.add(p.getCity_name());
			province_list_code.add(p.getId());
		}
		return names;
	}

	public ArrayList<String> getProvince_list_code() {
		return province_list_code;
	}

	/** The names of the cities of the province with id provinceCode. */
	public ArrayList<String> getCity(HashMap<String, List<CityinfoModel>> cityMap, String provinceCode) {
		ArrayList<String> names = new ArrayList<String>();
		List<CityinfoModel> cities = cityMap.get(provinceCode);
		if (cities != null) {
			for (CityinfoModel c : cities) {
				names.add(c.getCity_name());
			}
		}
		return names;
	}
}
