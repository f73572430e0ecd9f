/*
 * Shows one invite banner by inflating a fixed layout into itself. setData then picks the string
 * at a position and loads it as an image URL into the share image view.
 */
package cn.prilafen.yql.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import cn.prilafen.yql.R
import cn.prilafen.yql.ResourceIds
import cn.prilafen.android.cash.commonview.BFImageView

class InviteBannerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * The string last bound by setData; it stays null until setData gets an in-range position.
     */
    private var mBean: String? = null

    init {
        initView()
    }

    private fun initView() {
        LayoutInflater.from(context).inflate(R.layout.yql_item_invite_banner, this)
    }

    fun setData(position: Int, data: List<String>) {
        // An out-of-range position leaves the view without an image and without a click listener.
        if (position in 0 until data.size) {
            mBean = data[position]

            (findViewById<View>(ResourceIds.Id.bfv_share) as BFImageView).setImageURL(mBean)

            // Setting any listener, even an empty one, makes the view clickable, so taps are taken
            // here with no action.
            setOnClickListener {}
        }
    }
}
