/*
 * Exercises the NotificationSettings Get and Post connections without a network. The Get answer is
 * parsed straight from a JSON string, and the Post's body and parseNetworkResponse are called
 * directly on hand-made NetworkResponse objects. setUp registers a default FirebaseApp before each
 * test when none exists yet.
 */
package com.zaldetra.global.myuconnect.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.google.firebase.FirebaseApp;
import com.google.firebase.FirebaseOptions;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The notification settings screen's requests: each contact's preferences read from the server's list, and a save sent as a bare list that only a "success" status answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NotificationSettingsTest {

    /**
     * Loopback port 9; no test here hands a request to a queue, so nothing connects to it.
     */
    private static final String URL = "http://127.0.0.1:9/notifications";

    @Before
    public void setUp() {
        Context context = RuntimeEnvironment.getApplication();
        // FirebaseApp.initializeApp throws when the default app already exists, so it is called
        // only when none is registered.
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context, new FirebaseOptions.Builder()
                    .setApplicationId("1:1:android:1").setApiKey("key").setProjectId("test").build());
        }
    }

    @Test
    public void eachContactKeepsItsOwnPreferences() {
        // Two contacts: the first with two preference groups, one on and one off, the second with
        // an empty preference list.
        String answer = "[{\"contactId\":\"1\",\"contactName\":\"Anna\",\"contact\":\"anna@example.com\",\"contactType\":\"EMAIL\",\"locale\":\"it_IT\","
                + "\"notificationPreferences\":[{\"group\":\"ALERTS\",\"enabled\":true},{\"group\":\"SERVICE\",\"enabled\":false}]},"
                + "{\"contactId\":\"2\",\"contactName\":\"Bo\",\"contact\":\"+39555\",\"contactType\":\"SMS\",\"locale\":\"it_IT\",\"notificationPreferences\":[]}]";
        // The listeners do nothing; parse is called directly on the string.
        NotificationSettings.Get.Response response =
                new NotificationSettings.Connection.Get(URL, r -> { }, e -> { }).parse(answer);

        assertEquals(2, response.getList().size());
        NotificationSettings.Get.Model anna = response.getList().get(0);
        assertEquals("anna@example.com", anna.getContact());
        // Preferences compare by value and keep the server's order.
        assertEquals(Arrays.asList(new NotificationSettings.Get.Preferences("ALERTS", true),
                new NotificationSettings.Get.Preferences("SERVICE", false)), anna.getNotificationPreferences());
        // An empty array in the answer reads as an empty list.
        assertTrue(response.getList().get(1).getNotificationPreferences().isEmpty());
    }

    @Test
    public void aSaveIsSentAsAListAndOnlyASuccessStatusAnswersIt() throws Exception {
        List<NotificationSettings.Post.Model> contacts = Collections.singletonList(new NotificationSettings.Post.Model("EMAIL", "it_IT",
                Collections.singletonList(new NotificationSettings.Post.Preferences("ALERTS", true))));
        NotificationSettings.Connection.Post post = new NotificationSettings.Connection.Post(URL,
                new NotificationSettings.Post.Request(contacts), r -> { }, e -> { });

        // Compared as parsed JSON so key order and spacing don't matter; the body is the bare
        // contacts array, with no object around it.
        assertEquals(JsonParser.parseString("[{\"contactType\":\"EMAIL\",\"locale\":\"it_IT\",\"notificationPreferences\":[{\"group\":\"ALERTS\",\"enabled\":true}]}]"),
                JsonParser.parseString(post.getBodyString()));

        // The result is the status string itself.
        Response<String> saved = post.parseNetworkResponse(answer("{\"status\":\"success\"}"));
        assertTrue(saved.isSuccess());
        assertEquals("success", saved.result);
        // A failure status, an answer without a status key and a null response all come back as
        // errors rather than throwing.
        assertFalse(post.parseNetworkResponse(answer("{\"status\":\"failure\"}")).isSuccess());
        assertFalse(post.parseNetworkResponse(answer("{\"result\":\"success\"}")).isSuccess());
        assertFalse(post.parseNetworkResponse(null).isSuccess());
    }

    /**
     * Wraps the body's UTF-8 bytes as a NetworkResponse with default status and headers.
     */
    private static NetworkResponse answer(String body) {
        return new NetworkResponse(body.getBytes(StandardCharsets.UTF_8));
    }
}
