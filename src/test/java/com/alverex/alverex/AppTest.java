/*
 * Base for every Robolectric test in this package. Before each test it starts a fresh MusicServer
 * through Host, binds PlayService and reloads Config.Token from AppCache; after each test it stops
 * the server. Subclasses drive activities with start, type and click, each of which ends with
 * Host.settle so pending HTTP calls and main-looper work finish before assertions. call, login and
 * detail talk to the server over HTTP directly, the way another client would.
 */
package com.alverex.alverex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.alverex.alverex.adapter.AppSharePreferenceMgr;
import com.alverex.alverex.application.AppCache;
import com.alverex.alverex.model.Config;
import com.alverex.alverex.model.User;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Scanner;

import server.MusicServer;

import static org.junit.Assert.assertTrue;

/**
 * Each test runs the app as a new process would, against a fresh server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected MusicServer server;
    protected Context app;

    @Before
    public void startHost() throws Exception {
        // The server starts first because Host.startServer sets the system property with its
        // address, which must be in place before any activity makes a request.
        server = Host.startServer();
        Host.bindPlayService();
        app = RuntimeEnvironment.getApplication();
        // a new process reads the token from its (empty) prefs
        Config.Token = AppCache.get().getToken();
    }

    @After
    public void stopHost() {
        // Some tests already stop the server mid-test to simulate a network failure; it is stopped
        // here again regardless.
        server.stop();
    }

    /** Calls the server stand-in directly, as another client would. */
    protected JSONObject call(String path, String token, String... form) throws Exception {
        // The token header is sent only when a token is given. Without form pairs the request
        // carries no body.
        HttpURLConnection connection = (HttpURLConnection) new URL(server.url() + path).openConnection();
        if (token != null) {
            connection.setRequestProperty("token", token);
        }
        // form holds alternating names and values and must have an even length, or form[i + 1]
        // throws.
        if (form.length > 0) {
            StringBuilder body = new StringBuilder();
            for (int i = 0; i < form.length; i += 2) {
                // Only values are URL-encoded. For example, the pairs username, 13800000001,
                // password, 123456 become username=13800000001&password=123456.
                body.append(i == 0 ? "" : "&").append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
            }
            // Setting doOutput and writing a body makes HttpURLConnection send a POST; a call
            // without form stays a GET.
            connection.setDoOutput(true);
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            // The \A delimiter makes Scanner return the whole reply as one token. An empty reply
            // would throw NoSuchElementException.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    /** Logs in on the server and keeps the user as LoginActivity does; returns the token. */
    protected String login(String phone) throws Exception {
        // All accounts logged in through this helper share the password 123456.
        JSONObject user = call("/api/account/login", null, "username", phone, "password", "123456").getJSONObject("data");
        AppCache.get().setUser(app, new Gson().fromJson(user.toString(), User.class));
        // The token goes into the "yuerang" preferences under "token" and into Config.Token, so
        // both the stored and the in-memory token agree.
        new AppSharePreferenceMgr(app, "yuerang").put("token", user.getString("token"));
        Config.Token = user.getString("token");
        return Config.Token;
    }

    /** The user as the server sees it. */
    protected JSONObject detail(String token) throws Exception {
        return call("/api/profile/detail", token).getJSONObject("data");
    }

    protected <T extends Activity> T start(Class<T> activity) throws InterruptedException {
        return start(activity, new Intent(app, activity));
    }

    protected <T extends Activity> T start(Class<T> activity, Intent intent) throws InterruptedException {
        // setup() carries the activity through create, start and resume. settle then lets the
        // requests it fired on startup complete before the test reads its views.
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        Host.settle();
        return started;
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Taps the control, which a user can only do where it has room on the screen. */
    protected static void click(Activity activity, int id) throws InterruptedException {
        View view = activity.findViewById(id);
        // A control laid out with zero width or height fails the test, with the message naming its
        // resource entry, even though performClick would still work.
        assertTrue("no room for " + view.getResources().getResourceEntryName(id), view.getWidth() > 0 && view.getHeight() > 0);
        view.performClick();
        Host.settle();
    }

    protected static String toast() {
        // Returns the text of the most recent toast shown in this test, or null if none was shown.
        return ShadowToast.getTextOfLatestToast();
    }
}
