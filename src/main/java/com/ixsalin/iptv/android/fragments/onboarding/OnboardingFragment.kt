/*
 * Sets up an onboarding screen. onCreate sets the button label to Explore App and makes the title
 * white. The background is a plain view painted with the app background drawable, there is no
 * foreground, and every page shows the wide logo with an empty description. Finishing onboarding
 * closes the host activity.
 */
package com.ixsalin.iptv.android.fragments.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.dorvobex.goose.player.R
import androidx.core.content.ContextCompat

/**
 * A simple [OnboardingSupportFragment] subclass.
 * Use the [OnboardingFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class OnboardingFragment  : OnboardingSupportFragment() {
    var viewCache: MutableMap<Int, View> = mutableMapOf()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireActivity succeeds here because onCreate runs only after the fragment is attached
        // to its activity.
        setButtonText("Explore App")
        setTitleColor(ContextCompat.getColor(requireActivity(), R.color.white))

    }

    override fun onPageChanged(newPage: Int, previousPage: Int) {
        super.onPageChanged(newPage, previousPage)
    }

    override fun onCreateBackgroundView(inflater: LayoutInflater?, container: ViewGroup?): View {
        val view = View(activity)
        // The view is built in code rather than inflated, so the nullable inflater is not needed.
        view.background = ContextCompat.getDrawable(requireContext(), R.drawable.app_bg)
        return view
    }

    override fun onCreateForegroundView(inflater: LayoutInflater?, container: ViewGroup?): View? {
        return null
    }

    override fun onCreateContentView(
        inflater: LayoutInflater?,
        container: ViewGroup?,
        pageTitle: CharSequence
    ): View? {
        // The page title is ignored, so every page shows the same logo.
        val imageView: ImageView = ImageView(requireActivity())
        imageView.setImageResource(R.drawable.logo_wide)
        return imageView
    }

    override fun onOnboardingFinished() {
        super.onOnboardingFinished()
        // Closes the host activity after the base class has handled completion.
        requireActivity().finish()
    }

    override fun getDescription(pageIndex: Int): CharSequence {
        return ""
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }

    /**
     * Works the same way as in NetflixHomeFragment: null results are not cached, so a lookup made
     * before the view exists is tried again later.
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

    companion object {
        @JvmStatic
        fun newInstance(param1: String, param2: String) =
            OnboardingFragment().apply {
                // Stores the two strings in the fragment arguments under the keys param1 and
                // param2, and these arguments survive when the fragment is recreated.
                arguments = Bundle().apply {
                    putString("param1", param1)
                    putString("param2", param2)
                }
            }
    }
}
