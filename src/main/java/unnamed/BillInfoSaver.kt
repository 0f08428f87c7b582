/*
 * Writes an imported loan account and its repayment plan through the loan DAOs. saveRepayment
 * saves the account first via saveCreditCard, which updates an existing row (unhiding it first
 * when the provider shows deleted cards) or inserts a new one, then saves the config's debt order
 * and each installment.
 */
package unnamed

object BillInfoSaver {

    fun saveCreditCard(info: LoanInfo): Long {
        var uid = info.label
        val entry = LoanAccountDao.getInstance().findById(uid)

        val ret = if (entry != null) {
            if (ProviderLocator.getBillImportProvider().isShownDeletedCard()) {
                setAvailable(uid)
            }
            LoanAccountDao.getInstance().update(info)
        } else {
            LoanAccountDao.getInstance().insert(info)
        }
        return ret
    }

    fun setAvailable(uid: String): Boolean {
        return countByAccount(uid, false) > 0
    }

    fun countByAccount(uid: String, isHidden: Boolean): Long {
        return LoanAccountDao.getInstance().setHidden(uid, isHidden)
    }

    fun saveRepayment(info: LoanInfo): Int {
        CardPrefs.setCardDetailEditByLocal(0)
        saveCreditCard(info)

        val config = info.getConfig()
        if (config != null) {
            LoanDebtOrderDao.saveOrUpdate(config)

            val items = config.getItems()
            items.forEach {
                LoanInstallmentDao.saveInstallment(it)
            }
            // The count of installments saved; 0 when there is no config.
            return items.size
        }
        return 0
    }
}
