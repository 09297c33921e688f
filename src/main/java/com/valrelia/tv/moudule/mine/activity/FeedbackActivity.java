/*
 * Collects a feedback text, an 11-character contact number and up to three images, then posts them
 * together to a feedback endpoint. While the views are being set up, intData requests the user's
 * profile, caches it through SharedPrefUtil and prefills the contact field with the mobile number.
 * The add button opens a popup offering camera or gallery. Each choice asks for runtime
 * permissions, launches a system activity, and onActivityResult decodes the returned picture,
 * shows it in the first hidden thumbnail and uploads it straight away. Each upload reply with code
 * 200 appends a server image address to imgList, which submit joins with semicolons into the
 * img_list parameter.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.MyDataEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.http.UpLoadCallback;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.utlis.img.BitmapUtils;
import com.valrelia.tv.view.NavigationBar;
import com.valrelia.tv.view.SelectPicPopupWindow;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.LogUtil;

public class FeedbackActivity extends BaseActivity implements View.OnClickListener, NavigationBar.OnBackListen {

    private NavigationBar nbAgre;
    private LinearLayout bt;
    /**
     * Server image addresses from successful uploads, in the order the replies arrive; submit
     * reads this list and nothing in the class removes entries.
     */
    private List<String> imgList = new ArrayList<>();
    private EditText et;//手机号
    private ImageView ivAdd;
    /**
     * Holds either the MediaStore entry created just before the camera launches or the content URI
     * returned by the gallery; the camera result branch depends on it still holding the inserted
     * entry.
     */
    private Uri photoUri;
    public ImageView iv1;
    public ImageView iv2;
    public ImageView iv3;
    public ImageView iv4;
    public ImageView iv5;
    /**
     * Thumbnail slots in fill order; initView adds only iv1, iv2 and iv3, so setImageView can show
     * at most three pictures.
     */
    public List<ImageView> imageViews = new ArrayList<>();
    private SelectPicPopupWindow pop;//弹窗

    private static final int REQUST_CODE_101 = 101;//获取图片
    private static final int REQUST_CODE_102 = 102;//获取相机

    /**
     * One fixed file in the app cache directory, rewritten by every picked image before that image
     * is uploaded.
     */
    public String imagePath = App.getAppContext().getCacheDir().getPath()+"/image.jpg";
    private MyDataEntity.DataBean data;

    @Override
    protected int getContentView() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        intData();
        iv1 = findViewById(R.id.iv1);
        // The order of these adds decides which thumbnail is filled first.
        imageViews.add(iv1);
        iv2 = findViewById(R.id.iv2);
        imageViews.add(iv2);
        iv3 = findViewById(R.id.iv3);
        imageViews.add(iv3);

        nbAgre = findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);

        ivAdd = findViewById(R.id.iv_add);
        ivAdd.setOnClickListener(this);

        bt = findViewById(R.id.bt);
        bt.setOnClickListener(this);

        evaluationfragment_et_content = findViewById(R.id.evaluationfragment_et_content);

        et = findViewById(R.id.et);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add:
                showPicWindow();
                break;
            case R.id.bt:
                // check stores the trimmed inputs into mOpion and mPhone, so it has to run before
                // submit reads them.
                if (check()) {
                    submit(mOpion, mPhone);
                }

                break;
        }

    }

    private String mOpion;
    private String mPhone;

    private void submit(String opion, String phone) {
        // Repeats the emptiness test, so submit refuses blank input even when it is reached
        // without check.
        if (!TextUtils.isEmpty(opion) && !TextUtils.isEmpty(phone)) {
            ProgressDialogUtil.getInstance().startLoad(this, "提交意见中...");
            HashMap<String, Object> params = new HashMap<>();
            params.put("content", opion);
            params.put("contact", phone);
            // Separators go only between entries: for ["a","b","c"] the loop appends "a;", then
            // "b;", then "c", giving "a;b;c". One entry gets no separator, and an empty list sends
            // an empty string.
            if (imgList.size() > 0) {
                StringBuffer buffer = new StringBuffer();
                for (int i = 0; i < imgList.size(); i++) {
                    String s = imgList.get(i);
                    buffer.append(s + (imgList.size() == (i + 1) ? "" : ";"));
                }
                params.put("img_list", buffer.toString());
            } else {
                params.put("img_list", "");
            }
            params.put("token", App.getToken());
            HttpClient.getInstance().post(this, "https://api.edu-app.example/api/feedback/saveData", params, new BaseCallback<String>(String.class) {
                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Only code 200 counts as success, but both branches show the server's
                        // msg. A reply without msg throws JSONException, which is caught below, so
                        // no toast appears.
                        if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                            AppToast.showToast(jsonObject.getString("msg"));
                            // Only the text field is cleared on success. The imgList paths and the
                            // visible thumbnails stay as they are.
                            evaluationfragment_et_content.setText("");
                        } else {
                            AppToast.showToast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(Callback.CancelledException ex) {

                }

                @Override
                public void onError(String message) {
                    AppToast.showToast("您的意见提交失败");
                }

                @Override
                public void onFinished() {
                    // Closes the loading dialog opened before the request, on both the success
                    // path and the error path.
                    ProgressDialogUtil.getInstance().stopLoad();
                }
            });
        } else {
            AppToast.showToast("意见内容和手机号不能不为空");
        }
    }

    private EditText evaluationfragment_et_content;

    /**
     * Validates the inputs and caches them for submit. After trimming, the phone only has to be
     * exactly 11 characters long and its characters are not checked: a 10-character entry fails,
     * and any 11-character entry passes.
     */
    private boolean check() {
        mOpion = evaluationfragment_et_content.getText().toString().trim();
        mPhone = et.getText().toString().trim();
        if (TextUtils.isEmpty(mOpion)) {
            AppToast.showToast("请输入您的意见反馈内容");
            return false;
        } else if (TextUtils.isEmpty(mPhone)) {
            AppToast.showToast("请输入您的手机号");
            return false;
        } else if (mPhone.length() != 11) {
            AppToast.showToast("请输入您正确的手机号");
            return false;
        }
        return true;
    }

    private void showPicWindow() {
        // The popup is dismissed before the chosen action runs, so it is already gone when the
        // permission dialog or the picker appears.
        pop = new SelectPicPopupWindow(FeedbackActivity.this, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                pop.dismiss();
                switch (v.getId()) {
                    case R.id.item_popupwindows_camera:
                        goOpenCamera();//跳转系统相机
                        break;
                    case R.id.item_popupwindows_Photo:
                        goWrite();//跳转系统相册
                        break;
                    default:
                        break;
                }
            }
        });
        // Anchors the popup at the bottom centre of the window, using the llImage view to reach
        // the window.
        pop.showAtLocation((View) findViewById(R.id.llImage), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 选择相册
     */

    private void openPic() {
        Intent intent = new Intent();
        intent.setType("image/*");
        /* 使用Intent.ACTION_GET_CONTENT这个Action */
        intent.setAction(Intent.ACTION_GET_CONTENT);
        /* 取得相片后返回本画面 */
        startActivityForResult(intent, REQUST_CODE_101);
    }

    /**
     * 选择相机
     */
    private void goCamera() {
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);

        ContentValues values = new ContentValues();
        // Inserts an empty image row to obtain a content URI. EXTRA_OUTPUT tells the camera to
        // write the full photo there, and the 102 branch decodes it from photoUri instead of
        // reading the result Intent.
        photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(intent, REQUST_CODE_102);
    }

    /**
     * 动态获取camera权限
     */
    private void goOpenCamera() {
        // request merges the results for both permissions into one Boolean, which is true only
        // when camera and storage access are both granted.
        new RxPermissions((Activity) mContext)
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                if (aBoolean) {
                    // All requested permissions are granted
                    LogUtil.d("用户已经同意该权限");
                    goCamera();
                } else {
                    // At least one permission is denied
                    LogUtil.d("用户已经拒绝该权限");
                    AppToast.showToast("拒绝该权限将无法拍照上传");
                }
            }
        });
    }

    /**
     * 动态获取 相册读取权限
     */
    private void goWrite() {
        // requestEach emits one Permission per requested name, so with a single permission accept
        // runs once. A plain denial and a never-ask-again denial end with the same toast.
        new RxPermissions((Activity) mContext)
                .requestEach(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        if (permission.granted) {
                            // Permission granted
                            LogUtil.d("用户已经同意该权限");
                            openPic();
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            // Permission denied
                            LogUtil.d("用户已经拒绝该权限");
                            AppToast.showToast("拒绝该权限将无法选择相册上传");
                        } else {
                            // Denied permission with ask never again
                            LogUtil.d("用户已经拒绝该权限");
                            AppToast.showToast("拒绝该权限将无法选择相册上传");
                        }
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bitmap bitmap = null;
        switch (requestCode) {
            case REQUST_CODE_101: {
                if (resultCode == RESULT_OK) {
                    LogUtil.e("是否进入相册返回值");
                    // An early return here also skips the super.onActivityResult call at the end
                    // of the method.
                    if (data == null) {
                        AppToast.showToast("选择图片文件出错");
                        return;
                    }

                    photoUri = data.getData();
                    if (photoUri == null) {
                        AppToast.showToast("返回照片错误");
                        return;
                    }
                    try {
                        bitmap = BitmapUtils.decodeSampledBitmap(photoUri,this);
                        // The image is saved and shown only if it passes
                        // BitmapUtils.getBitmapSize; otherwise it is rejected as too large.
                        if (BitmapUtils.getBitmapSize(bitmap)) {
                            File file = BitmapUtils.saveBitmapFile(bitmap, imagePath);
                            // The thumbnail is shown before the server answers. Only a code-200
                            // upload reply adds a path to imgList, so imgList can hold fewer
                            // entries than there are visible thumbnails.
                            if (setImageView(bitmap)) {
                                uploading(file);
                            }
                        } else {
                            AppToast.showToast("该图片过大！");
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case REQUST_CODE_102: {
                if (resultCode == RESULT_OK) {
                    LogUtil.e("是否进入相机返回值");
                    // Depends on the URI inserted by goCamera; a null value here means the
                    // MediaStore insert gave no entry.
                    if (photoUri == null) {
                        AppToast.showToast("返回照片错误");
                        return;
                    }
                    try {
                        bitmap = BitmapUtils.decodeSampledBitmap(photoUri, this);
                        if (BitmapUtils.getBitmapSize(bitmap)) {

                            File file = BitmapUtils.saveBitmapFile(bitmap, imagePath);
                            // With all three thumbnails already showing, setImageView returns
                            // false, so the saved file is not uploaded.
                            if(setImageView(bitmap)){
                                uploading(file);

                            }
                        } else {
                            AppToast.showToast("该图片过大！");
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                break;
            }
            default: {
                LogUtil.e("是否进入默认返回值");
                break;
            }
        }
        // Runs for every request code that gets this far, including unknown ones handled by the
        // default branch.
        super.onActivityResult( requestCode,  resultCode,  data);
    }


    /**
     * Scans the slots in list order and fills the first one whose visibility is GONE. Example: iv1
     * visible, iv2 and iv3 GONE, so iv2 becomes visible with the bitmap and true is returned. If
     * no slot is GONE, it shows a toast and returns false.
     */
    private Boolean setImageView(Bitmap bitmap){
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView iv = imageViews.get(i);
            if (iv.getVisibility() == View.GONE) {
                iv.setVisibility(View.VISIBLE);
                iv.setImageBitmap(bitmap);
                return true;
            }
        }
        AppToast.showToast("最多能上传三张图片");
        return false;
    }

    /**
     * 上传图片
     */
    private void uploading(File file) {
        // A null file gives only a failure toast and sends no request.
        if (file != null) {
            ProgressDialogUtil.getInstance().startLoad(this, "上传图片中...");
            HashMap<String, Object> params = new HashMap<>();
            params.put("token", App.getToken());

            HashMap<String, File> files = new HashMap<>();

            files.put("file", file);

            // Sends the token as a form field and the image as a multipart part named "file".
            HttpClient.getInstance().upLoadFile("https://api.edu-app.example/api/feedback/saveImg", params, files, "file", new UpLoadCallback<String>(String.class) {

                @Override
                public void onWaiting() {

                }

                @Override
                public void onStarted() {

                }

                @Override
                public void onLoading(long total, long current, boolean isUploading, String code) {

                }

                @Override
                public void onSuccess(String result) {
                    LogUtil.d(result);

                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // On code 200 the address is read from data.img. A missing key throws
                        // JSONException and is caught, so nothing is added to imgList.
                        if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                            AppToast.showToast("上传图片成功");
                            JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                            String img = jsonObject1.getString("img");

                            imgList.add(img);//收集图片地址

                        } else {
                            AppToast.showToast("上传图片失败");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                @Override
                protected void onCancelled(Callback.CancelledException cex) {

                }

                @Override
                public void onError(Throwable ex, String message) {
                    AppToast.showToast("上传图片失败");
                }

                @Override
                public void onFinished() {
                    // Closes the upload dialog, however the upload ended.
                    ProgressDialogUtil.getInstance().stopLoad();
                }
            });
        } else {
            AppToast.showToast("上传图片失败");
        }
    }
    /**
     * Fetches the current user's profile using the stored token. Errors and cancellation are
     * ignored, so the contact field then stays as the user left it.
     */
    public void intData() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("token", App.getToken());
        HttpClient.getInstance().post(mContext, "https://api.edu-app.example/api/user/myInfo", params, new BaseCallback<MyDataEntity>(MyDataEntity.class) {
            @Override
            public void onSuccess(MyDataEntity result) {
                data = result.getData();
                // Caches the profile fields, together with the current token, in shared
                // preferences.
                SharedPrefUtil.getInstance().setUserInfor(data.getId(), data.getUsername(), data.getNickname(), data.getAvatar(), data.getRealname(), data.getMobile(), data.getBalance(),App.getToken());
                setControls(data);
            }

            @Override
            public void onCancelled(Callback.CancelledException ex) {

            }

            @Override
            public void onError(String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    private void setControls(MyDataEntity.DataBean data) {

        Glide.with(this)
                .load(data.getAvatar() + "")
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()));
        // Concatenating with "" turns the value into a String; a null mobile shows as the text
        // "null".
        et.setText(data.getMobile()+"");
    }
}
