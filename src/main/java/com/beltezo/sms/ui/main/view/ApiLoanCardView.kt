/*
 * Renders one loan product card from ApiLoanCardData, covering name, logo, fund name, amount, one
 * of two status layouts, and an action button that routes to a link. setData is the entry point.
 * It chooses between bindLoanStatus (text plus an optional date) and bindCountdownStatus (a day
 * count) by status code, and each of these sets visibilities so that only one status layout shows.
 * setData then reads the visible status texts back to build the tracking parameter, so status
 * binding has to happen first. The view event is sent once per data object, guarded by a flag
 * stored on that object.
 */
package com.beltezo.sms.ui.main.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.beltezo.core.web.api.ApiLoanCardData
import com.beltezo.sms.databinding.ItemNewLoanCardBinding
import com.beltezo.sms.pro.huawei.R

import com.bumptech.glide.Glide
import unnamed.RouterHelper
import unnamed.EventTracker
import unnamed.onClick

/**
 * Des： 贷款卡片view
 */
class ApiLoanCardView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    @AttrRes defStyleAttr: Int = 0
) : ConstraintLayout(context, attributeSet, defStyleAttr) {
    val binding: ItemNewLoanCardBinding

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.white))
        // Passing this as the parent attaches the inflated layout directly to the card.
        binding = ItemNewLoanCardBinding.inflate(LayoutInflater.from(context), this)
    }

    //设置按钮样式
    private fun setActionBtnStyle(isOrangeStyle: Boolean) {
        // True gives the orange background and text, false the gray background with a fixed dark
        // text color.
        if (isOrangeStyle) {
            val orangeColor = ContextCompat.getColor(context, R.color.orange_text_color)
            binding.actionBtnTv.setBackgroundResource(R.drawable.orange_stock_btn_background)
            binding.actionBtnTv.setTextColor(orangeColor)
        } else {
            binding.actionBtnTv.setBackgroundResource(R.drawable.gray_stock_btn_background)
            binding.actionBtnTv.setTextColor(Color.parseColor("#D9000000"))
        }
    }

    //绑定放款状态
    fun bindLoanStatus(item: ApiLoanCardData, isOrange: Boolean = false) {
        // Shows the text-only status layout and hides the countdown group. A null statusTip shows
        // as empty text.
        binding.status2Group.visibility = View.GONE
        binding.status1DescTv.visibility = View.VISIBLE
        binding.status1DescTv.text = item.statusTip ?: ""

        //若为橙色文案，需要显示日期
        if (isOrange) {
            // Only the orange variant shows the date view; otherwise it is hidden.
            if (item.expirationTime.isNullOrEmpty()) {
                binding.status1TimeTv.visibility = View.GONE
            } else {
                binding.status1TimeTv.visibility = View.VISIBLE
                binding.status1TimeTv.text = item.expirationTime
            }
        } else {
            binding.status1TimeTv.visibility = View.GONE
        }
    }

    //绑定额度剩余天数状态
    fun bindCountdownStatus(item: ApiLoanCardData) {
        // Shows the countdown layout and hides both status-one views. The day count also decides
        // the button style.
        binding.status2Group.visibility = View.VISIBLE
        binding.status1DescTv.visibility = View.GONE
        binding.status1TimeTv.visibility = View.GONE

        binding.status2DescTv.text = item.statusTip ?: ""
        val days = item.daysToExpiration
        val orangeColor = ContextCompat.getColor(context, R.color.orange_text_color)
        // A null day count maps to -1 and falls to the else branch. For example, 0 shows "今" in
        // orange, 2 shows "2" in orange, 7 shows "7" in the normal color with a gray button, and
        // null shows "--".
        when(days ?: -1){
            0 ->{
                //使用"今"代替0
                binding.status2NumTv.text = "今"
                binding.status2NumTv.setTextColor(orangeColor)

                //设置橙色背景
                setActionBtnStyle(true)
            }
            in 1..3 ->{
                binding.status2NumTv.text = days.toString()
                binding.status2NumTv.setTextColor(orangeColor)

                //设置橙色背景
                setActionBtnStyle(true)
            }
            in 4..Int.MAX_VALUE ->{
                //正常显示
                binding.status2NumTv.text = days.toString()
                binding.status2NumTv.setTextColor(Color.parseColor("#D9000000"))

                //设置灰暗风格
                setActionBtnStyle(false)
            }
            else ->{
                //使用"--"代替负数
                binding.status2NumTv.text = "--"
                binding.status2NumTv.setTextColor(Color.parseColor("#D9000000"))

                //设置灰暗风格
                setActionBtnStyle(false)
            }
        }

        //状态二，若日期为空，则隐藏
        if (item.expirationTime.isNullOrEmpty()) {
            // An empty or null expiration date hides the date view.
            binding.status2TimeTv.visibility = View.GONE
        } else {
            binding.status2TimeTv.visibility = View.VISIBLE
            binding.status2TimeTv.text = item.expirationTime
        }
    }

    fun setData(cardData: ApiLoanCardData) {
        binding.productTv.text = cardData.productName ?: ""
        val productLogo = cardData.productLogo //借款渠道icon
        // Loads the logo if one is present. Otherwise, clearing the image view stops it from
        // keeping an image from an earlier setData call.
        if (productLogo.isNullOrEmpty().not()) {
            Glide.with(context).load(productLogo).into(binding.iconIv)
        } else {
            Glide.with(context).clear(binding.iconIv)
        }

        //用于埋点
        val productAndFund = "${cardData.productName ?: ""}${cardData.fundName ?: ""}"

        if (cardData.fundName.isNullOrEmpty()) {
            binding.splitLine.visibility = View.GONE
            binding.subProductTv.visibility = View.GONE
        } else {
            binding.splitLine.visibility = View.VISIBLE
            binding.subProductTv.visibility = View.VISIBLE
            binding.subProductTv.text = cardData.fundName ?: ""
        }

        binding.amountTv.text = cardData.amount ?:""
        binding.amountTipTv.text = cardData.amountTip ?: ""

        // "1001" shows text with a gray button and "3003" shows text with the date. "1010" and
        // "3001" show the countdown only when the day count is zero or more, so null or negative
        // counts fall back to text.
        when(cardData.status){
            "1001" ->{
                bindLoanStatus(cardData) //显示文字

                //设置灰暗风格
                setActionBtnStyle(false)
            }
            "3003" -> bindLoanStatus(cardData, true) //显示文字及日期
            "1010", "3001" -> {
                //需结合剩余天数来决定显示
                if((cardData.daysToExpiration ?: -1) in 0..Int.MAX_VALUE){
                    bindCountdownStatus(cardData) //显示天数
                }else{
                    bindLoanStatus(cardData) //显示文字
                }
            }

            else -> bindLoanStatus(cardData)
        }

        //卡片文案，状态二可见时取状态二的天数和描述，否则取状态一的描述
        val cardDesc = if (binding.status2Group.visibility == View.VISIBLE){
            binding.status2NumTv.text.toString()+ binding.status2DescTv.text.toString()
        } else {
            binding.status1DescTv.text.toString()
        }

        // Cleared first, so a card without a button or link does not keep a handler from a
        // previous bind.
        binding.actionBtnTv.setOnClickListener(null)
        cardData.button?.let { button ->
            val actionName = button.buttonName
            binding.actionBtnTv.text = actionName ?: ""
            val redirectLink = button.redirectLink
            if (!redirectLink.isNullOrEmpty()) {
                binding.actionBtnTv.onClick {
                    RouterHelper.routeUrl(context, redirectLink)

                    //按钮点击埋点: 产品名+资金方名+按钮名称
                    EventTracker.click(String.format("首页_%s_%s", productAndFund, button.buttonName ?: ""))
                        .withParam(cardDesc)
                        .track()
                }
            }
        }

        //页面上报，一卡一次
        if (!cardData.hasReportViewEvent) {
            cardData.hasReportViewEvent = true
            EventTracker.view(String.format("首页_%s_浏览", productAndFund)).withParam(cardDesc).track()
        }
    }
}
