// Stand-in server for the app's backend: exams, course packages, classes, lessons, handouts, play auth, learning progress.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static standin.Store.str;

/**
 * A package (purchases type "package") or a single class (type "class") is the user's once bought;
 * a lesson's video id is handed out only for free lessons and bought classes.
 */
public final class CourseApi {

    private CourseApi() {
    }

    public static void register(Server s) {
        s.on("/api/exam", CourseApi::exams);
        s.on("/api/package", CourseApi::packages);
        s.on("/api/user/myCourse", CourseApi::myCourse);
        s.on("/api/user/myClass", CourseApi::myClass);
        s.on("/api/Apibook/playAuth", CourseApi::playAuth);
        s.on("/api/user/learnProgress", CourseApi::learnProgress);
        s.on("/api/user/learnHistory", CourseApi::learnHistory);
        s.on("/api/user/learn", CourseApi::learn);
        s.on("/api/class/jiangyi", r -> Reply.page(r, r.server.store.where("handouts", "class_id", r.need("class_id", "缺少班级"))));
    }

    /** pid (default "0"), type ("all" or one of the types an exam lists, e.g. "course"). */
    static Object exams(Req r) {
        String pid = r.get("pid").isEmpty() ? "0" : r.get("pid");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject e : r.server.store.where("exams", "pid", pid)) {
            if (r.get("type").isEmpty() || r.get("type").equals("all") || str(e, "type").contains(r.get("type"))) {
                found.add(e);
            }
        }
        return Reply.ok(found);
    }

    /** examId, isGP ("1" package, "0" single subject), page, limit. */
    static Object packages(Req r) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : r.server.store.where("packages", "exam_id", r.get("examId"))) {
            if (r.get("isGP").isEmpty() || r.get("isGP").equals(str(p, "isGP"))) {
                found.add(p);
            }
        }
        return Reply.page(r, found);
    }

    static Object myCourse(Req r) {
        JsonObject u = r.user();
        Store st = r.server.store;
        JsonArray gp = new JsonArray();
        JsonArray single = new JsonArray();
        JsonArray classes = new JsonArray();
        for (JsonObject buy : st.where("purchases", "user_id", str(u, "id"))) {
            if (str(buy, "type").equals("package")) {
                JsonObject p = st.find("packages", "id", str(buy, "item_id"));
                JsonObject item = p.deepCopy();
                item.add("classes", subjects(st, str(p, "id")));
                (str(p, "isGP").equals("1") ? gp : single).add(item);
            } else if (str(buy, "type").equals("class")) {
                classes.add(st.find("classes", "id", str(buy, "item_id")));
            }
        }
        JsonObject data = new JsonObject();
        data.add("gpPackage", gp);
        data.add("singlePackage", single);
        data.add("classes", classes);
        return Reply.ok(data);
    }

    /** The package's classes grouped by subject: [{"subject", "class": [classes]}]. */
    private static JsonArray subjects(Store st, String packageId) {
        Map<String, JsonArray> bySubject = new LinkedHashMap<>();
        for (JsonObject c : st.where("classes", "package_id", packageId)) {
            bySubject.computeIfAbsent(str(c, "subject"), k -> new JsonArray()).add(c);
        }
        JsonArray out = new JsonArray();
        for (Map.Entry<String, JsonArray> e : bySubject.entrySet()) {
            JsonObject subject = new JsonObject();
            subject.addProperty("subject", e.getKey());
            subject.add("class", e.getValue());
            out.add(subject);
        }
        return out;
    }

    private static boolean owns(Store st, JsonObject u, JsonObject cls) {
        for (JsonObject buy : st.where("purchases", "user_id", str(u, "id"))) {
            if (str(buy, "type").equals("package") && str(buy, "item_id").equals(str(cls, "package_id"))
                    || str(buy, "type").equals("class") && str(buy, "item_id").equals(str(cls, "id"))) {
                return true;
            }
        }
        return false;
    }

    private static JsonObject progress(Store st, JsonObject u, String lessonId) {
        for (JsonObject p : st.where("learn_progress", "user_id", str(u, "id"))) {
            if (str(p, "lesson_id").equals(lessonId)) {
                return p;
            }
        }
        return null;
    }

    /** token, classId: the class's lessons with the user's learned_duration (s). */
    static Object myClass(Req r) {
        JsonObject u = r.user();
        Store st = r.server.store;
        JsonObject cls = st.find("classes", "id", r.need("classId", "缺少班级"));
        if (cls == null) {
            throw Reply.fail(404, "班级不存在");
        }
        boolean owned = owns(st, u, cls);
        JsonArray lessons = new JsonArray();
        for (JsonObject l : st.where("lessons", "class_id", str(cls, "id"))) {
            JsonObject item = l.deepCopy();
            JsonObject p = progress(st, u, str(l, "id"));
            item.addProperty("learned_duration", p == null ? "0" : str(p, "learned_duration"));
            if (!owned && !str(l, "is_free").equals("1")) {
                item.addProperty("video", "");
            }
            lessons.add(item);
        }
        JsonObject data = new JsonObject();
        data.add("lessons", lessons);
        return Reply.ok(data);
    }

    /** vid: the play auth of a known video ("playauth" beside code and msg). */
    static Object playAuth(Req r) {
        JsonObject lesson = r.server.store.find("lessons", "video", r.need("vid", "缺少视频"));
        if (lesson == null) {
            throw Reply.fail(404, "视频不存在");
        }
        JsonObject o = Reply.ok(null);
        o.addProperty("playauth", "auth-" + str(lesson, "video"));
        return o;
    }

    /** token, lessonId, learnedDuration (s): kept per user and lesson. */
    static Object learnProgress(Req r) {
        JsonObject u = r.user();
        Store st = r.server.store;
        JsonObject lesson = st.find("lessons", "id", r.need("lessonId", "缺少课件"));
        if (lesson == null || !r.get("learnedDuration").matches("\\d+")) {
            throw Reply.fail(500, "参数错误");
        }
        JsonObject p = progress(st, u, str(lesson, "id"));
        if (p == null) {
            p = new JsonObject();
            p.addProperty("user_id", str(u, "id"));
            p.addProperty("lesson_id", str(lesson, "id"));
        }
        // kept last in the area: the area's order is the order of last study
        st.list("learn_progress").remove(p);
        st.add("learn_progress", p);
        p.addProperty("learned_duration", r.get("learnedDuration"));
        p.addProperty("last_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        return Reply.ok("保存成功", null);
    }

    /** token, page, limit: the lessons the user watched, latest first. */
    static Object learnHistory(Req r) {
        JsonObject u = r.user();
        Store st = r.server.store;
        List<JsonObject> watched = st.where("learn_progress", "user_id", str(u, "id"));
        Collections.reverse(watched);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : watched) {
            JsonObject lesson = st.find("lessons", "id", str(p, "lesson_id"));
            JsonObject cls = st.find("classes", "id", str(lesson, "class_id"));
            JsonObject row = new JsonObject();
            row.addProperty("class_id", str(cls, "id"));
            row.addProperty("lesson_id", str(lesson, "id"));
            row.addProperty("subject_name", str(cls, "subject"));
            row.addProperty("lesson_name", str(lesson, "name"));
            row.addProperty("last_time", str(p, "last_time"));
            row.addProperty("progress", String.valueOf(Math.min(1.0,
                    Double.parseDouble(str(p, "learned_duration")) / Double.parseDouble(str(lesson, "duration")))));
            rows.add(row);
        }
        return Reply.page(r, rows);
    }

    /** token, classId, lessonId: where to resume, the lesson's index in its class and the class. */
    static Object learn(Req r) {
        r.user();
        Store st = r.server.store;
        JsonObject cls = st.find("classes", "id", r.need("classId", "缺少班级"));
        List<JsonObject> lessons = st.where("lessons", "class_id", r.get("classId"));
        int index = -1;
        for (int i = 0; i < lessons.size(); i++) {
            if (str(lessons.get(i), "id").equals(r.get("lessonId"))) {
                index = i;
            }
        }
        if (cls == null || index < 0) {
            throw Reply.fail(404, "课件不存在");
        }
        JsonObject data = new JsonObject();
        data.addProperty("index", String.valueOf(index));
        JsonArray classes = new JsonArray();
        classes.add(cls);
        data.add("classes", classes);
        return Reply.ok(data);
    }
}
