/*
 * Caches each user's latest weight record and the latest record per user and device, filled from
 * database query responses and from incoming weight lists. Refresh calls first evict the cached
 * entry and then post a query request on the EventBus, some of them from a worker thread via
 * ThreadDispatcher. The answers arrive through the handlerByResponse methods, which repopulate the
 * two maps. cacheWeight merges single records, keeping whichever has the later measure time, and
 * the getters return null while an entry is absent or evicted.
 */
package weight;

import android.text.TextUtils;

import app.logging.LogHelper;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.base.WeightDataConverter;
import cn.galvilio.center.device.entity.ICAFBindInfo;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryUserDeviceLastWeightRequest;
import cn.galvilio.center.weight.db.request.ICAFDBWeightQueryUserLastWeightRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;

import app.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import app.support.ThreadDispatcher;

public class WeightLastManager {
    public static volatile WeightLastManager instance = null;
    /**
     * Keyed by the uid as a decimal string, e.g. uid 42 becomes "42".
     */
    public final HashMap<String, ICAFWeight> userLastWeights = new HashMap();
    /**
     * Keyed by buildKey, and holds only records whose parsed imps values are all positive.
     */
    public final HashMap<String, ICAFWeight> userDeviceLastWeights = new HashMap();

    public static WeightLastManager getInstance() {
        if (instance == null) {
            synchronized(WeightLastManager.class) {
                if (instance == null) {
                    instance = new WeightLastManager();
                }
            }
        }

        return instance;
    }

    public final String buildKey(long uid, String device_id) {
        // E.g. uid 42 and device "abc" give "42_abc"; a null device id becomes "42_null" through
        // string concatenation.
        String key = String.valueOf(uid) + "_" + device_id;
        return key;
    }

    public ICAFWeight getUserLastWeight(String uid) {
        return (ICAFWeight)this.userLastWeights.get(uid);
    }

    public ICAFWeight getUserDeviceLastWeight(long uid, String device_id) {
        String key = this.buildKey(uid, device_id);
        return (ICAFWeight)this.userDeviceLastWeights.get(key);
    }

    /**
     * Refreshes both caches for one user: the user-level query is posted right away, while the
     * device queries are scheduled on a worker thread.
     */
    public void updateUser(ICAFUser user) {
        this.requestUserLastWeight(user);
        this.queryUserLastWeight(user);
    }

    public void putUserLastWeights(String uid, List<ICAFWeight> list) {
        if (!TextUtils.isEmpty(uid)) {
            // The loop below breaks after its first pass at index size-1; a null or empty list
            // evicts the uid instead, and an empty uid changes nothing.
            if (list != null && list.size() > 0) {
                // Only the last entry of the list is stored.
                for(int i = list.size() - 1; i >= 0; --i) {
                    this.userLastWeights.put(uid, list.get(i));
                    break;
                }
            } else {
                this.userLastWeights.remove(uid);
            }

        }
    }

    public void handlerByResponseUserDeviceLastWeight(List<ICAFWeight> list) {
        if (list != null && list.size() != 0) {
            LogHelper.logVerbose("SCALE", "ICAFWeightUserLastManager", "handlerByResponseUserDeviceLastWeight uid:" + ((ICAFWeight)list.get(0)).getUid() + " list size:" + list.size());
            Iterator iterator = list.iterator();

            while(true) {
                ICAFWeight weight;
                do {
                    if (!iterator.hasNext()) {
                        return;
                    }

                    weight = (ICAFWeight)iterator.next();
                } while(WeightDataConverter.allPositive(WeightDataConverter.parseImps(weight.getImps())) != true);

                String key = this.buildKey(weight.getUid(), weight.getDevice_id());
                this.userDeviceLastWeights.put(key, weight);
            }
        }
    }

    public void handlerByResponseUserLastWeight(String uid, List<ICAFWeight> list) {
        if (list != null && list.size() != 0) {
            LogHelper.logVerbose("SCALE", "ICAFWeightUserLastManager", "handlerByResponseUserLastWeight uid:" + uid + " list size:" + list.size());
            // Unlike putUserLastWeights, this keeps the first element and leaves the existing
            // entry in place when the list is empty.
            this.userLastWeights.put(uid, list.get(0));
        }
    }

    public void handlerByResponseWeights(List<ICAFWeight> list) {
        if (list != null && list.size() != 0) {
            Iterator iterator = list.iterator();

            while(iterator.hasNext()) {
                ICAFWeight weight = (ICAFWeight)iterator.next();
                if (weight.getAccount_id() > 0L && weight.getUid() > 0L) {
                    this.cacheWeight(weight);
                }
            }
        }

    }

    public void cacheWeight(ICAFWeight weight) {
        if (weight != null) {
            String uid = String.valueOf(weight.getUid());
            ICAFWeight weightUser = (ICAFWeight)this.userLastWeights.get(uid);
            // Replaces only a strictly newer record: with cached time 1000, an incoming 1000 keeps
            // the cached one, while 1001 replaces it.
            if (weightUser == null || weight.getMeasure_time() > weightUser.getMeasure_time()) {
                this.userLastWeights.put(uid, weight);
            }

            // The device cache applies the all-positive imps filter, while the user cache above
            // takes the record regardless.
            if (WeightDataConverter.allPositive(WeightDataConverter.parseImps(weight.getImps())) == true) {
                String key = this.buildKey(weight.getUid(), weight.getDevice_id());
                weightUser = (ICAFWeight)this.userDeviceLastWeights.get(key);
                if (weightUser == null || weight.getMeasure_time() > weightUser.getMeasure_time()) {
                    this.userDeviceLastWeights.put(key, weight);
                }
            }

        }
    }

    public final void refreshUserList(List<ICAFUser> users) {
        Iterator iterator = users.iterator();

        while(iterator.hasNext()) {
            ICAFUser user = (ICAFUser)iterator.next();
            this.requestUserLastWeight(user);
        }

    }

    public final void refreshUserDevices(ICAFUser user) {
        List<ICAFBindInfo> listBind = ICAFCommonlyCenter.getInstance().getListBind();
        if (listBind != null) {
            if (listBind.size() != 0) {
                // Iterates over a copy so that the loop is unaffected if the shared bind list
                // changes while requests are posted.
                Iterator iterator = (new ArrayList(listBind)).iterator();

                while(iterator.hasNext()) {
                    ICAFBindInfo info = (ICAFBindInfo)iterator.next();
                    this.queryUserDeviceLastWeight(user, info.getDevice_id());
                }

            }
        }
    }

    public void handlerUsers(List<ICAFUser> users) {
        if (users != null && users.size() != 0) {
            List<ICAFUser> userList = new ArrayList(users);
            WeightLastManager manager = this;
            // The list is copied before scheduling so that later changes to the caller's list do
            // not reach the worker task.
            ThreadDispatcher.getInstance().runOnWorker(() -> {
                manager.refreshUserList(userList);
            });
        }
    }

    public void queryUsers(List<ICAFUser> users) {
        if (users != null && users.size() != 0) {
            // Each user schedules its own worker task, which refreshes that user's device entries.
            Iterator iterator = (new ArrayList(users)).iterator();

            while(iterator.hasNext()) {
                ICAFUser user = (ICAFUser)iterator.next();
                this.queryUserLastWeight(user);
            }

        }
    }

    /**
     * Schedules refreshUserDevices for the user on a worker thread; it does not touch
     * userLastWeights.
     */
    public final void queryUserLastWeight(ICAFUser user) {
        WeightLastManager manager = this;
        ThreadDispatcher.getInstance().runOnWorker(() -> {
            manager.refreshUserDevices(user);
        });
    }

    public final void queryUserDeviceLastWeight(ICAFUser user, String device_id) {
        if (user != null) {
            if (!TextUtils.isEmpty(device_id)) {
                // Evicting first means getUserDeviceLastWeight returns null until a response
                // handler stores the new record.
                this.removeUserDeviceLastWeight(user, device_id);
                ICAFDBWeightQueryUserDeviceLastWeightRequest request = new ICAFDBWeightQueryUserDeviceLastWeightRequest(user.getUid(), device_id);
                EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
            }
        }
    }

    public final void requestUserLastWeight(ICAFUser user) {
        if (user == null) {
            return;
        }

        // Eviction before posting makes getUserLastWeight return null until
        // handlerByResponseUserLastWeight or cacheWeight stores a fresh record.
        this.removeUserLastWeight(user);
        ICAFDBWeightQueryUserLastWeightRequest request = new ICAFDBWeightQueryUserLastWeightRequest(user.getUid());
        EventBus.getInstance().post("ICAFApiConfigRequestPrefix_" + request.getClass().getName(), request);
    }

    public final void removeUserLastWeight(ICAFUser user) {
        if (user != null) {
            String uid = String.valueOf(user.getUid());
            if (this.userLastWeights.containsKey(uid)) {
                this.userLastWeights.remove(uid);
            }

        }
    }

    public final void removeUserDeviceLastWeight(ICAFUser user, String device_id) {
        if (user != null) {
            // The key must match the one buildKey made when the record was stored, or the entry is
            // not found.
            String key = this.buildKey(user.getUid(), device_id);
            if (this.userDeviceLastWeights.containsKey(key)) {
                this.userDeviceLastWeights.remove(key);
            }

        }
    }


}
