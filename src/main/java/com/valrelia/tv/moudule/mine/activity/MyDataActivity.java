/*
 * Shows the signed-in user's profile, lets the user edit it and replace the avatar. On create the
 * refresh layout auto-refreshes, and intData posts the token to the myInfo endpoint. The result is
 * cached in SharedPrefUtil and written into the circular avatar and four edit fields. The confirm
 * button sends the edited fields to updateInfo and locks or unlocks the fields depending on the
 * server's code. Tapping the avatar opens a camera/gallery popup; pickPicture asks for permissions
 * and starts the picker, then onActivityResult decodes and size-checks the picture, saves it to
 * imagePath and hands it to uploading. photoUri is shared by pickPicture, onActivityResult and the
 * upload success handler.
 */
package com.valrelia.tv.moudule.mine.activity;

import android.Manifest;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.valrelia.tv.R;
import com.valrelia.tv.app.App;
import com.valrelia.tv.app.BaseActivity;
import com.valrelia.tv.entity.AvatarEntity;
import com.valrelia.tv.entity.MyDataEntity;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.http.UpLoadCallback;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.CountDownTimerUtils;
import com.valrelia.tv.utlis.ProgressDialogUtil;
import com.valrelia.tv.utlis.SharedPrefUtil;
import com.valrelia.tv.utlis.img.BitmapUtils;
import com.valrelia.tv.view.NavigationBar;
import com.valrelia.tv.view.SelectPicPopupWindow;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;

import io.reactivex.functions.Consumer;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.util.LogUtil;

public class MyDataActivity extends BaseActivity
        implements OnRefreshListener,
        View.OnClickListener {
    private ImageView mydataactivityTouxinagIv;
    private EditText mydataactivityNameTv;
    private EditText mydataactivityNiknameTv;
    private EditText mydataactivityQqTv;
    private EditText mydataactivityAddressTv;
    private CountDownTimerUtils mCountDownTimerUtils;
    /**
     * Set in pickPicture to a new MediaStore entry for camera shots, and in onActivityResult to
     * the returned content URI for gallery picks; the upload success handler shows the new avatar
     * from it.
     */
    private Uri photoUri;
    /**
     * Profile from the last successful myInfo call, replaced on every refresh.
     */
    private MyDataEntity.DataBean data;
    private SelectPicPopupWindow pop;
    /**
     * Every picked picture is re-encoded to this same cache path before upload.
     */
    public String imagePath = App.getAppContext().getCacheDir().getPath() + "/image.jpg";
    /**
     * Request codes for startActivityForResult: 101 is the gallery pick and 102 the camera
     * capture; onActivityResult branches on them.
     */
    private static final int REQUST_CODE_101 = 101;
    private static final int REQUST_CODE_102 = 102;
    private SmartRefreshLayout srlRefresh;
    private NavigationBar nbAgre;
    private TextView tvConfirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // srlRefresh is only assigned in initView, so this needs initView to have run inside
        // super.onCreate; the auto-refresh triggers onRefresh and therefore the first intData
        // load.
        srlRefresh.autoRefresh();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_my_data;
    }

    @Override
    protected void initView() {
        srlRefresh = findViewById(R.id.srl_refresh);
        srlRefresh.setOnRefreshListener(this);
        // The profile is a single record, so only pull-to-refresh is used.
        srlRefresh.setEnableLoadMore(false);
        nbAgre = findViewById(R.id.nb_agre);
        nbAgre.setOnBackListen(this);
        mydataactivityTouxinagIv = findViewById(R.id.mydataactivity_touxinag_iv);
        mydataactivityNameTv = findViewById(R.id.mydataactivity_name_tv);
        mydataactivityNiknameTv = findViewById(R.id.mydataactivity_nikname__tv);
        mydataactivityQqTv = findViewById(R.id.mydataactivity_qq_tv);
        mydataactivityAddressTv = findViewById(R.id.mydataactivity_address_tv);
        tvConfirm = findViewById(R.id.tv_confirm);
        tvConfirm.setOnClickListener(this);
        mydataactivityTouxinagIv.setOnClickListener(this);
        // Fields start editable with the confirm button visible.
        isEnabled(true);
    }

    /**
     * Loads the profile for the current token; on success the data is cached and shown, and
     * onFinished ends the refresh animation.
     */
    public void intData() {
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", App.getToken());
        HttpClient.getInstance().post(mContext, "https://api.example/api/user/myInfo", hashMap, new BaseCallback<MyDataEntity>(MyDataEntity.class) {
            @Override
            public void onSuccess(MyDataEntity result) {
                data = result.getData();
                // Caches the profile fields together with the current token before filling the
                // views.
                SharedPrefUtil.getInstance().setUserInfor(data.getId(), data.getUsername(), data.getNickname(), data.getAvatar(), data.getRealname(), data.getMobile(), data.getBalance(), App.getToken());
                setControls(data);
            }

            @Override
            public void onError(String ex) {
                // On error, finishRefresh(false) ends the refresh as failed; onFinished then runs
                // as well.
                srlRefresh.finishRefresh(false);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                srlRefresh.finishRefresh();
            }
        });
    }

    /**
     * true makes the four fields editable and shows the confirm button; false makes them read-only
     * and removes the button from the layout (GONE). confirmData passes false after a successful
     * save and true after a failure.
     */
    public void isEnabled(boolean isEnabled) {
        mydataactivityNameTv.setEnabled(isEnabled);
        mydataactivityNiknameTv.setEnabled(isEnabled);
        mydataactivityQqTv.setEnabled(isEnabled);
        mydataactivityAddressTv.setEnabled(isEnabled);
        tvConfirm.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }

    private void setControls(MyDataEntity.DataBean data) {
        // Concatenating with "" turns a null value into the text "null" instead of throwing; the
        // four setText calls below do the same, so a missing field displays as null. Load failures
        // fall back to the touxiang placeholder.
        Glide.with(this).load("" + data.getAvatar())
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(R.mipmap.touxiang)
                .error(R.mipmap.touxiang)
                .bitmapTransform(new CropCircleTransformation(Glide.get(this).getBitmapPool()))
                .into(mydataactivityTouxinagIv);
        mydataactivityNameTv.setText("" + data.getRealname());
        mydataactivityNiknameTv.setText("" + data.getNickname());
        mydataactivityQqTv.setText("" + data.getQq());
        mydataactivityAddressTv.setText("" + data.getAddress());
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        intData();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm://提交修改
                confirmData();
                break;
            case R.id.mydataactivity_touxinag_iv://更换头像
                // A new popup is built on each tap. Its listener treats the camera item as camera
                // and any other clicked item as gallery.
                pop = new SelectPicPopupWindow(this, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        pickPicture(v.getId() == R.id.item_popupwindows_camera);
                    }
                });
                // Anchored to the bottom, horizontally centred.
                pop.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
        }
    }

    /**
     * Camera (102, into a new photoUri) or gallery (101), once the storage permission (and the
     * camera's) is granted; onActivityResult then uploads the picture.
     */
    private void pickPicture(final boolean camera) {
        // The popup is closed before the permission request, so it is gone whether or not
        // permission is granted.
        pop.dismiss();
        // The camera path needs CAMERA as well as storage access. RxPermissions' request emits one
        // Boolean that is true only when every listed permission is granted.
        new RxPermissions(this).request(camera ? new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE}
                : new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) throws Exception {
                if (!granted) {
                    AppToast.showToast(camera ? "拒绝该权限将无法拍照上传" : "拒绝该权限将无法选择相册上传");
                    return;
                }
                Intent intent = new Intent();
                if (camera) {
                    // Inserting an empty row gives a MediaStore URI for the camera app to write
                    // the full-size photo into; onActivityResult later reads the picture back from
                    // photoUri, because the camera result intent is not used.
                    photoUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
                    intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
                } else {
                    intent.setType("image/*").setAction(Intent.ACTION_GET_CONTENT);
                }
                // The request code tells onActivityResult which branch to take.
                startActivityForResult(intent, camera ? REQUST_CODE_102 : REQUST_CODE_101);
            }
        });
    }

    /**
     * A null file means the picture could not be saved and only shows a failure toast. Otherwise a
     * progress dialog is shown and the token plus the file under the key "file" are posted to
     * changeAvatar. Both onError and onFinished stop the dialog.
     */
    private void uploading(File file) {
        if (file != null) {
            ProgressDialogUtil.getInstance().startLoad(this, "上传图片中...");
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("token", App.getToken());
            HashMap<String, File> files = new HashMap<>();
            files.put("file", file);
            HttpClient.getInstance().upLoadFile("https://api.example/api/user/changeAvatar", hashMap, files, "file", new UpLoadCallback<AvatarEntity>(AvatarEntity.class) {
                @Override
                public void onSuccess(AvatarEntity result) {
                    // The server's new avatar URL is stored under this preference key.
                    SharedPrefUtil.getInstance().putString("com.valrelia.tvavatar", result.getData().getImg());
                    // The view shows the local photoUri picture, not the returned URL, so the new
                    // avatar appears without another download.
                    Glide.with(MyDataActivity.this).load(photoUri)
                            .diskCacheStrategy(DiskCacheStrategy.ALL)
                            .placeholder(R.mipmap.touxiang)
                            .error(R.mipmap.touxiang)
                            .bitmapTransform(new CropCircleTransformation(Glide.get(MyDataActivity.this).getBitmapPool()))
                            .into(mydataactivityTouxinagIv);
                }

                @Override
                public void onError(Throwable ex, String errMsg) {
                    ProgressDialogUtil.getInstance().stopLoad();
                }

                @Override
                protected void onCancelled(org.xutils.common.Callback.CancelledException cex) {
                }

                @Override
                public void onWaiting() {
                }

                @Override
                public void onStarted() {
                }

                @Override
                public void onLoading(long total, long current, boolean isDownloading, String errMsg) {
                }

                @Override
                public void onFinished() {
                    ProgressDialogUtil.getInstance().stopLoad();
                }
            });
        } else {
            AppToast.showToast("上传图片失败");
        }
    }

    /**
     * Shows a progress dialog and posts the token and the field texts to updateInfo. A response
     * with code 200 locks the fields; any other code, a network error or a parse failure leaves
     * them as they were or re-enables them. onFinished always closes the dialog.
     */
    public void confirmData() {
        ProgressDialogUtil.getInstance().startLoad(this, "修改资料中...");
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("token", App.getToken());
        hashMap.put("nickname", "" + mydataactivityNiknameTv.getText().toString());
        hashMap.put("realname", "" + mydataactivityNameTv.getText().toString());
        hashMap.put("qq", "" + mydataactivityQqTv.getText().toString());
        hashMap.put("addressId", "" + mydataactivityNiknameTv.getText().toString());
        hashMap.put("address", "" + mydataactivityAddressTv.getText().toString());
        HttpClient.getInstance().post(mContext, "https://api.example/api/user/updateInfo", hashMap, new BaseCallback<String>(String.class) {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // has("code") is checked first so a missing key takes the else branch instead
                    // of throwing. If msg is missing, getString throws JSONException, which is
                    // only logged, so no toast appears.
                    if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
                        AppToast.showToast(jsonObject.getString("msg"));
                        isEnabled(false);
                    } else {
                        AppToast.showToast(jsonObject.getString("msg"));
                        isEnabled(true);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(String ex) {
                // On a network failure the fields stay editable so the user can retry.
                isEnabled(true);
                AppToast.showToast("修改资料失败");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
                ProgressDialogUtil.getInstance().stopLoad();
            }
        });
    }

    //处理相册和相机返回的图片
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Shared by the gallery and camera branches, which decode, check, save and upload in the
        // same way.
        Bitmap cameraBitmap;
        switch (requestCode) {
            case REQUST_CODE_101://相册
                if (resultCode == RESULT_OK) {
                    LogUtil.e("是否进入相册返回值");
                    // Returning here also skips the super.onActivityResult call at the end.
                    if (data == null) {
                        AppToast.showToast("选择图片文件出错");
                        return;
                    }
                    // photoUri now points at the gallery item, which the upload success handler
                    // displays.
                    photoUri = data.getData();
                    if (photoUri == null) {
                        AppToast.showToast("返回照片错误");
                        return;
                    }
                    //拿到Bitmap
                    try {
                        // Decodes a downsampled bitmap from the URI. A true result from
                        // getBitmapSize lets the picture be saved and uploaded; false only shows
                        // the too-large toast.
                        cameraBitmap = BitmapUtils.decodeSampledBitmap(photoUri, this);
                        if (BitmapUtils.getBitmapSize(cameraBitmap)) {
                            File sveBitmapFile = BitmapUtils.saveBitmapFile(cameraBitmap, imagePath);//进行保存
                            uploading(sveBitmapFile);
                        } else {
                            AppToast.showToast("该图片过大！");
                        }
                    } catch (FileNotFoundException e) {
                        // A missing source file is only logged: nothing is uploaded and no toast
                        // is shown.
                        e.printStackTrace();
                    }
                }
                break;
            case REQUST_CODE_102://相机
                if (resultCode == RESULT_OK) {
                    LogUtil.e("是否进入相机返回值");
                    // The camera writes to the photoUri set in pickPicture, so a null here means
                    // no capture target exists.
                    if (photoUri == null) {
                        AppToast.showToast("返回照片错误");
                        return;
                    }
                    try {
                        cameraBitmap = BitmapUtils.decodeSampledBitmap(photoUri, this);
                        if (BitmapUtils.getBitmapSize(cameraBitmap)) {
                            File sveBitmapFile = BitmapUtils.saveBitmapFile(cameraBitmap, imagePath);//进行保存
                            uploading(sveBitmapFile);
                        } else {
                            AppToast.showToast("该图片过大！");
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }

                }
                break;
            default:
                LogUtil.e("是否进入默认返回值");
                break;
        }
        // Every result that does not take an early return is passed on to the base class.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The timer is cancelled and cleared only if one exists.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancel();
            mCountDownTimerUtils = null;

        }
        super.onDestroy();
    }
}
