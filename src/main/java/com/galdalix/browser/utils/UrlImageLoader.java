/*
 * Resolves a page URL to its site's /favicon.ico and hands the decoded icon to a listener. It
 * looks first in a memory cache, then, on a two-thread pool, in a file named from the icon URL,
 * then on the network. Answers are posted back on the main thread. The ImageView's tag holds the
 * icon URL so that a late answer for a reused view is dropped. Files are read and written only
 * after initCache has set the folder.
 */
package com.galdalix.browser.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads the icon of a web site (its /favicon.ico) for a page URL, off the main thread, and answers
 * on the main thread. Icons are kept in memory and, after initCache, in the app's cache folder.
 */
public class UrlImageLoader {

    private static UrlImageLoader instance;
    /**
     * Daemon threads, so pending downloads do not keep the process alive.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2, task -> {
        Thread thread = new Thread(task, "favicon");
        thread.setDaemon(true);
        return thread;
    });
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * sizeOf is not overridden, so the limit counts entries rather than bytes: at most 64 icons.
     */
    private final LruCache<String, Bitmap> memoryCache = new LruCache<>(64);
    private File cacheDir;

    public static synchronized UrlImageLoader getInstance() {
        if (instance == null) {
            instance = new UrlImageLoader();
        }
        return instance;
    }

    public void initCache(Context context) {
        cacheDir = new File(context.getCacheDir(), "favicon");
        cacheDir.mkdirs();
    }

    /** The icon goes to listener.onImageLoad, unless the view was given another URL meanwhile. */
    public void loadImage(String pageUrl, ImageView view, OnImageLoadListener listener) {
        Uri page = Uri.parse(pageUrl);
        String scheme = page.getScheme();
        boolean web = page.getHost() != null && ("http".equals(scheme) || "https".equals(scheme));
        String iconUrl = web ? scheme + "://" + page.getEncodedAuthority() + "/favicon.ico" : null;
        // The tag is set before any early return, so a view whose earlier load is still running
        // ignores that result, even when this URL is null.
        view.setTag(iconUrl);
        if (iconUrl == null) {
            listener.onError(view);
            return;
        }
        // A memory hit calls the listener at once on the calling thread, with no tag check needed.
        Bitmap cached = memoryCache.get(iconUrl);
        if (cached != null) {
            listener.onImageLoad(view, new BitmapDrawable(view.getResources(), cached));
            return;
        }
        // The name is the hex of String.hashCode, so two icon URLs with equal hashes share one
        // file.
        File file = cacheDir == null ? null : new File(cacheDir, Integer.toHexString(iconUrl.hashCode()));
        executor.execute(() -> {
            // A stored file that fails to decode falls through to a fresh download, which
            // overwrites it.
            Bitmap bitmap = file != null && file.exists() ? BitmapFactory.decodeFile(file.getPath()) : null;
            if (bitmap == null) {
                bitmap = download(iconUrl, file);
            }
            if (bitmap != null) {
                memoryCache.put(iconUrl, bitmap);
            }
            Bitmap result = bitmap;
            mainHandler.post(() -> {
                if (!iconUrl.equals(view.getTag())) {
                    return;
                }
                if (result == null) {
                    listener.onError(view);
                } else {
                    listener.onImageLoad(view, new BitmapDrawable(view.getResources(), result));
                }
            });
        });
    }

    /** Fetches and decodes the icon, saving its bytes to file when given; null on any failure. */
    private static Bitmap download(String iconUrl, File file) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(iconUrl).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // Any status other than 200 yields null.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                byte[] chunk = new byte[8192];
                for (int n; (n = in.read(chunk)) > 0; ) {
                    buffer.write(chunk, 0, n);
                }
            }
            byte[] bytes = buffer.toByteArray();
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            // Only bytes that decode to a bitmap are saved, so a body that fails to decode is not
            // written to disk.
            if (bitmap != null && file != null) {
                try (OutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                }
            }
            return bitmap;
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public interface OnImageLoadListener {
        void onError(ImageView view);

        void onImageLoad(ImageView view, Drawable drawable);
    }
}
