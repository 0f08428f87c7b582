package com.beltezo.sms.pay;

/**
 * Stand-in for the pay library's payment request (the library is not published): the web page's
 * payParam JSON is read into it. No payment channel here takes it.
 */
public class PayParam {
}
