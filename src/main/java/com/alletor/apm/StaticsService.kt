/*
 * A singleton entry point that start sets up with a context and a StaticsConfig, then forwards
 * page, network, click and device calls to StaticsAgent, adding timestamps or the configured
 * business line. start must run first because config and the weak context are lateinit and are
 * read by several methods. Setup completes only in the main process, and stop clears the flag so
 * start can run again.
 */
package com.alletor.apm

import android.app.ActivityManager
import android.app.Application
import android.content.Context
import android.os.Process
import android.view.View
import com.alletor.apm.dispatch.EventDispatcher
import com.alletor.apm.utils.LogUtil
import java.lang.ref.WeakReference

object StaticsService {
    /**
     * Held weakly; the context getter and isMainProcess throw once it is cleared or if start never
     * ran.
     */
    private lateinit var mContext: WeakReference<Context>
    internal lateinit var config: StaticsConfig
    private val lifecallback = StaticsActivityLifeCycleCallback()

    var crashListener: CrashListener? = null

    var autoTraceListener: TraceListener? = null

    private var init = false

    val context:Context
    get() {
        return mContext.get()!!
    }

    fun start(ctx: Context, cf: StaticsConfig) {
        // A second call only logs and returns.
        if (init) {
            LogUtil.e("no need init twice!!")
            return
        }
        // Context and config are stored before the process check, so a call from another process
        // still sets config while init stays false.
        mContext = WeakReference(ctx)
        config = cf
        if (!this.isMainProcess) {
            LogUtil.e("you must init in MainPorcess")
            return
        }
        init = true
        // Only a main-process start reaches the agent and the activity lifecycle registration
        // below.
        StaticsAgent.init(ctx)
        (ctx.applicationContext as Application).registerActivityLifecycleCallbacks(lifecallback)
    }

    fun onPageStart(name: String) {
        StaticsAgent.onPageStart(name, System.currentTimeMillis())
    }

    fun onPageStart(pageId: String, pageName: String, bizId: Int) {
        StaticsAgent.onPageStart(pageId, pageName, bizId, System.currentTimeMillis())
    }

    fun onPageEnd(name: String) {
        StaticsAgent.onPageEnd(name, System.currentTimeMillis())
    }

    fun saveNetData(
            startTime: Long, timeConsume: Long,
            requestType: String,
            url: String, jsonString: String,
            code: Int, returnJsonString: String,
            useDNS: Boolean, DNSSuccess: Boolean,
            sid: String, isError: Boolean
    ) {
        // Every argument is turned into a string under a fixed key, giving the same map shape the
        // other saveNetData overload passes through.
        val map = HashMap<String, String>()
        map.put("startTime", startTime.toString())
        map.put("timeConsume", timeConsume.toString())
        map.put("requestType", requestType)
        map.put("url", url)
        map.put("jsonString", jsonString)
        map.put("code", code.toString())
        map.put("returnJsonString", returnJsonString)
        map.put("useDNS", useDNS.toString())
        map.put("DNSSuccess", DNSSuccess.toString())
        map.put("sid", sid)
        map.put("isError", isError.toString())
        StaticsAgent.saveNetData(map)
    }

    fun saveNetData(map: HashMap<String, String>) {
        StaticsAgent.saveNetData(map)
    }

    fun onClickEvent(id: String, extraParam: String="") {
        // Reads config.bizLine, so this throws if start has not set config.
        StaticsAgent.onNewEvent(id, extraParam, config.bizLine,false)
    }

    fun onClickEvent(id: String, bizLine: Int,extraParam: String="") {
        StaticsAgent.onNewEvent(id, extraParam, bizLine,false)
    }

    fun sendClickEvent(id: String, extraParam: String="") {
        StaticsAgent.onNewEvent(id, extraParam, 9)
    }

    fun sendClickEvent(id: String, extraParam: String="", bizLine: Int = 9,rightNow:Boolean) {
        StaticsAgent.onNewEvent(id, extraParam, bizLine,rightNow)
    }

    fun updatePosition(lat: Double, lng: Double) {
        StaticsAgent.updatePosition(lat, lng)
    }

    fun updatePhoneNumber(phone: String) {
        StaticsAgent.updatePhone(phone)
    }

    fun updateFingerPrint(fingerPrint: String) {
        StaticsAgent.updateFingerPrint(fingerPrint)
    }

    fun updateDeviceId(deviceId: String) {
        StaticsAgent.updateDeviceId(deviceId)
    }

    fun stop() {
        // Clearing the flag lets a later start pass the guard again.
        init = false
        StaticsAgent.release()
    }

    fun startGetExtendInfo() {
        EventDispatcher.disPathUploadExtendData()
    }

    private val currentProcessName: String
        get() {
            val pid = Process.myPid()
            var processName = ""
            val manager = mContext.get()!!.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            // No break, so a later entry with the same pid would win; with no match the name stays
            // empty and isMainProcess is false.
            for (process in manager.runningAppProcesses) {
                if (process.pid == pid) {
                    processName = process.processName
                }
            }
            return processName
        }

    // The main process is named after the package
    val isMainProcess: Boolean
        get() = mContext.get()!!.packageName.equals(currentProcessName)

    interface CrashListener {
        fun onCrashHappend(): String
    }

    class ClickInfo {
        var id: String? = null
        var pageName: String? = null
        var text: String? = null
        var extra = ""
    }

    interface TraceListener {
        fun onProcessEvent(view: View, info: ClickInfo)
    }

    fun getPageNameFromConfig(origin: String): StaticsConfig.PageInfo? {
        // Reads the map set by addPageName, while getPageInfo below reads the addPageInfo map;
        // each returns null for an unknown origin.
        return config.pageMap[origin]
    }

    fun getPageInfo(origin: String): StaticsConfig.PageInfo? {
        return config.pageInfoMap[origin]
    }
}
