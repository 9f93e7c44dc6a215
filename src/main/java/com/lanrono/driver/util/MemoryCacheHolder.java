/*
 * Creates two static caches when constructed: a bitmap LRU cache sized to a quarter of the app's
 * heap limit in bytes, and an access-ordered map of at most 15 entries. Each new instance replaces
 * both.
 */
package com.lanrono.driver.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.LinkedHashMap;

/**
 * 基于内存的缓存构造类
 * 
 */
@SuppressWarnings("rawtypes")
public class MemoryCacheHolder
{

	private static android.support.v4.util.LruCache memoryCache;

	private static LinkedHashMap  lruMap ;
    public MemoryCacheHolder(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);  //系统应用管理器

        int memClass = am.getMemoryClass(); // 每个应用可用的最大堆内存，单位为MB
        // For example, a 64 MB memory class gives 16,777,216 bytes.
        int cacheSize = 1024 * 1024 * memClass / 4; // 使用最大内存的四分之一

        memoryCache = new LruMemoryCache(this, cacheSize);

        lruMap = new BoundedLinkedHashMap(this, 15, 0.75f, true);

    }


	
}
