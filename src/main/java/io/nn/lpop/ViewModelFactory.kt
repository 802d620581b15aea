/*
 * Makes ContentBrowserViewModel for a ViewModelProvider and throws IllegalArgumentException for
 * any unrelated class; getInstance ignores its activity and returns the one companion instance.
 */
package io.nn.lpop

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Makes the dashboard's view models; one factory per process.
 */
class ViewModelFactory private constructor() : ViewModelProvider.Factory {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for ContentBrowserViewModel or any supertype of it, so the unchecked cast below
        // always holds.
        if (modelClass.isAssignableFrom(ContentBrowserViewModel::class.java)) {
            return ContentBrowserViewModel() as T
        }
        throw IllegalArgumentException("Unknown view model " + modelClass.name)
    }

    companion object {
        private val instance = ViewModelFactory()

        @JvmStatic
        fun getInstance(activity: FragmentActivity?): ViewModelFactory = instance
    }
}
