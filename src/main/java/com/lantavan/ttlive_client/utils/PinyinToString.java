/*
 * Maps a romanized city name found anywhere in a string to its Chinese name, returning an empty
 * string for no match, and reads the IpCity.json asset as text.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;

/**
 * 城市切换类
 */
public class PinyinToString {

    public static String pyToStr(String pyStr) {

        // Uses contains rather than equals, so "Beijing Shi" matches; the first hit in this order
        // wins, and a null pyStr throws.
        if (pyStr.contains("Taiyuan")) {
            return "太原";

        } else if (pyStr.contains("Beijing")) {
            return "北京";

        } else if (pyStr.contains("Xian")) {
            return "西安";

        } else if (pyStr.contains("Chengdu")) {
            return "成都";

        } else if (pyStr.contains("Xiamen")) {
            return "厦门";

        } else if (pyStr.contains("Hangzhou")) {
            return "杭州";
        }
        return "";
    }

    //获取assets下的json文件
    public static String getJsonCity(Context context) {
        new StringBuilder();
        return FileUtil.readAssets(context, "IpCity.json");
    }
}
