/*
 * Builds the share page from a device and a bind made in memory, with no backend involved. The
 * test screenshots the page, checks the labels, checks that the bottom bar is readable and that
 * the save and share buttons are apart. It then takes the QR image's bitmap, decodes it with
 * QrBitmapUtils and parses it with DeviceBindManager, expecting back the device id and uid that
 * were put in.
 */
package cn.galvilio.ui.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import cn.galvilio.ScreenTestSupport;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;
import cn.galvilio.ui.device.remote_scale.ICARemoteScaleShareInfo;
import cn.galvilio.ui.utils.QrBitmapUtils;
import cn.galvilio.ui.utils.device_bind.DeviceBindManager;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The share page's QR code, read back from its picture, names the shared scale and its owner. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = ScreenTestSupport.PHONE)
public class ICAFDeviceShareActivityDeviceTest {

    @Test
    public void sharedCodeReadsBackToTheScale() throws Exception {
        // Only the fields set here are available to the page; the device and bind ids both read
        // d-share.
        ICAFDevice scale = new ICAFDevice();
        scale.setDevice_id("d-share");
        scale.setMac("C8:00:00:00:0E:01");
        scale.setDevice_type(1);
        scale.setDevice_sub_type(4);
        ICAFBindInfo bind = new ICAFBindInfo();
        bind.setDevice_id("d-share");
        bind.setUid(17);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ICAFDeviceShareActivity.class)
                .putExtra("PAGE_TRANSPORT_ICAF_DEVICE", scale)
                .putExtra("PAGE_TRANSPORT_ICAF_BIND", bind);
        // setup runs the full create, start and resume cycle, so the QR image is already set when
        // it is read below.
        ICAFDeviceShareActivity page = Robolectric.buildActivity(ICAFDeviceShareActivity.class, intent).setup().get();
        List<String> words = ScreenTestSupport.shoot(page, "device_share");
        assertTrue(words.toString(), words.containsAll(Arrays.asList("Share code", "Save", "Share")));
        ScreenTestSupport.assertReadable(page.bottomLayout);
        ScreenTestSupport.assertApart(page.saveButton, page.shareButton);

        // The cast assumes the page set a BitmapDrawable on the image; any other drawable throws
        // ClassCastException.
        Bitmap qr = ((BitmapDrawable) page.qrImage.getDrawable()).getBitmap();
        String code = QrBitmapUtils.decode(qr);
        assertNotNull(code);
        // The decoded text must be in the form that DeviceBindManager's parser accepts for the ids
        // to come back.
        ICARemoteScaleShareInfo info = DeviceBindManager.getInstance().parseQrCode(code);
        assertEquals("d-share", info.getDeviceId());
        // The uid 17 set on the bind has to come back through the picture as the share info's uid.
        assertEquals(17L, info.getUid());
    }
}
