/*
 * Holds one process-wide BaseAppComponent, which App sets in onCreate; reading it before then
 * throws.
 */
package app.base.lib.common.core.di

import android.app.Application

object AppComponents {
    lateinit var baseAppComponent: BaseAppComponent
}

class BaseAppComponent(private val application: Application) {

    fun application(): Application = application

    fun provider(): BaseAppComponent = this
}
