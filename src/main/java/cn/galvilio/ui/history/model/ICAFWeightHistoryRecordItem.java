package cn.galvilio.ui.history.model;

import cn.galvilio.center.weight.entity.ICAFWeight;

import java.io.Serializable;

/**
 * Desc   记录信息模型
 */
public class ICAFWeightHistoryRecordItem implements Serializable {
    // 体脂
    public String bodyFat;
    // 原数据
    public ICAFWeight origin;
    // 人群类型
    public int people_type;
    // 时间
    public String time;
    // 体重
    public String weight;
    // 体重单位
    public String weightUnit;
}
