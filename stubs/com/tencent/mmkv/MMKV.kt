// Stand-in for MMKV, whose native library does not load on the JVM:
// it keeps its values in the app's SharedPreferences.
package com.tencent.mmkv

import android.content.Context
import android.content.SharedPreferences

class MMKV private constructor(private val preferences: SharedPreferences) {

    fun decodeBool(key: String, defaultValue: Boolean): Boolean = preferences.getBoolean(key, defaultValue)

    companion object {
        private lateinit var context: Context

        // Returns Unit here, unlike MMKV, whose initialize returns its root directory path.
        fun initialize(context: Context) {
            this.context = context.applicationContext
        }

        fun defaultMMKV(): MMKV = MMKV(context.getSharedPreferences("mmkv.default", Context.MODE_PRIVATE))
    }
}
