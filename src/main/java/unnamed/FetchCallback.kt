package unnamed

/** Told whether a loan site's incoming data could be fetched (BillImportFacade.startNetLoanImport). */
interface FetchCallback {
    fun onSuccess()

    fun onFailure()
}
