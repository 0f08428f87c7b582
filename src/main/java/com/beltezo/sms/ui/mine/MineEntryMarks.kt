/*
 * Decides which mark, if any, a mine page entry shows: a plain red dot or a notice image.
 * applyMark hides both views and checks that the entry's mark is enabled. It then sends type "0"
 * to the red dot and types "1" to "3" to the notice image. Enable "2" always shows the mark, while
 * enable "1" shows it only until AppPrefs records the entry's key. A separate helper sets the
 * navigation source for the community entry.
 */
package com.beltezo.sms.ui.mine

import android.view.View
import android.widget.ImageView
import com.fenritra.base.analytis.count.ImportNavInstance
import com.beltezo.core.model.MinePageEntryInfo
import com.beltezo.sms.pro.huawei.R
import unnamed.AppContextHolder
import unnamed.AppPrefs
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import unnamed.StringUtils
import unnamed.hide
import unnamed.show

class MineEntryMarks {
    companion object {
        fun applyMark(
                bean: MinePageEntryInfo.DataBean.ListBeanX.ListBean?,
                redpoint: View,
                noticeImg: ImageView) {
            // Both views start hidden on each call, so a null, disabled or unknown-type mark
            // leaves nothing visible.
            redpoint.hide()
            noticeImg.hide()
            if (bean?.mark == null) return
            if (!MinePageEntryInfo.DataBean.ListBeanX.ListBean.MarkBean.isMarkEnable(bean.mark)) return
            when (bean.mark.type) {
                "0" -> {
                    showRedpointMark(bean, redpoint)
                }
                "1", "2", "3" -> {
                    showNoticeMark(bean, noticeImg)
                }
            }
        }
        fun showNoticeMark(bean: MinePageEntryInfo.DataBean.ListBeanX.ListBean, view: ImageView) {
            when {
                bean.mark.enable == "2" -> {
                    view.show()
                    // Type "3" always uses the expiry icon. Otherwise a non-empty URL is loaded
                    // with Glide, and an empty one falls back to the default tips icon.
                    when {
                        bean.mark.type == "3" -> {
                            view.setImageResource(R.drawable.ic_about_expire)
                        }
                        StringUtils.isNotEmpty(bean.mark.url) -> {
                            Glide.with(AppContextHolder.getContext())
                                .load(bean.mark.url)
                                .apply(RequestOptions())
                                .into(view)
                        }
                        else -> {
                            view.setImageResource(R.drawable.ic_mine_notice_tips)
                        }
                    }
                }
                bean.mark.enable == "1" -> {
                    // The key joins extraId and the hash of skipUrl. A null skipUrl gives the text
                    // "null", so extraId 7 yields "7null".
                    if (!AppPrefs.isMineNewVersionEntryRedpoint("${bean.extraId}${bean.skipUrl?.hashCode()}")) {
                        view.show()
                        if (bean.mark.type == "3") {
                            view.setImageResource(R.drawable.ic_about_expire)
                        } else if (StringUtils.isNotEmpty(bean.mark.url)) {
                            Glide.with(AppContextHolder.getContext())
                                .load(bean.mark.url)
                                .apply(RequestOptions())
                                .into(view)
                        } else {
                            view.setImageResource(R.drawable.ic_mine_notice_tips)
                        }
                    }
                }
            }
        }

        fun showRedpointMark(bean: MinePageEntryInfo.DataBean.ListBeanX.ListBean, view: View) {
            // Enable values other than "2" and "1" leave the view hidden.
            when {
                bean.mark.enable == "2" -> {
                    view.show()
                }
                bean.mark.enable == "1" -> {
                    if (!AppPrefs.isMineNewVersionEntryRedpoint("${bean.extraId}${bean.skipUrl?.hashCode()}")) {
                        view.show()
                    }
                }
            }
        }

        fun trackCommunityNav(bean: MinePageEntryInfo.DataBean.ListBeanX.ListBean?) {
            bean ?: return
            // Only the "myCommunity" code changes pNav, and a null bean or any other code leaves
            // it as it was.
            if (bean.code == "myCommunity") {
                ImportNavInstance.instance.pNav = "My_community"
            }
        }
    }
}
