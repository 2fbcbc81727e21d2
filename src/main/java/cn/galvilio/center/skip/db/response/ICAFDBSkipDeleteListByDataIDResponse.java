/*
 * Defines an empty subclass of ICAFDBCommandRequest; all its state and behaviour come from that
 * base class.
 */
package cn.galvilio.center.skip.db.response;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;

public class ICAFDBSkipDeleteListByDataIDResponse extends ICAFDBCommandRequest {

}
