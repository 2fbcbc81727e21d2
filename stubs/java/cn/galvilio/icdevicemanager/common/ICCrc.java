// Stand-in for the device SDK's checksum helper (ICCrc).
package cn.galvilio.icdevicemanager.common;

import java.util.zip.CRC32;

public class ICCrc {

    /** CRC-32 of the bytes. */
    public static int a(byte[] data) {
        CRC32 crc = new CRC32();
        if (data != null) {
            crc.update(data);
        }
        return (int) crc.getValue();
    }
}
