/*
 * Holds the editable form data for one card account: an id plus five nullable section configs,
 * each a small mutable holder of title, value and similar fields. fromCardAccount is the entry
 * point that fills every section from a CardAccount with fixed titles and hints. clone copies the
 * model and clones each non-null section in turn, so edits to one copy's section fields do not
 * reach the other's. The one shared object is NoteConfig's filters array, which both copies hold
 * by reference.
 */
package unnamed

import android.text.InputFilter
import com.beltezo.sms.pro.huawei.R

class AccountModel(
    var accountId: Long = 0,
    var detail: AccountDetailConfig? = null,
    var name: NameConfig? = null,
    var holder: HolderConfig? = null,
    var annualFee: AnnualFeeConfig? = null,
    var note: NoteConfig? = null
) : Cloneable {
    /**
     * Section for the card number. Only editable, visible and masked have non-null defaults; every
     * other constructor field starts null until a caller sets it.
     */
    class AccountDetailConfig(
        var title: String? = null,
        var value: String? = null,
        var count: Int? = null,
        var enabled: Boolean? = null,
        var order: Int? = null,
        var level: Int? = null,
        var locked: Boolean? = null,
        var pinned: Boolean? = null,
        var rank: Int? = null,
        var editable: Boolean = true,
        var visible: Boolean = false,
        var masked: Boolean = false
    ) : Cloneable {

        /**
         * Declared outside the constructor, so clone cannot pass it through a constructor call and
         * must copy it by hand; otherwise a clone would lose the subtitle.
         */
        var subtitle: String? = null

        /**
         * Derived from visible on every read, so it follows each toggle and clone does not need to
         * copy it.
         */
        val iconRes: Int
            get() = if (visible) R.drawable.icon_show_money else R.drawable.icon_hide_money

        public override fun clone(): AccountDetailConfig {
            // Starts from a default instance and assigns each property; inside with(it) bare names
            // target the new copy, while this@AccountDetailConfig reads the source.
            return AccountDetailConfig().also {
                with(it) {
                    title = this@AccountDetailConfig.title
                    value = this@AccountDetailConfig.value

                    count = this@AccountDetailConfig.count
                    enabled = this@AccountDetailConfig.enabled
                    order = this@AccountDetailConfig.order
                    level = this@AccountDetailConfig.level
                    locked = this@AccountDetailConfig.locked
                    pinned = this@AccountDetailConfig.pinned
                    rank = this@AccountDetailConfig.rank

                    editable = this@AccountDetailConfig.editable
                    visible = this@AccountDetailConfig.visible
                    masked = this@AccountDetailConfig.masked
                    subtitle = this@AccountDetailConfig.subtitle
                }
            }
        }

    }

    class NameConfig(
        var title: String? = null,
        var value: String? = null,
        var hint: String? = null
    ) : Cloneable {
        /**
         * Builds a new holder from the same field values; strings are immutable, so sharing them
         * is harmless.
         */
        public override fun clone(): NameConfig {
            return NameConfig(title, value, hint)
        }
    }

    class HolderConfig(
        var title: String? = null,
        var value: String? = null
    ) : Cloneable {
        public override fun clone(): HolderConfig {
            return HolderConfig(title, value)
        }
    }

    class AnnualFeeConfig(
        var title: String? = null,
        var value: String? = null
    ) : Cloneable {
        public override fun clone(): AnnualFeeConfig {
            return AnnualFeeConfig(title, value)
        }
    }

    class NoteConfig(
        var title: String? = null,
        var value: String? = null,
        var hint: String? = null,
        var filters: Array<InputFilter>? = null
    ) : Cloneable {
        /**
         * The filters array is passed by reference, so the clone and the original share one array
         * object.
         */
        public override fun clone(): NoteConfig {
            return NoteConfig(title, value, hint, filters)
        }
    }

    /**
     * Safe calls keep null sections null, and each present section is replaced by its own clone.
     */
    public override fun clone(): AccountModel {
        return AccountModel(
            accountId,
            detail?.clone(),
            name?.clone(),
            holder?.clone(),
            annualFee?.clone(),
            note?.clone()
        )
    }

    companion object {
        /**
         * 获取修改信息的表单数据
         *
         * @param cardAccount 卡片对象
         */
        fun fromCardAccount(cardAccount: CardAccount): AccountModel {
            val editItem = AccountModel().also { e ->
                e.accountId = cardAccount.id
                // The card number is shown with its last digits as subtitle and is not editable;
                // visible starts true and masked is set.
                e.detail = AccountModel.AccountDetailConfig().also { cfg ->
                    cfg.title = "银行卡号"
                    cfg.value = cardAccount.bankCard.cardNumber
                    cfg.subtitle = cardAccount.bankCard.lastDigitsOfCardNumber
                    cfg.editable = false
                    cfg.visible = true
                    cfg.masked = true
                }
                e.name = AccountModel.NameConfig().also { cfg ->
                    cfg.title = "卡片名称"
                    cfg.value = cardAccount.card.cardName
                    cfg.hint = "请输入名称(可不填)"
                }
                e.holder = AccountModel.HolderConfig().also { cfg ->
                    cfg.title = "卡片姓名"
                    cfg.value = cardAccount.bankCard.houseHolder
                }
                // Only the title is set here, so the annual fee value stays null.
                e.annualFee = AccountModel.AnnualFeeConfig().also { cfg ->
                    cfg.title = "年费设置"
                }
                e.note = AccountModel.NoteConfig().also { cfg ->
                    cfg.title = "卡片备注"
                    cfg.hint = "选填，限100字以内"
                    // The card's remark becomes the initial note text.
                    cfg.value = cardAccount.remark
                }
            }
            return editItem
        }
    }
}
