/*
 * Passes a byte array and a level q to a native routine that lives in the ICBodyFatAlgorithms
 * library. Before the native call it loads that library, using the lock and loaded flag owned by
 * ICBodyFatAlgorithms, so this class and that one share one load.
 */
package com.galvilio.others;

import com.galvilio.icbodyfatalgorithms.ICBodyFatAlgorithms;

public abstract class ICLZ4Alg {
    public static byte[] compress(byte[] src, int q) {
        // Null or empty input, or q outside 0..12, returns null before any native code is loaded.
        if (src==null || src.length==0 || q < 0 || q > 12)
            return null;

        ensureLibraryLoaded();
        return native_compress(src,q);
    }

    private native static  byte[] native_compress(byte[] src,int q);

    public static void ensureLibraryLoaded() {
        synchronized (ICBodyFatAlgorithms.lock) {
            if (!ICBodyFatAlgorithms.isLoaded) {
                System.loadLibrary("ICBodyFatAlgorithms");
                ICBodyFatAlgorithms.isLoaded=true;
            }
        }
    }
}
