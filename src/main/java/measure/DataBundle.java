/*
 * Mutable holder of named maps and lists, with public fields and accessors. The getters for
 * ranges, groups, sections, flags, tags and attributes create an empty HashMap on first call, so
 * they never return null. The getters for indexes, selected items and recent items return the
 * field as is, which may be null. Some accessors are aliases: getIndexList reads the same field as
 * getSelectedItems, and getCompareItems and getCompareList both read recentItems. clone copies
 * only the field references, so a clone shares every map and list with its source.
 */
package measure;

import cn.galvilio.base.ICAFBodyIndexInfo;

import java.util.ArrayList;
import java.util.HashMap;

public class DataBundle implements Cloneable {
    public HashMap attributes;
    public ArrayList items;
    public HashMap labels;
    public ArrayList recentItems;
    public ArrayList selectedItems;
    /**
     * The only field created at construction time; every other map and list starts as null.
     */
    public HashMap defaults = new HashMap();
    public HashMap keys;
    public HashMap lookup;
    public HashMap flags;
    public HashMap tags;
    public HashMap groups;
    public HashMap sections;
    public HashMap indexes;
    public HashMap ranges;

    @Override // java.lang.Object
    public DataBundle clone() {
        try {
            // Object.clone makes a shallow copy, so adding to a map through the clone also changes
            // the original's map.
            return (DataBundle) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            // Object.clone throws this only when Cloneable is not implemented, and this class
            // implements it, so the null result is not reached.
            return null;
        }
    }

    public ArrayList getSelectedItems() {
        return this.selectedItems;
    }

    /**
     * The body index rows of the record, as buildIndexList put them; null until it ran.
     */
    public ArrayList<ICAFBodyIndexInfo> getIndexList() {
        // This returns the selectedItems list, the same object as getSelectedItems, so
        // setSelectedItems replaces both.
        return this.selectedItems;
    }

    public HashMap getRanges() {
        // This is created lazily. After setRanges(null), the next call creates and keeps a new
        // empty map.
        if (this.ranges == null) {
            this.ranges = new HashMap();
        }
        return this.ranges;
    }

    public HashMap getIndexes() {
        // Unlike the lazy getters, this returns null until setIndexes has been called with a map.
        return this.indexes;
    }

    public HashMap getGroups() {
        if (this.groups == null) {
            this.groups = new HashMap();
        }
        return this.groups;
    }

    public ArrayList getRecentItems() {
        return this.recentItems;
    }

    /** The comparison rows buildComparison put, under the names the compare pages use. */
    public ArrayList getCompareItems() {
        return this.recentItems;
    }

    public ArrayList getCompareList() {
        // This is a third alias of recentItems, so setRecentItems feeds getRecentItems,
        // getCompareItems and this method alike.
        return this.recentItems;
    }

    public HashMap getSections() {
        if (this.sections == null) {
            this.sections = new HashMap();
        }
        return this.sections;
    }

    public HashMap getFlags() {
        if (this.flags == null) {
            this.flags = new HashMap();
        }
        return this.flags;
    }

    public HashMap getTags() {
        if (this.tags == null) {
            this.tags = new HashMap();
        }
        return this.tags;
    }

    public HashMap getAttributes() {
        if (this.attributes == null) {
            this.attributes = new HashMap();
        }
        return this.attributes;
    }

    public void setSelectedItems(ArrayList arrayList) {
        this.selectedItems = arrayList;
    }

    public void setItems(ArrayList arrayList) {
        this.items = arrayList;
    }

    public void setRanges(HashMap hashMap) {
        this.ranges = hashMap;
    }

    public void setLabels(HashMap hashMap) {
        this.labels = hashMap;
    }

    public void setIndexes(HashMap hashMap) {
        this.indexes = hashMap;
    }

    public void setGroups(HashMap hashMap) {
        this.groups = hashMap;
    }

    public void setRecentItems(ArrayList arrayList) {
        this.recentItems = arrayList;
    }

    public void setSections(HashMap hashMap) {
        this.sections = hashMap;
    }

    public void setFlags(HashMap hashMap) {
        this.flags = hashMap;
    }

    public void setTags(HashMap hashMap) {
        this.tags = hashMap;
    }

    public void setLookup(HashMap hashMap) {
        this.lookup = hashMap;
    }

    public void setKeys(HashMap hashMap) {
        this.keys = hashMap;
    }
}
