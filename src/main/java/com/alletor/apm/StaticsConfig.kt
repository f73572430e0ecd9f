/*
 * Holds the statistics library's settings, which can only be created through the nested Builder
 * since the constructor is private. Each Builder setter stores one value and returns the same
 * Builder for chaining; build then copies those values into a new config whose internal fields the
 * module reads.
 */
package com.alletor.apm

import android.support.annotation.IntRange

class StaticsConfig private constructor() {
    data class PageInfo(val pageId: String, val zhName: String, val engName: String, val bizLine: Int)

    internal var mDebug = false
    /**
     * Starting value only; build overwrites it with the Builder's value, which defaults to 2.
     */
    internal var uploadInterval = 1
    internal var needCrashLog = false
    internal var needStepStatics = false
    internal var serverUrl: String = "https://apm.example/v2"
    internal var uploadMessage = true

    /**
     * Filled from Builder.addPageName; pageInfoMap below comes from the addPageInfo calls.
     */
    internal var pageMap: HashMap<String, PageInfo> = HashMap()

    internal var pageInfoMap = HashMap<String, PageInfo>()

    internal var showToast = false

    /**
     * build assigns neither this nor osVersion, appName, appVersion or phone, so they keep these
     * initial values.
     */
    internal var token = ""
    internal var osVersion = ""
    internal var appName = ""
    internal var appVersion = ""
    internal var channel = ""
    internal var bizLine = 9
    internal var phone = ""

    class Builder {
        private var mDebug = false
        private var uploadInterval = 2
        private var needCrashLog = true
        private var needStepStatics = false
        private var serverUrl = "https://apm.example/v2"
        private var uploadMessage = true
        private var channel = ""
        private var bizLine = 9

        private var pageMap: HashMap<String, PageInfo> = HashMap()

        private var pageInfoMap: HashMap<String, PageInfo> = HashMap()

        private var showToast: Boolean = false

        fun debug(flag: Boolean): Builder {
            this.mDebug = flag
            return this
        }

        /**
         * IntRange is only a lint hint; nothing here rejects a value outside 1 to 60.
         */
        fun interval(@IntRange(from = 1, to = 60) minute: Int): Builder {
            this.uploadInterval = minute
            return this
        }

        fun needCrash(flag: Boolean): Builder {
            this.needCrashLog = flag
            return this
        }

        fun needStep(flag: Boolean): Builder {
            this.needStepStatics = flag
            return this
        }

        fun uploadMessage(flag: Boolean): Builder {
            this.uploadMessage = flag
            return this
        }

        fun setCustomUrl(url: String): Builder {
            this.serverUrl = url
            return this
        }

        fun setBizLine(biz: Int): Builder {
            this.bizLine = biz
            return this
        }

        /**
         * Writes into whichever map the Builder holds now; the same origin added twice keeps only
         * the later PageInfo.
         */
        fun addPageInfo(origin: String, pageId: String, zhName: String, engName: String, bizLine: Int): Builder {
            this.pageInfoMap[origin] = PageInfo(pageId, zhName, engName, bizLine)
            return this
        }

        fun addChannel(channel:String):Builder{
            this.channel = channel
            return this
        }

        fun needShowToast(flag: Boolean): Builder {
            this.showToast = flag
            return this
        }

        fun addPageName(map: HashMap<String, PageInfo>): Builder {
            this.pageMap = map
            return this
        }

        /**
         * Replaces the whole map: addPageInfo("a", ...) followed by this call drops entry a, and
         * single-entry calls made afterwards write into the caller's map.
         */
        fun addPageInfo(map: HashMap<String, PageInfo>): Builder {
            this.pageInfoMap = map
            return this
        }

        fun build(): StaticsConfig {
            val config = StaticsConfig()
            config.mDebug = this.mDebug
            config.uploadInterval = this.uploadInterval
            config.needCrashLog = this.needCrashLog
            config.needStepStatics = this.needStepStatics
            config.serverUrl = this.serverUrl
            config.uploadMessage = this.uploadMessage
            // Maps are passed by reference, so later edits to the caller's map show through the
            // built config.
            config.pageMap = this.pageMap
            config.pageInfoMap = this.pageInfoMap
            config.channel = this.channel
            config.bizLine = this.bizLine
            config.showToast = this.showToast
            return config
        }

    }
}
