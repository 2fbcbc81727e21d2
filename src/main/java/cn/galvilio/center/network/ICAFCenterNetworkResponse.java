package cn.galvilio.center.network;

import cn.galvilio.center.base.BaseResponse;

import java.io.Serializable;

/**
 * @tags:带参网络请求返回
 */
public class ICAFCenterNetworkResponse extends BaseResponse implements Serializable {

}
