/*
 * Defines an empty subclass of ICAFDBResultResponse, adding no fields or methods of its own.
 */
package cn.galvilio.center.skip.db.response;

import cn.galvilio.center.db.response.ICAFDBResultResponse;

public class ICAFDBSkipUpdateResponse extends ICAFDBResultResponse {

}
