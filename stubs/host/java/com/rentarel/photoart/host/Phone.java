/*
 * Stand-in for the phone that hosts Photo Art under Robolectric, used by the README start command and by
 * tests: it starts the server stand-in, reports OpenGL ES 2 as a real device does, and plays the system's
 * part: it opens the app's activities and starts its services when the app asks for them (the screen below
 * is paused and stopped, a finished one destroyed and the one under it resumed), lets the main
 * thread's clock run with real time, and keeps every other intent (store pages, gallery, uCrop, share) in
 * outside for the caller to look at or answer. Its sdcard is target/sdcard, empty at each start, and
 * finishDownloads() plays the system DownloadManager. With shots set, each screen reached is saved as a PNG.
 */
package com.rentarel.photoart.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ConfigurationInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;

public class Phone {

    public final ContentServer server;
    public final List<Activity> opened = new ArrayList<>();
    public final List<Service> services = new ArrayList<>();
    public final List<Intent> outside = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
    public Activity current;
    public File shots;
    private final Application app;

    public Phone() {
        server = ContentServer.start();
        app = RuntimeEnvironment.getApplication();
        File sdcard = new File("target/sdcard").getAbsoluteFile();
        deleteAll(sdcard);
        sdcard.mkdirs();
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath());
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard.toPath());
        ConfigurationInfo gl = new ConfigurationInfo();
        gl.reqGlEsVersion = 0x20000;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setDeviceConfigurationInfo(gl);
    }

    public <T extends Activity> T launch(Class<T> activityClass) {
        return activityClass.cast(open(new Intent(app, activityClass)));
    }

    /** Lets the app run until condition holds (true) or timeoutMillis pass (false). */
    public boolean waitUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            step();
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public <T extends Activity> T waitFor(Class<T> activityClass, long timeoutMillis) {
        if (!waitUntil(() -> activityClass.isInstance(current), timeoutMillis)) {
            throw new AssertionError("never reached " + activityClass.getSimpleName() + ", on " + current);
        }
        return activityClass.cast(current);
    }

    public void step() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedService()) != null) {
            startService(intent);
        }
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            if (isOwn(intent)) {
                open(intent);
            } else {
                outside.add(intent);
            }
        }
        ActivityController<? extends Activity> top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        for (ActivityController<? extends Activity> controller : new ArrayList<>(stack)) {
            if (controller.get().isFinishing()) {
                if (controller == top) {
                    controller.pause().stop();
                }
                controller.destroy();
                stack.remove(controller);
            }
        }
        if (top != null && top.get().isFinishing() && !stack.isEmpty()) {
            current = stack.get(stack.size() - 1).restart().resume().get();
        }
    }

    /** The system's part of DownloadManager: fetches each pending request into its destination and reports it done. */
    public void finishDownloads() throws Exception {
        ShadowDownloadManager downloads = shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
        for (long id = 0; id < downloads.getRequestCount(); id++) {
            ShadowDownloadManager.ShadowRequest request = shadowOf(downloads.getRequest(id));
            if (request.getStatus() == DownloadManager.STATUS_SUCCESSFUL) {
                continue;
            }
            File file = new File(request.getDestination().getPath());
            file.getParentFile().mkdirs();
            try (InputStream in = new URL(request.getUri().toString()).openStream()) {
                Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            request.setStatus(DownloadManager.STATUS_SUCCESSFUL);
            app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        }
    }

    private static void deleteAll(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteAll(child);
            }
        }
        file.delete();
    }

    public void close() {
        server.stop();
    }

    private boolean isOwn(Intent intent) {
        return intent.getComponent() != null && intent.getComponent().getClassName().startsWith(app.getPackageName());
    }

    private Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            if (!stack.isEmpty()) {
                stack.get(stack.size() - 1).pause().stop();
            }
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            stack.add(controller);
            current = controller.get();
            opened.add(current);
            System.out.println("Screen: " + cls.getSimpleName());
            if (shots != null) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
                screenshot(current, String.format("%02d-%s.png", opened.size(), cls.getSimpleName()));
            }
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void startService(Intent intent) {
        try {
            Class<? extends Service> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Service.class);
            services.add(Robolectric.buildService(cls, intent).create().startCommand(0, services.size() + 1).get());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Draws the activity's window into shots/name (needs native graphics mode). */
    public File screenshot(Activity activity, String name) {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File(shots, name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        System.out.println("Screenshot: " + file);
        return file;
    }
}
