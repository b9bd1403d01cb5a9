/*
 * Runnable example that prints the wall address ApiClient builds and what a local MockWebServer
 * receives from send: the request line, the User-Agent and the body. It asserts nothing, and
 * try-with-resources shuts the server down when it ends.
 */
package com.seldara.android.internal.n;

import com.seldara.android.internal.Session;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The README's example of the offer-wall client, against a local MockWebServer. */
@RunWith(RobolectricTestRunner.class)
public class WallExample {

    @Test
    public void example() throws Exception {
        try (MockWebServer server = new MockWebServer()) {
            // Queued before send, so the server has a reply ready for the single POST.
            server.enqueue(new MockResponse().setBody("ok"));
            ApiClient client = new ApiClient(RuntimeEnvironment.getApplication(), new Session(), server.url("/").toString());
            client.setExtraFields(Collections.singletonMap("campanha", "natal"));

            System.out.println("Wall: " + client.buildWallUrl("my-salt"));

            client.send("{\"event\":\"wall_opened\"}");
            // Waits up to 10 seconds for the POST; without one, takeRequest gives null and the
            // next line fails.
            RecordedRequest request = server.takeRequest(10, TimeUnit.SECONDS);
            System.out.println("Server got: " + request.getRequestLine());
            System.out.println("User-Agent: " + request.getHeader("User-Agent"));
            System.out.println("Body: " + request.getBody().readUtf8());
        }
    }
}
