/*
 * Drives the bottom tab bar; each tab shows a name and an icon, both styled by whether the item is
 * marked selected. The adapter keeps no selection state of its own and reads selected from each
 * item. onBindViewHolder sets the text color and subscribes a throttled click stream that hands
 * the position to clickListener through TabClickConsumer, with errors going to ErrorLogger. It
 * then loads the selected or normal image, using a placeholder that matches the tab kind.
 */
package com.beltezo.sms.ui.mainPage.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.runtime.internal.StabilityInferred
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.sms.pro.huawei.R
import com.bumptech.glide.Glide
import unnamed.MainPageFooterTabData
import unnamed.ProtocolType
import com.jakewharton.rxbinding3.view.clicks
import java.util.concurrent.TimeUnit

@StabilityInferred(parameters = 0)
class MainPageFooterTabAdapter(
        private val context: Context,
        private val tabItems: List<MainPageFooterTabData>
) : RecyclerView.Adapter<MainPageFooterTabAdapter.MainPageFooterTabVHolder>() {
    /**
     * Set by the owner to learn which tab position was tapped. While it is null, clicks are only
     * tracked.
     */
    var clickListener: ((position: Int) -> Unit)? = null

    /**
     * Turns a color resource id into a color value, without applying a theme.
     */
    fun resolveColor(color: Int): Int {
        return ResourcesCompat.getColor(context.resources, color, null)
    }

    override fun onBindViewHolder(holder: MainPageFooterTabVHolder, position: Int) {
        val tabItem = tabItems[position]

        holder.titleView.text = tabItem.name
        if (tabItem.selected) {
            holder.titleView.setTextColor(resolveColor(R.color.main_tab_select))
        } else {
            holder.titleView.setTextColor(resolveColor(R.color.gray_fenritra))
        }

        // throttleFirst lets the first click through and drops any others within the next 500 ms.
        // For example, taps at 0, 200 and 600 ms produce callbacks at 0 and 600.
        holder.itemView.clicks()
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
                .subscribe(
                        TabClickConsumer(
                              holder.itemView,
                              this,
                              position,
                              tabItem),
                        ErrorLogger
                )

        // Placeholder shown while the remote icon loads. The BILL and MINE link values have their
        // own drawables, and any other link gets the generic tab drawable, each in a selected or
        // normal form.
        val iconPlaceholder = when (tabItem.linkUrl) {
            ProtocolType.Tab.BILL -> {
                if (tabItem.selected) {
                    R.drawable.ic_tab_bill_select
                } else {
                    R.drawable.ic_tab_bill_normal
                }
            }
            ProtocolType.Tab.MINE -> {
                if (tabItem.selected) {
                    R.drawable.ic_tab_mine_select
                } else {
                    R.drawable.ic_tab_mine_normal
                }
            }
            else -> {
                if (tabItem.selected) {
                    R.drawable.btn_main_tab_selected
                } else {
                    R.drawable.btn_main_tab_normal
                }
            }
        }
        // Uses imgCheckUrl for a selected tab and imgUrl for any other.
        Glide.with(context)
                .load(if (tabItem.selected) tabItem.imgCheckUrl else tabItem.imgUrl)
                .centerCrop()
                .placeholder(iconPlaceholder)
                .into(holder.iconView)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MainPageFooterTabVHolder {
        val itemView = LayoutInflater.from(context)
                .inflate(R.layout.main_page_footer_view_item, parent, false)
        return MainPageFooterTabVHolder(itemView)
    }

    override fun getItemCount(): Int {
        return tabItems.size
    }

    @StabilityInferred(parameters = 0)
    class MainPageFooterTabVHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val iconView: AppCompatImageView = itemView.findViewById(R.id.mainPageFooterTabItemIv)
        val titleView: AppCompatTextView = itemView.findViewById(R.id.mainPageFooterTabItemTv)
    }
}
