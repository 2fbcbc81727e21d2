// Stand-in for Tencent Mars xlog's Log: accepts the calls and records nothing.
package com.tencent.mars.xlog;

public class Log {
    public static void v(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
