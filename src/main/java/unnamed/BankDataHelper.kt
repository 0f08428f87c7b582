/*
 * Keeps an in-memory index of banks built from a BankModel list and answers lookups about their
 * names, codes, disable state and login entries. loadBankModels fills the maps after clearAll
 * empties them, so until it runs every lookup falls back to its empty or default value.
 * getBankName can schedule reloadBanks on AppExecutors when no login types are held, so a lookup
 * by code can start a refresh. resolveEntryId chains several of these lookups to map a login
 * choice to an entry id.
 */
package unnamed

import android.text.TextUtils
import android.util.Pair
import com.ixterio.billimport.model.BankModel
import com.ixterio.billimport.model.InputModel
import com.ixterio.billimport.model.LoginType

object BankDataHelper {

    /**
     * Names of banks whose model is not disabled, in input order; disabled banks still get entries
     * in the maps below.
     */
    private val bankModels: MutableList<String> = ArrayList(32)

    private val loginTypesMap: MutableMap<String, List<LoginType>> = HashMap(32)
    /**
     * Per bank name, the model's own disable flag and reason, as opposed to the per-entry flags on
     * LoginType.
     */
    private val disableToast: MutableMap<String, Pair<Boolean, String>> = HashMap(32)
    private val bankName2Tag = HashMap<String, String>(32)
    private val bankName2Code: MutableMap<String, String> = HashMap(32)
    /**
     * Reverse of bankName2Code; if two models share a code, the later one in the loaded list wins.
     */
    private val bankCode2Name: MutableMap<String, String> = HashMap(32)

    fun reloadBanks() {
        BankListService.loadBankList()
    }

    fun clearAll() {
        bankModels.clear()
        loginTypesMap.clear()
        disableToast.clear()
        bankName2Tag.clear()
        bankName2Code.clear()
        bankCode2Name.clear()
    }

    fun getBankNames(): List<String> {
        // Returns a new list, so callers cannot change the one kept here.
        return ArrayList(bankModels)
    }

    fun getBankCode(bankName: String): String {
        // An unknown name gives an empty string rather than null.
        return if (bankName2Code.containsKey(bankName)) {
            bankName2Code[bankName]!!
        } else {
            ""
        }
    }

    fun getDisableInfo(bankName: String): Pair<Boolean, String> {
        return if (disableToast.containsKey(bankName)) {
            disableToast[bankName]!!
        } else {
            // An unknown bank is reported as disabled with an empty reason, the same default
            // getDisableStatus uses.
            Pair.create(true, "")
        }
    }

    // A missing bank yields an empty list, a bank stored without login types yields null
    fun getLoginTypes(bankName: String): List<LoginType>? {
        return if (loginTypesMap.containsKey(bankName)) loginTypesMap[bankName] else ArrayList()
    }


    /**
     * Returns the first login type of the bank whose entry id matches, or null when the bank or
     * the entry is absent.
     */
    fun findLoginType(bankName: String, entryId: Int): LoginType? {
        if (loginTypesMap.containsKey(bankName)) {
            loginTypesMap[bankName]?.let { list ->
                for (loginType in list) {
                    if (loginType.getEntryId() == entryId) {
                        return loginType
                    }
                }
            }
        }
        return null
    }

    fun getBankName(bankCode: String): String {
        return when {
            bankCode2Name.containsKey(bankCode) -> bankCode2Name[bankCode]!!
            // The code "Email" gets a fixed label even when nothing is loaded.
            bankCode == "Email" -> "账单邮箱"
            else -> {
                // An unknown code with no login types held triggers a background reload; this call
                // still returns an empty string either way.
                if (loginTypesMap.isEmpty()) {
                    AppExecutors.executor.execute { reloadBanks() }
                }
                ""
            }
        }
    }

    /**
     * Unlike getDisableInfo, this reads the flag of one login entry rather than of the bank; a
     * missing entry counts as disabled.
     */
    fun getDisableStatus(bankName: String, entryId: Int): Pair<Boolean, String> {
        val loginType = findLoginType(bankName, entryId)
        return if (loginType != null) {
            Pair.create(loginType.getDisable(), loginType.getDisableReason())
        } else Pair(true, "")
    }

    /**
     * Two passes: first the entry whose entry type and login name type both match, then the first
     * entry with the same login name type, else defValue. Example: with entries (id 3, entryType
     * 1, nameType 2) and (id 4, entryType 2, nameType 2), type 2 with entryType 2 gives 4, while
     * entryType 0 gives 3 from the second pass.
     */
    fun findEntryId(defValue: Int, type: Int, entryType: Int, typeList: List<LoginType>): Int {
        for (loginType in typeList) {
            if (loginType.getEntryType() == entryType && loginType.getLoginNameType() == type) {
                return loginType.getEntryId()
            }
        }
        var entryId = defValue
        for (loginType in typeList) {
            if (loginType.getLoginNameType() == type) {
                entryId = loginType.getEntryId()
                break
            }
        }
        return entryId
    }

    /**
     * An unknown bank or entry gives a new empty list; a match returns that entry's own inputs.
     */
    fun getInputModels(bankName: String, entryId: Int): List<InputModel> {
        if (loginTypesMap.containsKey(bankName)) {
            loginTypesMap[bankName]?.let { list ->
                for (loginType in list) {
                    if (loginType.getEntryId() == entryId) {
                        return loginType.getInputs()
                    }
                }
            }
        }
        return ArrayList()
    }

    /**
     * True if some entry of the bank other than entryId is not disabled; an unknown bank yields an
     * empty list and so false.
     */
    fun hasOtherEnabledEntry(bankName: String, entryId: Int): Boolean {
        getLoginTypes(bankName)?.let { list ->
            for (loginType in list) {
                if (loginType.getEntryId() == entryId) {
                    continue
                }
                if (!loginType.getDisable()) {
                    return true
                }
            }
        }
        return false
    }

    fun isAlipay(bankName: String?): Boolean {
        return "支付宝" == bankName
    }

    fun isBeijingBank(bankName: String): Boolean {
        return "北京银行" == bankName
    }
    fun hasBasicEntry(bankName: String): Boolean {
        getLoginTypes(bankName)?.let { list ->
            for (loginType in list) {
                // Entry types 0 and 1 are the same ones supportsPasswordLogin accepts.
                if (loginType.getEntryType() == 0 || loginType.getEntryType() == 1) {
                    return true
                }
            }
        }
        return false
    }

    fun isBankListed(bankName: String): Boolean {
        return bankModels.contains(bankName)
    }

    fun hasPasswordInput(bankCode: String, entryId: Int): Boolean {
        // Takes a bank code, not a name; an unknown code maps to an empty name, whose lookup gives
        // an empty list, so the result is false.
        val name = getBankName(bankCode)
        getLoginTypes(name)?.let { list ->
            for (loginType in list) {
                if (loginType.getEntryId() == entryId) {
                    loginType.getInputs()?.let {
                        for (inputModel in it) {
                            if ("password" == inputModel.getName()) {
                                return true
                            }
                        }
                    }

                }
            }
        }
        return false
    }

    fun supportsPasswordLogin(bankName: String, entryId: Int): Boolean {
        val loginType = findLoginType(bankName, entryId)
        return loginType != null && (loginType.getEntryType() == 0 || loginType.getEntryType() == 1)
    }

    fun isDefaultEntry(bankName: String, entryId: Int): Boolean {
        if (loginTypesMap.containsKey(bankName)) {
            loginTypesMap[bankName]?.let { list ->
                for (loginType in list) {
                    if (loginType.getEntryId() == entryId) {
                        // Entry type 0 is the one accepted by both supportsPasswordLogin and
                        // supportsSmsLogin.
                        return loginType.getEntryType() == 0
                    }
                }
            }
        }
        return false
    }

    fun supportsSmsLogin(bankName: String, entryId: Int): Boolean {
        val loginType = findLoginType(bankName, entryId)
        // Entry types 0 and 2 count here, so type 0 passes both this and supportsPasswordLogin.
        return loginType != null && (loginType.getEntryType() == 0 || loginType.getEntryType() == 2)
    }

    fun isHousingFund(bankName: String?): Boolean {
        return "住房公积金" == bankName
    }

    fun isGuangdaBank(bankName: String): Boolean {
        return "光大银行" == bankName
    }

    fun isJdBaitiao(bankName: String?): Boolean {
        return "京东白条" == bankName
    }

    fun isPingAnBank(bankName: String?): Boolean {
        return "平安银行" == bankName
    }


    fun loadBankModels(res: List<BankModel>?) {
        // A null or empty list keeps whatever is already loaded and only logs an error.
        if (res.isNullOrEmpty()) {
            TLogWrapper.error("BankDataHelper", Exception("bankModels is empty or null"))
            return
        }
        clearAll()
        for (model in res) {
            // Disabled banks stay out of the visible name list but are still indexed, so their
            // disable reason and login types can be looked up.
            if (!model.getDisable()) {
                bankModels.add(model.getBankName())
            }
            loginTypesMap[model.getBankName()] = model.getLoginTypes()
            val pair = Pair.create(model.getDisable(), model.getDisableReason())
            disableToast[model.getBankName()] = pair
            bankName2Code[model.getBankName()] = model.getBankCode()
            bankCode2Name[model.getBankCode()] = model.getBankName()
        }
    }

    fun resolveEntryId(
        account: String, bankCode: String, entryId: Int, loginType: Int, fromType: Int): Int {
        val name = getBankName(bankCode)
        // An unknown code keeps the given entry id, as do fromType 5, a housing fund bank, an
        // entryId above 2 and a bank without login types below.
        if (TextUtils.isEmpty(name)) {
            return entryId
        }

        var entryType: Int = fromType

        if (entryType == 5 || isHousingFund(name)) {
            return entryId
        }

        if (entryId > 2) {
            return entryId
        }

        val typeList = getLoginTypes(name)
        if (typeList.isNullOrEmpty()) {
            return entryId
        }

        var loginNameType: Int = loginType
        // For this bank with entryId 1 the account decides: a valid ID card number gives login
        // name type 1, anything else 6, and the entry type is forced to 1.
        if (isBeijingBank(name) && entryId == 1) {
            loginNameType = if (IdCardValidator.isValidIdCard(account)) 1 else 6
            entryType = 1
        }
        // Maps the caller's login name type to the one stored on LoginType: 1 to 1, 2 or 5 to 2, 3
        // to 4, 4 to 3, 9 keeps 5, anything else 0.
        var type = 5

        when (loginNameType) {
            1 -> type = 1
            2, 5 -> type = 2
            3 -> type = 4
            4 -> type = 3
            9 -> {}
            else -> type = 0
        }

        // Entry type 0 searches stored entry type 2, 1 searches 1, anything else 0.
        var i = when (entryType) {
            0 -> 2
            1 -> 1
            else -> 0
        }

        if (isGuangdaBank(name) && entryId == 1) {
            i = 2
        }

        val findEntryId = findEntryId(entryId, type, i, typeList)
        // If the search gave back the passed id and loginType was 0, search again with name type
        // 2. Example: loginType 0 maps to type 0; with no entry of name type 0, findEntryId
        // returns entryId and the retry looks for name type 2.
        return if (findEntryId == entryId && loginType == 0) {
            findEntryId(entryId, 2, i, typeList)
        } else findEntryId(entryId, type, i, typeList)
    }

}
