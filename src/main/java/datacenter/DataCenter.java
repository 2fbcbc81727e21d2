package datacenter;

import app.account.AccountCenter;

import java.util.List;

/**
 * Registers the message center (app.account.AccountCenter) for the message lists; its answers
 * keep the AccountCenter_ prefix the message screens listen on.
 */
public class DataCenter {

    public static final DataCenter instance = new DataCenter();

    public static DataCenter getInstance() {
        return instance;
    }

    public void subscribe(List<String> requests, List<String> responses) {
        AccountCenter.getInstance().registerListeners(requests, responses);
    }
}
