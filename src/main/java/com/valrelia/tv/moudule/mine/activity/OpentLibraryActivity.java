/*
 * Shows a local document inside a Tencent TbsReaderView placed on this screen. initView reads the
 * path, id and type from the launching Intent, adds the reader view at full size to the tbsView
 * container and passes the path to displayFile. If the path is empty or the file is gone, delDb
 * clears the stored download mark for that id, using the library record or the lesson record
 * depending on type. Otherwise the reader opens the file by its extension, with the directory from
 * getTempPath as its tempPath.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.TbsReaderView;
import com.valrelia.tv.R;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.dao.db.LessonDao;
import com.valrelia.tv.dao.db.LibibraryRecord;
import com.valrelia.tv.entity.LessonsBean;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.view.NavigationBar;

import java.io.File;

import org.xutils.common.util.LogUtil;

public class OpentLibraryActivity extends BaseActivity implements TbsReaderView.ReaderCallback, NavigationBar.OnBackListen {

    private NavigationBar mBack;
    private TbsReaderView mTbsReaderView;
    private String filePath;
    private RelativeLayout mRelativeLayout;
    private String id;
    private int type;
    /**
     * These are the values of the "type" extra that delDb switches on. Any other value, including
     * the default 0, clears nothing.
     */
    public static final int LIBRARY = 102;//资料
    public static final int COURSE = 101;//课程

    @Override
    protected int getContentView() {
        return R.layout.activity_opent_library;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        // This must run first, because displayFile at the end of this method reads filePath, and
        // delDb reads id and type.
        initIntent();
        mBack = ((NavigationBar) findViewById(R.id.nb_agre));
        mBack.setOnBackListen(this);
        mTbsReaderView = new TbsReaderView(this, this);
        mRelativeLayout = ((RelativeLayout) findViewById(R.id.tbsView));
        mRelativeLayout.addView(mTbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The same path is passed as both the file name and the source of the extension, since
        // getFileType takes the text after the last dot.
        displayFile(filePath, filePath);
    }

    private void initIntent() {
        filePath = getIntent().getStringExtra("filePath");
        // id stays null unless the extra is non-empty, and a null id makes delDb return without
        // touching any stored record.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("id"))) {
            id = getIntent().getStringExtra("id");
        }
        type = getIntent().getIntExtra("type", 0);
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o2) {
        LogUtil.d("参数一：" + integer + "参数二：" + o.toString() + "参数三：" + o2.toString());
    }

    /**
     * 获取输出的缓存路径
     */
    public String getTempPath() {
        // The result goes to the reader as its tempPath. It falls back to the internal data
        // directory when external storage is null or does not exist.
        File sdcardPath = Environment.getExternalStorageDirectory();
        if (sdcardPath == null || !sdcardPath.exists()) {
            LogUtil.d("createPath:未检测到SD卡,将使用内部存储! ");
            sdcardPath = Environment.getDataDirectory();
        }
        return sdcardPath.getPath();
    }

    private void displayFile(String fileName, String fileType) {
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(fileType) || !new File(fileName).exists()) {
            AppToast.showToast("文件不存在或被移动！");
            // An empty path or a missing file clears the local download mark, so the item no
            // longer shows as downloaded.
            delDb();
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("filePath", fileName);
        bundle.putString("tempPath", getTempPath());
        // openFile runs only when preOpen accepts the extension, with false as its second
        // argument. If preOpen refuses, the file is not opened and no toast is raised.
        if (mTbsReaderView.preOpen(getFileType(fileType), false)) {
            mTbsReaderView.openFile(bundle);
        }
    }

    private void delDb() {
        if (TextUtils.isEmpty(id)) return;
        switch (type) {
            case LIBRARY:
                LibibraryRecord record = new LibibraryRecord();
                record.DeletLibibrary(id);
                break;

            case COURSE:
                // In the lesson case the record itself is kept. Only its ismaterialdownload flag
                // is set to 0, and only that column is written back.
                LessonsBean lessonsBean = LessonDao.getInstance().query(id);
                lessonsBean.setIsmaterialdownload(0);
                LessonDao.getInstance().update(lessonsBean, "ismaterialdownload");
                break;
        }
    }

    private String getFileType(String path) {
        String extension = "";

        if (TextUtils.isEmpty(path)) {
            return extension;
        }
        // The result is the text after the last dot, or an empty string for an empty path or one
        // with no dot. For example, "/docs/plan.v2.pdf" has its last dot at index 13, so
        // substring(14) gives "pdf".
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex <= -1) {
            return extension;
        }
        extension = path.substring(dotIndex + 1);
        return extension;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void back() {
        finish();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
