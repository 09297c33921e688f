/*
 * Runs a TV screen that lists the user's classes on the left and the focused class's lessons
 * beside them, and plays a clicked lesson with the Aliyun player. Moving focus over a class
 * fetches its lessons into data. Clicking a lesson first reports progress for the lesson playing
 * before it. It then fetches a play auth token for the new lesson's video id on a worker thread
 * and prepares the player, which seeks to the saved position once prepared. Small listener classes
 * receive the player callbacks and update the shared fields mPlayerState, mCurrentPosition and
 * mAliyunMediaInfo, which drive the seek bar, the time label, pausing and the saved progress.
 * Progress goes to the server and to the local lesson store whenever another lesson is clicked,
 * the next one is played, or the screen is left with Back.
 */
package com.valrelia.tv.moudule.mian;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.nativeclass.MediaInfo;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.VidAuth;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.valrelia.tv.R;
import com.valrelia.tv.adpter.OptionItemAdapter;
import com.valrelia.tv.adpter.OptionItemClassAdapter;
import com.valrelia.tv.app.App;
import com.valrelia.tv.dao.db.LessonDao;
import com.valrelia.tv.entity.ClassBean;
import com.valrelia.tv.entity.CommonBean;
import com.valrelia.tv.entity.CourseCatalogBean;
import com.valrelia.tv.entity.LessonsBean;
import com.valrelia.tv.entity.PlayAuthBean;
import com.valrelia.tv.http.BaseCallback;
import com.valrelia.tv.http.HttpClient;
import com.valrelia.tv.utlis.AppToast;
import com.valrelia.tv.utlis.CtrlUtils;
import com.valrelia.tv.utils.GsonBinder;
import com.valrelia.tv.utils.NetWatchdog;
import com.valrelia.tv.utlis.NoDoubleClickListener;
import com.valrelia.tv.aliplayer.utils.TimeFormater;
import com.valrelia.tv.widget.MetroViewBorderImpl;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.xutils.common.Callback;

//全部课程
public class ALLClassActivity extends Activity {

    // 右侧课编列表的适配器
    private OptionItemClassAdapter adapter2;
    // 左侧下课程列表的适配器
    private OptionItemAdapter adapter;

    /**
     * Left list of classes; moving focus over a row loads that class's lessons.
     */
    private ListView Classs;
    /**
     * Right list of the lessons held in data; a click plays the clicked lesson.
     */
    private ListView CourseWare;
    /**
     * Replaced in onCreate by the classdata extra of the starting intent, so this empty list is
     * only a starting value.
     */
    private ArrayList<ClassBean> class_list = new ArrayList<>();
    /**
     * Lessons of the class last loaded; initNextPageData clears and refills it in place, and pos
     * indexes it.
     */
    private ArrayList<LessonsBean> data = new ArrayList<>();

    private TextView class_name;
    private TextView durationTxt;
    private TextView tvBs;
    private ImageView bt_stop_or_play;
    private ImageView Replay;
    private ImageView PlayNext;
    private SeekBar progressBar;

    /**
     * Kept across lessons; only the tvBs click handler changes it and applies it to the player.
     */
    private float speed = 1;//倍速
    /**
     * Passed to setAutoPlay in prepareAsync; onPrepared still calls start itself.
     */
    public boolean mAutoPlay = true;//是否自动播放

    private LinearLayout llTitle;
    private View llFoter;
    private LinearLayout gongjulan;
    private LinearLayout gongjulanTwo;
    private LinearLayout llPLay;
    private ImageView rl_loading_bg;

    private TextView mLoadPercentView;

    /**
     * Makes the next start seek to 1000 ms instead of the saved position; cleared right after that
     * seek.
     */
    private boolean replay = false;
    private String mVideoUrl = "";
    /**
     * Step in the speed cycle of tvBs, from 0 to 4, where 0 is normal speed.
     */
    private int count = 0;
    /**
     * 0 until the focused play area is clicked once; the first click goes full screen and sets 1,
     * later clicks pause or resume, and losing focus resets it to 0.
     */
    private int num = 0;

    private MetroViewBorderImpl mMetroViewBorderImpl;

    private SurfaceView surfaceView;
    /**
     * Index into data of the lesson playing or last chosen; playNext raises it by one.
     */
    private int pos;
    /**
     * True while the lists, title and footer are hidden; Back restores them before it leaves the
     * screen.
     */
    private boolean full;


    /**
     * Latest player state, written by MyStateChangedListener and also set to started by hand right
     * after start calls; the play area click and pause() branch on it.
     */
    private int mPlayerState = AliPlayer.idle;

    /**
     * Taken after each start; its duration in ms sets the seek bar's maximum and the total in the
     * time label.
     */
    private MediaInfo mAliyunMediaInfo = null;


    /**
     * False while the 15 second timer that hides the toolbar is pending.
     */
    private boolean isVisible = true;


    /**
     * Buffered position in ms from the player's info events, shown as the seek bar's secondary
     * progress.
     */
    private long mVideoBufferedPosition = 0L;
    /**
     * Play position in ms. Info events keep it current, setPlaySource sets it to the new lesson's
     * saved position, and upLearnProgress reports it in whole seconds.
     */
    private long mCurrentPosition = 0L;
    /**
     * Id of the lesson setPlaySource last started; it stays empty until then, which keeps
     * upLearnProgress from reporting.
     */
    private String lessonId;
    private AliPlayer mAliyunVodPlayer;


    /**
     * Created in initVodPlayer; its wifi-to-mobile callback pauses playback.
     */
    private NetWatchdog mNetWatchdog = null;
    /**
     * Outside receiver for connect and disconnect events; MyNetConnectedListener forwards to it
     * only when it is set.
     */
    private NetWatchdog.NetConnectedListener mNetConnectedListener = null;

    /**
     * Holds the video id and play auth token of the current lesson; filled on the main thread
     * before each prepareAsync.
     */
    private VidAuth mPlayAuth = new VidAuth();


    /**
     * Told where a seek-bar drag starts, when set.
     */
    private CtrlUtils.OnSeekListener mOnSeekListener = null;


    /**
     * Views are bound in initVideo before the list listeners are installed, because those
     * listeners write to class_name, rl_loading_bg and the toolbar. The player is created last, so
     * the surface callback checks it for null.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detaillist);

        // The left list shows exactly the classes passed in by the caller.
        class_list = (ArrayList<ClassBean>) getIntent().getSerializableExtra("classdata");
        mMetroViewBorderImpl = new MetroViewBorderImpl<>(this);
        initVideo();
        loadRecyclerViewMenuItem();
        initVodPlayer();

        // Keeps the display on while this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The policy only logs disk and network access on this thread (penaltyLog); it stops
        // nothing.
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                .detectDiskReads()
                .detectDiskWrites()
                .detectNetwork()
                .penaltyLog()
                .build());
    }

    /**
     * Binds both lists to their adapters and to the focus border, and installs the handlers that
     * chain class focus to a lesson fetch and a lesson click to playback.
     */
    private void loadRecyclerViewMenuItem() {
        Classs = (ListView) findViewById(R.id.ry_menu_item);
        // The focus border follows the focused row of each list it is attached to.
        mMetroViewBorderImpl.attachTo(Classs);
        adapter = new OptionItemAdapter(App.getAppContext(), R.layout.detail_menu_item, class_list);
        Classs.setAdapter(adapter);
        Classs.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The title and cover follow the focused class only while the player is idle, as
                // it is before any lesson has been prepared. This lets a playing lesson keep its
                // own title.
                if (mPlayerState == AliPlayer.idle) {

                    class_name.setText(class_list.get(position).getName());
                    // The cover is cached on disk and falls back to the error drawable when
                    // loading fails; it fills the loading background.
                    Glide.with(App.getAppContext()).load(class_list.get(position).getImg()).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.error).into(rl_loading_bg);
                }

                // Runs on every focus move, even while a lesson plays, so data may come to hold
                // another class's lessons than the one playing.
                initNextPageData(class_list.get(position).getId());

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        CourseWare = (ListView) findViewById(R.id.ry_detail_list);
        mMetroViewBorderImpl.attachTo(CourseWare);
        // adapter2 receives the data list itself, which initNextPageData later refills.
        adapter2 = new OptionItemClassAdapter(App.getAppContext(), R.layout.course_table_item, data);
        CourseWare.setAdapter(adapter2);

        // Starts the lesson list at its first row, flush with the top.
        CourseWare.setSelectionFromTop(0, 0);
        CourseWare.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reports the lesson that was playing before pos moves on; it does nothing if no
                // lesson has started yet.
                upLearnProgress(true);
                pos = position;
                //播放选中的课件
                class_name.setText(data.get(pos).getName());
                // Reads pos, so it must come after pos is set.
                setPlaySource();
                tvBs.setVisibility(View.VISIBLE);
                gongjulan.setVisibility(View.VISIBLE);
            }
        });


    }

    /**
     * Binds the player views and installs their focus and click handlers; each focus handler draws
     * the xxgw24 background while its view has focus and clears it afterwards.
     */
    private void initVideo() {
        gongjulan = (LinearLayout) findViewById(R.id.gongjulan);
        class_name = (TextView) findViewById(R.id.class_name);
        rl_loading_bg = (ImageView) findViewById(R.id.rl_loading_bg);
        llTitle = (LinearLayout) findViewById(R.id.ll_title);
        llFoter = findViewById(R.id.ll_foter);
        tvBs = (TextView) findViewById(R.id.tv_bs);
        tvBs.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tvBs.setBackgroundResource(R.drawable.xxgw24);

                } else {
                    tvBs.setBackground(null);
                }
            }
        });
        tvBs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click moves one step through 1.25x, 1.5x, 2.0x, 0.75x and back to 1.0x. On
                // the fifth click count becomes 5, falls into the last branch and is reset to 0.
                count++;
                if (count == 1) {
                    tvBs.setText("倍速1.25x");
                    speed = (float) 1.25;
                } else if (count == 2) {
                    tvBs.setText("倍速1.5x");
                    speed = (float) 1.5;
                } else if (count == 3) {
                    tvBs.setText("倍速2.0x");
                    speed = (float) 2;
                } else if (count == 4) {
                    tvBs.setText("倍速0.75x");
                    speed = (float) 0.75;
                } else if (count > 4 || count == 0) {
                    tvBs.setText("倍速1.0x");
                    speed = (float) 1;
                    count = 0;
                }
                // Applies the new speed to the player when one exists.
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setSpeed(speed);
                }
            }
        });
        llPLay = (LinearLayout) findViewById(R.id.ll_play);
        llPLay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    llPLay.setBackgroundResource(R.drawable.xxgw24);
                } else {
                    llPLay.setBackground(null);
                    // Losing focus resets num, so the next click on the play area goes full screen
                    // again instead of pausing.
                    num = 0;
                }
            }
        });
        llPLay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first click hides everything but the video and removes the padding, so the
                // play area fills the screen.
                if (num == 0) {
                    full = true;
                    llPLay.setBackground(null);
                    llPLay.setFocusable(true);
                    Classs.setVisibility(View.GONE);
                    CourseWare.setVisibility(View.GONE);
                    llTitle.setVisibility(View.GONE);
                    llFoter.setVisibility(View.GONE);
                    bt_stop_or_play.setVisibility(View.GONE);
                    llPLay.setPadding(0, 0, 0, 0);
                    llPLay.setRight(0);
                    num = 1;
                } else {
                    // Later clicks toggle between pause and play from the recorded state; in any
                    // other state, such as preparing or completed, the click changes nothing.
                    if (mPlayerState == AliPlayer.started) {
                        //暂停
                        gongjulan.setVisibility(View.VISIBLE);
                        mAliyunVodPlayer.pause();
                        bt_stop_or_play.setVisibility(View.VISIBLE);
                    }
                    if (mPlayerState == AliPlayer.paused) {
                        //播放或者其他
                        gongjulan.setVisibility(View.VISIBLE);
                        mAliyunVodPlayer.start();
                        bt_stop_or_play.setVisibility(View.GONE);
                    }
                }
            }
        });

        mLoadPercentView = (TextView) findViewById(R.id.mLoadPercentView);
        surfaceView = (SurfaceView) findViewById(R.id.playauth);
        bt_stop_or_play = (ImageView) findViewById(R.id.bt_stop_or_play);
        gongjulanTwo = (LinearLayout) findViewById(R.id.gongjulanTwo);
        Replay = (ImageView) findViewById(R.id.replay);
        durationTxt = (TextView) findViewById(R.id.totalDuration);
        progressBar = (SeekBar) findViewById(R.id.progress);

        Replay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    Replay.setBackgroundResource(R.drawable.xxgw24);
                } else {
                    Replay.setBackground(null);
                }
            }
        });

        Replay.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                AppToast.showToast("重播！");
                // Set here and read a few lines below in the same handler, so this click seeks to
                // 1000 ms and clears the flag again.
                replay = true;

                // Focus returns to the play area and the end bar is hidden. The up and down links
                // that onCompletion pointed at Replay are pointed back between tvBs and the play
                // area.
                llPLay.setFocusable(true);
                llPLay.requestFocusFromTouch();
                bt_stop_or_play.setVisibility(View.GONE);
                gongjulanTwo.setVisibility(View.GONE);
                llPLay.setNextFocusUpId(R.id.tv_bs);
                tvBs.setNextFocusDownId(R.id.ll_play);

                // Restarts the finished stream without preparing it again; the state is set by
                // hand rather than waiting for the state listener.
                mAliyunVodPlayer.start();
                mPlayerState = AliPlayer.started;
                if (!replay) {
                    int learnedSeconds = Integer.parseInt(data.get(pos).getLearned_duration());
                    mAliyunVodPlayer.seekTo(learnedSeconds * 1000);
                } else {
                    mAliyunVodPlayer.seekTo(1000);
                    replay = false;
                }
                // Refreshes the media info used for the duration in the time label and the seek
                // bar.
                mAliyunMediaInfo = mAliyunVodPlayer.getMediaInfo();
            }
        });

        PlayNext = (ImageView) findViewById(R.id.playNext);
        PlayNext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    PlayNext.setBackgroundResource(R.drawable.xxgw24);

                } else {
                    PlayNext.setBackground(null);
                }
            }
        });

        PlayNext.setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View v) {
                // playNext reports progress, advances pos and starts the next lesson, or only
                // shows a toast at the end of the list; focus moves to the play area either way.
                playNext();

                llPLay.setFocusable(true);
                llPLay.requestFocusFromTouch();
                bt_stop_or_play.setVisibility(View.GONE);
                gongjulanTwo.setVisibility(View.GONE);
                llPLay.setNextFocusUpId(R.id.tv_bs);
                tvBs.setNextFocusDownId(R.id.ll_play);

            }
        });


        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Only a set listener hears where the drag began; the player is not touched until
                // the drag ends.
                if (null != mOnSeekListener) {
                    mOnSeekListener.onSeekStart(seekBar.getProgress());
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mAliyunVodPlayer != null) {
                    // Progress is in ms, because sourceVideoPlayerInfo sets the bar's maximum to
                    // the duration in ms; a thumb at 60000 seeks one minute in.
                    mAliyunVodPlayer.seekTo(seekBar.getProgress());
                }
            }
        });
        // Binds the player's output to the surface while the surface exists and detaches it when
        // the surface is destroyed. Each callback checks the player for null, because this
        // callback is added before initVodPlayer runs.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(surfaceHolder);
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                if (mAliyunVodPlayer != null) {
                    // Redraws the current frame after the surface changes size or format.
                    mAliyunVodPlayer.redraw();
                }
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                if (mAliyunVodPlayer != null) {
                    mAliyunVodPlayer.setDisplay(null);
                }
            }
        });
    }

    /**
     * Creates the player, sets its display modes, registers one listener object per player event
     * and two for the network watchdog, and tunes the buffering config.
     */
    private void initVodPlayer() {
        // Built with the application context, not the activity.
        mAliyunVodPlayer = AliPlayerFactory.createAliPlayer(App.getAppContext());
        mAliyunVodPlayer.setRotateMode(IPlayer.RotateMode.ROTATE_0);
        mAliyunVodPlayer.setScaleMode(IPlayer.ScaleMode.SCALE_ASPECT_FIT);
        mAliyunVodPlayer.setMirrorMode(IPlayer.MirrorMode.MIRROR_MODE_NONE);


        // Most of these listeners hold the activity through a WeakReference and forward only while
        // it is still reachable.
        mAliyunVodPlayer.setOnPreparedListener(new MyPrepareListener(this));
        mAliyunVodPlayer.setOnRenderingStartListener(new MyFirstFrameListener(this));
        mAliyunVodPlayer.setOnErrorListener(new MyErrorListener(this));
        mAliyunVodPlayer.setOnCompletionListener(new MyCompletionListener(this));
        mAliyunVodPlayer.setOnSeekCompleteListener(new MySeekCompleteListener(this));
        mAliyunVodPlayer.setOnLoadingStatusListener(new MyOnLoadingListener(this));
        mAliyunVodPlayer.setOnStateChangedListener(new MyStateChangedListener(this));
        mAliyunVodPlayer.setOnInfoListener(new VideoPlayerInfoListener(this));

        mNetWatchdog = new NetWatchdog(App.getAppContext());
        mNetWatchdog.setNetChangeListener(new MyNetChangeListener(this));
        mNetWatchdog.setNetConnectedListener(new MyNetConnectedListener(this));

        // The config object is read and changed here, then applied by the setConfig call below.
        PlayerConfig mPlayerConfig = mAliyunVodPlayer.getConfig();
        // Times are in ms: a 30 s network timeout with 3 retries, a 10 s maximum delay, up to 3
        // minutes buffered, 60 s counted as a high buffer, and playback starting once 500 ms are
        // buffered.
        mPlayerConfig.mNetworkTimeout = 30 * 1000;
        mPlayerConfig.mNetworkRetryCount = 3;
        mPlayerConfig.mMaxDelayTime = 10 * 1000; /** 最大延迟 */
        mPlayerConfig.mMaxBufferDuration = 3 * 60 * 1000; /** 最大缓存时长 */
        mPlayerConfig.mHighBufferDuration = 60 * 1000;        /** 高缓存时长 */
        mPlayerConfig.mStartBufferDuration = 500;         /** 开始播放缓冲 */
        mAliyunVodPlayer.setConfig(mPlayerConfig);
    }

    /**
     * Forwards the prepared event to onPrepared, which starts playback and seeks.
     */
    private class MyPrepareListener implements IPlayer.OnPreparedListener {
        private WeakReference<ALLClassActivity> activityWeakReference;

        public MyPrepareListener(ALLClassActivity activity) {
            activityWeakReference = new WeakReference<ALLClassActivity>(activity);
        }

        @Override
        public void onPrepared() {
            ALLClassActivity allClassActivity = activityWeakReference.get();
            if (null != allClassActivity) {
                allClassActivity.onPrepared();
            }

        }
    }
    /**
     * Records each state the player reports; pause(), the play area click and the class list read
     * it.
     */
    private void sourceVideoPlayerStateChanged(int newState) {
        mPlayerState = newState;
    }


    /**
     * Handles position info events. Buffered and current positions, both in ms, go to the seek
     * bar, and the time label shows the position over the duration, each passed through formatMs.
     */
    private void sourceVideoPlayerInfo(InfoBean infoBean) {
        // Both position events carry their value in getExtraValue, in ms.
        if (infoBean.getCode() == InfoCode.BufferedPosition) {
            mVideoBufferedPosition = infoBean.getExtraValue();
            progressBar.setSecondaryProgress((int) mVideoBufferedPosition);
        }
        // Reading the duration here depends on mAliyunMediaInfo, which onPrepared and the Replay
        // click set.
        if (infoBean.getCode() == InfoCode.CurrentPosition) {
            mCurrentPosition = infoBean.getExtraValue();
            progressBar.setProgress((int) mCurrentPosition);
            durationTxt.setText(TimeFormater.formatMs(mCurrentPosition) + "/" + TimeFormater.formatMs(mAliyunMediaInfo.getDuration()));
        }
        // Runs for every info event; until media info exists, the bar's maximum is 0 and the label
        // shows only a zero time.
        if (mAliyunMediaInfo != null) {
            durationTxt.setText(TimeFormater.formatMs(mCurrentPosition) + "/" + TimeFormater.formatMs(mAliyunMediaInfo.getDuration()));
            progressBar.setMax((int) mAliyunMediaInfo.getDuration());
        } else {
            durationTxt.setText(TimeFormater.formatMs(0));
            progressBar.setMax(0);
        }

    }

    /**
     * Only the wifi-to-mobile change acts, by pausing playback; a switch back to wifi or a lost
     * network is ignored here.
     */
    private class MyNetChangeListener implements NetWatchdog.NetChangeListener {
        private WeakReference<ALLClassActivity> viewWeakReference;

        public MyNetChangeListener(ALLClassActivity allClassActivity) {
            viewWeakReference = new WeakReference<>(allClassActivity);
        }
        @Override
        public void onWifiTo4G() {
            ALLClassActivity allClassActivity = viewWeakReference.get();
            if (null != allClassActivity) {
                allClassActivity.onWifiTo4G();
            }
        }

        @Override
        public void on4GToWifi() {
        }
        @Override
        public void onNetDisconnected() {
        }
    }

    /**
     * Pauses when the connection moves from wifi to mobile data; nothing in this class resumes
     * playback afterwards.
     */
    private void onWifiTo4G() {
       pause();
    }

    /**
     * Pauses only when the player is playing or just prepared; with no player, or in any other
     * state, it does nothing.
     */
    public void pause() {
        if (mAliyunVodPlayer == null) {
            return;
        }
        if (mPlayerState == AliPlayer.started) {
            mAliyunVodPlayer.pause();
        } else if (mPlayerState == AliPlayer.prepared) {
            mAliyunVodPlayer.pause();
        }

    }

    /**
     * Holds no activity reference; forwards both events to mNetConnectedListener when that field
     * is set.
     */
    private class MyNetConnectedListener implements NetWatchdog.NetConnectedListener {
        public MyNetConnectedListener(ALLClassActivity allClassActivity) {

        }
        @Override
        public void onReNetConnected(boolean isReconnect) {
            if (null != mNetConnectedListener) {
                mNetConnectedListener.onReNetConnected(isReconnect);
            }
        }
        @Override
        public void onNetUnConnected() {
            if (null != mNetConnectedListener) {
                mNetConnectedListener.onNetUnConnected();
            }
        }
    }

    /**
     * Feeds each new player state into mPlayerState.
     */
    private class MyStateChangedListener implements IPlayer.OnStateChangedListener {
        private WeakReference<ALLClassActivity> weakReference;

        public MyStateChangedListener(ALLClassActivity allClassActivity) {
            weakReference = new WeakReference<ALLClassActivity>(allClassActivity);
        }

        @Override
        public void onStateChanged(int i) {
            ALLClassActivity allClassActivity = weakReference.get();
            if (null != allClassActivity) {
                allClassActivity.sourceVideoPlayerStateChanged(i);
            }
        }
    }

    /**
     * Shows the loading overlay with text while the player buffers and hides it when buffering
     * ends; only the begin event checks the WeakReference.
     */
    private class MyOnLoadingListener implements IPlayer.OnLoadingStatusListener {

        private WeakReference<ALLClassActivity> activityWeakReference;

        public MyOnLoadingListener(ALLClassActivity activity) {
            activityWeakReference = new WeakReference<ALLClassActivity>(activity);
        }

        @Override
        public void onLoadingBegin() {
            ALLClassActivity allClassActivity = activityWeakReference.get();
            if (null != allClassActivity) {
                mLoadPercentView.setVisibility(View.VISIBLE);
                rl_loading_bg.setVisibility(View.VISIBLE);
                          mLoadPercentView.setText("视频正在加载中...");
            }

        }

        @Override
        public void onLoadingProgress(int i, float v) {
            mLoadPercentView.setVisibility(View.VISIBLE);
            rl_loading_bg.setVisibility(View.VISIBLE);
                      // Appends the first argument as a percentage, so 40 shows the loading text
                      // followed by 40 %.
                      mLoadPercentView.setText("视频正在加载中..." + i + " %");

        }

        @Override
        public void onLoadingEnd() {
            mLoadPercentView.setVisibility(View.GONE);
            rl_loading_bg.setVisibility(View.GONE);
        }
    }

    /**
     * Forwards the first rendered frame to onFirstFrameStart.
     */
    private class MyFirstFrameListener implements IPlayer.OnRenderingStartListener {

        private WeakReference<ALLClassActivity> activityWeakReference;

        public MyFirstFrameListener(ALLClassActivity activity) {
            activityWeakReference = new WeakReference<ALLClassActivity>(activity);
        }

        @Override
        public void onRenderingStart() {
            ALLClassActivity allClassActivity = activityWeakReference.get();
            if (null != allClassActivity) {
                allClassActivity.onFirstFrameStart();
            }
        }
    }

    /**
     * Starts playback once the source is prepared, seeks to 1000 ms for a replay or to
     * mCurrentPosition otherwise, and then keeps the media info for the duration display.
     */
    private void onPrepared() {
        mAliyunVodPlayer.start();
        mPlayerState = AliPlayer.started;
        if (!replay) {
            // Resumes at the position setPlaySource took from the lesson's saved one, or at the
            // position reached when a retry reloads the source; data may since hold another class.
            mAliyunVodPlayer.seekTo(mCurrentPosition);
        } else {
            mAliyunVodPlayer.seekTo(1000);
            replay = false;
        }
        mAliyunMediaInfo = mAliyunVodPlayer.getMediaInfo();
    }

    /**
     * Receives seek completions and does nothing with them.
     */
    private class MySeekCompleteListener implements IPlayer.OnSeekCompleteListener {
        public MySeekCompleteListener(ALLClassActivity activity) {
        }
        @Override
        public void onSeekComplete() {

        }
    }

    /**
     * Passes every info event to sourceVideoPlayerInfo, and answers a network retry notice by
     * reloading the source.
     */
    private class VideoPlayerInfoListener implements IPlayer.OnInfoListener {

        private WeakReference<ALLClassActivity> coursePlay;

        public VideoPlayerInfoListener(ALLClassActivity coursePlay) {
            this.coursePlay = new WeakReference<ALLClassActivity>(coursePlay);
        }

        @Override
        public void onInfo(InfoBean infoBean) {

            ALLClassActivity coursePlayer = coursePlay.get();
            if (null != coursePlayer) {
                coursePlayer.sourceVideoPlayerInfo(infoBean);
            }

            if (infoBean.getCode() == InfoCode.NetworkRetry) {
                // On the player's network retry notice the source is reloaded and the overlay
                // tells the viewer.
                mAliyunVodPlayer.reload();
                mLoadPercentView.setVisibility(View.VISIBLE);
                mLoadPercentView.setText("加载重试!");
            }
        }
    }

    /**
     * Forwards playback errors to error(), which puts the message on the overlay.
     */
    private class MyErrorListener implements IPlayer.OnErrorListener {

        private WeakReference<ALLClassActivity> activityWeakReference;

        public MyErrorListener(ALLClassActivity activity) {
            activityWeakReference = new WeakReference<ALLClassActivity>(activity);
        }

        @Override
        public void onError(ErrorInfo errorInfo) {
            ALLClassActivity allClassActivity = activityWeakReference.get();
            if (null != allClassActivity) {
                allClassActivity.error(errorInfo);
            }
        }
    }


    /**
     * Shows the toolbar when the first frame renders and hides it 15 seconds later, through a
     * Handler bound to the calling thread's looper.
     */
    private void onFirstFrameStart() {
        gongjulan.setVisibility(View.VISIBLE);
        // isVisible is cleared just before the check, so the timer is always posted; each first
        // frame posts its own timer.
        isVisible = false;
        if (!isVisible) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    gongjulan.setVisibility(View.GONE);
                    isVisible = true;
                }
            }, 15000);
        }
    }

    /**
     * The overlay keeps the player's message until a later loading end event hides it.
     */
    public void error(ErrorInfo errorInfo) {
        mLoadPercentView.setVisibility(View.VISIBLE);
        rl_loading_bg.setVisibility(View.VISIBLE);
                mLoadPercentView.setText(errorInfo.getMsg());
    }


    /**
     * Forwards the end of a stream to onCompletion.
     */
    private class MyCompletionListener implements IPlayer.OnCompletionListener {

        private WeakReference<ALLClassActivity> activityWeakReference;

        public MyCompletionListener(ALLClassActivity activity) {
            activityWeakReference = new WeakReference<ALLClassActivity>(activity);
        }

        @Override
        public void onCompletion() {
            ALLClassActivity allClassActivity = activityWeakReference.get();
            if (null != allClassActivity) {
                allClassActivity.onCompletion();
            }
        }
    }

    /**
     * Swaps in the end bar with Replay and PlayNext and focuses Replay. It points the play area's
     * up link and tvBs's down link at Replay so the remote can reach it.
     */
    private void onCompletion() {
        bt_stop_or_play.setVisibility(View.GONE);
        gongjulanTwo.setVisibility(View.VISIBLE);

        Replay.setFocusable(true);
        Replay.setClickable(true);
        PlayNext.setFocusable(true);
        PlayNext.setClickable(true);

        Replay.requestFocusFromTouch();
        llPLay.setNextFocusUpId(R.id.replay);
        tvBs.setNextFocusDownId(R.id.replay);
        AppToast.showToast("播放结束！");
    }


    /**
     * In full screen Back only restores the layout with 4 px padding and returns focus to the
     * lesson list at pos; otherwise it stops the player, reports progress and leaves.
     */
    @Override
    public void onBackPressed() {
        if (full) {
            Classs.setVisibility(View.VISIBLE);
            CourseWare.setVisibility(View.VISIBLE);
            llPLay.setPadding(4, 4, 4, 4);
            llPLay.setRight(4);
            llTitle.setVisibility(View.VISIBLE);
            llFoter.setVisibility(View.VISIBLE);
            CourseWare.requestFocusFromTouch();
            CourseWare.setSelection(pos);
            full = false;
        } else {
            if (mAliyunVodPlayer != null) {
                mAliyunVodPlayer.stop();
                // Sends mCurrentPosition as the lesson's progress before the activity finishes.
                upLearnProgress(true);
            }
            super.onBackPressed();
        }
    }


    //准备播放
    private void setPlaySource() {
        try {
            // Does nothing for an empty list or an index outside it.
            if (data != null && data.size() > 0 && pos >= 0 && data.size() > pos) {
                // The video id read here is exchanged for a token below.
                mVideoUrl = data.get(pos).getVideo();
                lessonId = data.get(pos).getId();
                // The callers have reported the previous lesson; it stops, and the position becomes
                // this lesson's saved one. learned_duration is in seconds, so "125" gives 125000 ms;
                // a non-numeric value ends here in the toast below.
                mCurrentPosition = Long.parseLong(data.get(pos).getLearned_duration()) * 1000;
                mAliyunVodPlayer.stop();

                final Map<String, Object> params = new HashMap<>();
                // The token request carries only the video id.
                params.put("vid", mVideoUrl);

                // Exchanges the video id for a play auth token on a worker thread, so a slow
                // network does not hold the screen. The source is prepared when the token arrives;
                // a failed request or an empty body shows on the overlay instead of preparing a
                // stale token, while a refused token reaches the player, which reports it.
                final String vid = mVideoUrl;
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        PlayAuthBean reply = null;
                        try {
                            reply = GsonBinder.toObj(HttpClient.getInstance().getSync(App.getAppContext(), "https://api.tvschool.example/api/Apibook/playAuth", params), PlayAuthBean.class);
                        } catch (Throwable e) {
                            e.printStackTrace();
                        }
                        // Copied to a final local so the main-thread runnable can read it.
                        final PlayAuthBean playAuthBean = reply;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A reply that a later lesson or leaving the screen has overtaken is dropped.
                                if (!vid.equals(mVideoUrl) || isFinishing()) {
                                    return;
                                }
                                if (playAuthBean == null) {
                                    mLoadPercentView.setVisibility(View.VISIBLE);
                                    rl_loading_bg.setVisibility(View.VISIBLE);
                                    mLoadPercentView.setText("请检查网络");
                                    return;
                                }
                                // The token is paired with the same vid that was requested.
                                mPlayAuth.setVid(vid);
                                mPlayAuth.setPlayAuth(playAuthBean.getPlayauth());
                                prepareAsync();
                            }
                        });
                    }
                }).start();
            }

        } catch (Exception e) {
            AppToast.showToast(e.getMessage());
        }
    }

    /**
     * Hands the current VidAuth to the player and starts preparing; MyPrepareListener then calls
     * onPrepared. The overlay shows loading text until a loading end event hides it.
     */
    private void prepareAsync() {
        if (mPlayAuth != null) {
            mAliyunVodPlayer.setDataSource(mPlayAuth);
            mAliyunVodPlayer.setAutoPlay(mAutoPlay);
            mAliyunVodPlayer.prepare();
            mLoadPercentView.setVisibility(View.VISIBLE);
            rl_loading_bg.setVisibility(View.VISIBLE);
                      mLoadPercentView.setText("视频正在加载中...");
        } else {
            mLoadPercentView.setText("加载错误");
        }
    }

    /**
     * Posts the user token and the class id with isOld set to 0, and replaces data with the
     * class's lessons from the reply.
     */
    public void initNextPageData(String classId) {
        Map<String, Object> params = new HashMap<>();
        params.put("token", App.getToken());
        params.put("classId", classId);
        params.put("isOld", 0);
        HttpClient.getInstance().post(App.getAppContext(), "https://api.tvschool.example/api/user/myClass", params, new BaseCallback<CourseCatalogBean>(CourseCatalogBean.class) {
            @Override
            public void onCancelled(Callback.CancelledException e) {
            }

            @Override
            public void onError(String e) {

            }

            @Override
            public void onSuccess(CourseCatalogBean courseCatalogBean) {
                // data is cleared before the size check, so a class without lessons leaves the
                // list empty and shows a toast.
                data.clear();
                if (courseCatalogBean.getData().getLessons().size() > 0) {
                    data.addAll(courseCatalogBean.getData().getLessons());
                } else {
                    Toast.makeText(App.getAppContext(), "当前班级暂无课件！", Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFinished() {
                // onError leaves data untouched, so a failed fetch keeps the previous class's
                // lessons on screen.
                adapter2.notifyDataSetChanged();
            }
        });
    }

    //下一集
    public void playNext() {
        // Reports the current lesson first, while lessonId and mCurrentPosition still refer to it.
        upLearnProgress(true);
        pos++;
        // Past the end only a toast shows, and pos stays one beyond the last lesson.
        if (pos < data.size()) {
            class_name.setText(data.get(pos).getName());
            setPlaySource();
            // Moves the lesson list's selection to the new lesson.
            CourseWare.setSelection(pos);
            bt_stop_or_play.setVisibility(View.GONE);
            gongjulan.setVisibility(View.VISIBLE);
            AppToast.showToast("下一集！");
        } else {
            AppToast.showToast("播放到底了！");
        }

    }

    //记录学习的进度
    private boolean upLearnProgress(boolean sync) {
        // Records the lesson setPlaySource last started, also after another class's lessons have
        // replaced data; nothing is recorded before a lesson has started.
        if (!TextUtils.isEmpty(lessonId)) {
            // mCurrentPosition is in ms; dividing by 1000 gives whole seconds, so 125400 ms
            // reports 125.
            Long learnedDuration = new Long(mCurrentPosition);

            // Positions under one second, such as 999 ms, give 0 and are not recorded at all.
            if (learnedDuration / 1000 != 0) {

                Map<String, Object> params = new HashMap<>();
                params.put("token", App.getToken());
                params.put("learnedDuration", learnedDuration / 1000);
                params.put("lessonId", lessonId);

                // The local copy is updated only when the lesson is already stored; no new row is
                // inserted.
                if (LessonDao.getInstance().has(lessonId)) {
                    LessonsBean lessonsBean = LessonDao.getInstance().queryId(lessonId);
                    lessonsBean.setLearned_duration(String.valueOf(learnedDuration / 1000));
                    LessonDao.getInstance().update(lessonsBean, "learned_duration");
                }

                // The server call runs only when sync is set. Its result is ignored, so true only
                // means the request was sent.
                if (sync) {
                    HttpClient.getInstance().post(App.getAppContext(), "https://api.tvschool.example/api/user/learnProgress", params, new BaseCallback<CommonBean>(CommonBean.class) {
                        @Override
                        public void onCancelled(Callback.CancelledException e) {

                        }

                        @Override
                        public void onError(String e) {

                        }

                        @Override
                        public void onSuccess(CommonBean commBeanData) {

                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                    return true;
                }
            }
        }
        // Returned when no lesson has started, the position is under one second, or sync is off.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Back only stops the player; its resources are freed here.
        mAliyunVodPlayer.release();
    }
}
