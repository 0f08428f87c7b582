/*
 * Carries the full generic type CommonResult<CaptchaPhoneResult> so Gson can parse phone-selection
 * replies.
 */
package com.ixterio.billimport.login.service

import com.google.gson.reflect.TypeToken
import com.ixterio.billimport.login.result.CaptchaPhoneResult
import com.ixterio.billimport.login.result.CommonResult

class CaptchaPhoneResultTypeToken : TypeToken<CommonResult<CaptchaPhoneResult>>()
