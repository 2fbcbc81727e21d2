/*
 * Drives the app's networking center end to end against a local backend server, which is started
 * before each test and stopped after it, with ApiConfig pointed at its URL. signIn seeds an
 * account in the server store and puts its id and token into the shared ICAFCommonlyCenter, which
 * the weight requests then send. send has the center listen for the request's class name and
 * subscribes to the derived response name. It then posts the request and pumps the main looper
 * until an answer arrives or ten seconds pass. The login tests instead seed an account with a
 * stored password and a user and check the code and data returned.
 */
package app.network2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import app.device.ApiConfig;
import app.event.EventBus;
import app.event.EventListener;

import cn.galvilio.base.common.ICAFCommonlyCenter;
import cn.galvilio.center.network.ICAFBaseNetworkRequest;
import cn.galvilio.center.network.ICAFResponse;
import cn.galvilio.center.user.entity.ICAFAccount;
import cn.galvilio.center.user.request.ICAFNetworkLoginRequest;
import cn.galvilio.center.user.response.ICAFNetworkLoginResponse;
import cn.galvilio.center.weight.entity.ICAFWeight;
import cn.galvilio.center.weight.request.ICAFNetworkWeightIncrementsRequest;
import cn.galvilio.center.weight.request.ICAFNetworkWeightSaveRequest;
import cn.galvilio.center.weight.response.ICAFNetworkWeightIncrementsResponse;
import cn.galvilio.center.weight.response.ICAFNetworkWeightSaveResponse;

import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import com.alibaba.fastjson.JSONObject;

import cn.galvilio.ServerTestSupport;
import server.BackendServer;
import server.Store;

@RunWith(RobolectricTestRunner.class)
public class NetworkingCenterServerTest {

    /**
     * Replaced by a fresh server before every test, so no store contents carry over between tests.
     */
    private BackendServer server;

    @Before
    public void startServer() throws Exception {
        server = ServerTestSupport.start();
        // Must run before any request is posted so that every request from these tests reaches
        // this server.
        ApiConfig.getInstance().setServerUrl(server.url());
    }

    @After
    public void stopServer() {
        ServerTestSupport.stop(server);
    }

    /** Signs an account in on the server and hands its token to the app, as a login does. */
    private void signIn() {
        Store.Account account = server.store.create(Store.TYPE_EMAIL, "ann@example.org");
        // The token the store issues here is the one it will accept, so the same value goes into
        // both the account and the center.
        String token = server.store.signIn(account);
        ICAFAccount appAccount = new ICAFAccount();
        appAccount.setAccount_id(account.id);
        appAccount.setToken(token);
        ICAFCommonlyCenter.getInstance().setAccount(appAccount);
        ICAFCommonlyCenter.getInstance().setToken(token);
    }

    /** Posts the request on its bare name, as a center does, and waits for the parsed answer. */
    private ICAFResponse send(ICAFBaseNetworkRequest request) throws InterruptedException {
        String name = request.getClass().getName();
        // Both the package segment and the class suffix are swapped. For example,
        // "...weight.request.ICAFNetworkWeightSaveRequest" becomes
        // "...weight.response.ICAFNetworkWeightSaveResponse", the key the answer is posted on.
        String answerName = name.replaceAll("Request", "Response").replaceAll("request", "response");
        NetworkingCenter.getInstance().registerListeners(Collections.singletonList(name));
        // A one-element array lets the lambda store the answer, because a captured local must stay
        // effectively final.
        ICAFResponse[] answer = new ICAFResponse[1];
        EventListener listener = (key, message) -> answer[0] = (ICAFResponse) message.data;
        EventBus.getInstance().register(answerName, listener);
        EventBus.getInstance().post(name, request);
        long end = System.currentTimeMillis() + 10000;
        // Under Robolectric, work posted to the main thread runs only when its looper is idled, so
        // the loop idles it and sleeps 10 ms between checks until the answer arrives or the
        // deadline passes.
        while (answer[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // Unregistering before the assertion keeps a failed wait from leaving this listener on the
        // singleton bus for later tests.
        EventBus.getInstance().unregister(answerName, listener);
        // After a timeout answer[0] is still null, so the test fails with the request's class
        // name.
        assertNotNull("no answer for " + name, answer[0]);
        return answer[0];
    }

    @Test
    public void savedWeightIsStoredAndComesBackInTheIncrementsSync() throws Exception {
        signIn();
        ICAFWeight weight = new ICAFWeight();
        weight.setData_id("w-1");
        weight.setWeight_kg(61.5);
        weight.setMeasure_time(1700000000L);

        ICAFResponse saved = send(new ICAFNetworkWeightSaveRequest(weight));
        assertEquals("0", saved.getCode());
        // A non-empty data_flag is taken as the server's acknowledgement of the save.
        assertFalse(((ICAFNetworkWeightSaveResponse) saved.getData()).getData_flag().isEmpty());

        // Asking for increments from 0 returns everything stored, so the weight saved above is
        // expected as the first entry.
        ICAFResponse synced = send(new ICAFNetworkWeightIncrementsRequest(0));
        ICAFWeight back = ((ICAFNetworkWeightIncrementsResponse) synced.getData()).getWeights().get(0);
        assertEquals("w-1", back.getData_id());
        assertEquals(61.5, back.getWeight_kg(), 0.001);
    }

    private Store.Account registered() {
        Store.Account account = server.store.create(Store.TYPE_EMAIL, "bob@example.org");
        // The login request sends this same string as its access code, so the correct-password
        // test matches it exactly.
        account.password = "hash-of-secret";
        account.users.put(7L, new JSONObject().fluentPut("uid", 7).fluentPut("nickname", "Bob"));
        // Both ids point at the user stored above, so the login answer lists that user.
        account.muid = account.auid = 7;
        return account;
    }

    private ICAFNetworkLoginRequest login(String accessCode) {
        // Only the access code differs between the two login tests; the other fields stay fixed.
        return new ICAFNetworkLoginRequest().setType(Store.TYPE_EMAIL).setAccount("bob@example.org")
                .setVcode("").setAccess_code(accessCode).setAccess_sign("");
    }

    @Test
    public void loginAnswersTheStoredAccountWithAFreshToken() throws Exception {
        Store.Account account = registered();

        ICAFResponse answer = send(login("hash-of-secret"));
        assertEquals("0", answer.getCode());
        ICAFNetworkLoginResponse data = (ICAFNetworkLoginResponse) answer.getData();
        assertEquals(account.id, data.getAccount().getAccount_id());
        // Looking the returned token up in the store must give back this same account, so the
        // token was issued by the server rather than made up by the app.
        assertEquals(account, server.store.byToken(data.getAccount().getToken()));
        assertEquals("Bob", data.getUsers().get(0).getNickname());
    }

    @Test
    public void wrongPasswordGetsTheCodeTheLoginPageChecks() throws Exception {
        registered();

        ICAFResponse answer = send(login("wrong"));
        // The exact code string is compared, since the login page branches on it.
        assertEquals("11027", answer.getCode());
    }
}
