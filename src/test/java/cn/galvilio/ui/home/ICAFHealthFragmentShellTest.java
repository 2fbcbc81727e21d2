package cn.galvilio.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import cn.galvilio.base.ICAFRvCommonInfo;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.device.entity.ICAFDevice;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ICAFHealthFragmentShellTest {

    @Test
    public void withoutDevicesTheTabShowsTheHintAndTheAddRow() {
        ICAFCommonlyCenter.getInstance().setListBind(new java.util.ArrayList<>());
        ICAFCommonlyCenter.getInstance().setMainUserLastHeartRateData(null);
        ICAFHealthFragment fragment = new ICAFHealthFragment();
        fragment.loadCards();
        assertEquals(2, fragment.cards.size());
        assertEquals(3, fragment.cards.get(0).getViewType());
        assertEquals(602, fragment.cards.get(1).getViewType());
    }

    @Test
    public void aBoundScaleGetsTheScaleCardThatOpensTheScaleHome() {
        ICAFDevice scale = new ICAFDevice();
        scale.setDevice_id("d-1");
        scale.setMac("AA:BB:CC:DD:EE:01");
        scale.setDevice_type(1);
        scale.setDevice_sub_type(1);
        ICAFBindInfo bind = new ICAFBindInfo();
        bind.setDevice_id("d-1");
        ICAFCommonlyCenter.getInstance().setHashMapDevice(Collections.singletonList(scale));
        ICAFCommonlyCenter.getInstance().addListBind(bind);

        try {
            ICAFHealthFragment fragment = new ICAFHealthFragment();
            fragment.loadCards();
            ICAFRvCommonInfo card = fragment.cards.get(0);
            assertEquals(11, card.getViewType());
            assertEquals("/ic_common/page/device_scale_home", card.getStrRoutePath());
            assertSame(bind, card.getData2());
            assertEquals(602, fragment.cards.get(fragment.cards.size() - 1).getViewType());
        } finally {
            ICAFCommonlyCenter.getInstance().removeListBindAndHashMapDeviceByDataID("d-1");
        }
    }
}
