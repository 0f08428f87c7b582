package com.beltezo.sms.ui.mine.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.beltezo.core.model.MinePageEntryInfo.DataBean.ListBeanX.ListBean
import com.beltezo.sms.pro.huawei.R
import com.beltezo.sms.ui.mine.MineEntryMarks
import com.bumptech.glide.Glide
import unnamed.AppPrefs
import unnamed.DimensionUtil
import unnamed.EventTracker
import unnamed.MineEntryItem
import unnamed.RouterHelper
import unnamed.TypeProvider
import unnamed.ViewUtils

/**
 * The mine page's entry list: entry rows (MineEntryItem) and the dividers between areas
 * (DefaultTypeProvider). A tap opens the entry's link and clears a mark that shows until clicked.
 */
class MineEntryAdapter(
    private val context: Context,
    private val items: List<Any>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    class EntryHolder(view: View) : RecyclerView.ViewHolder(view) {
        val img: ImageView = view.findViewById(R.id.mineEntryImg)
        val title: TextView = view.findViewById(R.id.mineEntryTitleTv)
        val desc: TextView = view.findViewById(R.id.mineEntryDescTv)
        val notice: ImageView = view.findViewById(R.id.mineEntryNoticeImg)
        val redpoint: View = view.findViewById(R.id.mineEntryRedpointView)
    }

    class DividerHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = (items[position] as TypeProvider).type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == MineEntryItem.TYPE) {
            return EntryHolder(LayoutInflater.from(context).inflate(R.layout.item_mine_entry, parent, false))
        }
        val divider = View(context)
        divider.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, DimensionUtil.dpToPx(context, 8.0)
        )
        divider.setBackgroundColor(0xFFF5F5F5.toInt())
        return DividerHolder(divider)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder !is EntryHolder) return
        val bean = (items[position] as MineEntryItem).bean
        holder.title.text = bean.title
        holder.desc.text = bean.desc2
        Glide.with(context).load(bean.iconUrl).into(holder.img)
        MineEntryMarks.applyMark(bean, holder.redpoint, holder.notice)
        holder.itemView.setOnClickListener { onEntryClick(bean, holder) }
    }

    private fun onEntryClick(bean: ListBean, holder: EntryHolder) {
        RouterHelper.routeUrl(context, bean.skipUrl)
        if (ListBean.MarkBean.isClickGone(bean.mark)) {
            ViewUtils.hide(holder.redpoint)
            ViewUtils.hide(holder.notice)
            AppPrefs.setMineNewVersionEntryRedpoint(true, "${bean.extraId}${bean.skipUrl?.hashCode()}")
        }
        EventTracker.trackEvent("我的页面_" + bean.title)
    }
}
