/*
 * Base fragment that records its host activity once the activity is created; its other overrides
 * only delegate.
 */
package com.belronor.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

open class BaseFragment : Fragment() {
    /**
     * Set in onActivityCreated; because it is lateinit, reading it before then throws.
     */
    lateinit var hostActivity: FragmentActivity


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        // Throws if the fragment has no activity at this point.
        hostActivity = activity!!
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
