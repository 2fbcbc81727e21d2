package chart;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.support.AppContext;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.height_standard.entity.ICAFHeightStandard;
import cn.galvilio.ui.utils.FileUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.List;

/**
 * The height-standard center: ICAFHeightStandardInitRequest fills the male and female tables of
 * ICAFCommonlyCenter (age in months to the -3 SD ... +3 SD heights in cm) from the asset
 * height_standard.json, once, before the poster reads them.
 * The asset holds the WHO Child Growth Standards (2006) length/height-for-age for 0..60 months and
 * the WHO Growth Reference (2007) height-for-age for 61..228 months; no database or server is
 * behind it.
 */
public class ChartManager implements EventListener {

    public static final String ASSET = "height_standard.json";

    public static final ChartManager instance = new ChartManager();

    public static ChartManager getInstance() {
        return instance;
    }

    public void subscribe(List<String> requests, List<String> responses) {
        for (String name : requests) {
            EventBus.getInstance().register(EventBus.PREFIX + name, this);
        }
    }

    @Override
    public void onEvent2(String key, EventMessage event) {
        if (!ICAFCommonlyCenter.getInstance().isHeightStandardEmpty()) {
            return;
        }
        JSONObject tables = JSON.parseObject(FileUtils.readFileText(AppContext.getInstance().getContext(), ASSET));
        if (tables == null) {
            LogHelper.logError("HEIGHT", "ChartManager", "no height standard asset");
            return;
        }
        ICAFCommonlyCenter.getInstance().setHashMapMaleStandard(byAgeMonth(tables, "male"));
        ICAFCommonlyCenter.getInstance().setHashMapFemaleStandard(byAgeMonth(tables, "female"));
    }

    private static HashMap<Integer, ICAFHeightStandard> byAgeMonth(JSONObject tables, String sex) {
        HashMap<Integer, ICAFHeightStandard> map = new HashMap<>();
        for (ICAFHeightStandard standard : tables.getJSONArray(sex).toJavaList(ICAFHeightStandard.class)) {
            map.put(standard.getAge_month(), standard);
        }
        return map;
    }
}
