package history;

import cn.galvilio.base.ListItem;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the skip history: a day header (date, the day's jumps and time, its records as
 * children) or a record row (data = ICAFSkip) pointing at its header by group index.
 */
public class SkipHistoryItem extends ListItem {
    private boolean header;
    private String date = "";
    private Object data;
    private int groupIndex;
    private int skipCount;
    private int totalTime;
    private List children = new ArrayList();

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getGroupIndex() {
        return groupIndex;
    }

    public void setGroupIndex(int groupIndex) {
        this.groupIndex = groupIndex;
    }

    public int getSkipCount() {
        return skipCount;
    }

    public void setSkipCount(int skipCount) {
        this.skipCount = skipCount;
    }

    public int getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(int totalTime) {
        this.totalTime = totalTime;
    }

    public List getChildren() {
        return children;
    }

    public void setChildren(List children) {
        this.children = children;
    }
}
