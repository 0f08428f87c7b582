/*
 * Pairs the optional converge-login and net-loan parameters for one import job.
 */
package com.ixterio.billimport.login.model

data class ImportJobInfo(
    val importLoginParam: ConvergeLoginParam?,
    val netLoanLoginParam: NetLoanLoginParam?
)
