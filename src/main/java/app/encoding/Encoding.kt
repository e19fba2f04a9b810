package app.encoding

import java.io.InputStream
import org.mozilla.universalchardet.UniversalDetector

/**
 * The charset name UniversalDetector detects in this stream, or null (null stream or nothing detected).
 * Reads the stream.
 */
fun InputStream?.getEncoding(): String? = this?.let { UniversalDetector.detectCharset(it) }
