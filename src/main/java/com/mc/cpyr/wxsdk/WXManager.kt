/*
 * Ties a listener to a lifecycle owner: construction loads a stored boolean from MMKV into the
 * shared loginState, starts observing the owner and joins the global listener registry, and
 * ON_DESTROY takes it out of that registry. loginState lives in the companion, so every instance
 * writes and reads the same LiveData.
 */
package com.mc.cpyr.wxsdk

import android.content.Context

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.OnLifecycleEvent

import com.tencent.mmkv.MMKV

import java.lang.ref.WeakReference

import app.base.lib.common.core.di.AppComponents
import app.base.lib.common.core.lifecycle.LifecycleHelper
import app.base.lib.common.util.log.Logger
import app.feature.main.wx.callback.ListenerRegistry
import app.strings.crypt.core.impl.StringDecoder

class WXManager(context: Context, owner: LifecycleOwner) :
    LifecycleObserver {
    /**
     * Reads owner on first use, so it must not be touched before init assigns the lateinit field.
     */
    private val api by lazy { LifecycleHelper(this.owner) }
    private val componentProvider by lazy { AppComponents.baseAppComponent.provider() }
    private val mmkv: MMKV = MMKV.defaultMMKV().also {
        WeakReference(context)
    }
    lateinit var owner: LifecycleOwner

    init {
        this.owner = owner
        // postValue hands the value to the main thread later, so loginState.value may not hold it
        // right after construction; a missing key yields false.
        loginState.postValue(mmkv.decodeBool(StringDecoder.decode(byteArrayOf(), 209), false))
        owner.lifecycle.addObserver(this)
        val registry = ListenerRegistry.instance
        // The registry object itself is the lock, as in onDestroy, so these two updates to its
        // listener list do not interleave.
        synchronized(registry) {
            registry.listeners.add(this)
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        Logger.tag(StringDecoder.decode(byteArrayOf(), 185)).apply {
            log(StringDecoder.decode(byteArrayOf(), 124))
        }
        val registry = ListenerRegistry.instance
        synchronized(registry) {
            registry.listeners.remove(this)
        }
    }

    companion object {

        val loginState = MutableLiveData<Boolean>()

        // Decoded once on class load; the results are not kept.
        init {
            StringDecoder.decode(byteArrayOf(), 90)
            StringDecoder.decode(byteArrayOf(), 143)
        }

    }
}
