/*
 * Inflates the new-user guide card onto a white background. It wires the add-bill button so a tap
 * opens the bill import screen through BillImportFacade, using this view's context. All setup
 * happens in init, so the click works as soon as the view is constructed.
 */
package com.beltezo.sms.ui.main.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.beltezo.sms.databinding.ViewMainNewGuideCardBinding
import com.beltezo.sms.pro.huawei.R

import unnamed.BillImportFacade
import unnamed.onClick

/**
 * Des： 新手接入卡片view
 */
class NewGuideImportView @JvmOverloads constructor(
        context: Context,
        attributeSet: AttributeSet? = null,
        @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    val binding: ViewMainNewGuideCardBinding

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        binding = ViewMainNewGuideCardBinding.inflate(LayoutInflater.from(context), this)

        // Uses the context the view was created with to open the import flow.
        binding.addBillTv.onClick {
            BillImportFacade.openImportMainAt(context)
        }
    }
}
