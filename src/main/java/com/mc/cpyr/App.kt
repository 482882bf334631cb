/*
 * Application startup initializes MMKV first, then publishes a BaseAppComponent so later code can
 * reach the Application through AppComponents.
 */
package com.mc.cpyr

import android.app.Application

import app.base.lib.common.core.di.AppComponents
import app.base.lib.common.core.di.BaseAppComponent

import com.tencent.mmkv.MMKV

class App : Application() {
    override fun onCreate() {
        super.onCreate()
        MMKV.initialize(this)
        AppComponents.baseAppComponent = BaseAppComponent(this)
    }
}
