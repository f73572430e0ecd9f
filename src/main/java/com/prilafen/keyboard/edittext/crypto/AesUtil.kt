/*
 * Joins the label of each code in raw, in list order, into one string, encrypts its bytes in
 * charsetName with a Cipher built from the file-level transformation, key and IV strings, and
 * passes the cipher output to bytesToHex. The key and IV are rebuilt from their strings on every
 * call, so changing those fields changes every later result.
 */
@file:JvmName("AesUtil")

package com.prilafen.keyboard.edittext.crypto

import com.prilafen.keyboard.common.KeyLabels
import java.nio.charset.Charset
import java.security.Key
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/*
 * AES/CBC encryption of the concatenated key labels.
 */

private var charsetName: String = "UTF-8"
private var iv: String = ""
private var transformation: String = "AES/CBC/PKCS5Padding "
private var key: String = ""

/**
 * Declared so that Java callers see the checked exceptions from Cipher lookup, init and doFinal.
 */
@Throws(Exception::class)
fun encrypt(raw: List<Int>): String {
    // An empty raw list gives an empty plaintext.
    var content = ""
    for (code in raw) {
        content += KeyLabels.getLabel(code)
    }
    // Raw key bytes are the UTF-8 bytes of the private key string, wrapped for AES without
    // derivation.
    val key: Key = buildKey()
    val ivParameterSpec = IvParameterSpec(iv.toByteArray(Charsets.UTF_8))
    val cipher = Cipher.getInstance(transformation)
    cipher.init(Cipher.ENCRYPT_MODE, key, ivParameterSpec)
    return bytesToHex(cipher.doFinal(content.toByteArray(Charset.forName(charsetName))))
}

@Throws(Exception::class)
private fun buildKey(): Key = SecretKeySpec(key.toByteArray(Charsets.UTF_8), "AES")

private fun bytesToHex(bytes: ByteArray?): String {
    // Null or empty input returns "" without formatting anything.
    if (bytes == null || bytes.isEmpty()) return ""
    val sb = StringBuilder()
    for (i in bytes.indices) {
        sb.append(String.format("", bytes[i]))
    }
    return sb.toString()
}
