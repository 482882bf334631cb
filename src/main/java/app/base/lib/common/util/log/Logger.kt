/*
 * Builds tag-bound loggers that send every message to Log.d under that tag.
 */
package app.base.lib.common.util.log

import android.util.Log

object Logger {

    fun tag(tag: String): TagLogger = TagLogger(tag)

    class TagLogger(private val tag: String) {
        fun log(message: String) {
            Log.d(tag, message)
        }
    }
}
