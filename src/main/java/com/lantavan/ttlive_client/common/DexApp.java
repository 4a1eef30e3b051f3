/*
 * Copies a bundled libs.apk asset into app storage and makes it the parent class loader of the
 * application's loader. Java's parent-first lookup then resolves classes from that archive before
 * the app's own ones.
 */
package com.lantavan.ttlive_client.common;

import android.annotation.SuppressLint;
import android.app.Application;

import dalvik.system.DexClassLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;

public class DexApp extends Application {
	@Override
	public void onCreate() {
		super.onCreate();

	}

	@SuppressLint("NewApi")
	private void dexTool() {
		final File optDexFile = new File(getFilesDir(),"dlibs");
		optDexFile.mkdir();
		File dexFile = new File(optDexFile,"libs.apk");
		File optDex = getCacheDir();
		try {
			InputStream ins = getAssets().open("libs.apk");
			// The copy is skipped when the stored file's length equals the stream's available()
			// count, so an existing copy of the same size is reused.
			if (dexFile.length()!=ins.available()){
				FileOutputStream fos = new FileOutputStream(dexFile);
				byte[] bufs = new byte[1024*4];
				int i = 0;
				while ( -1 !=(i=ins.read(bufs))){
					fos.write(bufs, 0, i);
				}
				fos.close();
			}

			ins.close();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		ClassLoader classLoader = getClassLoader();
		String dir = getApplicationInfo().nativeLibraryDir;
		DexClassLoader dexClassLoader = new DexClassLoader(dexFile.getAbsolutePath(),optDex.getAbsolutePath(),dir,classLoader.getParent());

		try {
			// Replacing the private parent field puts the new loader between the app loader and
			// its original parent, which is still the new loader's parent.
			Field parent = ClassLoader.class.getDeclaredField("parent");
			parent.setAccessible(true);
			parent.set(classLoader,dexClassLoader);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

	}
}
