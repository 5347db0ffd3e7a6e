package com.mydown;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;

import com.mydown.core.TasksManager;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ZDownTest {

    private final byte[] body = "downloaded over loopback".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;
    private String base;

    @Before
    public void startServer() throws Exception {
        TasksManager.getImpl().getTasks().clear();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", exchange -> {
            boolean found = exchange.getRequestURI().getPath().endsWith("report.txt");
            exchange.sendResponseHeaders(found ? 200 : 404, found ? body.length : -1);
            if (found) {
                exchange.getResponseBody().write(body);
            }
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort() + "/files/";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private TasksManager.Task download(String url, String name) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ZDown.download(app, url, name);
        Intent started = shadowOf(app).getNextStartedService();
        Robolectric.buildService(ZDown.class, started).create().startCommand(0, 1);
        TasksManager.Task task = TasksManager.getImpl().getTasks().get(TasksManager.getImpl().getTaskCounts() - 1);
        for (int i = 0; i < 200 && task.status <= TasksManager.Task.RUNNING; i++) {
            Thread.sleep(25);
        }
        return task;
    }

    @Test
    public void fetchesIntoTheDownloadsFolder() throws Exception {
        TasksManager.Task task = download(base + "report.txt", null);

        File folder = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        assertEquals(TasksManager.Task.COMPLETED, task.status);
        assertEquals(new File(folder, "report.txt"), task.file);
        assertArrayEquals(body, Files.readAllBytes(task.file.toPath()));
    }

    @Test
    public void aFailedDownloadLeavesNoFileButStaysListed() throws Exception {
        TasksManager.Task task = download(base + "gone.bin", "gone.bin");

        assertEquals(TasksManager.Task.FAILED, task.status);
        assertFalse(task.file.exists());
        assertEquals(1, TasksManager.getImpl().getTaskCounts());
    }
}
