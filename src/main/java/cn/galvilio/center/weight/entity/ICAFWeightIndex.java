/*
 * Declares an empty serializable type with no fields or methods.
 */
package cn.galvilio.center.weight.entity;

import java.io.Serializable;

public class ICAFWeightIndex implements Serializable{

}
