/*
 * Catches uncaught exceptions, writes the throwable's stack trace into a string and hands it to
 * StaticsAgent.onCrash. It then forwards the same thread and exception to the handler it wraps.
 */
package com.alletor.apm

import android.util.Log

import java.io.PrintWriter
import java.io.StringWriter

class CrashHandler(var defaultHandler: Thread.UncaughtExceptionHandler?) :
    Thread.UncaughtExceptionHandler {

    override fun uncaughtException(t: Thread?, e: Throwable?) {
        Log.e("test", "uncaughtException")
        handleCrash(e)
        // Skipping the call when the wrapped handler is this same instance avoids endless
        // self-recursion.
        if (defaultHandler != null && this != defaultHandler) {
            defaultHandler?.uncaughtException(t, e)
        }
    }

    private fun handleCrash(e: Throwable?) {
        // A null throwable reports nothing but is still forwarded above.
        e?.let { getCrashInfo(it) }
    }

    fun getCrashInfo(ex: Throwable) {
        val stringWriter = StringWriter()
        val printWriter = PrintWriter(stringWriter)
        ex.printStackTrace(printWriter)
        var cause = ex.cause
        while (cause != null) {
            cause.printStackTrace(printWriter)
            cause = cause.cause
        }
        printWriter.close()
        val result = stringWriter.toString()
        StaticsAgent.onCrash(result)
    }
}
