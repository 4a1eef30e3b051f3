package com.lantavan.ttlive_client.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs tasks off the UI thread, one after another in the order they were added, so that blocking
 * work (IM requests, media connects) never blocks a screen. A task that throws gets exception().
 */
public class UIThreadPool {

	private static UIThreadPool instance;
	private final ExecutorService executor = Executors.newSingleThreadExecutor();

	public static synchronized UIThreadPool getInstance() {
		if (instance == null) {
			instance = new UIThreadPool();
		}
		return instance;
	}

	public void addTask(final UIThreadPoolRunable task) {
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					task.run();
				} catch (Exception e) {
					e.printStackTrace();
					task.exception();
				}
			}
		});
	}

	public static abstract class UIThreadPoolRunable {
		public abstract void run();

		public abstract void exception();
	}
}
