/*
 * Key-value storage in one private preferences file, opened through the application context so
 * callers pass no Context. put picks the typed setter from the value's runtime type, and the typed
 * getters return fixed defaults for missing keys. All writes go through the nested
 * SharedPreferencesCompat, which calls Editor.apply by reflection and falls back to commit.
 * putImage and getImage store a bitmap under a key as a Base64 PNG string and read it back.
 */
package com.lantavan.ttlive_client.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.Base64;
import android.widget.ImageView;

import com.lantavan.ttlive_client.common.MyApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SpUtil {
	/**
	 * 保存在手机里面的文件名
	 */
	private static final String FILE_NAME = "4_5_1_sp";

	/**
	 * 保存数据的方法，我们需要拿到保存数据的具体类型，然后根据类型调用不同的保存方法
	 *
	 * @param key
	 * @param object
	 */
	public static void put(String key, Object object) {

		// Each call gets a new editor; nothing is saved until SharedPreferencesCompat.apply runs
		// at the end.
		SharedPreferences.Editor editor = getSharedPreferences().edit();

		if (object instanceof String) {
			editor.putString(key, (String) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		} else {
			// Any other type is stored as its toString text and must be read back with getString.
			// A null object fails every instanceof test and reaches this line, where toString
			// throws NullPointerException.
			editor.putString(key, object.toString());
		}
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 获取保存的long值，不存在时返回-1
	 *
	 * @param key
	 * @return
	 */
	public static long getLong(String key) {
		// A stored -1 looks the same as a missing key; use contains to tell the two apart.
		return getSharedPreferences().getLong(key, -1L);
	}

	public static Float getFloat(String key) {
		// The int default -1 widens to -1.0f, and the result is boxed into a Float.
		return getSharedPreferences().getFloat(key, -1);
	}

	public static int getInt(String key) {
		// A missing key gives -1.
		return getSharedPreferences().getInt(key, -1);
	}

	public static Boolean getBoolean(String key) {
		return getSharedPreferences().getBoolean(key, false);
	}

	public static String getString(String key) {
		return getSharedPreferences().getString(key, "");
	}

	/**
	 * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
	 */
	private static class SharedPreferencesCompat {

		/**
		 * The lookup runs once, when the class is initialized; null means Editor has no public
		 * apply method.
		 */
		private static final Method sApplyMethod = findApplyMethod();

		/**
		 * 反射查找apply的方法
		 *
		 * @return
		 */
		@SuppressWarnings({ "unchecked", "rawtypes" })
		private static Method findApplyMethod() {
			try {
				Class clz = Editor.class;
				return clz.getMethod("apply");
			} catch (NoSuchMethodException e) {

			}
			return null;
		}

		/**
		 * 如果找到则使用apply执行，否则使用commit
		 *
		 * @param editor
		 */
		public static void apply(Editor editor) {
			try {
				if (sApplyMethod != null) {
					// apply updates the in-memory values at once and writes to disk in the
					// background.
					sApplyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// This synchronous commit runs when apply was not found or when any of the three
			// reflection exceptions above is thrown.
			editor.commit();
		}

	}

	/**
	 * 得到私有的SharedPreferences文件
	 *
	 * @return
	 */
	private static SharedPreferences getSharedPreferences() {
		// MyApplication.getContext() must already be available, or every method in this class
		// fails.
		return MyApplication.getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * 移除某个key值已经对应的值
	 *
	 * @param key
	 */
	public static void remove(String key) {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.remove(key);
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 清除所有数据
	 */
	public static void clear() {
		SharedPreferences.Editor editor = getSharedPreferences().edit();
		editor.clear();
		SharedPreferencesCompat.apply(editor);
	}

	/**
	 * 查询某个key是否存在
	 *
	 * @param key
	 * @return
	 */
	public static boolean contains(String key) {
		return getSharedPreferences().contains(key);
	}

	/**
	 * 返回所有的键值对
	 *
	 * @return
	 */

	public static Map<String, ?> getAll() {
		return getSharedPreferences().getAll();
	}

	// 将Imagevien的图片转化为字符串存在sharepreference中
	public static void putImage(String key,ImageView imageView){
		Drawable icon =imageView.getDrawable();

		// The cast requires a BitmapDrawable; any other drawable type throws ClassCastException.
		Bitmap bm = ((BitmapDrawable)icon).getBitmap();

		ByteArrayOutputStream baos= new ByteArrayOutputStream();//初始化一个流对象

		// PNG is lossless, so the quality value 80 does not change the encoded bytes.
		bm.compress(Bitmap.CompressFormat.PNG, 80, baos);     //把bitmap以PNG格式压缩到输出流里

		byte[] bitmapByte =baos.toByteArray();

		// The encoded text is saved with put, which stores strings through putString.
		put(key,new String(Base64.encodeToString(bitmapByte, Base64.DEFAULT)));
	}
	//获取存在sharepreferences中的bitmap信息
	public static Bitmap getImage(String key,ImageView imageView){
		String imageBase64 = getString(key);

		// getString returns "" for a missing key, so an empty value means nothing is stored and
		// the method returns null.
		if(!"".equals(imageBase64)){

			byte[] bitmapArray;

			bitmapArray = Base64.decode(imageBase64, Base64.DEFAULT);

			// decodeStream returns null when the decoded bytes are not a readable image.
			Bitmap bmap = BitmapFactory.decodeStream(new ByteArrayInputStream(bitmapArray));
			return bmap;

		}
		return null;

	}
}
