package com.ixterio.billimport.login.result;

import androidx.annotation.Keep;

import java.io.Serializable;

/** The data of a report answer (CommonResult<Result>): the answer's code and message tell all, so it holds nothing. */
@Keep
public class Result implements Serializable {
}
