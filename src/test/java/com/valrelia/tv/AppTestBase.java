package com.valrelia.tv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.google.gson.Gson;
import com.valrelia.tv.entity.LoginEntity;
import com.valrelia.tv.utlis.SharedPrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.function.BooleanSupplier;

import standin.Server;

/** Runs each test against a fresh stand-in server, with the app pointed at it through api.host. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected Server server;

    /** The app's singletons that hold the previous test's context. */
    private static final String[] SINGLETONS = {"utils.SharedPrefUtil", "utlis.SharedPrefUtil", "utlis.AppToast",
            "utlis.ActivityMgr", "utlis.ProgressDialogUtil", "dao.XUtil.DatabaseOpenHelper", "dao.db.LessonDao",
            "dao.db.JiangYiRecord"};

    @Before
    public void startServer() throws Exception {
        for (String name : SINGLETONS) {
            for (Field f : Class.forName("com.valrelia.tv." + name).getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // FileProvider keeps its roots, resolved under an earlier test's storage folder.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        server = Server.start();
        System.setProperty("api.host", server.url());
    }

    @After
    public void stopServer() {
        System.clearProperty("api.host");
        server.stop();
    }

    /** Idles the main looper, where xUtils delivers its answers, until the condition holds. */
    protected void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for the screen");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Logs a user in on the server and stores it the way LoginActivityOne does. */
    protected LoginEntity.DataBean logIn(String account, String password) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + "/api/login").openConnection();
        c.setDoOutput(true);
        try (OutputStream out = c.getOutputStream()) {
            out.write(("username=" + URLEncoder.encode(account, "UTF-8") + "&password="
                    + URLEncoder.encode(password, "UTF-8")).getBytes("UTF-8"));
        }
        LoginEntity.DataBean d = new Gson().fromJson(new InputStreamReader(c.getInputStream(), "UTF-8"),
                LoginEntity.class).getData();
        SharedPrefUtil.getInstance().setUserInfor(d.getId(), d.getUsername(), d.getNickname(), d.getAvatar(),
                d.getRealname(), d.getMobile(), d.getBalance(), d.getToken());
        SharedPrefUtil.getInstance().putBool("com.valrelia.tvislogin", true);
        return d;
    }
}
