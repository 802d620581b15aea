/*
 * Shows a home screen built around a ViewPager whose pages come from HomePagerAdapter, fed with
 * the host DashBoardActivity's connection info. Once the activity is ready, an activity-scoped
 * ContentBrowserViewModel is observed, and each content type it emits moves the pager to its
 * second page and refreshes it. View lookups go through a per-id cache that is emptied when the
 * view is destroyed.
 */
package com.ixsalin.iptv.android.fragments.netflix

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.dorvobex.goose.player.R
import com.ixsalin.iptv.android.activities.DashBoardActivity
import io.nn.lpop.ContentBrowserViewModel
import io.nn.lpop.ContentType
import io.nn.lpop.HomePagerAdapter
import io.nn.lpop.ViewModelFactory

class NetflixHomeFragment : Fragment() {
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        val view: View = inflater.inflate(R.layout.fragment_preview_l19, container, false)
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pagerHome = findCachedView(R.id.viewPager) as? ViewPager
        pagerHome?.let {
            // The cast requires the host to be a DashBoardActivity; any other activity makes this
            // line throw ClassCastException.
            it.adapter = HomePagerAdapter(childFragmentManager, (requireActivity() as DashBoardActivity).connectionInfoModel)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        Log.e("NFHomeFragment", "onActivityCreated: called")
        activity?.let {
            mBrowserViewModel = ViewModelProviders.of(it, ViewModelFactory.getInstance(it))
                .get(ContentBrowserViewModel::class.java)
            // Must follow the assignment above, because observeViewModel reads the lateinit
            // mBrowserViewModel.
            observeViewModel()
        } ?: throw Exception("Invalid Activity")
    }

    lateinit var mBrowserViewModel: ContentBrowserViewModel
    override fun onDestroyView() {
        super.onDestroyView()
        // Cached views belong to the destroyed hierarchy, so clearing them keeps findCachedView
        // from returning stale views after the view is recreated.
        clearViewCache()
    }


    /**
     * Returns null before the view exists or when the id is absent, and null results are not
     * stored, so a later call searches the view again.
     */
    fun findCachedView(id: Int): View? {
        var view = viewCache[id]
        if (view == null) {
            view = getView()?.findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }

    fun clearViewCache() {
        viewCache.clear()
    }

    fun observeViewModel() {
        mBrowserViewModel.typeEventLive.observe(viewLifecycleOwner) {
            onTypeChanged(this, it)
        }
    }

    private fun onTypeChanged(fragment: NetflixHomeFragment, type: ContentType) {
        val homePager = fragment.findCachedView(R.id.viewPager) as? ViewPager
        homePager?.let {
            Log.e("NFHomeFragment",
                "HomeFragment check type=$type ------------------"
            )
            // Every type event, whatever its value, selects index 1 and then asks the adapter to
            // rebuild its pages.
            homePager.currentItem = 1
            homePager.adapter?.notifyDataSetChanged()
        }

    }

    companion object {
        const val TAG = "NFHomeFragment"
    }
}
