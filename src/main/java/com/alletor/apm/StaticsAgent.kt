/*
 * Holds all the statistics agent's state in one object. init fills in device facts and starts a
 * main-thread upload timer, and the recording entry points return at once before init and after
 * release. A page start is remembered by name together with the page that was current, so its end
 * can report both the duration and where the user came from. newPage and newEvent stamp every
 * record with device and app facts, and add queues it in pending. flush hands a copy of the queue
 * to EventDispatcher and returns its Future. Agent fields are guarded by @Synchronized on the
 * object, while pending has its own lock.
 */
package com.alletor.apm

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.alletor.apm.dispatch.EventDispatcher
import com.alletor.apm.utils.LogUtil
import com.alletor.apm.utils.cpuInfo
import com.alletor.apm.utils.getAppName
import com.alletor.apm.utils.getCarrierInfo
import com.alletor.apm.utils.getDeviceID
import com.alletor.apm.utils.getIPAddress
import com.alletor.apm.utils.getVersionName
import com.alletor.apm.utils.isRoot
import com.alletor.jarvis.messages.AppEventRawSchema.AppEventRawMessage
import com.alletor.jarvis.messages.AppPageRawSchema.AppPageRawMessage
import com.google.protobuf.Message
import org.json.JSONObject
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

/**
 * Turns pages, events, network reports and crashes into AppPageRawMessage / AppEventRawMessage
 * records and keeps them until they are uploaded through EventDispatcher: every
 * config.uploadInterval minutes, as soon as Constants.MAX_COUNT records wait, for an event sent
 * right now, and on release(). An event record's eventId is the value of its
 * Constants.EVENT_TYPE (1 event, 3 crash, 4 extended data, 6 network).
 */
internal object StaticsAgent {
    private const val OS = "android"
    private const val CRASH_WAIT_SECONDS = 5L

    /**
     * fromPage is the page that was current when this one started, or "" for the first page.
     */
    private class PageStart(val pageId: String?, val bizLine: Int, val fromPage: String, val time: Long)

    /**
     * Read only by the record builders, which run after init has set it.
     */
    private lateinit var context: Context
    private var started = false
    private var handler: Handler? = null
    private var cpu = ""
    private var root = false
    private var deviceId = ""
    /**
     * Null until updatePosition is called; until then, records carry no latitude or longitude.
     */
    private var position: Pair<Double, Double>? = null
    private var currentPage = ""
    private val pageStarts = HashMap<String, PageStart>()
    private val pending = ArrayList<Message>()

    /**
     * Read from StaticsService each time, so a change to the service's config shows up in the next
     * record.
     */
    private val config: StaticsConfig
        get() = StaticsService.config

    /**
     * Reposts itself after each flush, so it repeats on the main looper until release removes it;
     * an uploadInterval of 5 gives 300000 ms between runs.
     */
    private val uploadTask = object : Runnable {
        override fun run() {
            flush()
            handler?.postDelayed(this, TimeUnit.MINUTES.toMillis(config.uploadInterval.toLong()))
        }
    }

    @Synchronized
    fun init(ctx: Context) {
        context = ctx.applicationContext
        LogUtil.debug = config.mDebug
        config.osVersion = Build.VERSION.RELEASE
        config.appName = getAppName(context)
        config.appVersion = getVersionName(context)
        cpu = cpuInfo
        root = isRoot
        deviceId = getDeviceID(context)
        if (config.needCrashLog) {
            // Only wraps when the current handler is not already a CrashHandler, so a second init
            // does not wrap twice, and release can put back the one that was there before.
            val current = Thread.getDefaultUncaughtExceptionHandler()
            if (current !is CrashHandler) {
                Thread.setDefaultUncaughtExceptionHandler(CrashHandler(current))
            }
        }
        // Clears the previous init's timer, so repeated inits keep a single timer running.
        handler?.removeCallbacks(uploadTask)
        handler = Handler(Looper.getMainLooper())
        handler?.postDelayed(uploadTask, TimeUnit.MINUTES.toMillis(config.uploadInterval.toLong()))
        // Set last, after every field the record builders read has been filled in.
        started = true
    }

    /**
     * The page key is looked up in the config's page info (then page name) map for its pageId
     * and bizLine.
     */
    fun onPageStart(name: String, time: Long) {
        if (!started) return
        // Looks in the page info map first, then the page name map; if neither knows the page,
        // pageId is null and bizLine falls back to config.bizLine.
        val info = StaticsService.getPageInfo(name) ?: StaticsService.getPageNameFromConfig(name)
        onPageStart(info?.pageId, name, info?.bizLine ?: config.bizLine, time)
    }

    @Synchronized
    fun onPageStart(pageId: String?, pageName: String, bizId: Int, time: Long) {
        if (!started) return
        // Starting a page that is already started replaces the earlier start. For example, start A
        // at 1000 and start B at 1500, then end B at 4000: B's record has lastTime 2500 and
        // fromUrl A. Events logged meanwhile carry pageName B.
        pageStarts[pageName] = PageStart(pageId, bizId, currentPage, time)
        currentPage = pageName
    }

    /**
     * A page record covers one start and its end: timestamp is the start, lastTime the time in
     * between. An end without a start records nothing.
     */
    @Synchronized
    fun onPageEnd(name: String, time: Long) {
        if (!started) return
        // remove, rather than get, makes a second end for the same start record nothing.
        val start = pageStarts.remove(name) ?: return
        val page = newPage().setPageName(name).setBizLine(start.bizLine)
            .setTimestamp(start.time).setLastTime(time - start.time)
        start.pageId?.let { page.setPageId(it) }
        if (start.fromPage.isNotEmpty()) {
            page.setFromUrl(start.fromPage)
        }
        add(page.build(), false)
    }

    fun onNewEvent(id: String, extraParam: String, bizLine: Int, rightNow: Boolean = false) {
        // By default the event waits for the timer or a full queue.
        newEvent(Constants.EVENT_TYPE.TYPE_DATA_EVENT, id, extraParam, bizLine, rightNow)
    }

    fun saveNetData(map: HashMap<String, String>) {
        // The id is the map's url entry, or "" if there is none; params is the whole map as JSON,
        // and bizLine falls back to config.bizLine.
        newEvent(Constants.EVENT_TYPE.TYPE_DATA_NET, map["url"] ?: "",
            JSONObject(map as Map<*, *>).toString(), null, false)
    }

    fun saveExtendData(map: HashMap<String, String>) {
        // Sent at once, so every record already waiting goes out in the same batch.
        newEvent(Constants.EVENT_TYPE.TYPE_DATA_EXT, "", JSONObject(map as Map<*, *>).toString(),
            null, true)
    }

    /**
     * Sends the crash at once and waits a little for it, since the process may end right after.
     * The crash listener's text, if any, follows the stack trace.
     */
    fun onCrash(info: String) {
        if (!started) return
        val extra = StaticsService.crashListener?.onCrashHappend()
        val params = if (extra == null) info else info + "\n" + extra
        val sent = newEvent(Constants.EVENT_TYPE.TYPE_DATA_CRASH, "", params, null, true)
        try {
            // Blocks the crashing thread for up to CRASH_WAIT_SECONDS. sent is null when the agent
            // is stopped or uploading is off, and then there is no wait; a timeout or a failed
            // task is only logged.
            sent?.get(CRASH_WAIT_SECONDS, TimeUnit.SECONDS)
        } catch (e: Exception) {
            LogUtil.e("crash upload not finished: $e")
        }
    }

    @Synchronized
    fun updatePosition(lat: Double, lng: Double) {
        position = Pair(lat, lng)
    }

    fun updatePhone(phone: String) {
        // Not synchronized; the value goes into config, which the next record reads.
        config.phone = phone
    }

    /**
     * The fingerprint is the device token of every record.
     */
    fun updateFingerPrint(fingerPrint: String) {
        config.token = fingerPrint
    }

    @Synchronized
    fun updateDeviceId(id: String) {
        deviceId = id
    }

    /**
     * Stops recording and the timer, uploads what waits and gives the crash handler back.
     */
    @Synchronized
    fun release() {
        if (!started) return
        // Cleared before the final flush, so no new record joins the batch while it goes out.
        started = false
        handler?.removeCallbacks(uploadTask)
        handler = null
        // Returns without waiting for the upload to finish.
        flush()
        val current = Thread.getDefaultUncaughtExceptionHandler()
        if (current is CrashHandler) {
            // Restores whatever handler init wrapped, which may be null.
            Thread.setDefaultUncaughtExceptionHandler(current.defaultHandler)
        }
        pageStarts.clear()
        currentPage = ""
    }

    @Synchronized
    private fun newEvent(type: Constants.EVENT_TYPE, id: String, params: String, bizLine: Int?, rightNow: Boolean): Future<*>? {
        if (!started) return null
        // eventId is the type's numeric value as text; pageName is whatever page is current, and
        // timestamp is the moment of the call.
        val event = newEvent().setEventId(type.value.toString()).setId(id).setParams(params)
            .setBizLine(bizLine ?: config.bizLine).setPageName(currentPage).setTimestamp(System.currentTimeMillis())
        return add(event.build(), rightNow)
    }

    private fun add(record: Message, rightNow: Boolean): Future<*>? {
        // With uploading turned off, the record is dropped rather than queued.
        if (!config.uploadMessage) return null
        val full = synchronized(pending) {
            pending.add(record)
            // With a MAX_COUNT of 20, adding the 20th waiting record triggers a flush.
            pending.size >= Constants.MAX_COUNT
        }
        // rightNow sends the whole queue, not only this record.
        return if (rightNow || full) flush() else null
    }

    private fun flush(): Future<*>? {
        // The copy is taken and the queue cleared under one lock, so no record is sent twice;
        // records added during the upload wait for the next flush.
        val records = synchronized(pending) {
            val copy = ArrayList(pending)
            pending.clear()
            copy
        }
        // An empty queue makes no network call and yields null.
        return if (records.isEmpty()) null else EventDispatcher.upload(records)
    }

    private fun newPage(): AppPageRawMessage.Builder {
        // Carrier and IP are read again for every record; lat and lon are set only once a position
        // is known.
        val builder = AppPageRawMessage.newBuilder().setToken(config.token).setOs(OS)
            .setOsVersion(config.osVersion).setModel(Build.MODEL).setCpu(cpu).setRoot(root)
            .setNetworkOperator(getCarrierInfo(context)).setIp(getIPAddress(context))
            .setAppName(config.appName).setAppVersion(config.appVersion).setChannel(config.channel)
            .setPhone(config.phone).setDeviceId(deviceId)
        position?.let { builder.setLat(it.first).setLon(it.second) }
        return builder
    }

    private fun newEvent(): AppEventRawMessage.Builder {
        val builder = AppEventRawMessage.newBuilder().setToken(config.token).setOs(OS)
            .setOsVersion(config.osVersion).setModel(Build.MODEL).setCpu(cpu).setRoot(root)
            .setNetworkOperator(getCarrierInfo(context)).setIp(getIPAddress(context))
            .setAppName(config.appName).setAppVersion(config.appVersion).setChannel(config.channel)
            .setPhone(config.phone).setDeviceId(deviceId)
        position?.let { builder.setLat(it.first).setLon(it.second) }
        return builder
    }
}
