package center;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;
import app.support.FileUtils;

import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.db.response.ICAFDBCommandResponse;
import cn.galvilio.center.network.ICAFResponse;

import java.util.HashMap;
import java.util.List;

/**
 * What the skip and heart-rate centers share: request names are registered with EventBus.PREFIX,
 * response names bare; a prefixed request is cached and passed on (database requests to
 * ICAFDBCenter, the others under their bare name); each answer is applied by the subclass and
 * re-posted as simpleName + "_" + key.
 */
public abstract class RecordCenter implements EventListener {

    public final HashMap requestCache = new HashMap<>();

    public void subscribe(List<String> requests, List<String> responses) {
        for (String name : requests) {
            EventBus.getInstance().register(EventBus.PREFIX + name, this);
        }
        for (String name : responses) {
            EventBus.getInstance().register(name, this);
        }
    }

    /** Applies the inner object of a database answer to the caches. */
    protected abstract void applyDbResponse(Object response);

    /** Applies a successful server answer; false for a class this center does not re-post. */
    protected abstract boolean applyNetworkResponse(Class responseClass, ICAFResponse response);

    /** The request a server answer belongs to: the one it carries, else the last one posted. */
    protected Object sentRequest(ICAFResponse response, Class requestClass) {
        return response.getRequestNetwork() != null ? response.getRequestNetwork()
                : requestCache.get(EventBus.PREFIX + requestClass.getName());
    }

    @Override
    public void onEvent2(String key, EventMessage event) {
        if (key.startsWith(EventBus.PREFIX)) {
            requestCache.put(key, event.data);
            key = key.replace(EventBus.PREFIX, "");
            if (event.data instanceof ICAFDBCommandRequest) {
                EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), event.data);
            } else {
                EventBus.getInstance().post(key, event.data);
            }
            return;
        }
        Class responseClass = FileUtils.loadClass(key);
        if (responseClass == null) {
            return;
        }
        String centerKey = getClass().getSimpleName() + "_" + key;
        if (event.data instanceof ICAFDBCommandResponse) {
            applyDbResponse(((ICAFDBCommandResponse) event.data).getData());
            EventBus.getInstance().postWithError(centerKey, event.data, null);
        } else if (event.data instanceof ICAFResponse) {
            ICAFResponse response = (ICAFResponse) event.data;
            if (event.error != null) {
                EventBus.getInstance().postWithError(centerKey, event.data, event.error);
            } else if (!"0".equals(response.getCode())) {
                EventBus.getInstance().postWithError(centerKey, response, null);
            } else if (applyNetworkResponse(responseClass, response)) {
                EventBus.getInstance().post(centerKey, response);
            }
        }
    }
}
