package com.ixterio.billimport.model

/** The entry was taken off the bank's login page. */
fun LoginType.isDeleted(): Boolean = deleted
