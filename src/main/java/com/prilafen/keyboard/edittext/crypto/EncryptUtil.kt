/*
 * Builds a salted SHA-256 signature of typed key codes: the labels of the codes are joined, hashed
 * to lowercase hex, and then that hex plus the salt is hashed again. A null salt falls back to
 * defaultSalt. toHex writes each byte as exactly two digits, so a 32-byte digest gives 64
 * characters.
 */
@file:JvmName("EncryptUtil")

package com.prilafen.keyboard.edittext.crypto

import com.prilafen.keyboard.common.KeyLabels
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/*
 * SHA-256 helpers. sign() hashes the concatenated key labels, then hashes that hex digest plus a salt.
 */

private var defaultSalt: String = ""

@Throws(NoSuchAlgorithmException::class)
fun sha256(data: String): String {
    val md = MessageDigest.getInstance("SHA-256")
    md.update(data.toByteArray(Charsets.UTF_8))
    val hash = md.digest()
    return toHex(hash)
}

fun toHex(bytes: ByteArray): String {
    var result = ""
    for (b in bytes) {
        // Masking with 0xff undoes sign extension: byte -1 becomes 255, giving "ff", and byte 10
        // becomes "a", padded to "0a".
        val s = Integer.toHexString(0xff.and(b.toInt()))
        result += if (s.length == 1) "0" + s else s
    }
    return result
}

fun sign(raw: List<Int>, salt: String?): String {
    var content = ""
    for (code in raw) {
        content += KeyLabels.getLabel(code)
    }
    val s = salt ?: defaultSalt
    // If SHA-256 is unavailable, the trace is printed and content is returned as far as it was
    // hashed.
    try {
        content = sha256(content)
        content = sha256(content + s)
    } catch (e: NoSuchAlgorithmException) {
        e.printStackTrace()
    }
    return content
}
