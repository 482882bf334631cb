/*
 * The launch screen shows a ScratchView as its whole content, then creates a WXManager with this
 * activity as both arguments, keeping no reference.
 */
package com.mc.cpyr

import android.os.Bundle

import androidx.activity.ComponentActivity

import com.mc.cpyr.module_scratchers.view.widget.ScratchView
import com.mc.cpyr.wxsdk.WXManager

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ScratchView(this))
        WXManager(this, this)
    }
}
