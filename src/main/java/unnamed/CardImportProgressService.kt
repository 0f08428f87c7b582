/*
 * Tracks which credit cards are being imported and keeps two SharedPreferences maps: card id to
 * source key, and source key to saved login data. saveLoginSource stores a login under its source
 * key, and saveCardMappings links returned card ids to such keys. recordImportingAccounts later
 * inverts the card map to find the cards of the logins being imported and adds them to
 * importingCardIds. loadLoginInfo and getAllLoginInfos rebuild login objects from the stored JSON.
 * removeImportingCard drops a card's mapping and deletes the source once no card refers to it,
 * while clearImportingCards and clearAll reset the in-memory flow state.
 */
package unnamed

import com.ixterio.billimport.login.model.ConvergeLoginParam
import com.ixterio.billimport.login.model.LoginSign
import com.ixterio.billimport.login.vo.BaseLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLoginInfoVo
import com.ixterio.billimport.login.vo.EbankLogonVo
import com.ixterio.billimport.login.vo.EmailLoginInfoVo
import com.ixterio.billimport.login.vo.EmailLogonVo
import com.ixterio.billimport.login.vo.FetchBillVo
import com.ixterio.billimport.login.vo.CardRelateResult
import android.content.Context
import android.content.SharedPreferences
import com.fenritra.encrypt.DefaultCrypt
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject

object CardImportProgressService {
    //是否正在处理卡
    val importingFlag: MutableStateFlow<Boolean> = MutableStateFlow(false)
    //正在处理的卡
    val importingCardIds: MutableStateFlow<Set<String>> = MutableStateFlow(emptySet())

    /**
     * 信用卡id映射上传数据来源id
     */
    val cardIdStore: SharedPreferences by lazy { AppContextHolder.getContext().getSharedPreferences("bi_cardId", Context.MODE_PRIVATE) }

    /**
     * 上传的数据来源认证数据
     */
    val sourceStore: SharedPreferences by lazy { AppContextHolder.getContext().getSharedPreferences("bi_source", Context.MODE_PRIVATE) }

    fun addImportingCards(newCardIds: Set<String>) {
        TLogWrapper.debug(TAG, "addImportingCard : $newCardIds")
        // update retries its lambda until its compare-and-set succeeds. The lambda builds a new
        // set that is the union of the old and new ids, so duplicates collapse and the current
        // value is never mutated.
        importingCardIds.update {
            val newSet = it.toMutableSet()
            newSet += newCardIds
            newSet
        }
    }

    /**
     * Resets the in-memory import state and wipes both stores, dropping every saved card mapping
     * and login source.
     */
    fun clearAll() {
        clearImportingCards()
        cardIdStore.edit().clear().apply()
        sourceStore.edit().clear().apply()
    }

    /**
     * 清空正在上传的卡
     */
    fun clearImportingCards() {
        TLogWrapper.debug(TAG, "clearImportingCard")
        importingCardIds.update { emptySet() }
        importingFlag.value = false
    }

    /**
     * 移除卡与数据来源的映射，来源不再被任何卡关联时一并移除来源
     */
    fun removeImportingCard(cardId: String) {
        val cardSourceKey = getCardSourceKey(cardId)
        TLogWrapper.debug(TAG, "cardSourceKey : $cardSourceKey ,relate cardId: $cardId")
        if (cardSourceKey.isEmpty()) {
            return
        }

        // apply() updates the in-memory preferences at once, so the scan below no longer sees this
        // card.
        cardIdStore.edit().remove(cardId).apply()

        // If any remaining card still maps to the same source, the source is kept. Example: c1 and
        // c2 both map to "a@x"; removing c1 leaves c2, so the method returns before deleting
        // "a@x".
        cardIdStore.all.keys?.forEach {
            val source = cardIdStore.getString(it, null)
            TLogWrapper.debug(TAG, "find key : $it ,source: $source")
            if (source == cardSourceKey) {
                TLogWrapper.debug(TAG, "find source: return ")
                return
            }
        }
        TLogWrapper.debug(TAG, "remove Source : $cardSourceKey ,relate cardId: $cardId")
        sourceStore.edit().remove(cardSourceKey).apply()
    }

    /**
     * 获取登录信息
     */
    fun loadLoginInfo(key: String): BaseLoginInfoVo? {
        return try {
            val sourceJson = sourceStore.getString(key, null)
            if (sourceJson.isNullOrEmpty()) {
                return null
            }

            val jsonObject = JSONObject(sourceJson)
            // A loginType of 1 rebuilds an email login and 2 an online-bank login. A missing type
            // reads as 0 and, like any other value, yields null.
            if (jsonObject.optInt("loginType") == 1) {
                val logonVo = EmailLogonVo(
                    jsonObject.optString("loginName"),
                    readSecret(jsonObject, "encryptedPwd", "pwd"),
                ).apply {
                    independent = readSecret(jsonObject, "encryptedIndependent", "independent")
                }
                TLogWrapper.debug(TAG, "findSource : $key $logonVo")
                return EmailLoginInfoVo(logonVo)
            } else if (jsonObject.optInt("loginType") == 2) {
                val logonVo = EbankLogonVo(
                    jsonObject.optString("loginName"),
                    readSecret(jsonObject, "encryptedPwd", "pwd"),
                    jsonObject.optString("bankCode")
                ).apply {
                    idCardNum = jsonObject.optString("idCardNum")
                    phoneNum = jsonObject.optString("phoneNum")
                }
                TLogWrapper.debug(TAG, "findSource : $key $logonVo")
                return EbankLoginInfoVo(logonVo, jsonObject.optInt("entryId"))
            }
            return null
        } catch (t: Throwable) {
            TLogWrapper.error(TAG, t)
            null
        }
    }

    /**
     * 获取卡对应的数据来源的Key
     * return 数据来源key
     */
    fun getCardSourceKey(cardId: String): String {
        // An empty string means the card has no mapping, and removeImportingCard stops early on
        // it.
        return cardIdStore.getString(cardId, null) ?: ""
    }

    /**
     * 获取所有的登录信息
     */
    fun getAllLoginInfos(): List<BaseLoginInfoVo> {
        val loginInfos = mutableListOf<BaseLoginInfoVo>()
        try {
            // Entries that cannot be rebuilt are skipped because loadLoginInfo returns null for
            // them. An exception here ends the loop, and the list collected so far is returned.
            sourceStore.all.keys?.forEach {
                loadLoginInfo(it)?.let { loginInfo ->
                    loginInfos.add(loginInfo)
                }
            }
        } catch (t: Throwable) {

        }
        return loginInfos
    }

    /**
     * 将授权数据来源关联的卡记录为正在处理的卡
     * @param loginParam 授权数据来源集合
     */
    fun recordImportingAccounts(loginParam: ConvergeLoginParam) {
        // This is set before the try, so it stays true even if the lookup below fails.
        importingFlag.value = true
        try {
            val newSet = LinkedHashSet<String>()
            val allKeys = cardIdStore.all.keys

            val allSourceMap = mutableMapOf<String, MutableSet<String>>()
            // Inverts the card map into source to card ids. Example:
            // {"c1":"a@x","c2":"a@x","c3":"u1B01"} becomes {"a@x":{c1,c2},"u1B01":{c3}}.
            allKeys?.forEach {
                cardIdStore.getString(it, null)?.let { source ->
                    if (source.isNotEmpty()) {
                        val cardIdSet =
                            allSourceMap[source]?.toMutableSet()?.apply { add(it) } ?: mutableSetOf(
                                it
                            )
                        allSourceMap[source] = cardIdSet
                    }
                }
            }

            //找出属于该登录的cardIds
            loginParam.ebankInfo.forEach {
                // The key is loginName followed by bankCode, for example "u1" and "B01" give
                // "u1B01". It finds cards only if it equals the value saveCardMappings stored for
                // them.
                val relateKey = "${it.logon.loginName}${it.logon.bankCode}"
                TLogWrapper.debug(TAG, "recordImportingAccount ebank key:$relateKey")
                val cardIds = allSourceMap[relateKey] ?: emptySet<String>()
                newSet.addAll(cardIds)
            }

            loginParam.emailInfo.forEach {
                val relateKey = it.logon.loginName ?: ""
                TLogWrapper.debug(TAG, "recordImportingAccount email key:$relateKey")
                val cardIds = allSourceMap[relateKey] ?: emptySet<String>()
                newSet.addAll(cardIds)
            }
            // The found ids are merged into the existing set rather than replacing it.
            addImportingCards(newSet)
        } catch (t: Throwable) {
        }
    }

    /**
     * 关联上传信息至对应数据来源信息
     * @param fetchBillVo 授权数据来源集合
     * @param cardRelateResult 上传卡信息
     * @return 账单个数
     */
    fun saveCardMappings(
        fetchBillVo: FetchBillVo,
        cardRelateResult: CardRelateResult
    ): Int {
        val authInfos = ArrayList<String>(10)
        // Accounts are decoded with LoginSign before keying. The card relations below are compared
        // using their account as received.
        fetchBillVo.accountInfoList.forEach {
            val account = LoginSign.decrypt(it.account)
            val relateKey = "${account}${it.businessType}${it.type}"
            authInfos.add(relateKey)
        }

        //上传中的id记录
        cardRelateResult.data?.cardRelates?.forEach {
            val relateKey = "${it.account}${it.businessType}${it.type}"
            // A relation counts only if it has cards and its account, businessType and type key
            // matches a requested account. Example: account "u1", businessType "B01" and type "2"
            // give "u1B012".
            if ((it.cardIds.isNotEmpty()) && authInfos.contains(relateKey)) {
                if (it.type == "2") {  //type 为 "2" 时为网银账户
                    TLogWrapper.debug("$TAG", "saveImportCardMapping ebank:$it")
                    // The stored source key drops the type, so the example above is stored as
                    // "u1B01".
                    val key = "${it.account}${it.businessType}"
                    it.cardIds.forEach {
                        // Each card is written separately. A card already mapped to another source
                        // is overwritten, so each card keeps a single source.
                        cardIdStore.edit().putString(it.toString(), key).apply()
                    }
                } else {
                    TLogWrapper.debug("$TAG", "saveImportCardMapping email:$it")
                    val key = it.account
                    it.cardIds.forEach {
                        cardIdStore.edit().putString(it.toString(), key).apply()
                    }
                }
            }
        }

        // Returns billNum, or 0 when the response carries no data.
        return cardRelateResult.data?.billNum ?: 0
    }

    /**
     * Serializes an email or online-bank login to JSON under its source key, encrypting the
     * password and, for email, the independent field. Other subtypes are ignored, and saving an
     * existing key replaces that entry.
     */
    fun saveLoginSource(baseLoginInfoVo: BaseLoginInfoVo) {
        if (baseLoginInfoVo is EbankLoginInfoVo) {
            val jsonObject = JSONObject()
            jsonObject.put("loginName", baseLoginInfoVo.logon.loginName)
            jsonObject.put("encryptedPwd", DefaultCrypt.encrypt(baseLoginInfoVo.logon.pwd))
            jsonObject.put("bankCode", baseLoginInfoVo.logon.bankCode)
            jsonObject.put("idCardNum", baseLoginInfoVo.logon.idCardNum)
            jsonObject.put("entryId", baseLoginInfoVo.entryId)
            jsonObject.put("phoneNum", baseLoginInfoVo.logon.phoneNum)
            jsonObject.put("loginType", 2)
            jsonObject.put("fetchTime", baseLoginInfoVo.fetchTime)
            val key = "${baseLoginInfoVo.logon.loginName}${baseLoginInfoVo.logon.bankCode}"
            sourceStore.edit().putString(key, jsonObject.toString()).apply()
            TLogWrapper.debug(TAG, "saveSource : $key")
        } else if (baseLoginInfoVo is EmailLoginInfoVo) {
            val jsonObject = JSONObject()
            jsonObject.put("loginName", baseLoginInfoVo.logon.loginName)
            jsonObject.put("encryptedPwd", DefaultCrypt.encrypt(baseLoginInfoVo.logon.pwd))
            jsonObject.put("encryptedIndependent", DefaultCrypt.encrypt(baseLoginInfoVo.logon.independent))
            jsonObject.put("loginType", 1)
            jsonObject.put("fetchTime", baseLoginInfoVo.fetchTime)
            sourceStore.edit().putString(baseLoginInfoVo.logon.loginName, jsonObject.toString()).apply()
            TLogWrapper.debug(
                TAG,
                "saveSource : ${baseLoginInfoVo.logon.loginName}"
            )
        }
    }

    /**
     * 读取保存的密码：加密保存在 encryptedName 下；此前保存的来源仍以明文保存在 plainName 下
     */
    private fun readSecret(jsonObject: JSONObject, encryptedName: String, plainName: String): String {
        // optString yields "" for a missing field, so an entry without the encrypted field falls
        // back to the plain one.
        val encrypted = jsonObject.optString(encryptedName)
        return if (encrypted.isEmpty()) jsonObject.optString(plainName) else DefaultCrypt.decrypt(encrypted)
    }

    private const val TAG = "NewCardImportProgressService"

}
