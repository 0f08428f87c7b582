/*
 * Abstract base for the repay-plan fragments. It inflates the given layout and shares one
 * RepayPlanViewModel scoped to the host activity. After the activity is created it calls
 * initViews, setupViews and setListeners in that order.
 */
package com.beltezo.sms.ui.repayplan.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.lifecycle.ViewModelProviders
import com.fenritra.base.ui.base.BaseFragment
import com.beltezo.sms.ui.repayplan.vm.RepayPlanViewModel

abstract class BaseRepayPlanFragment @JvmOverloads constructor(
    @LayoutRes protected val layoutRes: Int? = null
) : BaseFragment() {

    protected val viewModel by lazy {
        // Scoping to the activity lets sibling fragments read and write the same view model;
        // activity!! throws if the fragment is detached.
        ViewModelProviders.of(activity!!).get(RepayPlanViewModel::class.java)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initViews()
        setupViews()
        setListeners()
    }

    abstract fun initViews()

    abstract fun setupViews()

    abstract fun setListeners()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With no layoutRes, view creation falls back to BaseFragment.
        return if (layoutRes != null) inflater.inflate(layoutRes, container, false) else super.onCreateView(inflater, container, savedInstanceState)
    }
}
