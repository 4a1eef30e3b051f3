/*
 * One process-wide pool runs submitted Runnables on a fixed number of threads. It is created
 * eagerly when the class loads and is reached through getInstance. Because the core and maximum
 * sizes match and the queue is unbounded, extra tasks wait in the queue rather than adding threads
 * or being rejected. remove drops a task only while it is still queued.
 */
package com.lantavan.ttlive_client.utils;

import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 全局共享的固定大小线程池
 */
public class ThreadPoolManager {
	private static ThreadPoolManager mInstance = new ThreadPoolManager();
	private ThreadPoolExecutor executor;

	// 参数
	private long keepAliveTime; // 非核心线程闲置时超时时间
	private TimeUnit unit; // 非核心线程闲置超时时间单位
	private int corePoolSize; // 核心池大小
	private int maximumPoolSize; // 最大线程数

	/**************** 类加载时就初始化 *********************/

	public static ThreadPoolManager getInstance() {
		return mInstance;
	}

	private ThreadPoolManager() {
		keepAliveTime = 1L;
		unit = TimeUnit.HOURS;
		// For example, 4 processors give 9 threads.
		corePoolSize = Runtime.getRuntime().availableProcessors() * 2 + 1; // 2 * CPU核心数 + 1
		maximumPoolSize = corePoolSize;

		executor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize,
				keepAliveTime, unit, new LinkedBlockingQueue<Runnable>(),
				Executors.defaultThreadFactory(),
				new ThreadPoolExecutor.AbortPolicy()); // 不做任何处理直接抛出异常，这是ThreadPoolExecutor的默认策略
	}

	// 执行
	public void execute(Runnable r) {
		if (r == null) {
			return;
		}
		executor.execute(r);
	}

	// 移除
	public void remove(Runnable r) {
		if (r == null) {
			return;
		}
		executor.remove(r);
	}

}
