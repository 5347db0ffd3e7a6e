// Stand-in for the mydown download library, which is not served: a service that downloads a URL
// into the app's downloads folder (external files, Download), three at a time. Each added and each
// ended task posts DataOperatMessage(26), the download count's message.
package com.mydown;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.mydown.core.TasksManager;
import com.tang.project.message.DataOperatMessage;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ZDown extends Service {

    private final ExecutorService executor = Executors.newFixedThreadPool(3);

    /**
     * Starts downloading url.
     *
     * @param fileName the saved file's name; null or empty guesses it from the URL
     */
    public static void download(Context context, String url, String fileName) {
        context.startService(new Intent(context, ZDown.class).putExtra("url", url).putExtra("file_name", fileName));
    }

    /** Stops the service; with cancelTasks the running downloads stop too. */
    public static void stopService(Context context, boolean cancelTasks) {
        if (cancelTasks) {
            TasksManager.getImpl().cancelAll();
        }
        context.stopService(new Intent(context, ZDown.class));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String url = intent.getStringExtra("url");
        String name = intent.getStringExtra("file_name");
        if (TextUtils.isEmpty(name)) {
            name = URLUtil.guessFileName(url, null, null);
        }
        File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        TasksManager.Task task = TasksManager.getImpl().addTask(url, new File(dir, name));
        EventBus.getDefault().post(new DataOperatMessage(26));
        executor.execute(() -> {
            fetch(task);
            EventBus.getDefault().post(new DataOperatMessage(26));
            stopSelf(startId);
        });
        return START_NOT_STICKY;
    }

    private static void fetch(TasksManager.Task task) {
        task.status = TasksManager.Task.RUNNING;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(task.url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (connection.getResponseCode() >= 400) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            task.total = connection.getContentLengthLong();
            task.file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(task.file)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    if (task.canceled) {
                        throw new IOException("canceled");
                    }
                    out.write(buffer, 0, read);
                    task.soFar += read;
                }
            }
            task.status = TasksManager.Task.COMPLETED;
        } catch (IOException e) {
            task.file.delete();
            task.status = task.canceled ? TasksManager.Task.CANCELED : TasksManager.Task.FAILED;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        executor.shutdown();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
