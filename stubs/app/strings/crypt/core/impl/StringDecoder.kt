// Stand-in for the runtime of the app's hidden strings, which can't be had here.
// It decodes nothing: every call answers the same neutral placeholder, which also parses as a colour.
package app.strings.crypt.core.impl

object StringDecoder {
    fun decode(data: ByteArray, key: Int): String = "#808080"
}
