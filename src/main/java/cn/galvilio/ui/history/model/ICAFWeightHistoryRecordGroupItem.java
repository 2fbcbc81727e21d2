package cn.galvilio.ui.history.model;

import java.io.Serializable;
import java.util.List;

/**
 * Desc   组信息模型 信息来自于内层的记录项
 */
public class ICAFWeightHistoryRecordGroupItem implements Serializable {
    // 日期
    public String date;
    // 记录信息
    public List<ICAFWeightHistoryRecordItem> items;
}
