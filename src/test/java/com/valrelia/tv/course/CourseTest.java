package com.valrelia.tv.course;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valrelia.tv.AppTestBase;
import com.valrelia.tv.R;
import com.valrelia.tv.entity.ClassBean;
import com.valrelia.tv.moudule.mian.ALLClassActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.Arrays;

public class CourseTest extends AppTestBase {

    private void buy(String type, String id) {
        JsonObject o = new JsonObject();
        o.addProperty("user_id", "1");
        o.addProperty("type", type);
        o.addProperty("item_id", id);
        server.store.add("purchases", o);
    }

    @Test
    public void myPackagesOpenThePlayerWithTheirClasses() throws Exception {
        logIn("13800000001", "123456");
        buy("package", "1");
        for (Class<? extends Activity> screen : Arrays.asList(com.valrelia.tv.moudule.mian.activity.ALLCourseActivity.class,
                com.valrelia.tv.moudule.mian.ALLCourseActivity.class)) {
            Activity courses = Robolectric.buildActivity(screen).setup().get();
            RecyclerView grid = courses.findViewById(R.id.tv_recycler_view);
            waitFor(() -> grid.getChildCount() == 1);
            grid.getChildAt(0).performClick();
            Intent player = shadowOf(courses).getNextStartedActivity();
            assertEquals(ALLClassActivity.class.getName(), player.getComponent().getClassName());
            ArrayList<ClassBean> classes = (ArrayList<ClassBean>) player.getSerializableExtra("classdata");
            assertEquals(Arrays.asList("经济基础精讲", "经济冲刺串讲"), Arrays.asList(classes.get(0).getName(), classes.get(1).getName()));
        }
    }
}
