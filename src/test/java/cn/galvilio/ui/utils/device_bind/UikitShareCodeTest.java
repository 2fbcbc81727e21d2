package cn.galvilio.ui.utils.device_bind;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.galvilio.base.ICAFJson;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleShareInfo;
import cn.galvilio.ui.utils.CipherUtils;

/**
 * A device share code, built the way the share screen builds it (key block + encrypted JSON, in
 * base64), reads back to the shared device; a damaged code reads as nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class UikitShareCodeTest {
    private static String shareCode(String deviceId, long uid, String header) {
        String json = ICAFJson.beanToJson(new ICARemoteScaleShareInfo(deviceId, uid));
        byte[] encrypted = CipherUtils.encrypt(json, header);
        return new String(CipherUtils.base64Encode(CipherUtils.concat(header.getBytes(), encrypted)));
    }

    @Test
    public void shareCodeReadsBackToTheDevice() {
        ICARemoteScaleShareInfo info = DeviceBindManager.getInstance().parseQrCode(shareCode("dev-42", 7L, "1234567890123456"));
        assertEquals("dev-42", info.getDeviceId());
        assertEquals(7L, info.getUid());
    }

    @Test
    public void codeWithAnotherKeyReadsAsNothing() {
        String good = shareCode("dev-42", 7L, "1234567890123456");
        String damaged = shareCode("x", 1L, "6543210987654321").substring(0, 20) + good.substring(20);
        assertNull(DeviceBindManager.getInstance().parseQrCode(damaged));
    }
}
