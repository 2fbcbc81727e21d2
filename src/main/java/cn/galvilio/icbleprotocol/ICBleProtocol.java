/*
 * Wraps a native protocol library that reassembles, checks, decodes and encodes Bluetooth LE
 * device packets. Usable instances come from create, which stores the protocol version and a
 * fragment list and loads the native library once per process. The chosen version's enum value is
 * passed to every instance native call as serviceId. addData appends each received fragment and
 * asks the native side whether the accumulated list forms a packet. It clears the list on error,
 * on a complete packet or on a checksum failure, and keeps it while the packet is incomplete. The
 * current mtu is written into the params map as "MTU" before the native calls in both addData
 * overloads, in decodeData with params and in encodeData.
 */
package cn.galvilio.icbleprotocol;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ICBleProtocol {

    /**
     * Defaults to 20. Because it is copied into params on each call, setMtu affects only later
     * calls.
     */
    public int mtu = 20;
    /**
     * Each constant's value is the service ID handed to the native calls, and the values are
     * grouped by device family in hundreds.
     */
    public enum ICBleProtocolVer {
        ICBleProtocolVerNone(0),

        // 体脂称
        ICBleProtocolVerScale(100),
        ICBleProtocolVerBroadcastScale(101),
        ICBleProtocolVerBroadcastScaleBM15(102),
        ICBleProtocolVerScaleAE(103),
        ICBleProtocolVerScaleA4(104),
        ICBleProtocolVerScaleNew(105),
        ICBleProtocolVerScaleNew2(106),
        ICBleProtocolVerWeightGeneral(107),
        ICBleProtocolVerWeightGeneralV2(108),
        ICBleProtocolVerBalanceScale(109),

        // 厨房秤
        ICBleProtocolVerKitchenScale(110),
        ICBleProtocolVerKitchenScaleGeneral(111),
        
        // 体重秤
        ICBleProtocolVerWeightWyze(112),

        // 厨房秤
        ICBleProtocolVerKitchenScaleGeneralV2(113),

        // 身高尺
        ICBleProtocolVerRuler(200),
        ICBleProtocolVerRulerGem(201),
        ICBleProtocolVerRulerGeneral(202),
        
        // 跳绳
        ICBleProtocolVerJumpRope(300),
        ICBleProtocolVerJumpRopeSt(301),
        ICBleProtocolVerJumpRopeS2(302),
        ICBleProtocolVerJumpRopeStHW(303),

        // 小程序
        ICBleProtocolVerAppBoradcast(400),


        // Ota
        ICBleProtocolVerWeightScaleOTA(500),
        ICBleProtocolVerJumpRopeOTA(501),
        ICBleProtocolVerBaseSTOTA(502)
         ;
        private final int value;
        ICBleProtocolVer(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * 添加数据，这个函数会自动完成分包合包以及校验
     */
    public ICBleProtocolPacketData addData(byte[] data) { return addData(data, new HashMap<String, Object>()); }
    /**
     * Fragments accumulate in _dataList across calls, and the native side fills the 2048-byte
     * resultDataBuf and reports code and size. For example, code 1 with size 14 returns the first
     * 14 bytes as a Perfect packet. A null result returns null and leaves the list as it is. A
     * code outside 0 to 3 returns a packet with default status and data, and also keeps the list.
     */
    public ICBleProtocolPacketData addData(byte[] data, Map<String, Object> params) {
        //添加数据到列表
        _dataList.add(data);
        byte[] resultDataBuf = new byte[2048]; //接收即将返回的data
        if (params == null) {
            params = new HashMap<>();
        }
        // Writes into the caller's map, so a map passed in gains or overwrites its MTU entry.
        params.put("MTU", this.mtu);
        Map<String,Object> result = getProtocolData(_dataList, resultDataBuf, params, _protocolVer.getValue());
        if (result == null) return null;
        int code = (Integer)result.get("code");
        ICBleProtocolPacketData retPacketData = new ICBleProtocolPacketData();
        if (code == 0) {
            retPacketData.status = ICBleProtocolPacketData.ICBlePacketStatus.ICBlePacketStatusError;
            retPacketData.data = null;
            _dataList.clear();
        } else if (code == 1) { //1 包长符合协议
            retPacketData.status = ICBleProtocolPacketData.ICBlePacketStatus.ICBlePacketStatusPerfect;
            //截取有效数据
            byte[] subArray = Arrays.copyOf(resultDataBuf, (Integer)result.get("size"));
            retPacketData.data = subArray;
            _dataList.clear();
        } else if (code == 2) { // 2 包长不符合协议，需要后面广播补充数据
            retPacketData.status = ICBleProtocolPacketData.ICBlePacketStatus.ICBlePacketStatusImperfect;
            retPacketData.data = null;
        } else if (code == 3) { // 3 包长满足协议，且校验码不正确，放弃数据
            retPacketData.status = ICBleProtocolPacketData.ICBlePacketStatus.ICBlePacketStatusVerifyError;
            retPacketData.data = null;
            _dataList.clear();
        }
        return retPacketData;
    }

    /**
     * 将data数据解码成一个list Map<String,Object> 数据
     */

    public List<Map<String,Object>> decodeData(byte[] data,Integer deviceType) {
        // This overload passes a new empty map, so the native decoder receives no MTU entry.
        if (data == null || data.length <= 0) return new ArrayList<>();
        return decode(data, deviceType, _protocolVer.getValue(), new HashMap<String, Object>());
    }
    public List<Map<String,Object>> decodeData(byte[] data,Integer deviceType, Map<String,Object> params) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        // MTU is put before the empty-data check, so the caller's map is updated even when an
        // empty list is returned.
        params.put("MTU", this.mtu);
        if (data == null || data.length <= 0) return new ArrayList<>();
        return decode(data, deviceType, _protocolVer.getValue(), params);
    }
    /**
     * 将Map数据编码成bytes数据，之后直接发送即可
     */
    public List<byte[]> encodeData(Map<String,Object> params, Integer deviceType) {
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("MTU", this.mtu);
        // The params map carries both the fields to encode and the MTU, and the native encoder's
        // list is returned unchanged.
        return encode(params, deviceType, _protocolVer.getValue());
    }

    public int getMtu() {
        return mtu;
    }

    public void setMtu(int mtu) {
        this.mtu = mtu;
    }

    /**
     * 获取当前协议库版本
     */
    public String version() {
        return procotolVersion();
    }
    
    /**
     * Use this to get a working instance. An instance made with the constructor leaves
     * _protocolVer and _dataList null, and the data methods read both.
     */
    public static ICBleProtocol create(ICBleProtocolVer ver) {
        ICBleProtocol protocol = new ICBleProtocol();
        protocol.initWithProtocolVer(ver);
        return protocol;
    }

    ICBleProtocolVer _protocolVer;
    ArrayList<byte[]> _dataList;
    private void initWithProtocolVer(ICBleProtocolVer ver) {
        _protocolVer = ver;
        _dataList = new ArrayList<>();
        // Reading and setting the static flag under the shared lock makes System.loadLibrary run
        // once, even when several instances are created at the same time.
        synchronized (lock) {
            if (!isLoaded) {
                System.loadLibrary("ICBleProtocol");
                isLoaded = true;
            }
        }
    }
    static final Integer lock = 0;
    static boolean isLoaded = false;
    /**
     * These are implemented in the ICBleProtocol native library. Calling one before any create has
     * loaded it throws UnsatisfiedLinkError.
     */
    private static native String procotolVersion();
    private native List<Map<String,Object>> decode(byte[] data,int deviceType,int serviceId,Object params);

    private native Map<String,Object> getProtocolData(List<byte[]> dataList, byte[] resultDataBuf, Object params, int serviceId);
    private native List<byte[]> encode(Map<String,Object> data,int deviceType,int serviceId);

}
