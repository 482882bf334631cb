/*
 * Robolectric tests that launch MainActivity through launch() and check the scratch cover,
 * WXManager registration and login flag, and the Room database singleton. The login test seeds
 * SharedPreferences before launch so that MMKV.defaultMMKV reads the flag.
 */
package com.mc.cpyr

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.RectF
import android.view.MotionEvent

import app.feature.main.wx.callback.ListenerRegistry
import app.strings.crypt.core.impl.StringDecoder

import com.mc.cpyr.module_phrase.db.PhraseDatabase
import com.mc.cpyr.module_scratchers.view.widget.ScratchView
import com.mc.cpyr.wxsdk.WXManager

import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowLog

/**
 * Native graphics mode makes bitmaps hold real pixels, so getPixel reflects what draw erased.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppTest {

    /**
     * setup() runs create, start and resume, so onCreate has already set the content view.
     */
    private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup()

    @Test
    fun startShowsScratchViewAndDestroyEndsWXManager() {
        val controller = launch()
        shadowOf(controller.get().window.decorView).dump()
        assertTrue(shadowOf(controller.get()).contentView is ScratchView)
        controller.destroy()
        // Passes only if destroying the activity wrote at least one log line under the decoded
        // tag.
        assertTrue(ShadowLog.getLogsForTag(StringDecoder.decode(byteArrayOf(), 185)).isNotEmpty())
    }

    @Test
    fun dragErasesCoverAlongItsPathAndSmallMovesAddNothing() {
        val view = shadowOf(launch().get()).contentView as ScratchView
        val grey = 0xFF808080.toInt()
        assertEquals(grey, view.coverBitmap!!.getPixel(100, 100))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20f, 100f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 23f, 97f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 200f, 100f, 0))
        // Bounds of (20,100) to (200,100) prove the 3-pixel step to (23,97) was dropped; keeping
        // it would give a top of 97.
        assertEquals(RectF(20f, 100f, 200f, 100f), RectF().also { view.path.computeBounds(it, true) })
        view.draw(Canvas(Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)))
        // The test expects draw to erase the cover along the path, leaving this pixel fully
        // transparent.
        assertEquals(0, view.coverBitmap!!.getPixel(100, 100))
        assertEquals(grey, view.coverBitmap!!.getPixel(100, 200))
    }

    @Test
    fun wxManagerPublishesStoredLoginFlagAndLeavesRegistryOnDestroy() {
        RuntimeEnvironment.getApplication().getSharedPreferences("mmkv.default", 0).edit()
            .putBoolean(StringDecoder.decode(byteArrayOf(), 209), true).commit()
        // The snapshot is taken before launch so the single new listener must be the manager
        // created in onCreate.
        val before = ListenerRegistry.instance.listeners.toList()
        val controller = launch()
        val manager = ListenerRegistry.instance.listeners.single { it !in before } as WXManager
        assertEquals(true, WXManager.loginState.value)
        assertSame(controller.get(), manager.owner)
        controller.destroy()
        assertFalse(manager in ListenerRegistry.instance.listeners)
    }

    @Test
    fun phraseDatabaseIsBuiltOnceByRoomAndHandsOutDao() {
        val database = PhraseDatabase.database
        assertEquals("PhraseDatabase_Impl", database.javaClass.simpleName)
        assertNotNull(database.phraseDao())
        // A second read returns the same instance, so the database is built only once.
        assertSame(database, PhraseDatabase.database)
    }
}
