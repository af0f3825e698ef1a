/*
 * Runs the app's own login and user-details requests against the test server and checks that their
 * answers agree. Answer connects each request's callback to the test: the request executes with
 * it, and await waits until success or failure arrives, then unwraps the data. The details request
 * gets only null, so the session reaches it through the token set on the shared NetworkManager,
 * which must happen before that request executes.
 */
package com.lanlalor.infi.network;

import com.lanlalor.infi.base.BaseApplication;
import com.lanlalor.infi.network.base.InfiCallback;
import com.lanlalor.infi.network.base.InfiResponse;
import com.lanlalor.infi.network.base.response.InfiServerResponse;
import com.lanlalor.infi.network.models.Status;
import com.lanlalor.infi.network.models.User;
import com.lanlalor.infi.network.models.responses.UserLoginResponse;
import com.lanlalor.infi.network.requests.AccountAPI;
import com.lanlalor.infi.network.requests.UserAPI;
import com.lanlalor.infi.start.AppStart;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app's own request code against the server replacement: AccountAPI logs in, and with the
 * token it hands out UserAPI reads the user's own details back.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountAPITest {

    /** The server replacement, and a process that no earlier test class has left its state in. */
    @BeforeClass
    public static void startServer() throws Exception {
        AppStart.endProcess();
        AppStart.startServer();
    }

    @After
    public void endProcess() throws Exception {
        AppStart.endProcess();
    }

    @Test
    public void logInThenReadOwnDetails() throws Exception {
        // The nanoTime suffix keeps the address unique to this run.
        String email = "dee" + System.nanoTime() + "@example.com";
        AppStart.registerOnServer(email, "secret-pass-2", "Dee", "Fox");

        Answer<UserLoginResponse> login = new Answer<>();
        AccountAPI.loginRequest(email, "secret-pass-2").setRequestCallback(login).execute();
        UserLoginResponse session = login.await();
        assertNotNull(session.mToken);
        assertEquals(email, session.mUser.mEmail);

        NetworkManager networkManager = BaseApplication.getInstance().getAppComponent().getNetworkManager();
        // Without this token the details request below would not carry the session from the login.
        networkManager.setToken(session.mToken);
        Answer<User> details = new Answer<>();
        UserAPI.getUserDetails(null).setRequestCallback(details).execute();
        User self = details.await();
        // Matching ids show that the null argument gave back the logged-in user's own record.
        assertEquals(session.mUser.getId(), self.getId());
        assertEquals(email, self.mEmail);
        assertEquals("Dee", self.mFirstName);
        assertEquals("Fox", self.mLastName);
    }

    /** Keeps the callback that the request holds weakly, and waits for its answer. */
    private static class Answer<T> implements InfiCallback<InfiResponse<InfiServerResponse<T>>> {
        /**
         * Volatile, so a value written by whichever thread runs the callback is seen by the
         * condition that await hands to waitFor.
         */
        private volatile InfiResponse<InfiServerResponse<T>> mResponse;
        private volatile String mFailure;

        @Override
        public void onInfiRequestSuccess(InfiResponse<InfiServerResponse<T>> response) {
            mResponse = response;
        }

        @Override
        public void onInfiRequestFailure(Status status, Throwable throwable) {
            mFailure = status + " " + throwable;
        }

        /**
         * Waits up to AppStart.WAIT_MS for either outcome. A failure then fails the test with its
         * status and throwable text. Only a success reaches the unwrapping, which goes through the
         * InfiResponse result to the server response's data.
         */
        T await() {
            assertTrue("no answer", AppStart.waitFor(AppStart.WAIT_MS, () -> mResponse != null || mFailure != null));
            assertEquals(null, mFailure);
            return mResponse.getResult().getData();
        }
    }
}
