/*
 * Uploads records on a single daemon thread, so upload returns a Future at once and batches go out
 * one after another, in the order they were submitted. upload reads the server base from
 * StaticsService's config when it is called. The task then posts each record separately, so one
 * failing record does not stop the rest. disPathUploadExtendData gathers device readings and hands
 * them to StaticsAgent, which calls back into upload.
 */
package com.alletor.apm.dispatch

import com.alletor.apm.StaticsAgent
import com.alletor.apm.StaticsService
import com.alletor.apm.utils.LogUtil
import com.alletor.apm.utils.getAvailMemory
import com.alletor.apm.utils.getMemory
import com.alletor.apm.utils.getOrientation
import com.alletor.apm.utils.readSystem
import com.alletor.jarvis.messages.AppPageRawSchema.AppPageRawMessage
import com.google.protobuf.Message
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors
import java.util.concurrent.Future

/**
 * Sends the records to the configured server, one POST per record, off the calling thread:
 * an AppPageRawMessage to "<serverUrl>/page", an AppEventRawMessage to "<serverUrl>/event",
 * each as its protobuf bytes with Content-Type application/x-protobuf. A record the server does
 * not take (no 2xx answer) is logged and dropped.
 */
object EventDispatcher {
    private const val CONTENT_TYPE = "application/x-protobuf"
    private const val TIMEOUT_MILLIS = 10_000

    /**
     * One thread keeps batches in order; as a daemon it does not keep the process alive.
     */
    private val executor = Executors.newSingleThreadExecutor { r ->
        Thread(r, "apm-upload").apply { isDaemon = true }
    }

    /**
     * Collects memory, free storage and orientation as extended data and uploads it at once,
     * together with every record still waiting.
     */
    fun disPathUploadExtendData() {
        val ctx = StaticsService.context
        val map = HashMap<String, String>()
        map["memory"] = getMemory(ctx)
        map["availMemory"] = getAvailMemory(ctx).toString()
        map["availStorage"] = readSystem().toString()
        map["orientation"] = getOrientation(ctx).toString()
        // saveExtendData sends at once; it records nothing while the agent is stopped.
        StaticsAgent.saveExtendData(map)
    }

    internal fun upload(records: List<Message>): Future<*> {
        // Trailing slashes are removed, so a serverUrl of "s/" or "s//" still gives "s/page".
        val base = StaticsService.config.serverUrl.trimEnd('/')
        return executor.submit {
            for (record in records) {
                // Every record that is not a page message goes to the event path.
                val path = if (record is AppPageRawMessage) "page" else "event"
                try {
                    val code = post("$base/$path", record.toByteArray())
                    // Integer division keeps the status class: 204 / 100 is 2 and counts as taken,
                    // while 302 gives 3 and is logged. Nothing is retried.
                    if (code / 100 != 2) {
                        LogUtil.e("upload $path answered $code")
                    }
                } catch (e: IOException) {
                    // A network failure is logged, and the loop moves on to the next record.
                    LogUtil.e("upload $path failed: $e")
                }
            }
            LogUtil.d("uploaded ${records.size} records")
        }
    }

    private fun post(url: String, body: ByteArray): Int {
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = "POST"
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", CONTENT_TYPE)
            // Sends a Content-Length equal to the body size and streams the body instead of
            // buffering it.
            connection.setFixedLengthStreamingMode(body.size)
            connection.outputStream.use { it.write(body) }
            // Reading responseCode completes the request and returns the HTTP status.
            return connection.responseCode
        } finally {
            // In finally, so the connection is released even when writing or reading throws.
            connection.disconnect()
        }
    }
}
