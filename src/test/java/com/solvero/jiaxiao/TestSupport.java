package com.solvero.jiaxiao;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvero.jiaxiao.application.MyApplication;
import com.solvero.jiaxiao.model.LoginModel;
import com.solvero.jiaxiao.util.Util;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import butterknife.internal.DebouncingOnClickListener;
import org.robolectric.RuntimeEnvironment;
import stubserver.StubServer;

/** Starts the backend stand-in once, points the app at it, and waits for replies on the main looper. */
public final class TestSupport {
    private static StubServer server;

    private TestSupport() {
    }

    public static synchronized StubServer server() {
        resetTaps();
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("api.base.url", "http://127.0.0.1:" + server.port() + "/");
        }
        return server;
    }

    /** Runs the main looper until the condition holds, or fails after 10 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the steps while the stand-in holds its replies (it serves one request at a time, under its own lock), then
     * lets them in and runs the main looper for 2 s, so they land after everything the steps did.
     */
    public static void repliesAfter(Runnable steps) {
        synchronized (server()) {
            steps.run();
        }
        long end = System.currentTimeMillis() + 2000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The texts a user sees on the activity's screen, one line per view, printed so a reader can follow. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        System.out.println("== " + activity.getClass().getSimpleName() + " ==\n" + out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            out.append(text.length() > 0 ? text : ((TextView) view).getHint()).append('\n');
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Logs a seed student in through the app's own login request, as LoginActivity does. */
    public static LoginModel.DataBean login(String phone, String password) {
        server();
        try {
            MyApplication.student = com.solvero.jiaxiao.api.Retrofit.getApiService().login(phone, password).execute().body().getData();
        } catch (IOException e) {
            throw new AssertionError(e);
        }
        return MyApplication.student;
    }

    /** Forgets the logged-in student kept in static state by an earlier test. */
    public static void loggedOut() {
        MyApplication.student = null;
        resetTaps();
    }

    /** Grants what WelcomeActivity asks for, as a user would. */
    public static void grantPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.WAKE_LOCK, Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.INTERNET, Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS, Manifest.permission.SEND_SMS, Manifest.permission.READ_SMS,
                Manifest.permission.RECEIVE_SMS);
    }

    /**
     * Robolectric restarts the clock and drops pending main-looper tasks each test, while the tap guards' static
     * memory (Util's last tap, ButterKnife's debounce flag) survives: clear both so a new test's taps count.
     */
    private static void resetTaps() {
        try {
            Field last = Util.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.setLong(null, Long.MIN_VALUE / 2);
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
