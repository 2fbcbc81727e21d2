/*
 * Static front end to a native logging library. Either Init overload loads the library and runs a
 * native initializer once, guarded by the class lock and the hasInit flag. Close runs the native
 * teardown and clears the flag, so a later Init can initialize again. Log builds the message text,
 * encodes it to bytes and hands both the text and the bytes to the native logger. A static map of
 * hook delegates keyed by string, plus an enable flag, can be changed through addHook, removeHook
 * and enableHook.
 */
package com.galvilio.logger;

import java.util.HashMap;

public class ICLogger {
    /**
     * Set only by the first Init overload; the second overload loads the library without reading
     * or setting it.
     */
    private static Boolean load = false;
    private static Boolean hasInit = false;

    /**
     * Tears down only if an Init has run; clearing hasInit under the same lock lets a later Init
     * call reach the native initializer again.
     */
    public static void Close() {
        synchronized (ICLogger.class) {
            if (hasInit) {
                destory();
                hasInit = false;
            }
        }
    }

    /**
     * A call while already initialized is ignored, even with different arguments. The level
     * reaches native code as its enum ordinal, so reordering ICLogLevel changes the values the
     * library receives.
     */
    public static void Init(String prefix,String logName, String bluetoothName, ICLogLevel logLevel, boolean consoleInfo) {
        if (!load) {
            System.loadLibrary("ICLogger");
            load = true;
        }
        synchronized (ICLogger.class){
            if (!hasInit){
                hasInit=true;
                init_native(prefix,logName,bluetoothName,logLevel.ordinal(),consoleInfo);
            }
        }
    }

    private native static void destory();
    private native static void init_native(String level, String logname, String bluetoothName,
                              int levelValue, boolean showConsole);

    /**
     * Uses the same one-time guard as the other Init and also passes max as maxSize; max is
     * unboxed only at the native call, after hasInit is already true, so a null max throws
     * NullPointerException with the flag left set.
     */
    public static void Init(String prefix, String logname, String bluetoothName, ICLogLevel level, Integer max, boolean showConsoleLog) {
        synchronized (ICLogger.class){
            if (!hasInit){
                hasInit=true;
                System.loadLibrary("ICLogger");
                init_native_ex(prefix,logname,bluetoothName,level.ordinal(),max,showConsoleLog);
            }
        }
    }

    private native static void init_native_ex(String level,String logname,String bluetoothName,int levelValue,int maxSize, boolean showConsole);

    private native static void set_show_console_log(boolean showConsole);

    private static native void log_data_native(String onlyIdentifer, String katalogName, int level, String filename,
                                        String callFuncName, int line, String logMsg,int typeLog, byte[] data, int size);


    /**
     * With arguments, str is a format pattern, e.g. "w=%d" with 5 gives "w=5". With none, str is
     * passed unchanged, so a literal % is not treated as a format specifier. typeLog is always
     * 0x00 here.
     */
    public static void Log(String onlyIdentifer, String katalogName, String filename,ICLogLevel level, String originalClass,String callFuncName,Integer line,String str,Object... args){
        String result;
        if (args!=null && args.length > 0) {
             result = String.format(str, args);
        } else {
             result = str;
        }

        // getBytes uses the platform default charset, so for non-ASCII text the byte count can
        // exceed the string length.
        byte[] data = result.getBytes();

        // The size passed is data.length, the byte count. A null line
        // throws NullPointerException when unboxed.
        log_data_native(onlyIdentifer,katalogName,level.ordinal(),filename, callFuncName,line,result,0x00,data,data.length);
    }

    /**
     * A later addHook with the same key replaces the earlier delegate, because HashMap keeps one
     * value per key.
     */
    protected static HashMap<String ,ICLoggerHookDelegate > ____gsHookLogDelegates = new HashMap<String ,ICLoggerHookDelegate>();
    protected static boolean ____gsEnableHook = false;
    /**
     * A null or empty key is ignored; a null delegate is stored as is.
     */
    public static void addHook(String key,ICLoggerHookDelegate hookDelegate){
        if (key==null || key.length() <=0){
            return;
        }

        ____gsHookLogDelegates.put(key,hookDelegate);
    }

    public static void enableHook(boolean en){
        ____gsEnableHook = en;
    }

    /**
     * Removal goes by key alone; the hookDelegate argument is not compared or used.
     */
    public static void removeHook(String key,ICLoggerHookDelegate hookDelegate){
        if (key==null || key.length() <=0){
            return;
        }
        ____gsHookLogDelegates.remove(key);
    }
}
