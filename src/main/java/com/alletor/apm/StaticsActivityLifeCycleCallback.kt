/*
 * Times page visibility for StaticsAgent. Resume sends onPageStart and pause sends onPageEnd, both
 * keyed by the activity's simple class name with the current wall-clock milliseconds, so each
 * visible span is bracketed by one start and one end. The other callbacks do nothing.
 */
package com.alletor.apm

import android.app.Activity
import android.app.Application
import android.os.Bundle

class StaticsActivityLifeCycleCallback : Application.ActivityLifecycleCallbacks {
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity) {
        // The annotation is looked up on the runtime class, and Ignore is not marked inherited, so
        // a subclass of an ignored activity is still tracked.
        val ignoreActivity: Ignore? = activity?.javaClass?.getAnnotation(Ignore::class.java)
        if (null == ignoreActivity) {
            // Simple names drop the package, so same-named activities in different packages share
            // one page key.
            val event = activity!!.javaClass.simpleName
            StaticsAgent.onPageStart(event, System.currentTimeMillis())
        }
    }

    override fun onActivityPaused(activity: Activity) {
        val ignoreActivity: Ignore? = activity?.javaClass?.getAnnotation(Ignore::class.java)
        if (null == ignoreActivity) {
            val event = activity!!.javaClass.simpleName
            StaticsAgent.onPageEnd(event, System.currentTimeMillis())
        }
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

}
