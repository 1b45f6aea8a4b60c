/*
 * Drives the app's home screen: a sports summary header (step ring, calories, distance), a
 * two-column grid of health cards whose order and visibility are stored in the MainMenuSet table,
 * rotating banners that prompt for profile set-up and email verification, and a pull-to-refresh
 * that syncs data from the bound Bluetooth LE device. A pull starts the presenter's sync, posts
 * timeoutRun and progressRun on one Handler and marks AppApplication as syncing; the presenter
 * callbacks updateProgress and refTimeOut reset the timeout counter, while requestSuccess reloads
 * menus, uploads data and checks medals. The static updateData flag carries a connection event
 * from connect, when the page is hidden or paused, to the next getReflashData call. Edit mode,
 * toggled through btnEdit's tag, lets cards be dragged, moved between the shown and hidden grids,
 * and written back to the table.
 */
package com.jalbebex.android.ui.main.fragment;

import static android.Manifest.permission.BLUETOOTH_CONNECT;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.gson.Gson;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseMvpFragment;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthBloodItem;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthHeartRateItem;
import com.jalbebex.android.greendao.bean.HealthSleepItem;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.greendao.bean.UserInfoBean;
import com.jalbebex.android.greendao.gen.DaoSession;
import com.jalbebex.android.greendao.gen.DrinkWaterDayBeanDao;
import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.greendao.gen.HealthBloodItemDao;
import com.jalbebex.android.greendao.gen.HealthHeartRateItemDao;
import com.jalbebex.android.greendao.gen.HealthSleepItemDao;
import com.jalbebex.android.greendao.gen.HealthSportDao;
import com.jalbebex.android.greendao.gen.MainMenuSetDao;
import com.jalbebex.android.greendao.gen.MedalDataDao;
import com.jalbebex.android.greendao.gen.TempInfoDao;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.CountryBean;
import com.jalbebex.android.model.bean.DetailType;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.MedalResult;
import com.jalbebex.android.model.bean.MusicPlayData;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.main.MainFragmentContract;
import com.jalbebex.android.persenter.main.MainFragmentPresenter;
import com.jalbebex.android.ui.device.activity.FirmwareUpdateActivity;
import com.jalbebex.android.ui.device.activity.FirmwareUpdateOtaActivity;
import com.jalbebex.android.ui.device.activity.PreMenstrualSetActivity;
import com.jalbebex.android.ui.device.activity.ScanDeviceActivity;
import com.jalbebex.android.ui.device.activity.WomenHealthActivity;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayBean;
import com.jalbebex.android.ui.main.activity.ChooseCountryOrRegionActivity;
import com.jalbebex.android.ui.main.activity.DetailActivity2;
import com.jalbebex.android.ui.main.activity.DetailBloodOxygenActivity2;
import com.jalbebex.android.ui.main.activity.DetailBloodPressActivity2;
import com.jalbebex.android.ui.main.activity.DetailHeartRateActivity2;
import com.jalbebex.android.ui.main.activity.DetailSleepActivity2;
import com.jalbebex.android.ui.main.activity.DrinkWaterHistoryActivity2;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.ui.main.activity.RegisterFirstActivity;
import com.jalbebex.android.ui.main.activity.SetPhoneWenActivity;
import com.jalbebex.android.ui.main.activity.TempHistoryActivity2;
import com.jalbebex.android.ui.main.activity.VerificationEmailActivity;
import com.jalbebex.android.ui.main.activity.WeightDetailActivity;
import com.jalbebex.android.ui.main.adapter.BGAMyRefreshViewHolder;
import com.jalbebex.android.ui.main.adapter.MainMenuAdapter;
import com.jalbebex.android.ui.main.bean.MainMenuSet;
import com.jalbebex.android.ui.main.listener.OnRecyclerItemClickListener;
import com.jalbebex.android.ui.mine.activity.FamilyActivity;
import com.jalbebex.android.ui.mine.bean.MedalData;
import com.jalbebex.android.ui.sport.activity.SportRecordActivityNew;
import com.jalbebex.android.util.AnimationsContainer;
import com.jalbebex.android.util.BaseCmdUtil;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.CommonUtil;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.GsonUtil;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.MusicUtil;
import com.jalbebex.android.util.NetUtils;
import com.jalbebex.android.util.NetworkUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.ViewUtil;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.ble.bluetooth.BluetoothUUID;
import com.jalbebex.android.util.ble.bluetooth.OnLeWriteCharacteristicListener;
import com.jalbebex.android.util.ble.bluetooth.exception.WriteBleException;
import com.jalbebex.android.util.log.LogUtil;
import com.jalbebex.android.util.thirddataplatform.GoogleFitPresenter;
import com.jalbebex.android.views.SpaceGridItemMainMenu;
import com.jalbebex.android.views.SpaceGridItemMainMenuHide;
import com.jalbebex.android.views.SportPieView;
import com.jalbebex.android.views.calendarview.bean.PreMenstrual;
import com.jalbebex.android.views.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 首页
 */

public class MainFragmentNew extends BaseMvpFragment<MainFragmentPresenter> implements MainFragmentContract.View, BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener {
    @BindView(R.id.tv_deviceName)
    TextView tv_deviceName;
    @BindView(R.id.lin_add_device)
    LinearLayout lin_add_device;
    @BindView(R.id.img_add_device)
    ImageView img_add_device;
    @BindView(R.id.tv_close)
    TextView tv_close;
    @BindView(R.id.tv_go_yanz2)
    TextView tv_go_yanz2;
    /**
     * Banner close state for this instance: 0 while open, 1 once the user closes the health banner
     * (onClickClose1, via tv_close) or the email banner (onClickClose2, via img_close2). yzmui
     * reads both to choose which banners show, and onVisiable resets onClickClose1 to 0 while
     * AppApplication.firstComming is 1.
     */
    public int onClickClose1, onClickClose2;
    /**
     * Set to the current time at the start of checkMedal; the cumulative medals take their achieve
     * time from it.
     */
    public Calendar calendar;
    @BindView(R.id.lin_keep_health)
    LinearLayout lin_keep_health;
    @BindView(R.id.lin_keep_health1)
    RelativeLayout lin_keep_health1;
    @BindView(R.id.rela_go_verify2)
    RelativeLayout rela_go_verify2;
    @BindView(R.id.viewFliper)
    ViewFlipper viewFliper;
    private int mWeight;
    /**
     * Extra "isConnect" read from the host activity's intent on each visibility change and
     * refresh; when it is null and the device is disconnected, a pull-to-refresh may show the
     * disconnected toast.
     */
    private String isConnect;
    private boolean emailIsVerifity;
    /**
     * Cached preference "had_set"; only the exact value "had_set" counts as a set-up profile,
     * which makes handler2 pick yzmui(1) over yzmui(2).
     */
    private String had_set;
    GoogleFitPresenter googleFitPresenter;
    private int inVisible;
    /**
     * Sync timeouts since the last scan-failure dialog; bleTimeout reconnects at counts 1 and 2
     * and shows the dialog at 3, resetting the count to 0.
     */
    private int faildCount;
    @BindView(R.id.mRecyclerViewShow)
    RecyclerView mRecyclerViewShow;
    @BindView(R.id.mRecyclerViewHide)
    RecyclerView mRecyclerViewHide;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Pull-down header whose refreshing text progressRun rewrites with the sync percentage.
     */
    private BGAMyRefreshViewHolder refreshViewHolder;
    @BindView(R.id.btnEdit)
    TextView btnEdit;
    @BindView(R.id.hideLayout)
    LinearLayout hideLayout;
    @BindView(R.id.bar_bg_title)
    RelativeLayout barBgTitle;
    /**
     * The shown grid's adapter carries headerView as its header; the hidden grid's adapter holds
     * cards with isShow false and is on screen only in edit mode.
     */
    private MainMenuAdapter mAdapterShow;
    private MainMenuAdapter mAdapterHide;
    /**
     * Scan-failure dialog, created on first use by showScanDialog and reused after that.
     */
    Dialog dialog;
    /**
     * Latest readings handed over by updateCurrentData just before the shown grid is redrawn;
     * being static they are shared by every instance of this fragment and outlive it.
     */
    public static HealthHeartRate currentHealthHeartRate;
    public static TempInfo currentTempInfo;
    /**
     * Firmware re-update prompt; an open one is dismissed before a new one is assigned, so only
     * the latest stays on screen.
     */
    private Dialog mUpdateDialog;
    private SportPieView sportDataPie;
    private View headerView;
    private TextView tvKcalValue, tvDisValue, tvTagUnitDis;
    /**
     * Target sync percentage reported through updateProgress; progressRun moves the shown figure
     * up to it one step per tick. bleTimeout forces it to 100 so the animation can run to its
     * finishing step.
     */
    private int nowProgress;
    private BluetoothLe mBluetoothLe;
    private CommonDialog commonDialog;
    private MedalData medalData;
    private Dialog medalDialog;
    UserBean userBean;
    /**
     * True after onPause or oninVisiable, false again in onVisiable; connect combines it with
     * isVisible to choose between refreshing now and deferring through updateData.
     */
    private boolean isPausePage = false;
    private boolean canRunnable;
    /**
     * Set by connect when the page is hidden or paused, so the next getReflashData can show the
     * firmware prompt or start the refresh that was skipped; it is cleared once that refresh
     * starts or when a sync or ECG measurement is already running.
     */
    public static boolean updateData;
    private MainMenuSetDao mainMenuSetDao;
    /**
     * Working copies of the shown and hidden cards; edit-mode actions keep them equal to the
     * adapters' data, and finishing edit mode writes them back to the table.
     */
    private List<MainMenuSet> showMenus = new ArrayList<>();
    private List<MainMenuSet> hideMenus = new ArrayList<>();
    /**
     * Handler created at field initialisation, so it uses the looper of the thread that builds the
     * fragment. setViriAndSet sends message 111 to it, deferring the banner decision to a later
     * loop pass; each message re-reads the "had_set" preference first.
     */
    Handler handler2 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            had_set = SharePreferenceUtils.getString(getContext(), "had_set");//是否设置过用户信息
            Log.d("GGG32", "msg.what:" + msg.what);
            switch (msg.what) {
                case 111:
                    // A set-up profile hides the health banner and stops flipping, then yzmui(1)
                    // decides about the email banner; otherwise yzmui(2) handles both banners.
                    if (!TextUtils.isEmpty(had_set) && had_set.equals("had_set")) {
                        lin_keep_health1.setVisibility(View.GONE);
                        viewFliper.stopFlipping();
                        Log.d("GGG32", "AppApplication.isLoginOut:" + AppApplication.isLoginOut);
                        // Both branches call yzmui(1), so AppApplication.isLoginOut only changes
                        // what is logged here.
                        if (!AppApplication.isLoginOut) {

                            yzmui(1);
                        } else {
                            Log.d("GGG32", "2222:");

                            yzmui(1);
                        }
                    } else {

                        yzmui(2);

                    }

                    break;

            }
        }
    };
    /**
     * Handler for the two sync runnables; unConnect, progressRun's finishing step and onDestroy
     * remove them from it.
     */
    Handler handler = new Handler();


    /**
     * Seconds since the last sign of sync progress; updateProgress, refTimeOut, unConnect,
     * bleTimeout and the finishing step of progressRun reset it to 0, which restarts the timeout
     * window.
     */
    private int timeoutT = 0;//超时的时间
    /**
     * Ticks once a second while posted. Posted at t = 0, it runs at once and counts 1; after about
     * 30 further seconds without a reset the count reaches 31, the check fails and bleTimeout runs
     * instead of a repost, which ends the loop.
     */
    Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            timeoutT++;
            if (timeoutT <= 30) {
                handler.postDelayed(timeoutRun, 1000);
            } else {
                bleTimeout();
            }

        }
    };
    private int progressIndex = 0;
    /**
     * Animates the percentage in the refresh header. progressIndex climbs by 1 per tick but never
     * past nowProgress, so with nowProgress at 40 it reaches 40 after 40 ticks of 50 ms (about 2
     * s) and then keeps re-posting without changing. Only reaching 100 stops the loop from inside.
     */
    Runnable progressRun = new Runnable() {
        @Override
        public void run() {

            // Finishing step: both runnables and counters are cleared and the syncing flag is
            // dropped, which lets edit mode, the presenter's timer and Bluetooth teardown in
            // oninVisiable work again.
            if (progressIndex == 100) {
                timeoutT = 0;//超时时间
                progressIndex = 0;
                handler.removeCallbacks(timeoutRun);
                handler.removeCallbacks(progressRun);

                AppApplication.getInstance().setSysndata(false);

                if (mRefreshLayout != null) {
                    mRefreshLayout.endRefreshing();//结束刷新下拉
                }
            } else {
                if (progressIndex < nowProgress) {
                    progressIndex++;
                }
                // The text update is skipped while detached from an activity, but the tick still
                // re-posts itself.
                if (getLifecycleActivity()!=null){
                    refreshViewHolder.setRefreshingText(getLifecycleActivity().getResources().getString(R.string.server_sync_data) + " " + progressIndex + "%");
                }
                // Tick spacing is 50 ms up to 50%, 60 ms up to 95%, then 30 ms. Removing pending
                // copies before each post keeps at most one progressRun queued, even when a new
                // refresh also posted one.
                if (progressIndex <= 50) {
                    handler.removeCallbacks(progressRun);
                    handler.postDelayed(progressRun, 50);
                } else if (progressIndex <= 95) {
                    handler.removeCallbacks(progressRun);
                    handler.postDelayed(progressRun, 60);
                } else {
                    handler.removeCallbacks(progressRun);
                    handler.postDelayed(progressRun, 30);
                }
            }


        }
    };
    /**
     * Drag support for the shown grid. Grid layouts may move in four directions, linear ones only
     * up and down, and swiping is off (0 swipe flags). Long-press drag is disabled because the
     * touch listener in initView starts drags itself, and only in edit mode.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int flag = 0;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                flag = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                flag = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            }
            return makeMovementFlags(flag, 0);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
            // The header with the sports summary is never swapped with a card; the method returns
            // true whether or not a move was made.
            if (mAdapterShow.isHeaderOrFooter(target)) {
                //headerview和footerview，无法交换位置

            } else {
                mAdapterShow.moveItem(viewHolder, target);
            }
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }
    });

    /**
     * Builds the screen in an order later steps rely on: the menu DAO must exist before
     * getShowMenuView, and headerView must be inflated before it is added to the shown adapter. It
     * then checks Bluetooth and location services, starts the banner flipper and, with network and
     * a saved token, requests user info that comes back through setUserInfo.
     */
    @Override
    protected void initView() {
        super.initView();
        mainMenuSetDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();
        //谷歌健康
        if (SharePreferenceUtils.getInt(getContext(), "googlefit", 0) == 1 && NetworkUtil.checkNetworkConnect(getContext())) {
            // Google Fit is used only when the "googlefit" preference is 1 and the network is up;
            // an existing presenter is reused and pointed at the current activity. requestSuccess
            // later calls saveData only if this field was set.
            if (GoogleFitPresenter.getInstance() != null) {
                googleFitPresenter = GoogleFitPresenter.getInstance();
                googleFitPresenter.setActivity(getLifecycleActivity());
            } else {
                googleFitPresenter = GoogleFitPresenter.getInstance(getLifecycleActivity());
            }

        }
        // Sizes the title-bar spacer to the status bar height, since onVisiable lays the content
        // out under the status bar with SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN.
        LinearLayout.LayoutParams layoutParams_bar_bg_title = (LinearLayout.LayoutParams) barBgTitle.getLayoutParams();
        layoutParams_bar_bg_title.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams_bar_bg_title.height = ScreenUtil.getStatusHeight(requireActivity());
        barBgTitle.setLayoutParams(layoutParams_bar_bg_title);
        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new BGAMyRefreshViewHolder(getLifecycleActivity(), false);
        refreshViewHolder.setPullDownRefreshText(getLifecycleActivity().getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshViewHolder.setReleaseRefreshText(getLifecycleActivity().getResources().getString(R.string.pull_to_refresh_release_label));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // A refresh is requested before the adapters exist; if the delegate runs that early with a
        // connected device, onBGARefreshLayoutBeginRefreshing finds mAdapterShow null and ends the
        // refresh without syncing.
        mRefreshLayout.beginRefreshing();
        initHeaderView();
        // Loads the shown cards, seeding the ten defaults into an empty table first.
        showMenus = getShowMenuView();
        mAdapterShow = new MainMenuAdapter(mRecyclerViewShow);
        mAdapterShow.setOnRVItemClickListener(this);
        mAdapterShow.setOnItemChildClickListener(this);
        mAdapterShow.setData(showMenus);
        mAdapterShow.addHeaderView(headerView);

        mAdapterHide = new MainMenuAdapter(mRecyclerViewHide);
        mAdapterHide.setOnItemChildClickListener(this);
        // Both grids use two columns; the hidden grid has its own spacing decoration.
        mRecyclerViewShow.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewShow.addItemDecoration(new SpaceGridItemMainMenu(ScreenUtil.dp2px(4)));
        mRecyclerViewHide.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2, LinearLayoutManager.VERTICAL, false));
        mRecyclerViewHide.addItemDecoration(new SpaceGridItemMainMenuHide(ScreenUtil.dp2px(4)));
        mRecyclerViewShow.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerViewShow) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {

            }

            @Override
            public void onItemLongClick(RecyclerView.ViewHolder vh) {
                // Layout position 0 is the header view, which cannot be dragged.
                if (vh.getLayoutPosition() == 0) {
                    return;
                }

                // Dragging starts only while btnEdit's tag is "finish", the state editMainMenu
                // sets while editing; the phone vibrates for 70 ms as feedback.
                if (btnEdit.getTag().equals("finish")) {
                    helper.startDrag(vh);
                    Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
            }
        });

        // The shown grid gets the header-and-footer wrapper so headerView sits at position 0; the
        // hidden grid has no header and uses its adapter directly.
        mRecyclerViewShow.setAdapter(mAdapterShow.getHeaderAndFooterAdapter());
        mRecyclerViewHide.setAdapter(mAdapterHide);
        mRecyclerViewShow.setNestedScrollingEnabled(false);
        mRecyclerViewHide.setNestedScrollingEnabled(false);

        // The drag helper is attached only to the shown grid, so hidden cards move only through
        // their child click.
        helper.attachToRecyclerView(mRecyclerViewShow);

        // With Bluetooth off, a dialog built once and cached in commonDialog asks to enable it;
        // either button then checks location services and may offer the location settings. With
        // Bluetooth on, only the location check runs.
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            if (commonDialog == null) {
                commonDialog = new CommonDialog.Builder(getLifecycleActivity())
                        .isVertical(false)
                        .setTitle(R.string.fresh_ble_close)
                        .setLeftButton(R.string.cancel, (dialog1, which) -> {
                            dialog1.dismiss();

                            if (!CommonUtil.isOPen(getLifecycleActivity())) {
                                DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open),
                                        v -> {
                                            // The cancel path opens location settings with request
                                            // code 1000 and then, from the same click, also asks
                                            // to enable Bluetooth.
                                            Intent intent1 = new Intent();
                                            intent1.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent1, 1000);

                                            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                                            // On Android 12 (API 31) and later, enabling Bluetooth
                                            // needs the BLUETOOTH_CONNECT permission. Without it the
                                            // permission is asked for instead.
                                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                                    && !checkSelfPermission(BLUETOOTH_CONNECT)) {
                                                requestPermissions(1, BLUETOOTH_CONNECT);
                                            } else {
                                                startActivityForResult(intent, 1);
                                            }

                                        }, v -> {
                                        }
                                );
                            }
                        })
                        .setMessage(R.string.open_ble)
                        .setRightButton(R.string.dialog_sure, (dialog1, which) -> {
                            // The confirm button asks to enable Bluetooth first, closes the
                            // dialog, and only then runs the location check.
                            Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                    && !checkSelfPermission(BLUETOOTH_CONNECT)) {
                                requestPermissions(1, BLUETOOTH_CONNECT);
                            } else {
                                startActivityForResult(turnOn, 1);
                            }
                            dialog1.dismiss();

                            if (!CommonUtil.isOPen(getLifecycleActivity())) {
                                DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open),
                                        v -> {
                                            Intent intent = new Intent();
                                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                            startActivityForResult(intent, 1000);

                                        }, v -> {
                                        }
                                );
                            }
                        })
                        .create();
            }
            commonDialog.show();
        } else {
            if (!CommonUtil.isOPen(getLifecycleActivity())) {
                DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open),
                        v -> {
                            Intent intent1 = new Intent();
                            intent1.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent1, 1000);

                        }, v -> {
                        }
                );
            }

        }
        // Cached for linAddDevice and getAddDeviceStatus; getAddDeviceStatus treats a null value
        // like a disconnected device.
        mBluetoothLe = BluetoothLe.getDefault();
        //viewflipper属性设置
        viewFliper.startFlipping();//设置ViewFlipper开始自动播放
        // Cards slide in from the bottom and out to the top; flipping, started just above, is
        // later stopped, hidden or restarted by setViriAndSet and yzmui.
        viewFliper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
        viewFliper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top));
        // The same network-and-token guard is used before every getUserInfo call in this class.
        if (NetUtils.isConnected() && !TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "USER_TOKEN", ""))) {
            mPresenter.getUserInfo();
        }
    }

    /**
     * 开始头部显示
     */
    private void initHeaderView() {
        // Inflated without a parent and handed to the shown adapter as its header. Each of the
        // three cards opens DetailActivity2 for today with its own DetailType; clicks are ignored
        // in edit mode and on fast repeated taps.
        headerView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.fragment_main_header, null);
        sportDataPie = headerView.findViewById(R.id.sportDataPie);

        tvKcalValue = headerView.findViewById(R.id.tvKcalVaule);//卡路里
        tvDisValue = headerView.findViewById(R.id.tvDisVaule);//距离
        tvTagUnitDis = headerView.findViewById(R.id.tvTagUnitDis);
        //顶部运动数据
        headerView.findViewById(R.id.rlSteps).setOnClickListener(v -> {   //点击步数卡片
            if (mAdapterShow.isEdit()) {
                return;
            }
            if (ButtonUtils.isFastDoubleClick(v.getId())) {
                return;
            }
            Calendar now = Calendar.getInstance();
            // Calendar.MONTH counts from 0, so 1 is added; the month is then passed the same way
            // as the stored records' getMonth() values elsewhere in this class. January gives 0 +
            // 1 = 1.
            Date nowDate = ProDbUtils.getDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH));
            DetailActivity2.startActivity(getLifecycleActivity(), DetailType.STEP, nowDate);
        });
        headerView.findViewById(R.id.rlKcal).setOnClickListener(v -> {   //点击卡路里卡片
            if (mAdapterShow.isEdit()) {
                return;
            }
            if (ButtonUtils.isFastDoubleClick(v.getId())) {
                return;
            }
            Calendar now = Calendar.getInstance();
            Date nowDate = ProDbUtils.getDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH));
            DetailActivity2.startActivity(getLifecycleActivity(), DetailType.CAL, nowDate);
        });
        headerView.findViewById(R.id.rlDistance).setOnClickListener(v -> {  //点击距离卡片
            if (mAdapterShow.isEdit()) {
                return;
            }
            if (ButtonUtils.isFastDoubleClick(v.getId())) {
                return;
            }
            Calendar now = Calendar.getInstance();
            Date nowDate = ProDbUtils.getDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1,
                    now.get(Calendar.DAY_OF_MONTH));

            DetailActivity2.startActivity(getLifecycleActivity(), DetailType.DISTANCE, nowDate);
        });
        //设置加粗
        tvKcalValue.getPaint().setFakeBoldText(true);
        tvDisValue.getPaint().setFakeBoldText(true);
    }

    /**
     * Returns the cards to show, sorted by order. On an empty table it first inserts ten defaults
     * with ids 1 to 10 and orders 0 to 9; these ids are what onRVItemClick and the update methods
     * branch on.
     */
    private List<MainMenuSet> getShowMenuView() {
        //获取所有首页展示内容，并按order升序排序
        List<MainMenuSet> tempList = mainMenuSetDao.queryBuilder().orderAsc(MainMenuSetDao.Properties.Order).list();
         LogUtil.d("isTemperature:"+tempList.size());
        // Seeding happens only on an empty table; editMainMenu rewrites the whole table from both
        // lists, so once seeded it is not seeded again unless every row is gone.
        if (tempList == null || tempList.size() == 0) {
            //首次使用时写入默认菜单
            List<MainMenuSet> showList = new ArrayList<>();
            showList.add(new MainMenuSet(1L, true, System.currentTimeMillis() - 100, R.string.sport_history_title, 0));
            showList.add(new MainMenuSet(2L, true, System.currentTimeMillis() - 200, R.string.main_tmp_title, 1));
            showList.add(new MainMenuSet(3L, true, System.currentTimeMillis() - 300, R.string.heart_rate, 2));
            showList.add(new MainMenuSet(4L, true, System.currentTimeMillis() - 400, R.string.detail_sleep, 3));
            showList.add(new MainMenuSet(5L, true, System.currentTimeMillis() - 500, R.string.blood_title, 4));
            showList.add(new MainMenuSet(6L, true, System.currentTimeMillis() - 600, R.string.oxygen_title, 5));
            showList.add(new MainMenuSet(7L, true, System.currentTimeMillis() - 700, R.string.title_drink_water, 6));
            showList.add(new MainMenuSet(8L, true, System.currentTimeMillis() - 800, R.string.weight_title, 7));
            // Id 9 is the only default stored hidden, so after seeding getHideMenuView returns
            // just that card.
            showList.add(new MainMenuSet(9L, false, System.currentTimeMillis() - 900, R.string.title_women_health, 8));
            showList.add(new MainMenuSet(10L, true, System.currentTimeMillis() - 1000, R.string.family_title, 9));

            mainMenuSetDao.insertInTx(showList);
        }
        // After seeding this yields nine rows, ids 1 to 8 and 10, with orders 0 to 7 and 9; the
        // gap does not matter because order is used only for sorting.
        List<MainMenuSet> menuSets = mainMenuSetDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(true)).orderAsc(MainMenuSetDao.Properties.Order).list();

        return menuSets;
    }

    /**
     * Hidden cards in their own order sequence; editMainMenu numbers the hidden list from 0
     * separately, and the two sequences never mix because both queries filter on isShow first.
     */
    private List<MainMenuSet> getHideMenuView() {
        List<MainMenuSet> menuSets = mainMenuSetDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(false)).orderAsc(MainMenuSetDao.Properties.Order).list();
        return menuSets;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    /**
     * Runs when the page becomes visible: clears the paused flag, resets the health-banner close
     * state while AppApplication.firstComming is 1, applies a light, full-screen status bar,
     * redraws the banners and finally calls getReflashData(2).
     */
    @Override
    protected void onVisiable() {
        super.onVisiable();

        isPausePage = false;

        if (AppApplication.firstComming == 1) {//如果第一次打开App，则显示

            onClickClose1 = 0;

        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getLifecycleActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        isConnect = getLifecycleActivity().getIntent().getStringExtra("isConnect");

        isPausePage = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getLifecycleActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        setViriAndSet();//设置viewflipper的显示


        getReflashData(2);


    }

    /**
     * Banners need a logged-in user: with a non-empty token the flipper is shown and message 111
     * queues the decision for yzmui, otherwise it is stopped and hidden. AppApplication's user
     * bean must be non-null here because getToken is called on it directly.
     */
    private void setViriAndSet() {
        //首页加黄条提醒信息
        userBean = AppApplication.getInstance().getUserBean();
        if (!TextUtils.isEmpty(userBean.getToken())) {
            viewFliper.setVisibility(View.VISIBLE);
            handler2.sendEmptyMessage(111);
        } else {
            viewFliper.stopFlipping();
            viewFliper.setVisibility(View.GONE);
        }
    }


    /**
     * from=1 onResume   from=2 onVisiable   from=3 下拉刷新
     *
     * @param from
     */
    private void getReflashData(int from) {


        // Refreshes the distance unit and the device button, and handles a connection that connect
        // deferred through updateData. With Bluetooth off only the device button is updated.
        mainMenuSetDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            Log.d("ggf32", "BluetoothLe.getDefault().isBluetoothOpen() == false");

        } else {
            Log.d("ggf32", "BluetoothLe.getDefault().isBluetoothOpen() == true");

            if (null != tvTagUnitDis) {
                tvTagUnitDis.setText(AppApplication.getInstance().isDistUnitKm() ? getContext().getString(R.string.unit_kilometer) :
                        getContext().getString(R.string.unit_mi));
            }

            // A pending updateData is acted on only with a bound, connected device: in DFU mode
            // the firmware prompt opens, otherwise a refresh starts and the flag is cleared. A
            // running sync or ECG measurement just clears it; the DFU path and a missing or
            // disconnected device leave it pending.
            if (updateData) {
                Log.d("ggf32", "updateData_true:" + updateData);
                if (SPHelper.getBindBLEDevice() != null && BluetoothLe.getDefault().getConnected()) {
                    if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                        BLEDevice bindBLEDevice = SPHelper.getBindBLEDevice();
                        if (bindBLEDevice != null && bindBLEDevice.isDfu()) {
                            if (mUpdateDialog != null) {
                                mUpdateDialog.dismiss();
                            }
                            mUpdateDialog = DialogHelperNew.showUpdateDeviceAgain(getLifecycleActivity(), v -> {
                                mUpdateDialog.dismiss();
                                mPresenter.stopTime();

                                BLEDevice currentDevice = SPHelper.getBindBLEDevice();

                                if (currentDevice != null) {
                                    // stopTime has already run. Firmware update is refused with a
                                    // toast at power 20 or below, so 20 blocks and 21 proceeds;
                                    // product names starting with "T" go to
                                    // FirmwareUpdateOtaActivity, all others to
                                    // FirmwareUpdateActivity.
                                    if (currentDevice.power <= 20) {
                                        ToastUtil.showToast(getLifecycleActivity().getString(R.string.device_update_power_lmit));
                                    } else {
                                        if (currentDevice.mDeviceProduct.startsWith("T")) {
                                            IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateOtaActivity.class);
                                        } else {
                                            IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateActivity.class);
                                        }
                                    }
                                }
                            });
                        } else {
                            //绑定之后
                            Log.d("GGG3g2", "222");

                            mRefreshLayout.beginRefreshing();
                            updateData = false;
                        }
                    } else {
                        updateData = false;
                    }

                }
            } else {

                // With nothing pending, a connected and idle device only restarts the presenter's
                // timer, posted to the UI thread.
                if (BluetoothLe.getDefault().getConnected() && !AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                    requireActivity().runOnUiThread(() -> {
                        mPresenter.startTime();
                        Log.d("GGG3g2", "starttime_1");

                    });
                }
            }

        }
        getAddDeviceStatus();
    }


    /**
     * Sets the visibility of the flipper, the health banner (lin_keep_health1) and the email
     * banner (rela_go_verify2). type 1 comes from a set-up profile, type 2 from one not yet set
     * up. bing_time, the moment the email banner was last closed, splits the logic: within 7 days
     * the email banner stays hidden; after that, or if never closed, the verification state and
     * the close flags decide.
     */
    private void yzmui(int type) {

        userBean = AppApplication.getInstance().getUserBean();
        Long bing_time = SharePreferenceUtils.getLong(getContext(), "bing_time");//关闭邮箱验证提示的时间
        Log.d("GGG32", "111111_currentTime:" + bing_time + "  currentTime:" + bing_time + " a:" + type);
        if (bing_time != 0) {//关闭过邮箱验证提示
            // Whole seconds since closing, compared with 7 × 24 × 60 × 60 = 604800; the test is
            // strictly greater, so closing 3 days ago (259200 s) or exactly 7 days ago both stay
            // in the quiet period.
            if (((System.currentTimeMillis() - bing_time) / 1000) > (7 * 24 * 60 * 60)) {

                Log.d("GGG32", "1000 > 604800 a:" + type);
                // A null user bean hides the flipper and email banner here; the never-closed
                // branch below calls isEmailVerified without this check, so there the bean must be
                // non-null.
                if (null != userBean) {

                    if (!userBean.isEmailVerified()) {//userBean.isEmailVerified==false
                        // Unverified with a set-up profile: the email banner shows alone, without
                        // flipping, until closed in this instance (onClickClose2 = 1), which hides
                        // everything.
                        if (type == 1) {
                            if (onClickClose2 == 0) {
                                viewFliper.setVisibility(View.VISIBLE);
                                lin_keep_health1.setVisibility(View.GONE);
                                rela_go_verify2.setVisibility(View.VISIBLE);
                                viewFliper.stopFlipping();

                            } else if (onClickClose2 == 1) {
                                rela_go_verify2.setVisibility(View.GONE);
                                lin_keep_health1.setVisibility(View.GONE);
                                viewFliper.setVisibility(View.GONE);
                                viewFliper.stopFlipping();
                            }

                        } else if (type == 2) {
                            // Unverified without set-up: the health banner's close state decides;
                            // open means both banners flip together, closed hides all of them, the
                            // email banner included.
                            Log.d("GGG32", "1000 > 604800 onClickClose2:" + onClickClose2);
                            if (onClickClose1 == 1) {
                                viewFliper.setVisibility(View.GONE);
                                lin_keep_health1.setVisibility(View.GONE);
                                rela_go_verify2.setVisibility(View.GONE);
                                viewFliper.stopFlipping();

                            } else if (onClickClose1 == 0) {
                                viewFliper.setVisibility(View.VISIBLE);
                                lin_keep_health1.setVisibility(View.VISIBLE);
                                rela_go_verify2.setVisibility(View.VISIBLE);
                                viewFliper.startFlipping();
                            }

                        }

                    } else {//=========userBean.isEmailVerified==true

                        // Verified: a set-up profile needs no banner; otherwise the health banner
                        // is shown still, without flipping.
                        if (type == 1) {
                            rela_go_verify2.setVisibility(View.GONE);
                            lin_keep_health1.setVisibility(View.GONE);
                            viewFliper.setVisibility(View.GONE);
                            viewFliper.stopFlipping();
                        } else if (type == 2) {
                            rela_go_verify2.setVisibility(View.GONE);
                            lin_keep_health1.setVisibility(View.VISIBLE);
                            viewFliper.setVisibility(View.VISIBLE);
                            viewFliper.stopFlipping();

                        }
                    }

                } else {
                    viewFliper.setVisibility(View.GONE);
                    rela_go_verify2.setVisibility(View.GONE);
                }


            } else {
                // Inside the 7-day quiet period the email banner is hidden and flipping stops; the
                // health banner shows only for type 2 while it is still open.
                Log.d("GGG32", "1000 < 604800:" + onClickClose1 + " a:" + type);
                rela_go_verify2.setVisibility(View.GONE);//邮箱验证的黄条隐藏
                if (type == 1) {
                    lin_keep_health1.setVisibility(View.GONE);
                    viewFliper.setVisibility(View.GONE);
                } else if (type == 2) {
                    if (onClickClose1 == 0) {
                        lin_keep_health1.setVisibility(View.VISIBLE);
                        viewFliper.setVisibility(View.VISIBLE);
                    } else if (onClickClose1 == 1) {
                        viewFliper.setVisibility(View.GONE);
                        lin_keep_health1.setVisibility(View.GONE);
                    }
                }


                Log.d("GGG32", "hhhhh");
                viewFliper.stopFlipping();

            }


        } else {//未关闭过邮箱验证提示
            // Never closed: the verification state and both close flags decide; unverified with
            // type 1 behaves as in the after-7-days case.
            if (!userBean.isEmailVerified()) {//userBean.isEmailVerified()==false,表示邮箱未认证，需要认证
                if (type == 1) {

                    if (onClickClose2 == 0) {
                        viewFliper.setVisibility(View.VISIBLE);
                        lin_keep_health1.setVisibility(View.GONE);
                        rela_go_verify2.setVisibility(View.VISIBLE);
                        viewFliper.stopFlipping();

                    } else if (onClickClose2 == 1) {
                        rela_go_verify2.setVisibility(View.GONE);
                        lin_keep_health1.setVisibility(View.GONE);
                        viewFliper.setVisibility(View.GONE);
                        viewFliper.stopFlipping();
                    }
                } else if (type == 2) {
                    Log.d("GGG32", "a == 2 onClickClose1:" + onClickClose1 + "   onClickClose2:" + onClickClose2);

                    // With the health banner open, onClickClose2 alone picks between flipping both
                    // banners and hiding them.
                    if (onClickClose1 == 0) {
                        if (onClickClose2 == 0) {
                            viewFliper.setVisibility(View.VISIBLE);
                            rela_go_verify2.setVisibility(View.VISIBLE);
                            viewFliper.startFlipping();
                        } else if (onClickClose2 == 1) {
                            rela_go_verify2.setVisibility(View.GONE);
                            viewFliper.setVisibility(View.GONE);
                            viewFliper.stopFlipping();
                        }

                    } else if (onClickClose1 == 1) {
                        // With the health banner closed, it is hidden and flipping stops; the
                        // email banner shows unless it was closed too, and even then
                        // AppApplication.isLoginOut brings it back. Example: both flags at 1 with
                        // isLoginOut true leaves the flipper and email banner visible.
                        if (onClickClose2 == 0) {

                            viewFliper.setVisibility(View.VISIBLE);
                            rela_go_verify2.setVisibility(View.VISIBLE);
                        } else if (onClickClose2 == 1) {
                            Log.d("GGG32", "AppApplication.isLoginOut:" + AppApplication.isLoginOut);
                            if (!AppApplication.isLoginOut) {
                                rela_go_verify2.setVisibility(View.GONE);
                                viewFliper.setVisibility(View.GONE);
                            } else {
                                rela_go_verify2.setVisibility(View.VISIBLE);
                                viewFliper.setVisibility(View.VISIBLE);
                            }
                        }

                        viewFliper.stopFlipping();
                        lin_keep_health1.setVisibility(View.GONE);


                    }

                }

            } else if (userBean.isEmailVerified()) {//userBean.isEmailVerified()==true,表示邮箱已认证

                if (type == 1) {
                    rela_go_verify2.setVisibility(View.GONE);
                    lin_keep_health1.setVisibility(View.GONE);
                    viewFliper.setVisibility(View.GONE);
                    viewFliper.stopFlipping();
                } else if (type == 2) {
                    viewFliper.stopFlipping();
                    Log.d("GGG32", "onClickClose1:" + onClickClose1);

                    // Verified without set-up: the health banner alone, shown still while open and
                    // hidden with everything once closed.
                    if (onClickClose1 == 0) {
                        lin_keep_health1.setVisibility(View.VISIBLE);
                        rela_go_verify2.setVisibility(View.GONE);
                        viewFliper.setVisibility(View.VISIBLE);
                    } else if (onClickClose1 == 1) {
                        lin_keep_health1.setVisibility(View.GONE);
                        rela_go_verify2.setVisibility(View.GONE);
                        viewFliper.setVisibility(View.GONE);
                    }
                }


            }
        }

    }


    /**
     * Handles BaseMessage events after the base class has seen them; 1017 requests user info again
     * under the usual network and token guard.
     */
    @Override
    protected void handleMessage(BaseMessage message) {
        super.handleMessage(message);
        switch (message.getType()) {
            case 1017:
                if (NetUtils.isConnected() && !TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "USER_TOKEN", ""))) {
                    mPresenter.getUserInfo();
                }

                break;

            case 1016://国家或地区改变
                CountryBean countryBean = (CountryBean) message.getData();
                if (countryBean != null) {
                    if (!TextUtils.isEmpty(countryBean.getName())) {


                    }
                }


                break;
        }
    }


    /**
     * Sets the device button from the bound device and the connection: connected icon with teal
     * text, unconnected icon with faded text, or an add-device icon when nothing is bound. It also
     * sets AppApplication.isCanAddDevice, which linAddDevice checks before opening the scan
     * screen, so a bound device disables that path.
     */
    private void getAddDeviceStatus() {

        BLEDevice bindBLEDevice = SPHelper.getBindBLEDevice();

        if (bindBLEDevice != null) {

            if (mBluetoothLe != null) {

                if (mBluetoothLe.getConnected()) {
                    img_add_device.setImageDrawable(getResources().getDrawable(R.mipmap.watch_connect));
                    lin_add_device.setBackground(getResources().getDrawable(R.drawable.add_device_bg));
                    tv_deviceName.setTextColor(getResources().getColor(R.color.color_52D0CF));
                    // 77 out of 255 gives the backgrounds about 30% opacity.
                    lin_add_device.getBackground().setAlpha(77);
                    if (img_add_device.getBackground() != null) {
                        img_add_device.getBackground().setAlpha(77);
                    }
                    // oninVisiable sets AppApplication.firstComming to 0, which ends this
                    // automatic refresh on a connected device.
                    if (AppApplication.firstComming == 1) {
                        Log.d("GGG32", "恢复 firstComming = 0");
                        mRefreshLayout.beginRefreshing();
                        //如果刚进入页面，表明连接成功之后之前没数据，所以走刷新下拉
                    }
                } else {
                    img_add_device.setImageDrawable(getResources().getDrawable(R.mipmap.watch_unconnect));
                    lin_add_device.setBackground(getResources().getDrawable(R.drawable.add_device_bg));
                    tv_deviceName.setTextColor(getResources().getColor(R.color.color_52D0CF_30));
                    lin_add_device.getBackground().setAlpha(77);
                }
            } else {

                img_add_device.setImageDrawable(getResources().getDrawable(R.mipmap.watch_unconnect));
                lin_add_device.setBackground(getResources().getDrawable(R.drawable.add_device_bg));
                tv_deviceName.setTextColor(getResources().getColor(R.color.color_52D0CF_30));
                lin_add_device.getBackground().setAlpha(77);
            }
            AppApplication.isCanAddDevice = false;
            // An empty device name leaves the previous label in place.
            if (!TextUtils.isEmpty(bindBLEDevice.mDeviceName)) {
                tv_deviceName.setText(bindBLEDevice.mDeviceName);
            }


        } else {
            img_add_device.setImageDrawable(getResources().getDrawable(R.mipmap.add_device));
            img_add_device.setEnabled(true);
            AppApplication.isCanAddDevice = true;
            tv_deviceName.setText(getResources().getString(R.string.device_add_device));
            lin_add_device.setBackground(getResources().getDrawable(R.drawable.add_device_bg));
            tv_deviceName.setTextColor(getResources().getColor(R.color.color_sport_select));
        }
    }

    /**
     * 屏幕隐藏  例：收起应用，以及对topactivity的改变
     */
    @Override
    public void oninVisiable() {
        // Marks the page paused, stops the presenter's timer and, unless a sync is running,
        // destroys the Bluetooth connection. Clearing AppApplication.firstComming ends the
        // first-open behaviour in onVisiable and getAddDeviceStatus.
        super.oninVisiable();
        isPausePage = true;
        mPresenter.stopTime();
        if (!AppApplication.getInstance().isSysndata()) {
            BluetoothLe.getDefault().destroy();
        }
        AppApplication.firstComming = 0;

    }

    /**
     * Decides between refreshing and reconnecting on resume. Disconnected: a registration flag
     * forces a refresh, otherwise it reconnects unless AppApplication.isConnect is set. Connected:
     * a registration flag refreshes and is cleared here. Then come the user-info write,
     * getReflashData(1) and, after profile changes (isGetUserinfo), another refresh and user-info
     * request.
     */
    @Override
    public void onResume() {
        super.onResume();

        if (!BluetoothLe.getDefault().getConnected()) {
            if (AppApplication.isRegister) {
                Log.d("GGG3g2", "444");

                mRefreshLayout.beginRefreshing();
            } else {
                if (!AppApplication.isConnect) {
                    BluetoothLe.getDefault().reconnect();
                }

            }

        } else {
            if (AppApplication.isRegister) {
                Log.d("GGG3g2", "555");

                mRefreshLayout.beginRefreshing();
                AppApplication.isRegister = false;
            }


        }
        getStepData();
        getReflashData(1);
        if (AppApplication.isGetUserinfo) {//设置过用户个人信息，应该重新同步一遍服务器的
            // Skipped while isRegister is still set, because a refresh was already requested above
            // in that case.
            if (!AppApplication.isRegister) {
                mRefreshLayout.beginRefreshing();
                Log.d("GGG3g2", "66666");

            }
            AppApplication.isGetUserinfo = false;

            if (NetUtils.isConnected() && !(TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "USER_TOKEN", "")))) {
                mPresenter.getUserInfo();

            }

        }
        // Same weight normalisation and device write as in getStepData.
        if (AppApplication.isWaterBack) {//把用户信息写入设备
            UserBean userBean = AppApplication.getInstance().getUserBean();//不要new，否则这个对象是全新的对象，后面更改AppApplication.getInstance().setUserBean(userBean);都不成功
            Log.d("FF43232", "设置体重:" + userBean.getWeight());


            mWeight = (int) userBean.getWeight();


            if (mWeight > 301) {
                mWeight = mWeight / 10;
                userBean.setWeight((float) mWeight);
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
                mWeight = mWeight * 10;
            } else {
                mWeight = (int) userBean.getWeight() * 10;
            }
            Log.d("FF4325", "mWeight——2:" + mWeight);
            BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getUserInfo(userBean.getGender(), userBean.getAge(), userBean.getHeight(), mWeight, userBean.getStepDistance()), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {


                @Override
                public void onSuccess(BluetoothGattCharacteristic characteristic) {
                    // The reply is copied into a 20-byte buffer; only a first byte of 0x83 calls
                    // requestSuccess, any other value is ignored. A failed write goes to
                    // requestFaild, which treats it as a timeout only when no device model is
                    // stored.
                    byte[] value = new byte[20];
                    BaseCmdUtil.copy(characteristic.getValue(), value);


                    switch ((int) (value[0] & 0xff)) {
                        case 0x83:
                            requestSuccess();

                            break;
                    }

                }

                @Override
                public void onFailed(WriteBleException e) {

                    requestFaild();
                }

            });
            AppApplication.isWaterBack = false;

        }
    }

    /**
     * 把用户信息写入设备
     */
    private void getStepData() {
        // Writes gender, age, height, weight in tenths and step distance to the device when
        // AppApplication.isWaterBack is set, then clears the flag so each request is written once.
        // Called from onResume and at each refresh start on a connected device when no ECG
        // measurement is running.
        if (AppApplication.isWaterBack) {
            UserBean userBean = AppApplication.getInstance().getUserBean();//不要new，否则这个对象是全新的对象，后面更改AppApplication.getInstance().setUserBean(userBean);都不成功


            mWeight = (int) userBean.getWeight();


            // Weights above 301 are taken as already multiplied by 10. They are divided and saved
            // back, so 725 is stored as 72 and 720 is sent. Otherwise the value is multiplied by 10
            // for the device. The cast happens before the multiply, so 72.5 is sent as 720.
            if (mWeight > 301) {

                mWeight = mWeight / 10;
                userBean.setWeight((float) mWeight);
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
                mWeight = mWeight * 10;
            } else {
                mWeight = (int) userBean.getWeight() * 10;
            }
            BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getUserInfo(userBean.getGender(), userBean.getAge(), userBean.getHeight(), mWeight, userBean.getStepDistance()), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {


                @Override
                public void onSuccess(BluetoothGattCharacteristic characteristic) {
                    // Same reply check as in onResume: a first byte of 0x83 leads to
                    // requestSuccess.
                    byte[] value = new byte[20];
                    BaseCmdUtil.copy(characteristic.getValue(), value);


                    switch ((int) (value[0] & 0xff)) {
                        case 0x83:
                            requestSuccess();

                            break;
                    }

                }

                @Override
                public void onFailed(WriteBleException e) {

                    requestFaild();
                }

            });
            AppApplication.isWaterBack = false;

        }
    }


    /**
     * Marks the page paused so connect defers its refresh through updateData.
     */
    @Override
    public void onPause() {
        super.onPause();

        isPausePage = true;
    }


    /**
     * Closes the health banner for this instance and redraws through setViriAndSet. The preference
     * "onClickClose1" is written here, but yzmui reads the field, which starts at 0 in a new
     * instance and is reset by onVisiable while AppApplication.firstComming is 1.
     */
    @OnClick(R.id.tv_close)
    void tvClose() {

        //已经关闭了
        userBean = AppApplication.getInstance().getUserBean();
        onClickClose1 = 1;
        setViriAndSet();
        SharePreferenceUtils.putBool(getContext(), "onClickClose1", true);


    }

    /**
     * 关闭邮箱验证提示，并记录关闭时间
     */
    @OnClick(R.id.img_close2)
    void img_close2() {
        // Saving the close time starts the 7-day quiet period checked in yzmui; onClickClose2
        // hides the email banner at once in this instance.
        SharePreferenceUtils.putLong(getContext(), "bing_time", System.currentTimeMillis());
        onClickClose2 = 1;

        setViriAndSet();


    }

    @OnClick(R.id.tv_go_set)
    void tvGoset() {
        Intent intent = new Intent(getContext(), SetPhoneWenActivity.class);
        startActivity(intent);

    }

    @OnClick(R.id.tv_go_yanz)
    void tv_go_yanz() {
        //直接去yanz界面
        UserBean userBean = AppApplication.getInstance().getUserBean();
        // A null bean or a verified user does nothing. A missing email leads to
        // RegisterFirstActivity, an entered but unverified email to VerificationEmailActivity. The
        // extras hold the email, or "" when the user name is empty, so getUserName must not return
        // null.
        if (null != userBean) {
            if (TextUtils.isEmpty(userBean.getEmail()) && !userBean.isEmailVerified()) {//邮箱未填写
                UserBean nowUser = AppApplication.getInstance().getUserBean();
                Bundle bundle = new Bundle();
                bundle.putString("email", (nowUser.getUserName().isEmpty() ? "" : nowUser.getEmail()));
                bundle.putString("title", "main");
                bundle.putString("info", "info");
                Log.d("FFDD221", "main_nfo:");

                IntentUtil.goToActivity(getContext(), RegisterFirstActivity.class, bundle);
            } else if (!TextUtils.isEmpty(userBean.getEmail()) && !userBean.isEmailVerified())//邮箱填写，但未验证
            {

                UserBean nowUser = AppApplication.getInstance().getUserBean();
                Bundle bundle = new Bundle();
                bundle.putString("username", (nowUser.getUserName().isEmpty() ? "" : nowUser.getEmail()));
                IntentUtil.goToActivity(getContext(), VerificationEmailActivity.class, bundle);


            }
        }


    }

    @OnClick(R.id.lin_add_device)
    void linAddDevice() {
        // With Bluetooth off, a one-off dialog offers to enable it. With it on, the scan screen
        // opens with request code 1 only when getAddDeviceStatus found no bound device; otherwise
        // the click does nothing.
        if (!mBluetoothLe.isBluetoothOpen()) {
            new CommonDialog.Builder(getLifecycleActivity())
                    .isVertical(false)
                    .setTitle(R.string.fresh_ble_close)
                    .setLeftButton(R.string.cancel, (dialog, which) ->
                            dialog.dismiss()).setMessage(R.string.open_ble).setRightButton(R.string.dialog_sure, (dialog, which) -> {
                        Intent turnOn = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                                && !checkSelfPermission(BLUETOOTH_CONNECT)) {
                            requestPermissions(1, BLUETOOTH_CONNECT);
                        } else {
                            startActivityForResult(turnOn, 1);
                        }
                        dialog.dismiss();
                    })


                    .create().show();
        } else {
            if (AppApplication.isCanAddDevice) {
                Bundle bundle = new Bundle();
                bundle.putString("from", "MainActivity");
                IntentUtil.goToActivityForResult(getLifecycleActivity(), ScanDeviceActivity.class, bundle, 1);
            }

        }


    }

    @OnClick(R.id.btnEdit)
    void editMainMenu() {
        // Editing is refused during a sync; requestSuccess at the end of a sync replaces the shown
        // cards from the table.
        if (AppApplication.getInstance().isSysndata()){
            showToast(getResources().getString(R.string.server_sync_data));
            return;
        }
        if (ButtonUtils.isFastDoubleClick(R.id.btnEdit)) {
            return;
        }
        // The tag "edit" means not editing: entering loads the hidden cards into their grid when
        // there are any, shows the hidden area and switches the button to its "finish" state.
        if (btnEdit.getTag().equals("edit")) {
            hideMenus = getHideMenuView();
            if (hideMenus.size() > 0) {
                mAdapterHide.setData(hideMenus);
            }
            hideLayout.setVisibility(View.VISIBLE);
            btnEdit.setTag("finish");
            btnEdit.setText(getResources().getString(R.string.finished));
            btnEdit.setTextColor(getResources().getColor(R.color.white));
            btnEdit.setBackgroundResource(R.drawable.bg_blue_round_rect_shap);
            mAdapterShow.setEdit(true);
        } else {
            //完成编辑
            hideLayout.setVisibility(View.GONE);
            btnEdit.setTag("edit");
            btnEdit.setText(getResources().getString(R.string.main_meau_edit));
            btnEdit.setBackgroundResource(R.drawable.bg_white_round_rect);
            btnEdit.setTextColor(getResources().getColor(R.color.normal_font_color));
            mAdapterShow.setEdit(false);
            //更新数据库
            if (showMenus.size() > 0) {
                // Order is each card's position in its own list, counted separately for each list.
                // Example: shown ids [3, 1, 2] get orders 0, 1, 2 with isShow true, and hidden [9]
                // gets order 0 with isShow false.
                for (int i = 0; i < showMenus.size(); i++) {
                    showMenus.get(i).setOrder(i);
                    showMenus.get(i).setIsShow(true);
                }
            }
            if (hideMenus.size() > 0) {
                for (int i = 0; i < hideMenus.size(); i++) {
                    hideMenus.get(i).setOrder(i);
                    hideMenus.get(i).setIsShow(false);
                }
            }

            // The table is cleared and refilled from the two lists, so afterwards it holds exactly
            // the shown and hidden cards with their new order.
            mainMenuSetDao.deleteAll();

            List<MainMenuSet> tempList = new ArrayList<>(showMenus);
            tempList.addAll(hideMenus);
            mainMenuSetDao.insertInTx(tempList);
        }
    }

    /**
     * Opens the screen for a tapped card by its seeded id; ignored in edit mode and for negative
     * positions. Health cards open on the date of the latest stored record that has a real value,
     * falling back to today with Calendar.MONTH + 1 as the month.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        if (mAdapterShow.isEdit()) {
            return;
        }
        if (position < 0) {
            return;
        }
        showMenus = mAdapterShow.getData();
        Calendar now = Calendar.getInstance();

        if (showMenus == null) return;
        MainMenuSet menuSet = showMenus.get(position);
        if (menuSet.getId() == 1) {//运动记录
            // Latest activity by date, without a value filter.
            HealthActivity mHealthActivity = AppApplication.getInstance().getDaoSession().getHealthActivityDao().queryBuilder().orderDesc(HealthActivityDao.Properties.Date).limit(1).build().unique();

            Bundle bundle = new Bundle();
            if (mHealthActivity != null) {
                bundle.putSerializable("date", ProDbUtils.getDate(mHealthActivity.getYear(), mHealthActivity.getMonth(), mHealthActivity.getDay()));
            } else {
                bundle.putSerializable("date", ProDbUtils.getDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
            }
            IntentUtil.goToActivity(getLifecycleActivity(), SportRecordActivityNew.class, bundle);
        } else if (menuSet.getId() == 2) { //体温
            // gt(0) skips empty readings so the history opens on a day with a measurement; heart
            // rate and sleep below use the same kind of filter.
            TempInfo tmpInfo = AppApplication.getInstance().getDaoSession().getTempInfoDao().queryBuilder()
                    .where(TempInfoDao.Properties.TmpHandler.gt(0))
                    .orderDesc(TempInfoDao.Properties.Date).limit(1).build().unique();
            if (tmpInfo != null) {
                TempHistoryActivity2.startActivity(getLifecycleActivity(), tmpInfo.getYear(), tmpInfo.getMonth(), tmpInfo.getDay());
            } else {
                TempHistoryActivity2.startActivity(getLifecycleActivity(), now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
            }
        } else if (menuSet.getId() == 3) { //心率
            HealthHeartRateItem heartRateItem = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao()
                    .queryBuilder().where(HealthHeartRateItemDao.Properties.HeartRaveValue.gt(0))
                    .limit(1).orderDesc(HealthHeartRateItemDao.Properties.Date).build().unique();
            if (heartRateItem != null) {
                DetailHeartRateActivity2.startActivity(getLifecycleActivity(), ProDbUtils.getDate(heartRateItem.getYear(),
                        heartRateItem.getMonth(), heartRateItem.getDay()));
            } else {
                DetailHeartRateActivity2.startActivity(getLifecycleActivity(), ProDbUtils.getDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
            }
        } else if (menuSet.getId() == 4) {//睡眠
            HealthSleepItem healthSleepItem = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao()
                    .queryBuilder().where(HealthSleepItemDao.Properties.SleepStatus.gt(0))
                    .limit(1).orderDesc(HealthSleepItemDao.Properties.Date).build().unique();
            if (healthSleepItem != null) {
                DetailSleepActivity2.startActivity(getLifecycleActivity(), ProDbUtils.getDate(healthSleepItem.getYear(),
                        healthSleepItem.getMonth(), healthSleepItem.getDay()));
            } else {
                DetailSleepActivity2.startActivity(getLifecycleActivity(), ProDbUtils.getDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH)));
            }
        } else if (menuSet.getId() == 5) {//血压
            // Blood pressure needs both values above 0; the oxygen query below checks only the
            // oxygen value.
            HealthBloodItem bloodItem = AppApplication.getInstance().getDaoSession()
                    .getHealthBloodItemDao().queryBuilder()
                    .where(HealthBloodItemDao.Properties.SsValue.gt(0),
                            HealthBloodItemDao.Properties.FzValue.gt(0))
                    .orderDesc(HealthBloodItemDao.Properties.Date)
                    .limit(1)
                    .build().unique();
            if (bloodItem != null) {
                DetailBloodPressActivity2.startActivity(getLifecycleActivity(), bloodItem.getYear(), bloodItem.getMonth(), bloodItem.getDay());
            } else {
                DetailBloodPressActivity2.startActivity(getLifecycleActivity(),now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
            }
        } else if (menuSet.getId() == 6) {//血氧
            HealthBloodItem heartRateItem = AppApplication.getInstance().getDaoSession()
                    .getHealthBloodItemDao().queryBuilder()
                    .where(HealthBloodItemDao.Properties.OxygenValue.gt(0))
                    .orderDesc(HealthBloodItemDao.Properties.Date)
                    .limit(1).build().unique();
            if (heartRateItem != null) {
                DetailBloodOxygenActivity2.startActivity(getLifecycleActivity(), heartRateItem.getYear(), heartRateItem.getMonth(), heartRateItem.getDay());
            } else {
                DetailBloodOxygenActivity2.startActivity(getLifecycleActivity(), now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));

            }
        } else if (menuSet.getId() == 7) {//喝水
            DrinkWaterDayBean latelyWaterBean = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao().queryBuilder().orderDesc(DrinkWaterDayBeanDao.Properties.Data).limit(1).build().unique();
            if (null != latelyWaterBean) {
                DrinkWaterHistoryActivity2.startActivity(getLifecycleActivity(), latelyWaterBean.getYear(), latelyWaterBean.getMonth(), latelyWaterBean.getDay());
            } else {
                DrinkWaterHistoryActivity2.startActivity(getLifecycleActivity(), now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
            }
        } else if (menuSet.getId() == 8) {//体重管理
            IntentUtil.goToActivity(getLifecycleActivity(), WeightDetailActivity.class);
        } else if (menuSet.getId() == 9) {//女性健康
            // Without a stored cycle set-up the setup screen opens with from = 1; otherwise the
            // women's health screen opens.
            PreMenstrual mPreMenstrual = AppApplication.getInstance().getDaoSession().getPreMenstrualDao().queryBuilder().unique();
            if (mPreMenstrual == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                IntentUtil.goToActivity(getLifecycleActivity(), PreMenstrualSetActivity.class, bundle);
            } else {
                IntentUtil.goToActivity(getLifecycleActivity(), WomenHealthActivity.class);
            }
        } else if (menuSet.getId() == 10) {//家庭成员
            // Family members need a saved login token; without one a login toast appears.
            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
                IntentUtil.goToActivity(getLifecycleActivity(), FamilyActivity.class);
            } else {
                showToast(getResources().getString(R.string.to_login));
            }

        }
    }

    /**
     * Edit-mode toggle between the grids. A child tagged "show" belongs to the shown grid: the
     * card is marked hidden, appended to the hidden grid and removed from the shown one; otherwise
     * the reverse. position indexes the list of the tapped grid, so both fields must match their
     * adapters' data, which the last two lines restore.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        //点击隐藏或者显示
        if (childView.getTag().equals("show")) {
            showMenus.get(position).setIsShow(false);
            mAdapterHide.addLastItem(showMenus.get(position));
            mAdapterShow.removeItem(position);
        } else {
            hideMenus.get(position).setIsShow(true);
            mAdapterShow.addLastItem(hideMenus.get(position));
            mAdapterHide.removeItem(position);
        }
        hideMenus = mAdapterHide.getData();
        showMenus = mAdapterShow.getData();
    }


    /**
     * Pull-to-refresh entry. During an ECG measurement it only requests user info and ends with a
     * toast. With a connected device it runs getReflashData(3) and getStepData, then starts a sync
     * unless in edit mode. Disconnected, it ends at once, showing the disconnected toast only when
     * the intent has no isConnect extra and no registration is pending; a pending registration
     * flag is cleared instead.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        isConnect = getLifecycleActivity().getIntent().getStringExtra("isConnect");
        if (!AppApplication.isRunningEcg) {

            if (BluetoothLe.getDefault().getConnected()) {

                getReflashData(3);
                getStepData();
                if (mAdapterShow != null) {
                    if (!mAdapterShow.isEdit()) {

                        // Sync start: progress restarts from 0, the presenter's timer stops, the
                        // syncing flag goes up and both runnables are posted before synchDate.
                        // timeoutRun fires bleTimeout after about 30 s without a reset unless
                        // progressRun finishes first; the flag is dropped by progressRun at 100,
                        // unConnect, bleTimeout or onDestroy.
                        progressIndex = 0;
                        mPresenter.stopTime();
                        AppApplication.getInstance().setSysndata(true);
                        handler.post(timeoutRun);//超时监听
                        handler.post(progressRun);//进度条
                        mPresenter.synchDate();

                    } else {
                        //如果是编辑模式下
                        mRefreshLayout.endRefreshing();//结束刷新下拉
                    }
                } else {
                    mRefreshLayout.endRefreshing();//结束刷新下拉
                }
            } else {


                if (isConnect == null) {
                    if (!AppApplication.isRegister) {


                        showToast(getLifecycleActivity().getResources().getString(R.string.disConnected));
                    } else {
                        AppApplication.isRegister = false;
                    }
                }
                mRefreshLayout.endRefreshing();//结束刷新下拉
            }
        } else {
            if (NetUtils.isConnected() && !TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "USER_TOKEN", ""))) {
                mPresenter.getUserInfo();
            }
            showToast(getResources().getString(R.string.measureing));
            mRefreshLayout.endRefreshing();//结束刷新下拉

        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Loading more is not supported; returning false declines it.
        return false;
    }

    /**
     * UI work runs through runOnUiThread, so this may be called from any thread; the Google Fit
     * save at the end runs on the calling thread and can happen before that UI block.
     */
    @Override
    public void requestSuccess() {
        requireActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
               // Reloads both lists from the table and redisplays the shown one, posts event 101,
               // shows the ECG button (the host must be MainActivityNew), uploads data when logged
               // in, checks medals and may start the music service. Temperature and ECG uploads
               // depend on the stored device model.
               showMenus = getShowMenuView();
                LogUtil.d("isTemperature:"+showMenus.size());
                hideMenus = getHideMenuView();
                mAdapterShow.setData(showMenus);
                EventBusHelper.post(101);
                ((MainActivityNew) getLifecycleActivity()).showEcg();//显示ecg按钮
                if (!(TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", "")))) {//如果登录了
                    mPresenter.uploadDataStep();
                    mPresenter.uploadDataHeart();
                    mPresenter.uploadDataSleep();
                    mPresenter.uploadDataSport();
                    mPresenter.uploadDatatBlood();//血压，血氧
                    DeviceModel deviceModel = SPHelper.getDeviceModel(getContext());

                    if (deviceModel != null) {
                        if (deviceModel.isTemperature()) {


                            mPresenter.uploadDataTemp();
                        }
                        if (deviceModel.isEcg()) {
                            mPresenter.uploadDatatEcg();
                        }
                    }
                }


                // This block keeps the presenter's timer stopped during a sync or ECG measurement
                // and while the page is not visible.
                if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {//同步数据或测量心电时不启动定时器
                    mPresenter.stopTime();
                } else {
                    if (isVisible()) {//如果当前页面隐藏状态，则先不发起定时器
                        mPresenter.startTime();
                    } else {
                        mPresenter.stopTime();
                    }
                }

                if (!(TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", "")))) {
                    checkMedal();
                }
                MusicUtil musicUtil = new MusicUtil(getLifecycleActivity(), null);
                DeviceConfig config = SPHelper.getDeviceConfig(getContext());
                List<MusicPlayData> musicPlayData = MusicUtil.getMusicPlayLists();
                // With at least one music player found and music enabled, the first player becomes
                // the default when none is chosen, the config is saved and the music service
                // opened; getDeviceConfig must return non-null here.
                if (musicPlayData.size() != 0) {//如果有播放器
                    if (config.isMusic) {
                        if (config.musicPackageName == null) {
                            config.musicAppName = musicPlayData.get(0).getPlayName();
                            config.musicPackageName = musicPlayData.get(0).packageName;
                        }
                        SPHelper.saveDeviceConfig(config);
                        musicUtil.openMusicService();
                    }
                }


            }
        });


        if (googleFitPresenter != null) {
            googleFitPresenter.saveData();
        }
    }

    /**
     * Updates the header on the UI thread. Calories are truncated to an int; distance is divided
     * by 1000, converted to miles for non-metric users and shown with 2 decimals, so 2540 gives
     * 2.54 in kilometres. The ring gets the step goal from the device config; a null sport or user
     * shows zeros.
     */
    @Override
    public void updateSportVaule(HealthSport sport) {
        requireActivity().runOnUiThread(() -> {
            UserBean userBean = AppApplication.getInstance().getUserBean();
            if (sport != null && userBean != null) {


                Log.d("FF4325", "返回卡路里:" + sport.getTotalCalory());
                tvKcalValue.setText((int) sport.getTotalCalory() + "");
                float totalDistance = sport.getTotalDistance() / 1000.0f;
                if (!AppApplication.getInstance().isDistUnitKm()) {//非公制,英里
                    totalDistance = UnitUtil.km2mile(totalDistance);
                }
                tvDisValue.setText(NumUtil.float2String(totalDistance, 2));
                tvTagUnitDis.setText(AppApplication.getInstance().isDistUnitKm() ? AppApplication.getContext().getString(R.string.unit_kilometer) :
                        AppApplication.getContext().getString(R.string.unit_mi));
                sportDataPie.setSportGoal(SPHelper.getDeviceConfig(getContext()).goal.goalStep);
                sportDataPie.setSportSteps(sport.getTotalStepCount(), false);
            } else {
                tvKcalValue.setText("0");
                float totalDistance = 0;
                if (!AppApplication.getInstance().isDistUnitKm()) {//非公制,英里
                    totalDistance = UnitUtil.km2mile(totalDistance);
                }
                tvDisValue.setText(NumUtil.float2String(totalDistance, 2));

                sportDataPie.setSportGoal(SPHelper.getDeviceConfig(getContext()).goal.goalStep);
                sportDataPie.setSportSteps(0, false);
                tvTagUnitDis.setText(AppApplication.getInstance().isDistUnitKm() ? AppApplication.getContext().getString(R.string.unit_kilometer) :
                        AppApplication.getContext().getString(R.string.unit_mi));
            }
        });

    }

    @Override
    public void requestFaild() {
        // A failed device write is handled as a timeout only when no device model has been stored;
        // otherwise it is ignored.
        if (SPHelper.getDeviceModel(getContext()) == null) {
            //如果获取设备状态失败，按超时处理

            bleTimeout();
        }
    }

    @Override
    public void saveFaild() {

    }

    /**
     * Each progress report restarts the 30-second window and raises the target; reporting 40 lets
     * progressRun climb to 40 and wait there.
     */
    @Override
    public void updateProgress(int progress) {
        timeoutT = 0;
        nowProgress = progress;
    }

    /**
     * Keeps a running sync alive without changing the shown progress.
     */
    @Override
    public void refTimeOut() {
        timeoutT = 0;
    }

    /**
     * The static fields are set before the redraw, which is posted to the UI thread.
     */
    @Override
    public void updateCurrentData(HealthHeartRate heartRate, TempInfo tempInfo) {
        currentHealthHeartRate = heartRate;
        currentTempInfo = tempInfo;
        requireActivity().runOnUiThread(() -> {
            mAdapterShow.notifyDataSetChangedWrapper();
        });
    }

    /**
     * Copies the server's email, verification state and country code into AppApplication's user
     * bean, asks once for a country when none is known (preference "isshowchoose"), labels the
     * email banner's button and redraws the banners. The country choice comes back through
     * onActivityResult.
     */
    @Override
    public void setUserInfo(UserInfoBean userInfoBean) {
        UserBean userBean = AppApplication.getInstance().getUserBean();
        viewFliper.setVisibility(View.VISIBLE);
        if (userInfoBean != null) {
            if (!TextUtils.isEmpty(userInfoBean.getEmail())) {
                userBean.setEmail(userInfoBean.getEmail());
            }
            Log.d("GGF32", "userInfoBean:" + new Gson().toJson(userInfoBean));
            emailIsVerifity = userInfoBean.isEmailVerified();
            userBean.setEmailVerified(userInfoBean.isEmailVerified());
            if (!TextUtils.isEmpty(userInfoBean.getCountryCode())) {
                // A country code stored as the text "null" counts as missing: login types 1 and 2
                // get the one-time country dialog, and the bean's code is set to "".
                if (userInfoBean.getCountryCode() == null || userInfoBean.getCountryCode().equals("null")) {

                    if (userInfoBean.getLoginType() == 1 || userInfoBean.getLoginType() == 2) {

                        if (TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "isshowchoose"))) {//控制只弹出一次
                            DialogHelperNew.showCountryDialog(getLifecycleActivity(), getContext().getResources().getString(R.string.selection_area_description),
                                    v -> {
                                        startActivityForResult(new Intent(getContext(), ChooseCountryOrRegionActivity.class), 203);
                                        getLifecycleActivity().overridePendingTransition(0, 0);

                                    }, v -> {
                                    }
                            );
                            SharePreferenceUtils.putString(getContext(), "isshowchoose", "isshowchoose");
                        }
                    }
                    userBean.setCountryCode("");
                } else {
                    userBean.setCountryCode(userInfoBean.getCountryCode());//会覆盖保存一遍
                }
                // A verified email hides the email banner at once; an unverified one shows it when
                // the profile is set up, and setViriAndSet then decides again at the end.
                if (userInfoBean.isEmailVerified()) {//邮箱已验证
                    rela_go_verify2.setVisibility(View.GONE);
                    viewFliper.stopFlipping();
                } else {
                    had_set = SharePreferenceUtils.getString(getContext(), "had_set");//是否设置过用户信息
                    Log.d("GGG32", "resume_1：" + had_set);

                    if (!TextUtils.isEmpty(had_set) && had_set.equals("had_set")) {
                        lin_keep_health1.setVisibility(View.GONE);
                        Log.d("GGG32", "resume_2");

                        viewFliper.setVisibility(View.VISIBLE);
                        rela_go_verify2.setVisibility(View.VISIBLE);
                    }
                }

            } else {//获取不到国家代码


                // With an empty code the dialog is offered for login types 0, 1 and 2, and the
                // bean's code is left unchanged.
                if (userInfoBean.getLoginType() == 1 || userInfoBean.getLoginType() == 2 || userInfoBean.getLoginType() == 0) {
                    if (TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "isshowchoose"))) {//控制只弹出一次
                        DialogHelperNew.showCountryDialog(getLifecycleActivity(), getContext().getResources().getString(R.string.selection_area_description), v -> {
                            startActivityForResult(new Intent(getContext(), ChooseCountryOrRegionActivity.class), 203);
                            getLifecycleActivity().overridePendingTransition(0, 0);
                        }, v -> {
                        });
                        SharePreferenceUtils.putString(getContext(), "isshowchoose", "isshowchoose");
                    }


                }
            }
            AppApplication.getInstance().setUserBean(userBean);


            // The label reads the userBean field, set earlier from AppApplication, rather than the
            // local variable. No email gives the bind label, an unverified email the verify label;
            // a verified email leaves the text as it was.
            Log.d("GGGr32", "userBean.getEmail():" + this.userBean.getEmail() + "  userBean.isEmailVerified():" + this.userBean.isEmailVerified());
            if (TextUtils.isEmpty(this.userBean.getEmail()) && !this.userBean.isEmailVerified()) {//邮箱未填写
                tv_go_yanz2.setText(getResources().getString(R.string.to_bind));

            } else if (!TextUtils.isEmpty(this.userBean.getEmail()) && !this.userBean.isEmailVerified()) {//邮箱填写，但未验证
                tv_go_yanz2.setText(getResources().getString(R.string.to_verify));

            }
            setViriAndSet();
        }


    }

    @Override
    public void saveUserBean(int mWeight) {

        // Closes the wait dialog and saves the userBean field to AppApplication and preferences;
        // when its token equals "USER_TOKEN_BASE", its JSON also goes to "USER_BASE". The field
        // must be non-null because getToken is called on it.
        DialogHelperNew.dismissWait();


        AppApplication.getInstance().setUserBean(userBean);
        SPHelper.saveUserBean(userBean);
        //更新下本地存储的userbean
        if (!TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "USER_TOKEN_BASE"))) {
            if (userBean.getToken().equals(SharePreferenceUtils.getString(getContext(), "USER_TOKEN_BASE"))) {
                SharePreferenceUtils.put(getContext(), "USER_BASE", GsonUtil.toJson(userBean));

            }
        }


    }

    /**
     * Connection event. Visible and not paused: a DFU device gets the firmware prompt; otherwise
     * updateData is cleared and, unless a sync or ECG measurement is running, a refresh starts and
     * the device button is updated. Hidden or paused: only updateData is set, for getReflashData
     * to handle later.
     */
    public void connect() {
        if (isVisible() && !isPausePage) {//可见状态
            BLEDevice bindBLEDevice = SPHelper.getBindBLEDevice();
            if (bindBLEDevice != null && bindBLEDevice.isDfu()) {
                if (mUpdateDialog != null) {
                    mUpdateDialog.dismiss();
                }
                // Same power and product checks as the prompt in getReflashData.
                mUpdateDialog = DialogHelperNew.showUpdateDeviceAgain(getLifecycleActivity(), v -> {
                    mUpdateDialog.dismiss();
                    mPresenter.stopTime();

                    BLEDevice currentDevice = SPHelper.getBindBLEDevice();

                    if (currentDevice != null) {
                        if (currentDevice.power <= 20) {
                            ToastUtil.showToast(getLifecycleActivity().getString(R.string.device_update_power_lmit));
                        } else {
                            if (currentDevice.mDeviceProduct.startsWith("T")) {
                                IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateOtaActivity.class);
                            } else {
                                IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateActivity.class);

                            }
                        }
                    }
                });
            } else {
                updateData = false;
                if (AppApplication.getInstance().isSysndata() || AppApplication.isRunningEcg) {//同步数据或测量心电时不刷新
                } else {

                    mRefreshLayout.beginRefreshing();
                    getAddDeviceStatus();
                }

            }
        } else {
            updateData = true;

        }
    }

    /**
     * Disconnection: clears all sync counters and runnables, drops the syncing flag, stops the
     * presenter's timer and weather, ends the refresh and shows the device as disconnected. type
     * is only logged.
     */
    public void unConnect(int type) {
        Log.d("ggg334", "a:" + type);
        nowProgress = 0;
        timeoutT = 0;
        progressIndex = 0;
        handler.removeCallbacks(timeoutRun);
        handler.removeCallbacks(progressRun);
        AppApplication.getInstance().setSysndata(false);
        mPresenter.stopTime();
        mPresenter.stopWeather();
        mRefreshLayout.endRefreshing();//结束刷新下拉
        getAddDeviceStatus();
    }

    /**
     * 恢复列表到顶部
     */
    public void scrollTop() {
        mRecyclerViewShow.scrollToPosition(0);
    }

    /**
     * Sync timeout, also reached from failed writes when no device model is stored. It closes the
     * connection, ends the refresh, drops the syncing flag and restarts the presenter's timer; the
     * host must be MainActivityNew. progressRun stays queued, so with nowProgress at 100 it climbs
     * to 100 and runs its finishing step.
     */
    public void bleTimeout() {
        timeoutT = 0;
        nowProgress = 100;
        faildCount++;
        showToast(getResources().getString(R.string.ble_connect_timeout));
        BluetoothLe.getDefault().destroy();
        BluetoothLe.getDefault().cancelAllTag();
        BluetoothLe.getDefault().close();
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }

        AppApplication.getInstance().setSysndata(false);
        mPresenter.startTime();

        ((MainActivityNew) requireActivity()).showEcg();//显示ecg按钮

        // Counts 1 and 2 reconnect straight away; count 3 resets to 0 and shows the scan-failure
        // dialog, whose confirm button reconnects.
        if (faildCount >= 3) {
            faildCount = 0;
            if (dialog != null) {
                dialog.dismiss();
            }
            showScanDialog();


        } else {
            BluetoothLe.getDefault().reconnect();
        }

    }


    //提示连接错误
    private void showScanDialog() {
        // Reuses the dialog but inflates fresh content each time; it cannot be cancelled by back
        // or outside taps and is 80% of the screen width, 864 px on a 1080 px screen.
        if (dialog == null) {
            dialog = new Dialog(getLifecycleActivity(), R.style.center_dialog);
        }
        View content = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_scan_failed, null);
        TextView tvTitle = content.findViewById(R.id.tvTitle);
        tvTitle.setText(getResources().getString(R.string.connect_fail));
        View tvSure = content.findViewById(R.id.tvSure);
        tvSure.setOnClickListener(v -> {
            BluetoothLe.getDefault().reconnect();
            dialog.dismiss();
        });
        dialog.setContentView(content);
        dialog.setCancelable(false);
        //大小
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(lp);
        dialog.show();
    }

    /**
     * Cards are found by id rather than position because they can be reordered or hidden, and a
     * hidden card gets no update; the water, weight and temperature methods below work the same
     * way.
     */
    public void updateSportData(HealthActivity mData) {
        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 1) {
                mAdapterShow.notifyItemChangedWrapper(i);
            }
        }
    }

    public void cleanHistoryData() {
        mAdapterShow.notifyDataSetChangedWrapper();
    }

    public void updateWaterData() {
        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 7) {
                mAdapterShow.notifyItemChangedWrapper(i);
            }
        }
    }

    public void updateWeightData() {
        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 8) {
                mAdapterShow.notifyItemChangedWrapper(i);
            }
        }
    }

    public void updateTempUnit() {
        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 2) {
                mAdapterShow.notifyItemChangedWrapper(i);
            }
        }
    }

    /**
     * Checks each medal not yet achieved, in ascending id, against the local database; each id
     * range has its own rule. Achieved ones get an achieve time, are shown together in the medal
     * dialog and are then saved as achieved, so later calls skip them.
     */
    private void checkMedal() {
        calendar = Calendar.getInstance();
        MedalDataDao medalDataDao = AppApplication.getInstance().getDaoSession().getMedalDataDao();
        List<MedalData> medalDataList = medalDataDao.queryBuilder().where(MedalDataDao.Properties.Achieve.eq(false)).orderAsc(MedalDataDao.Properties.Id).list();
        if (medalDataList != null && medalDataList.size() > 0) {
            DaoSession mDaoSession = AppApplication.getInstance().getDaoSession();
            HealthSportDao mHealthSportDao = mDaoSession.getHealthSportDao();
            HealthActivityDao mHealthActivityDao = mDaoSession.getHealthActivityDao();

            List<MedalData> reachMedalList = new ArrayList<>();
            for (MedalData medalData : medalDataList) {
                switch ((int) medalData.getId()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4://单日步数达到2万~6万
                        // Threshold 10000 × (id + 2): id 0 needs 20000 steps in a day, id 4 needs
                        // 60000. The achieve time is the date of the earliest such day.
                        List<HealthSport> dayStepList = mHealthSportDao.queryBuilder().where(HealthSportDao.Properties.TotalStepCount.ge(10000 * (medalData.getId() + 2)))
                                .orderAsc(HealthSportDao.Properties.Date).list();
                        if (dayStepList != null && dayStepList.size() > 0) {
                            medalData.setMedalAchieveTime(dayStepList.get(0).getDate());
                            medalData.setAchieve(true);
                            reachMedalList.add(medalData);
                        }
                        break;
                    case 5:
                    case 6://连续7天、21天每天超过1万步
                        // Streaks run over stored rows in date order, so a day with no row does
                        // not break them, while a day with 10000 steps or fewer resets the count.
                        // The achieve time is the day that completes 7 (id 5) or 21 (id 6); fewer
                        // rows than needed skips the check.
                        List<HealthSport> healthSportList = mHealthSportDao.queryBuilder().orderAsc(HealthSportDao.Properties.Date).build().list();
                        int checkSize = 0;
                        if (medalData.getId() == 5) {
                            checkSize = 7;
                        } else if (medalData.getId() == 6) {
                            checkSize = 21;
                        }
                        if (healthSportList != null && healthSportList.size() >= checkSize) {
                            int count = 0;
                            for (HealthSport healthSport : healthSportList) {
                                if (healthSport.getTotalStepCount() > 10000) {
                                    count++;
                                    if (count == checkSize) { //达成
                                        medalData.setMedalAchieveTime(healthSport.getDate());
                                        medalData.setAchieve(true);
                                        reachMedalList.add(medalData);
                                        break;
                                    }
                                } else { //需要连续
                                    count = 0;
                                }
                            }
                        }
                        break;
                    case 7:
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14://累计步数达标，8个一组
                        int stepId = 0;
                        if (medalData.getId() == 7) {
                            stepId = 10000;
                        } else if (medalData.getId() == 8) {
                            stepId = 100000;
                        } else if (medalData.getId() == 9) {
                            stepId = 300000;
                        } else if (medalData.getId() == 10) {
                            stepId = 1000000;
                        } else if (medalData.getId() == 11) {
                            stepId = 3000000;
                        } else if (medalData.getId() == 12) {
                            stepId = 5000000;
                        } else if (medalData.getId() == 13) {
                            stepId = 10000000;
                        } else if (medalData.getId() == 14) {
                            stepId = 15000000;
                        }
                        // The sum over all step records is queried once per medal in this range;
                        // the achieve time is now, not a record date.
                        Cursor cursor = mDaoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst()) {
                            int count = cursor.getInt(0);
                            if (count >= stepId) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                reachMedalList.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    case 15:
                    case 16:
                    case 17:
                    case 18:
                    case 19:
                    case 20: //累计跑步距离达标，6个一组
                        // Total Type 0 distance compared with a per-id threshold: id 15 needs
                        // 20000, id 20 needs 1000000.
                        int sum = 0;
                        if (medalData.getId() == 15) {
                            sum = 20000;
                        } else if (medalData.getId() == 16) {
                            sum = 50000;
                        } else if (medalData.getId() == 17) {
                            sum = 100000;
                        } else if (medalData.getId() == 18) {
                            sum = 200000;
                        } else if (medalData.getId() == 19) {
                            sum = 500000;
                        } else if (medalData.getId() == 20) {
                            sum = 1000000;
                        }
                        Cursor runRecord = mDaoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
                        if (runRecord.moveToFirst()) {
                            int count = runRecord.getInt(0);
                            if (count >= sum) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                reachMedalList.add(medalData);
                            }
                        }
                        runRecord.close();

                        break;
                    case 21:
                    case 22:
                    case 23:
                    case 24:
                    case 25:  //单次跑步距离达标，5个一组
                        // The earliest Type 0 activity reaching the per-id distance gives the
                        // achieve date.
                        int perDistance = 0;
                        if (medalData.getId() == 21) {
                            perDistance = 1000;
                        } else if (medalData.getId() == 22) {
                            perDistance = 3000;
                        } else if (medalData.getId() == 23) {
                            perDistance = 5000;
                        } else if (medalData.getId() == 24) {
                            perDistance = 10000;
                        } else if (medalData.getId() == 25) {
                            perDistance = 20000;
                        }
                        List<HealthActivity> activityRunList = mHealthActivityDao
                                .queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(perDistance), HealthActivityDao.Properties.Type.eq(0))  //跑步
                                .orderAsc(HealthActivityDao.Properties.Date).list();
                        if (activityRunList != null && activityRunList.size() > 0) {
                            medalData.setMedalAchieveTime(activityRunList.get(0).getDate());
                            medalData.setAchieve(true);
                            reachMedalList.add(medalData);
                        }

                        break;

                    case 26:
                    case 27:
                    case 28:
                    case 29:
                    case 30:
                    case 31:
                    case 32:
                    case 33:
                    case 34:
                    case 35:  //累计Type为1的运动距离达标，10个一组
                        // sum and perDistance were declared in earlier case groups; a switch body
                        // is one scope, so later groups reuse them and reset them to 0 first.
                        sum = 0;
                        if (medalData.getId() == 26) {
                            sum = 20000;
                        } else if (medalData.getId() == 27) {
                            sum = 50000;
                        } else if (medalData.getId() == 28) {
                            sum = 100000;
                        } else if (medalData.getId() == 29) {
                            sum = 300000;
                        } else if (medalData.getId() == 30) {
                            sum = 500000;
                        } else if (medalData.getId() == 31) {
                            sum = 1000000;
                        } else if (medalData.getId() == 32) {
                            sum = 2000000;
                        } else if (medalData.getId() == 33) {
                            sum = 3000000;
                        } else if (medalData.getId() == 34) {
                            sum = 4000000;
                        } else if (medalData.getId() == 35) {
                            sum = 5000000;
                        }
                        // Same as the Type 0 total, for Type 1 activities; the achieve time is
                        // now.
                        Cursor ridingRecord = mDaoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (ridingRecord.moveToFirst()) {
                            int count = ridingRecord.getInt(0);
                            if (count >= sum) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                reachMedalList.add(medalData);
                            }
                        }
                        ridingRecord.close();
                        break;

                    case 36:
                    case 37:
                    case 38:
                    case 39:
                    case 40:
                    case 41:  //单次Type为1的运动距离达标，6个一组
                        perDistance = 0;
                        if (medalData.getId() == 36) {
                            perDistance = 3000;
                        } else if (medalData.getId() == 37) {
                            perDistance = 5000;
                        } else if (medalData.getId() == 38) {
                            perDistance = 10000;
                        } else if (medalData.getId() == 39) {
                            perDistance = 21097;
                        } else if (medalData.getId() == 40) {
                            perDistance = 42195;
                        } else if (medalData.getId() == 41) {
                            perDistance = 100000;
                        }
                        // The earliest Type 1 activity reaching the per-id distance gives the
                        // achieve date.
                        List<HealthActivity> activityRideList = mHealthActivityDao
                                .queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(perDistance), HealthActivityDao.Properties.Type.eq(1))
                                .orderAsc(HealthActivityDao.Properties.Date).list();
                        if (activityRideList != null && activityRideList.size() > 0) {
                            medalData.setMedalAchieveTime(activityRideList.get(0).getDate());
                            medalData.setAchieve(true);
                            reachMedalList.add(medalData);
                        }
                        break;

                    case 42:
                    case 43:
                    case 44:
                    case 45:
                    case 46: //单次Type为3的运动距离达标，5个一组
                        perDistance = 0;
                        if (medalData.getId() == 42) {
                            perDistance = 5000;
                        } else if (medalData.getId() == 43) {
                            perDistance = 10000;
                        } else if (medalData.getId() == 44) {
                            perDistance = 50000;
                        } else if (medalData.getId() == 45) {
                            perDistance = 80000;
                        } else if (medalData.getId() == 46) {
                            perDistance = 100000;
                        }
                        // The earliest Type 3 activity reaching the per-id distance gives the
                        // achieve date.
                        List<HealthActivity> activitySwimList = mHealthActivityDao
                                .queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(perDistance), HealthActivityDao.Properties.Type.eq(3))
                                .orderAsc(HealthActivityDao.Properties.Date).list();
                        if (activitySwimList != null && activitySwimList.size() > 0) {
                            medalData.setMedalAchieveTime(activitySwimList.get(0).getDate());
                            medalData.setAchieve(true);
                            reachMedalList.add(medalData);
                        }
                        break;
                }
            }
            // The dialog is shown before the rows are saved; both use the same list.
            if (reachMedalList.size() > 0) { //如果有达到条件的勋章
                showMedalDialog(reachMedalList);
                medalDataDao.updateInTx(reachMedalList);
            }

        }
    }


    /**
     * Frame animation playing in the medal dialog.
     */
    private AnimationsContainer.FramesSequenceAnimation animation = null;
    /**
     * Index of the medal shown in the dialog; reset to 0 for each new list.
     */
    private int currentMedalIndex = 0;

    /**
     * Adds a MedalResult with id and formatted achieve date to the user bean for each medal and
     * sends the bean through the presenter, then shows a full-screen, non-cancellable dialog one
     * medal at a time. The list must not be empty; checkMedal calls this only when it is not.
     */
    private void showMedalDialog(final List<MedalData> medalDataList) {
        currentMedalIndex = 0;
        UserBean userBean = AppApplication.getInstance().getUserBean();
        List<MedalResult> medalResults = userBean.getMedals();
        if (medalResults == null)
            medalResults = new ArrayList<>();
        for (MedalData medalData : medalDataList) {
            medalResults.add(new MedalResult((int) medalData.getId(), DateUtil.format(DateUtil.simpleDateFormat, new Date(medalData.getMedalAchieveTime()))));
        }
        userBean.setMedals(medalResults);
        mPresenter.updateUser(userBean);
        medalData = medalDataList.get(currentMedalIndex);
        medalDialog = new Dialog(requireActivity(), R.style.MyDialog);
        View content = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_medal, null);
        ImageView imgClose = (ImageView) content.findViewById(R.id.imgClose);
        ImageView imgMedalRes = (ImageView) content.findViewById(R.id.imgMedalRes);
        ImageView imgAnimation = (ImageView) content.findViewById(R.id.imgAnimation);
        TextView txtMedalName = (TextView) content.findViewById(R.id.txtMedalName);
        TextView txtMedalTips = (TextView) content.findViewById(R.id.txtMedalTips);
        Button btnSure = (Button) content.findViewById(R.id.btnSure);
        ViewUtil.addDefaultScreenArea(imgClose, 20, 20, 20, 20);
        imgClose.setOnClickListener(v -> {
            medalDialog.dismiss();
        });

        btnSure.setOnClickListener(v -> {
            // Confirm steps through the list and closes on the last: with three medals, taps move
            // 0 to 1 to 2 and the third tap dismisses. The close icon dismisses at any index.
            if (currentMedalIndex == medalDataList.size() - 1) {  //end
                medalDialog.dismiss();
            } else { //next
                medalData = medalDataList.get(++currentMedalIndex);
                imgMedalRes.setImageResource(medalData.getMedleAchieveRes());
                txtMedalName.setText(medalData.getMedalTitle());
                txtMedalTips.setText(medalData.getMedalTips());
            }
        });
        imgMedalRes.setImageResource(medalData.getMedleAchieveRes());
        txtMedalName.setText(medalData.getMedalTitle());
        txtMedalTips.setText(medalData.getMedalTips());
        animation = AnimationsContainer.getInstance(R.array.medal_anim, 40).createProgressDialogAnim(imgAnimation);
        animation.start();
        medalDialog.setContentView(content);
        medalDialog.setCancelable(false);
        //大小
        Window dialogWindow = medalDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // The dialog window takes the full screen width and height in pixels.
        DisplayMetrics d = getLifecycleActivity().getResources().getDisplayMetrics(); // 获取屏幕尺寸
        lp.width = d.widthPixels;
        lp.height = d.heightPixels;
        dialogWindow.setAttributes(lp);
        medalDialog.show();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d("FDD433", "hidden:" + hidden);

        if (hidden) {
            inVisible = 1;
        } else {


            canRunnable = true;
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on resultCode; a 203 result carries the chosen code in the "code" extra, which
        // is stored on the user bean and sent to the device by the presenter. data must be
        // non-null in that case.
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {

            case 203:
                String countryCode = data.getStringExtra("code");
                userBean = AppApplication.getInstance().getUserBean();
                // Concatenation turns a missing code into the text "null", the form setUserInfo
                // treats as missing.
                userBean.setCountryCode(countryCode + "");
                mPresenter.sendUserToBle(userBean);
                break;
        }


    }



    @Override
    public void onStop() {
        super.onStop();
        inVisible = 1;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending dialogs are released with the fragment so they don't outlive the activity. A
        // sync still running stops with it, and its flag is cleared as the finishing step would.
        handler.removeCallbacks(timeoutRun);
        handler.removeCallbacks(progressRun);
        AppApplication.getInstance().setSysndata(false);
        canRunnable = false;
        if (viewFliper != null) {

            viewFliper.clearAnimation();
        }

        if (commonDialog != null) {
            commonDialog.cancel();
            commonDialog = null;

        }
    }


}
