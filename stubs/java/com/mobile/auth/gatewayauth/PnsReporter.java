// Stand-in for Aliyun one-click login's PnsReporter: accepts the logger switch and records nothing.
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
