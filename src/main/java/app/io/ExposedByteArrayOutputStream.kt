/*
 * Hands out the live internal buffer; bytes past size() are unused.
 */
package app.io

import java.io.ByteArrayOutputStream

class ExposedByteArrayOutputStream(size: Int) : ByteArrayOutputStream(size) {
    fun getBuffer(): ByteArray = buf
}
