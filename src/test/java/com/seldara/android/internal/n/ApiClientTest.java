/*
 * Checks ApiClient against a local MockWebServer. The wall address it builds must carry the
 * package, version, device, session and extra fields as query parameters. send must POST the JSON
 * body unchanged, with the session and extra fields on the address and a User-Agent header. Each
 * test builds its client through client(), which points it at the server's root and sets one extra
 * field.
 */
package com.seldara.android.internal.n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Build;

import com.seldara.android.internal.Session;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The offer-wall client's wall address and events. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    /**
     * The rule starts the server before each test and shuts it down after it.
     */
    @Rule
    public final MockWebServer server = new MockWebServer();

    /**
     * One session per test instance, so its id can be compared with what each client sends.
     */
    private final Session session = new Session();

    private ApiClient client() {
        ApiClient client = new ApiClient(RuntimeEnvironment.getApplication(), session, server.url("/").toString());
        client.setExtraFields(Collections.singletonMap("campanha", "natal"));
        return client;
    }

    @Test
    public void wallUrlCarriesTheAppDeviceSessionAndExtraFields() {
        HttpUrl wall = HttpUrl.get(client().buildWallUrl("salt-1"));

        assertEquals("/wall", wall.encodedPath());
        assertEquals("salt-1", wall.queryParameter("salt"));
        assertEquals("sdk", wall.queryParameter("location"));
        assertEquals("welnemex.app", wall.queryParameter("pkg_id"));
        assertEquals("28", wall.queryParameter("pkg_rev"));
        assertEquals("3.2", wall.queryParameter("app_version"));
        assertEquals(Build.MODEL, wall.queryParameter("device"));
        assertEquals(session.getId(), wall.queryParameter("app_session_id"));
        assertEquals("natal", wall.queryParameter("campanha"));
        assertEquals("false", wall.queryParameter("ad_tracking_enabled"));
        // Two separately built clients must report the same seldara_uid, so the id is kept across
        // clients rather than made per client.
        assertEquals(HttpUrl.get(client().buildWallUrl("salt-2")).queryParameter("seldara_uid"), wall.queryParameter("seldara_uid"));
    }

    @Test
    public void sendPostsTheJsonAsItIsWithTheFields() throws Exception {
        client().send("{\"evento\":\"abriu\"}");

        // takeRequest returns null after 10 seconds with no request, and the test then fails on
        // getMethod.
        RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
        assertEquals("POST", request.getMethod());
        assertEquals("{\"evento\":\"abriu\"}", request.getBody().readUtf8());
        assertEquals(session.getId(), request.getRequestUrl().queryParameter("app_session_id"));
        assertEquals("natal", request.getRequestUrl().queryParameter("campanha"));
        assertNotNull(request.getHeader("User-Agent"));
    }
}
