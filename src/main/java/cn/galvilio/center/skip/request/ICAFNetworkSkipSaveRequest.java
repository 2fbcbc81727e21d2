/*
 * Describes a POST network call that uploads ICAFSkip records to the insert endpoint. Every
 * constructor sets the same name, URL, method and module on inherited fields, and the two filled
 * constructors each build a list of their own.
 */
package cn.galvilio.center.skip.request;

import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.skip.entity.ICAFSkip;

import java.util.ArrayList;
import java.util.List;

public class ICAFNetworkSkipSaveRequest extends ICAFBaseNetworkRequest {
    private List<ICAFSkip> datas;

    public List<ICAFSkip> getDatas() {
        return datas;
    }

    public void setDatas(List<ICAFSkip> datas) {
        this.datas = datas;
    }

    public ICAFNetworkSkipSaveRequest() {
        apiName = "SkipSave";
        apiUrl = "/api/device/insert_skip_datas";
        apiMethod = "POST";
        module = "Skip";
    }

    public ICAFNetworkSkipSaveRequest(ICAFSkip skip) {
        apiName = "SkipSave";
        apiUrl = "/api/device/insert_skip_datas";
        apiMethod = "POST";
        module = "Skip";
        // Builds a new one-element list; a null argument still adds one null entry.
        datas = new ArrayList<>();
        datas.add(skip);
    }

    public ICAFNetworkSkipSaveRequest(List<ICAFSkip> skipSaves) {
        apiName = "SkipSave";
        apiUrl = "/api/device/insert_skip_datas";
        apiMethod = "POST";
        module = "Skip";
        // Copies the elements into a new list, so later edits to skipSaves do not reach the
        // request; a null argument makes addAll throw NullPointerException.
        datas = new ArrayList<>();
        datas.addAll(skipSaves);
    }
}
