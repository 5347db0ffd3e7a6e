/*
 * Checks that UrlImageLoader, given a page URL, fetches that site's /favicon.ico. It reports
 * onImageLoad on success, and onError when the host refuses connections, the scheme is file:, or
 * the icon path answers 404. A JDK HttpServer on loopback records each requested path, so the
 * tests can assert that only the icon path is requested, whatever path and query the page URL had.
 */
package com.galdalix.browser.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UrlImageLoaderTest {

    /**
     * Paths hit on the test server, in arrival order; they are added on the server's thread and
     * read after load returns.
     */
    private final List<String> requests = new ArrayList<>();
    private HttpServer server;

    /**
     * Frees the server's port after each test; the failure test has no server until its third
     * load.
     */
    @After
    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    /** Serves a PNG at /favicon.ico when withIcon, else 404 for every path; returns the base URL. */
    private String serve(boolean withIcon) throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        // Port 0 lets the system pick a free loopback port, and a backlog of 0 uses the default.
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            requests.add(exchange.getRequestURI().getPath());
            boolean icon = withIcon && exchange.getRequestURI().getPath().equals("/favicon.ico");
            // A length of -1 sends no body, since the 404 carries none.
            exchange.sendResponseHeaders(icon ? 200 : 404, icon ? png.size() : -1);
            try (OutputStream out = exchange.getResponseBody()) {
                if (icon) {
                    png.writeTo(out);
                }
            }
        });
        server.start();
        // The base URL uses the port actually bound, read back from the server.
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Loads and waits for the answer on the main thread: "error" or "image". */
    private static String load(String pageUrl) throws InterruptedException {
        String[] answer = new String[1];
        ImageView view = new ImageView(RuntimeEnvironment.getApplication());
        UrlImageLoader.getInstance().loadImage(pageUrl, view, new UrlImageLoader.OnImageLoadListener() {
            @Override
            public void onError(ImageView v) {
                answer[0] = "error";
            }

            @Override
            public void onImageLoad(ImageView v, Drawable drawable) {
                assertNotNull(drawable);
                answer[0] = "image";
            }
        });
        // Polls up to 500 times at 10 ms, about five seconds, draining the main looper on each
        // pass so callbacks posted to it run. A null return means neither callback arrived.
        for (int i = 0; i < 500 && answer[0] == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer[0];
    }

    @Test
    public void failedLoadsReportAnError() throws Exception {
        int closedPort;
        // Binding and then closing a socket yields a port with nothing listening on it, so the
        // load's connection is expected to be refused.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closedPort = socket.getLocalPort();
        }
        assertEquals("error", load("http://127.0.0.1:" + closedPort + "/page.html"));
        // A file: URL is also expected to report an error rather than fetch anything.
        assertEquals("error", load("file:///sdcard/page.html"));

        assertEquals("error", load(serve(false) + "/page.html"));
        // The 404 came from the icon path, the only path requested even though the page was
        // page.html.
        assertEquals("[/favicon.ico]", requests.toString());
    }

    @Test
    public void theSiteIconIsFetchedForAPage() throws Exception {
        assertEquals("image", load(serve(true) + "/news/today.html?id=3"));
        assertEquals("[/favicon.ico]", requests.toString());
    }
}
