/*
 * Keeps a process-wide key-value cache: an in-memory map seeded from the "hlcache"
 * SharedPreferences file, filled lazily from that file when a key is missing, and optionally
 * written back to it as a string. init must run before any other call, because every method
 * dereferences the context and the map with !!. Values put without persist, or put as null, live
 * only in memory until the process ends.
 */
package com.ixdazo.meat.utils

import android.content.Context

/**
 * ### 缓存工具
 *
 */
object Cache {
    val CK_WX_APP_KEY = "com.qq.weixin.APP_KEY"
    val CK_WX_APP_STATE_KEY = "com.qq.weixin.STATE_KEY"
    val CK_WX_RESP_KEY = "com.qq.weixin.RESP_KEY"
    val CK_CHANNEL = "BaiduMobAd_CHANNEL"
    val CK_BASE_URL = "com.ixdazo.meat.BaseUrl"
    val CK_CATEGORY = "com.ixdazo.meat.Category"
    val CK_SYSTEM_SETTING = "com.ixdazo.meat.SystemSetting"

    private var _context: Context? = null

    @Volatile
    private var cache: MutableMap<String, Any?>? = HashMap<String, Any?>()

    /**
     * 初始化
     * @param context Context 系统上下文
     */
    fun init(context: Context?) {
        _context = context
        val sp = _context!!.getSharedPreferences("hlcache", 0)
        // Seeds memory with every entry stored in the file, so later reads of those keys skip the
        // file.
        cache = sp.all as MutableMap<String, Any?>
    }

    /**
     * 清空缓存
     */
    fun clear() {
        cache!!.clear()
        // Both layers are emptied, and commit writes the file synchronously before returning.
        _context!!.getSharedPreferences("hlcache", 0).edit().clear().commit()
    }

    /**
     * 删除缓存
     * @param key String 索引
     */
    fun del(key: String) {
        // exist may load the key from the file into memory first; it is then dropped here along
        // with any file entry below.
        if (exist(key)) {
            cache!!.remove(key)
        }

        if (_context!!.getSharedPreferences("hlcache", 0).contains(key)) {
            _context!!.getSharedPreferences("hlcache", 0).edit().remove(key).commit()
        }
    }

    /**
     * 判断缓存是否存在
     * @param key String 索引
     * @return Boolean 是否存在
     */
    fun exist(key: String): Boolean {
        val ret: Boolean
        if (cache!!.containsKey(key)) {
            ret = true
        }
        else {
            // On a miss, a key found only in the file is copied into memory and counts as present.
            loadKey(key)
            ret = cache!!.containsKey(key)
        }
        return ret
    }

    /**
     * 载入缓存
     * @param key String 索引
     * @return Any? 缓存数据
     */
    operator fun get(key: String): Any? {
        if (cache!!.containsKey(key)) {
            return cache!![key]
        }
        else {
            // If the key is in neither layer, this returns null, the same as for a key stored with
            // a null value.
            loadKey(key)
            return cache!![key]
        }
    }

    /**
     * 保存缓存
     * @param key String 缓存索引
     * @param value Any? 缓存数据
     * @param persist Boolean 是否持久化
     */
    fun put(key: String, value: Any?, persist: Boolean = false) {
        cache!![key] = value

        // Only the string form is saved, so put("n", 5, true) gives back "5" from the file after a
        // restart.
        if (persist && value != null) {
            _context!!.getSharedPreferences("hlcache", 0)
                    .edit()
                    .putString(key, value.toString())
                    .commit()
        }
    }

    /**
     * 载入数据
     * @param key String 缓存索引
     */
    private fun loadKey(key: String) {
        if (_context!!.getSharedPreferences("hlcache", 0).contains(key)) {
            cache!![key] = _context!!.getSharedPreferences("hlcache", 0)
                    .getString(key, null)
        }
    }
}
