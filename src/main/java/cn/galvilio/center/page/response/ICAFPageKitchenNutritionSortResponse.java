/*
 * Payload-free event; only its class tells it apart from the other responses.
 */
package cn.galvilio.center.page.response;

import cn.galvilio.center.base.BaseResponse;

/**
 * @tags:营养排序返回
 */

public class ICAFPageKitchenNutritionSortResponse extends BaseResponse {

    public ICAFPageKitchenNutritionSortResponse() {

    }
}
