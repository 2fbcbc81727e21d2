package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:添加进食谱后，通知餐单食知
 */

public class ICAFPageScaleKitchenAddFoodCarResponse extends BaseResponse {
}
