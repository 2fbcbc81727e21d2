package notify;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;

import java.util.List;

/**
 * The auto-sign center: auto-signed insert and query requests go to the database, and each
 * database answer is re-posted as simpleName + "_" + key with the inner response object, which
 * is what the claim screen tests for.
 */
public class NotifyManager implements EventListener {

    public static volatile NotifyManager instance;

    public static NotifyManager getInstance() {
        if (instance == null) {
            synchronized (NotifyManager.class) {
                if (instance == null) {
                    instance = new NotifyManager();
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
            if (event.data instanceof ICAFDBCommandRequest) {
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), event.data);
            }
            return;
        }
        if (FileUtils.loadClass(key) != null && event.data instanceof ICAFDBCommandResponse) {
            Object data = ((ICAFDBCommandResponse) event.data).getData();
            EventBus.getInstance().postWithError(getClass().getSimpleName() + "_" + key, data, null);
        }
    }
}
