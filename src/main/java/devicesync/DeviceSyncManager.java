/*
 * A lazily created singleton between callers and the translation services on the event bus.
 * Requests posted under EventBus.PREFIX reach it first. It strips the prefix, keeps a download
 * request after pointing its save path into the files directory, and reposts the event under the
 * bare name. A successful download response makes it parse the saved file and post an
 * insert-or-update to the database. The database's answer then records the language version and
 * posts a prefixed query for the current language's strings. subscribe must run first, because
 * only the names it registers reach onEvent2.
 */
package devicesync;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.logging.LogHelper;
import app.support.FileUtils;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.common.db.request.ICAFDBCommonQueryTranslationRequest;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.translation.db.request.ICAFDBTranslationInsertOrUpdateRequest;
import cn.galvilio.center.translation.db.response.ICAFDBTranslationInsertOrUpdateResponse;
import cn.galvilio.center.translation.entity.ICAFTranslate;
import cn.galvilio.center.translation.request.ICAFNetTranslationDownloadRequest;
import cn.galvilio.center.translation.response.ICAFNetTranslationDownloadResponse;

import com.alibaba.fastjson.JSON;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/**
 * The translation center: downloads the translation file that get_config names, stores its
 * entries (a JSON array of {data_id, language, key, value}) in the translation table, records the
 * language version and asks for the current language's strings again.
 */
public class DeviceSyncManager implements EventListener {

    /**
     * volatile lets double-checked locking in getInstance publish a fully built instance to other
     * threads.
     */
    public static volatile DeviceSyncManager instance;

    /**
     * The latest download request seen; both response branches skip their work while it is null.
     */
    public ICAFNetTranslationDownloadRequest downloadRequest;

    public static DeviceSyncManager getInstance() {
        if (instance == null) {
            synchronized (DeviceSyncManager.class) {
                // The second check under the lock stops two threads that both saw null from each
                // creating an instance.
                if (instance == null) {
                    instance = new DeviceSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Request names are registered with EventBus.PREFIX, response names bare.
     */
    public void subscribe(List<String> requests, List<String> responses) {
        for (String name : requests) {
            EventBus.getInstance().register(EventBus.PREFIX + name, this);
        }
        for (String name : responses) {
            EventBus.getInstance().register(name, this);
        }
    }

    @Override
    public void onEvent2(String key, EventMessage event) {
        if (key.startsWith(EventBus.PREFIX)) {
            // String.replace removes every occurrence of the prefix in the key, not only the
            // leading one.
            key = key.replace(EventBus.PREFIX, "");
            if (event.data instanceof ICAFNetTranslationDownloadRequest) {
                downloadRequest = (ICAFNetTranslationDownloadRequest) event.data;
                // The file name is appended directly to getFilesDirPath(), with no separator added
                // here.
                downloadRequest.savePathLocal = FileUtils.getFilesDirPath() + "translation.json";
            }
            // Reposted without the prefix, so the event does not come back through this branch.
            EventBus.getInstance().post(key, event.data);
            return;
        }
        if (event.data instanceof ICAFResponse && ICAFNetTranslationDownloadResponse.class.getName().equals(key)) {
            ICAFResponse response = (ICAFResponse) event.data;
            // Only code "0" counts as success; any other code leaves the downloaded file unread.
            if ("0".equals(response.getCode()) && downloadRequest != null) {
                storeTranslations(downloadRequest.savePathLocal);
            }
        } else if (event.data instanceof ICAFDBCommandResponse
                && ((ICAFDBCommandResponse) event.data).getData() instanceof ICAFDBTranslationInsertOrUpdateResponse) {
            // The version is recorded only when the download request carries a translation result.
            if (downloadRequest != null && downloadRequest.getIcafTranslationResult() != null) {
                ICAFCommonlyCenter.getInstance().setLanguageVersion(downloadRequest.getIcafTranslationResult().getLang_ver());
            }
            String language = ICAFCommonlyCenter.getInstance().getLanguage();
            // The query is posted with the prefix, so it passes through the prefix branch above
            // before reaching its handler.
            EventBus.getInstance().post(EventBus.PREFIX + ICAFDBCommonQueryTranslationRequest.class.getName(), new ICAFDBCommonQueryTranslationRequest(language));
        }
    }

    public final void storeTranslations(String path) {
        try {
            // The whole file is read into memory as UTF-8; a missing file or bad JSON lands in the
            // catch, is logged, and nothing is posted.
            String text = new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
            List<ICAFTranslate> list = JSON.parseArray(text, ICAFTranslate.class);
            // A null or empty list posts nothing, so no database answer follows and the language
            // version stays as it was.
            if (list != null && list.size() > 0) {
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), new ICAFDBTranslationInsertOrUpdateRequest(list));
            }
        } catch (Exception e) {
            LogHelper.logError("TRANSLATION", "DeviceSyncManager", "storeTranslations() " + e.getMessage());
        }
    }
}
