/*
 * Shared mutable list of listeners of any type, reached through the companion instance.
 */
package app.feature.main.wx.callback

class ListenerRegistry {

    val listeners = mutableListOf<Any>()

    companion object {
        val instance = ListenerRegistry()
    }
}
