package chart;

import app.event.EventBus;
import app.event.EventListener;
import app.event.EventMessage;

import java.util.List;

/**
 * Registered for the height-standard lists: a request posted with EventBus.PREFIX is passed on
 * under its bare name.
 */
public class ChartManager implements EventListener {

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
        if (key.startsWith(EventBus.PREFIX)) {
            EventBus.getInstance().post(key.replace(EventBus.PREFIX, ""), event.data);
        }
    }
}
