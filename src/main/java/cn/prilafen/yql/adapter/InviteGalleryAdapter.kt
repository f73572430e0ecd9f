/*
 * Supplies pager pages, one InviteBannerView per position, built on first request and cached by
 * position so that later requests for that position reuse the same view instance.
 */
package cn.prilafen.yql.adapter

import android.content.Context
import android.util.SparseArray
import android.view.ViewGroup
import cn.prilafen.yql.view.InviteBannerView

class InviteGalleryAdapter(private val mContext: Context, private val mData: List<String>) : BasePagerAdapter(mData.size) {

    /**
     * Keyed by page position, and entries are only ever added, so each position's view is built
     * and bound once.
     */
    private val viewList: SparseArray<InviteBannerView> = SparseArray()

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val bannerView: InviteBannerView

        if (viewList.get(position) == null) {
            bannerView = InviteBannerView(mContext)
            // A position outside the data still gets a cached view, just unbound.
            if (position in 0 until mData.size) {
                bannerView.setData(position, mData)
            }

            viewList.put(position, bannerView)
        } else {
            bannerView = viewList.get(position)
        }

        container?.addView(bannerView)

        return bannerView
    }
}
