/*
 * Shared constants for the statistics agent: file and folder names, a service action string, a
 * count limit, the collector address, trace keys and the numeric event-type codes with their
 * reverse lookup.
 */
package com.alletor.apm

object Constants {
    const val FILE_NAME = "statics_bin"
    const val ACTION_RISK_SERVICE = "com.statics.risk"
    const val MAX_COUNT = 20
    const val STATICS_FOLDER = "statics"

    /**
     * 域名
     */
    const val SERVER_URL = "https://collector.apm.example/v2"

    /**
     * 采集类型
     */
    enum class EVENT_TYPE(val value: Int) {
        /**
         * 基础数据
         */
        TYPE_DATA_BASE(0),

        /**
         * 事件数据
         */
        TYPE_DATA_EVENT(1),

        /**
         * 页面数据
         */
        TYPE_DATA_PAGE(2),

        /**
         * 崩溃日志
         */
        TYPE_DATA_CRASH(3),

        /**
         * 扩展数据
         */
        TYPE_DATA_EXT(4),

        /**
         * CURL上报
         */
        TYPE_DATA_CURL(5),

        /**
         * NET_PROMPT
         */
        TYPE_DATA_NET(6),
        /**
         *ALL
         */
        TYPE_DATA_ALL(7);

        companion object {
            /**
             * Turns a stored integer code back into its event type by matching each value 0
             * through 7 to the entry with that value, so fromValue(3) gives TYPE_DATA_CRASH.
             */
            fun fromValue(value: Int): EVENT_TYPE {
                return when (value) {
                    0 -> TYPE_DATA_BASE
                    1 -> TYPE_DATA_EVENT
                    2 -> TYPE_DATA_PAGE
                    3 -> TYPE_DATA_CRASH
                    4 -> TYPE_DATA_EXT
                    5 -> TYPE_DATA_CURL
                    6 -> TYPE_DATA_NET
                    7 -> TYPE_DATA_ALL
                    else -> {
                        TYPE_DATA_ALL
                    }
                }
            }
        }
    }

    const val KEY_TRACE_DATA_PAGENAME = "pageName"
    const val KEY_STEP_COUNT = "key_step_count"

    const val MINUTE_MICROSECOND = 1000L
}
