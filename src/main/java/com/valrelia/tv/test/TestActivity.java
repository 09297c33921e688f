/*
 * Shows a document bundled in the app's assets inside a TBS reader view. onCreate first copies the
 * asset xls.xls into the cache directory, then adds the reader view so it fills the layout's
 * RelativeLayout, and then calls displayFile. displayFile asks the view whether it can open the
 * file's extension. Only if it can does it pass the cached path, plus the external storage
 * directory as the temporary path. The view is stopped in onDestroy.
 */
package com.valrelia.tv.test;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.smtt.sdk.TbsReaderView;
import com.tencent.smtt.sdk.WebView;
import com.valrelia.tv.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 打开对应格式文件
 */
public class TestActivity extends AppCompatActivity implements TbsReaderView.ReaderCallback {
    private String mFileUrl = "file:///android_asset/jiekou.doc";
    private TbsReaderView mTbsReaderView;
    private WebView mWeb;
    private String mFileName;
    private String assetsCacheFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        // The copy must finish before displayFile reads this path. It runs on the main thread
        // during onCreate.
        assetsCacheFile = getAssetsCacheFile(this, "xls.xls");
        mTbsReaderView = new TbsReaderView(this, this);
        RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.rl);
        mRelativeLayout.addView(mTbsReaderView, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        displayFile();
    }

    private void displayFile() {
        Bundle mBundle = new Bundle();
        mBundle.putString("filePath", assetsCacheFile);
        mBundle.putString("tempPath", Environment.getExternalStorageDirectory().getPath());
        // preOpen gets the extension, for example "xls" for a path ending in "xls.xls". openFile
        // runs only when preOpen returns true; otherwise nothing is shown.
        boolean mResult = mTbsReaderView.preOpen(getFileType(assetsCacheFile), false);
        if (mResult) {
            mTbsReaderView.openFile(mBundle);
        }
    }

    /**
     * Takes the text after the last slash. If that text is empty, as for a url ending in "/", the
     * current time in milliseconds becomes the name.
     */
    private String parseName(String url) {
        String fileName = null;
        try {
            fileName = url.substring(url.lastIndexOf("/") + 1);
        } finally {
            if (TextUtils.isEmpty(fileName)) {
                fileName = String.valueOf(System.currentTimeMillis());
            }
        }
        return fileName;
    }

    private String parseFormat(String fileName) {
        // When there is no dot, lastIndexOf gives -1 and the substring starts at 0, so the whole
        // name is returned.
        return fileName.substring(fileName.lastIndexOf(".") + 1);
    }

    /**
     * 获取文件类型，参数 ： 文件路径
     */
    private String getFileType(String path) {
        String extension = "";

        if (TextUtils.isEmpty(path)) {
            return extension;
        }

        // Unlike parseFormat, a path without a dot yields an empty string rather than the whole
        // path. An empty or null path also yields an empty string.
        int dotIndex = path.lastIndexOf('.');
        if (dotIndex <= -1) {
            return extension;
        }

        extension = path.substring(dotIndex + 1);
        return extension;
    }

    @Override
    public void onCallBackAction(Integer integer, Object o, Object o1) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the reader view once the activity is being destroyed.
        mTbsReaderView.onStop();

    }

    public String getAssetsCacheFile(Context context, String fileName) {
        // The asset is copied under its own name into getCacheDir, replacing any earlier copy.
        File cacheFile = new File(context.getCacheDir(), fileName);
        try {
            InputStream inputStream = context.getAssets().open(fileName);
            try {
                FileOutputStream outputStream = new FileOutputStream(cacheFile);
                try {
                    byte[] buf = new byte[1024];
                    int len;
                    // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
                    while ((len = inputStream.read(buf)) > 0) {
                        outputStream.write(buf, 0, len);
                    }
                } finally {
                    // The nested finally blocks close the output and then the input, even when a
                    // read or write throws.
                    outputStream.close();
                }
            } finally {
                inputStream.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // An IOException is only printed, so this path is returned whether or not the copy
        // succeeded.
        return cacheFile.getAbsolutePath();
    }
}
