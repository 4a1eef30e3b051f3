/*
 * Saves and reads simple values in one private preferences file named share_data. The typed setter
 * or getter is chosen from the runtime type of the value or of the default. Every put, remove and
 * clear goes through SharedPreferencesCompat, which calls an apply method found once by reflection
 * and falls back to commit. isWifi writes a separate file with its own key.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SPUtils {
    /**
     * 保存在手机里面的文件名
     */
    public static final String FILE_NAME = "share_data";

    static SharedPreferences wifiPreferences;
    /**
     * 不能实例化这个工具类
     */
    public SPUtils() {
        // The class is meant for static use; the public constructor throws, so no instance can be
        // made.
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    // 存放数据工具
    public static void put(Context context, String key, Object object) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        // String, Integer, Boolean, Float and Long use their typed setters; anything else is saved
        // as its toString text, so a Double of 1.5 becomes "1.5". A null object reaches toString
        // and throws.
        if (object instanceof String) {

            editor.putString(key, (String) object);

        } else if (object instanceof Integer) {

            editor.putInt(key, (Integer) object);

        } else if (object instanceof Boolean) {

            editor.putBoolean(key, (Boolean) object);

        } else if (object instanceof Float) {

            editor.putFloat(key, (Float) object);

        } else if (object instanceof Long){

            editor.putLong(key, (Long) object);

        } else {

            editor.putString(key, object.toString());

        }

        SharedPreferencesCompat.apply(editor);

    }

    // 获取存放在本地数据工具
    public static Object get(Context context, String key, Object defaultObject) {

        // A null context returns the default without reading the file. The default's type picks
        // the getter, so it must match what put stored: an Integer default on a key stored as a
        // String throws ClassCastException. A default of any other type, null included, returns
        // null.
        if (context == null){
            return defaultObject;
        }

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        if (defaultObject instanceof String) {

            return sp.getString(key, (String) defaultObject);

        } else if (defaultObject instanceof Integer) {

            return sp.getInt(key, (Integer) defaultObject);

        } else if (defaultObject instanceof Boolean) {

            return sp.getBoolean(key, (Boolean) defaultObject);

        } else if (defaultObject instanceof Float) {

            return sp.getFloat(key, (Float) defaultObject);

        } else if (defaultObject instanceof Long) {

            return sp.getLong(key, (Long) defaultObject);

        }
        return null;
    }

    /**
     * 移除数据工具
     */
    public static void remove(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.remove(key);

        SharedPreferencesCompat.apply(editor);

    }

    /**
     * 清除所有数据工具
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = sp.edit();

        editor.clear();

        SharedPreferencesCompat.apply(editor);

    }

    /**
     * 查询某个key是否存在
     */
    public static boolean contains(Context context, String key) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        return sp.contains(key);

    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {

        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);

        return sp.getAll();

    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {

        /**
         * Looked up once when the nested class loads, and null when Editor has no apply method.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {

            try {

                Class cls = SharedPreferences.Editor.class;
                return cls.getMethod("apply");

            } catch (NoSuchMethodException e) {

            }
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static void apply(SharedPreferences.Editor editor) {

            try {

                // apply writes asynchronously and commit synchronously; a failed reflective call
                // also falls through to commit, so the edit is still saved.
                if (sApplyMethod != null) {

                    sApplyMethod.invoke(editor);

                    return;
                }
            } catch (IllegalArgumentException e) {

            } catch (IllegalAccessException e) {

            } catch (InvocationTargetException e) {

            }

            editor.commit();

        }
    }


    public static void isWifi(Context mContext, boolean isWifi){

        // Uses the separate file iswifi and key wifi, written synchronously with commit; the
        // static field keeps the last preferences handle.
        wifiPreferences = mContext.getSharedPreferences("iswifi", Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = wifiPreferences.edit();

        editor.putBoolean("wifi", isWifi);

        editor.commit();


    }
}
