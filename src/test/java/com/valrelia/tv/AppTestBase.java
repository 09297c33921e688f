package com.valrelia.tv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.valrelia.tv.entity.LoginEntity;
import com.valrelia.tv.utlis.SharedPrefUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;
import org.xutils.common.task.PriorityExecutor;
import org.xutils.http.HttpTask;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.concurrent.ThreadPoolExecutor;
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

    /** Waits until the app has no request in flight and has handled every answer. */
    protected void waitForAnswers() {
        ThreadPoolExecutor http = ReflectionHelpers.<PriorityExecutor>getStaticField(HttpTask.class, "HTTP_EXECUTOR")
                .getThreadPoolExecutor();
        BooleanSupplier idle = () -> http.getActiveCount() == 0 && http.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle();
        // checked twice: a worker takes its request off the queue a moment before it counts as active
        waitFor(() -> idle.getAsBoolean() && idle.getAsBoolean());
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

    /** The stand-in's own handler of path, to wrap in a test. */
    protected Server.Handler route(String path) {
        return ReflectionHelpers.<Map<String, Server.Handler>>getField(server, "routes").get(path);
    }

    /** Scrolls list to its end, as a user does to load more, and waits for the load to end. */
    protected void loadMore(RecyclerView list) {
        SmartRefreshLayout srl = (SmartRefreshLayout) list.getParent();
        list.scrollBy(0, 100000);
        // the window's next frame reports the scroll (Robolectric draws no frames)
        ReflectionHelpers.callInstanceMethod(srl.getViewTreeObserver(), "dispatchOnScrollChanged");
        if (!srl.isLoading()) {
            fail("no load-more started");
        }
        waitFor(() -> !srl.isLoading());
    }

    /** Loads more of list twice: the server fails path (HTTP 404) the first time, then answers. */
    protected void loadMoreAfterAFailure(RecyclerView list, String path) {
        Server.Handler real = route(path);
        server.on(path, r -> Server.FILES.resolve("no-such-file"));
        loadMore(list);
        server.on(path, real);
        loadMore(list);
    }
}
