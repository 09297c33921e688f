/*
 * Exercises the shared xUtils database through three buttons. tv1 saves one Test row with id 520
 * and five Questions rows with ids 521 to 525, each with parentId set to that row's id. tv2
 * deletes the Test row with id 520 and then every Questions row with parentId 520. tv3 reads all
 * Test rows and the Questions rows with parentId 520. All three handlers use the DbManager fetched
 * once in onCreate, and each reports its result with a toast or a log line.
 */
package com.valrelia.tv.test;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.valrelia.tv.R;
import com.valrelia.tv.dao.XUtil.DatabaseOpenHelper;
import com.valrelia.tv.dao.entity.Questions;
import com.valrelia.tv.dao.entity.Test;

import java.util.List;

import org.xutils.DbManager;
import org.xutils.common.util.LogUtil;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class DbTest extends AppCompatActivity {

    /**
     * Set in onCreate before any listener is attached, and shared by all three click handlers.
     */
    private DbManager db;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_db_test);
        db = DatabaseOpenHelper.getInstance();
        findViewById(R.id.tv1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Test topic = new Test();
                topic.setIntroduce("我爱你");
                // The fixed id 520 is what the delete and query handlers match on, and each
                // Questions row copies it as parentId.
                topic.setId(520);
                topic.setRefre("我爱你");
                topic.setSubject("我爱你");
                topic.setType("我爱你");
                try {
                    db.save(topic);
                    Toast.makeText(DbTest.this, "保存成功1", Toast.LENGTH_SHORT).show();
                } catch (DbException e) {
                    // A failed parent save is only reported; the loop below still runs and saves
                    // child rows pointing at id 520.
                    e.printStackTrace();
                    Toast.makeText(DbTest.this, "保存失败1", Toast.LENGTH_SHORT).show();
                    LogUtil.d(e.getMessage()+"1");
                }
                for (int i = 0; i < 5; i++) {
                    Questions question = new Questions();
                    question.setAnswer("我爱你"+i);
                    // For i = 0 to 4 the ids are 521 to 525. Each save has its own try, so one
                    // failure does not stop the remaining rows.
                    question.setId(521+i);
                    question.setParentId(topic.getId());
                    try {
                        db.save(question);
                        Toast.makeText(DbTest.this, "保存成功2", Toast.LENGTH_SHORT).show();
                    } catch (DbException e) {
                        e.printStackTrace();
                        Toast.makeText(DbTest.this, "保存失败2", Toast.LENGTH_SHORT).show();
                        LogUtil.d(e.getMessage()+"2");
                    }
                }
            }
        });

        findViewById(R.id.tv2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Both deletes share one try, so if removing the Test row throws, the
                    // Questions rows with parentId 520 are left in place.
                    db.delete(Test.class, WhereBuilder.b("id","=",520));
                    Toast.makeText(DbTest.this, "删除成功1", Toast.LENGTH_SHORT).show();

                    db.delete(Questions.class,WhereBuilder.b("parentId","=",520));
                    Toast.makeText(DbTest.this, "删除成功2", Toast.LENGTH_SHORT).show();
                } catch (DbException e) {
                    e.printStackTrace();
                    LogUtil.d(e.getMessage());
                }
            }
        });

        findViewById(R.id.tv3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    List<Test> findAll = db.selector(Test.class).findAll();
                    // The list is concatenated into the toast text, so the toast shows each row's
                    // toString.
                    Toast.makeText(DbTest.this, "查找成功1"+findAll, Toast.LENGTH_SHORT).show();

                    // Only the children of parent 520 are fetched, which matches the ids written
                    // by the tv1 handler.
                    List<Questions> findAll2 = db.selector(Questions.class).where("parentId", "=", 520).findAll();
                    LogUtil.d(findAll2+"");
                    Toast.makeText(DbTest.this, "查找成功2"+findAll2, Toast.LENGTH_SHORT).show();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
