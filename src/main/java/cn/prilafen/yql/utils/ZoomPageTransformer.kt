package cn.prilafen.yql.utils

import android.support.v4.view.ViewPager
import android.view.View

class ZoomPageTransformer : ViewPager.PageTransformer {

    companion object {
        private var scale = 0.85f
    }

    override fun transformPage(page: View, position: Float) {
        // The scale falls with distance from centre but never below 0.85; for example, position
        // 0.1 gives 0.9 and position 0.5 gives 0.85.
        var scaleFactor = Math.max(scale, 1 - Math.abs(position))
        // Pages beyond -1 keep whatever scale they last had, because nothing is reset here.
        if (position < -1) { //[-Infinity,-1)
            // This page is way off-screen to the left.
        } else if (position < 0) { //[-1,0)
            //Modify the default slide transition to shrink the page as well
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
        } else if (position >= 0 && position < 1) { //[0,1)
            //Modify the default slide transition to shrink the page as well
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
        } else if (position >= 1) { //[1,+Infinity)
            //Modify the default slide transition to shrink the page as well
            page.scaleX = scaleFactor
            page.scaleY = scaleFactor
        }
    }
}
