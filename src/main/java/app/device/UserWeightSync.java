/*
 * Brings a user's stored weight in line with their latest measured weight. syncUserWeight reads
 * the last weight and the cached user. Only when the two differ by more than 0.1 kg does it
 * rewrite the user's weight and possibly the weight direction. It then posts a database update
 * followed by a network update, both carrying the same changed user object.
 */
package app.device;

import app.event.EventBus;
import app.logging.LogHelper;
import weight.WeightLastManager;
import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.db.request.ICAFDBCommandRequest;
import cn.galvilio.center.user.db.request.ICAFDBUserUpdateRequest;
import cn.galvilio.center.user.entity.ICAFUser;
import cn.galvilio.center.user.request.ICAFNetworkUserUpdateRequest;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.ui.utils.NumberParser;

public class UserWeightSync {
    public static volatile UserWeightSync instance = null;
    public static final String TAG = "n";

    public static UserWeightSync getInstance() {
        if (instance == null) {
            synchronized (UserWeightSync.class) {
                if (instance == null) {
                    instance = new UserWeightSync();
                }
            }
        }
        return instance;
    }

    public UserWeightSync() {
    }

    public void syncUserWeight(String userId) {
        // A userId that cannot be parsed becomes 0, and the user map is looked up with that value,
        // while the weight lookup below still uses the original string.
        long nUserId = NumberParser.parseLong(userId, 0L);

        ICAFWeight latestWeight = WeightLastManager.getInstance().getUserLastWeight(userId);
        ICAFUser user = (ICAFUser) ICAFCommonlyCenter.getInstance().getHashMapUser().get(nUserId);

        // A missing user or a missing recorded weight ends the sync with nothing changed or
        // posted.
        if (user == null || latestWeight == null) {
            return;
        }

        String userWeightStr = user.getWeight();
        // An unparsable stored weight counts as 0.0, so any latest weight above 0.1 kg leads to an
        // update. For example, stored "70.0" with latest 70.05 gives a gap of 0.05 and returns,
        // while latest 70.3 gives 0.3 and continues.
        double userWeight = NumberParser.parseDouble(userWeightStr, 0.0);
        double latestWeightVal = latestWeight.getWeight_kg();

        // Only act when the stored weight differs from the latest measurement by more than 0.1 kg
        if (!(Math.abs(latestWeightVal - userWeight) > 0.1)) {
            return;
        }

        LogHelper.logVerbose("USER", TAG, "checkUserWeightUpdate uid:" + userId
                + " user weight:" + user.getWeight()
                + " latest weight:" + latestWeight.getWeight_kg()
                + " nickname:" + user.getNickname());

        user.setWeight(String.valueOf(latestWeight.getWeight_kg()));

        String targetWeightStr = user.getTarget_weight();
        double targetWeight = NumberParser.parseDouble(targetWeightStr, 0.0);

        // The direction is written only when the target is more than 0.1 kg from the new weight.
        // Target 65 with latest 70.3 sets "0", and target 75 sets "1". Within 0.1 kg the old
        // direction is kept.
        if (Math.abs(targetWeight - latestWeight.getWeight_kg()) > 0.1) {
            user.setUserWeightDirection(targetWeight > latestWeight.getWeight_kg() ? "1" : "0");
        }

        // The database update is posted before the network update, and both receive the same
        // mutated user object.
        sendUserDbUpdate(user);
        sendUserUpdate(user);
    }

    public void sendUserDbUpdate(ICAFUser user) {
        ICAFDBUserUpdateRequest request = new ICAFDBUserUpdateRequest(user);
        EventBus.getInstance().post(ICAFDBCommandRequest.class.getName(), request);
    }

    public void sendUserUpdate(ICAFUser user) {
        ICAFNetworkUserUpdateRequest request = new ICAFNetworkUserUpdateRequest(user);
        EventBus.getInstance().post(ICAFNetworkUserUpdateRequest.class.getName(), request);
    }
}
