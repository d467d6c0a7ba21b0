/*
 * DisplayImage first records which URL each view wants, then shows the cached bitmap or a
 * placeholder. A miss is fetched on one of three shared worker threads. The decoded bitmap is
 * cached, then posted to the main thread, where it is set only if the view still wants that URL.
 * The cache and the pool are static, so every instance shares them.
 */
package net.lanmetia.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Shows images from http or file URLs: a grey placeholder at once, then the image, fetched off the
 * main thread and kept in memory, on the view if it still wants that URL. A null or failing URL
 * leaves the placeholder.
 */
public class ImageLoader {
    /**
     * Has no size limit. Synchronized because worker threads write while the main thread reads.
     */
    private static final Map<String, Bitmap> cache = Collections.synchronizedMap(new HashMap<String, Bitmap>());
    private static final ExecutorService executor = Executors.newFixedThreadPool(3);
    /**
     * Weak keys let views be collected. Each view keeps only the last URL asked for it.
     */
    private final Map<ImageView, String> wanted = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageLoader(Context context) {
    }

    public void DisplayImage(final String url, final ImageView imageView) {
        // Recorded before anything else. If a view asks for A and then B, a late result for A
        // finds B here and is dropped.
        wanted.put(imageView, url);
        Bitmap cached = url == null ? null : cache.get(url);
        if (cached != null) {
            imageView.setImageBitmap(cached);
            return;
        }
        imageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        if (url == null) return;
        executor.execute(new Runnable() {
            public void run() {
                final Bitmap bitmap;
                // Any failure returns without caching, so a later call for the same URL tries
                // again.
                try (InputStream in = new URL(url).openStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                } catch (Exception e) {
                    return;
                }
                // decodeStream gives null for data that is not an image, and the placeholder
                // stays.
                if (bitmap == null) return;
                cache.put(url, bitmap);
                // Views may be changed only on the main thread.
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (url.equals(wanted.get(imageView))) imageView.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
