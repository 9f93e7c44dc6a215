package com.lanrono.driver.adapter;

import android.os.Handler;
import android.support.v4.util.LruCache;

import java.util.LinkedList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Semaphore;

/**
 * Process-wide singleton. Queued tasks are handed by a looper thread to a fixed thread pool.
 */
public class ImageLoader {
	private int threadCount = 1;
	// 图片缓存的核心类
	private  LruCache imageCache;

	// 队列模式
	private  TaskOrder order = TaskOrder.LIFO;
	// 任务队列
	private  LinkedList taskQueue;
	// 后台轮询线程
	private  Thread loaderThread;
	// 轮询的信号量
	volatile Semaphore poolSemaphore;;
	// 线程池
	ExecutorService executor;
	// 引导线程用于等待后台轮询线程的初始化完毕;
	volatile Semaphore initSemaphore = new Semaphore(0);
	boolean stopped = false;
	Handler loaderHandler;

	private static ImageLoader instance;

	private ImageLoader(int threadCount, TaskOrder order) {
		init(threadCount, order);
	}

	/**
	 * Every instance is built with one worker thread and LIFO order.
	 */
	public static ImageLoader getInstance() {
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader(1, TaskOrder.LIFO);
				}
			}
		}
		return instance;
	}

	private void init(int threadCount, TaskOrder order) {
		// The thread starts before the executor and queue below exist. Its handler only touches
		// them when a message arrives.
		loaderThread = new LoaderThread(this);
		// 启动轮询线程
		loaderThread.start();
	

		// 缓存的最大的允许内存为当前进程的1/10
		int maxMemory = (int) Runtime.getRuntime().maxMemory();

		// Example: maxMemory 268435456 gives cacheSize 26843545.
		int cacheSize =  maxMemory / 10;
		
		imageCache = new ImageCache(this, cacheSize);
		// 初始化线程池
		executor = Executors.newFixedThreadPool(threadCount);
		// 轮询信号量，防止轮询线程过于频繁的从队列中取数据
		poolSemaphore = new Semaphore(threadCount);
		// 任务队列
		taskQueue = new LinkedList();
		// 队列模式
		this.order = (order == null ? TaskOrder.LIFO : order);
	}

	// 后台轮询线程从任务队列取任务
	final synchronized Runnable takeTask() {
		// Once stopped, returns null without touching the queue.
		if (stopped) {
			return null;
		}
		Runnable task = null;
		// On an empty queue, removeFirst and removeLast throw NoSuchElementException.
		if (order == TaskOrder.FIFO) {
			task = (Runnable) taskQueue.removeFirst();
		} else if (order == TaskOrder.LIFO) {
			task = (Runnable) taskQueue.removeLast();
		}
		return task;
	}

	/**
	 * Marks the loader stopped, quits its looper thread once that has its handler, shuts the pool
	 * down, drops queued tasks and the cache, and clears the singleton so getInstance builds a new
	 * one.
	 */
	public void release() {
		try {
			stopped = true;
			initSemaphore.acquire();
			loaderHandler.getLooper().quit();
			executor.shutdown();
			taskQueue = new LinkedList();
			imageCache = new LruCache(1);
			instance = null;
			System.gc();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

}
