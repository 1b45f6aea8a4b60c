/*
 * Runs the main dashboard screen: a pull-to-refresh layout holds a header with steps, calories and
 * distance above a two-column grid of menu cards, plus a second grid of hidden cards that appears
 * only in edit mode. The order and visibility of the cards come from MainMenuSet rows in the
 * database. Pulling down starts a device sync through the presenter, while two Runnables on one
 * Handler show a percentage and enforce an inactivity timeout. The presenter callbacks
 * updateProgress, refTimeOut, requestSuccess and requestFaild feed those Runnables. A finished
 * sync reloads the menus, uploads data when a user token is stored, checks medal rules against the
 * local health tables and may open a medal dialog. The host activity reports link changes through
 * connect and unConnect, and public static fields share the latest readings and a pending-refresh
 * flag.
 */
package com.jalbebex.android.ui.main.fragment;

import android.Manifest;
import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGattCharacteristic;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAOnItemChildClickListener;
import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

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
import com.jalbebex.android.ui.main.activity.DetailActivity2;
import com.jalbebex.android.ui.main.activity.DetailBloodOxygenActivity2;
import com.jalbebex.android.ui.main.activity.DetailBloodPressActivity2;
import com.jalbebex.android.ui.main.activity.DetailHeartRateActivity2;
import com.jalbebex.android.ui.main.activity.DetailSleepActivity2;
import com.jalbebex.android.ui.main.activity.DrinkWaterHistoryActivity2;
import com.jalbebex.android.ui.main.activity.MainActivityNew;
import com.jalbebex.android.ui.main.activity.SetPhoneWenActivity;
import com.jalbebex.android.ui.main.activity.TempHistoryActivity2;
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
 * Acts as the presenter's view and also as the listener for card clicks, child-view clicks and the
 * refresh delegate, so all of these entry points read and change the same fields.
 */
public class MainFragmentNewOld extends BaseMvpFragment<MainFragmentPresenter> implements MainFragmentContract.View,
        BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate, BGAOnItemChildClickListener {

    /**
     * Calling beginRefreshing on this layout leads to onBGARefreshLayoutBeginRefreshing, and
     * endRefreshing is called from every place a sync stops.
     */
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Its adapter is the header-and-footer wrapper of mAdapterShow, so the step header sits at
     * layout position 0 and every card comes after it.
     */
    @BindView(R.id.mRecyclerViewShow)
    RecyclerView mRecyclerViewShow;
    /**
     * Holds the hidden cards and is seen only while hideLayout is visible in edit mode.
     */
    @BindView(R.id.mRecyclerViewHide)
    RecyclerView mRecyclerViewHide;
    /**
     * The tag "edit" or "finish" stores the edit state, which editMainMenu and the long-press drag
     * guard read. getTag() is dereferenced without a null check, so the layout must give the view
     * one of these tags before the first click.
     */
    @BindView(R.id.btnEdit)
    TextView btnEdit;
    @BindView(R.id.hideLayout)
    LinearLayout hideLayout;
    /**
     * Spacer whose height initView sets to the status bar height.
     */
    @BindView(R.id.bar_bg_title)
    RelativeLayout barBgTitle;
    @BindView(R.id.viewFliper)
    ViewFlipper viewFliper;
    /**
     * progressRun writes the sync percentage into this holder's refreshing text.
     */
    private BGAMyRefreshViewHolder refreshViewHolder;
    private MainMenuAdapter mAdapterShow;
    private MainMenuAdapter mAdapterHide;
    private View headerView;
    private SportPieView sportDataPie;
    private TextView tvKcalValue, tvDisValue,tvTagUnitDis;
    /**
     * Firmware update prompt; it is dismissed before a new one is assigned, so at most one copy
     * stays open from this field.
     */
    private Dialog mUpdateDialog;
    /**
     * Set by updateCurrentData. Because the field is public and static, the latest reading
     * outlives any one fragment instance.
     */
    public static HealthHeartRate currentHealthHeartRate = null;
    public static TempInfo currentTempInfo = null;
    /**
     * Set to true when connect() arrives while the page is hidden or paused. onVisiable reads it
     * and starts the deferred refresh or firmware prompt.
     */
    public static boolean updateData;
    /**
     * True between onPause or oninVisiable and the next onVisiable. While it is true, connect()
     * defers its work through updateData.
     */
    private boolean isPausePage = false;
    private MainMenuSetDao mainMenuSetDao;
    /**
     * Mirrors the data of the show adapter. Positions from click callbacks index into it, so it is
     * reassigned from the adapter after each change.
     */
    private List<MainMenuSet> showMenus = new ArrayList<>();
    /**
     * Mirrors the data of the hidden adapter for the same reason as showMenus.
     */
    private List<MainMenuSet> hideMenus = new ArrayList<>();
    /**
     * The prompt shown when Bluetooth is off; it is built once and shown again on later calls.
     */
    private CommonDialog commonDialog;
    /**
     * Used by getAddDeviceStatus and linAddDevice.
     */
    private BluetoothLe mBluetoothLe;
    /**
     * The Handler is bound to the Looper of the thread that constructs the fragment. timeoutRun
     * and progressRun both run on it, so their shared counters are touched from one thread.
     */
    Handler handler = new Handler();
    /**
     * Counts the seconds since the last sign of sync progress. updateProgress, refTimeOut and
     * bleTimeout set it back to 0.
     */
    private int timeoutT = 0;
    /**
     * onVisiable sets onClickClose1 to 0 whenever AppApplication.firstComming equals 1.
     */
    public int onClickClose1, onClickClose2;
    /**
     * Stays null unless the "googlefit" preference equals 1 and a network is connected when
     * initView runs; requestSuccess skips saveData when it is null.
     */
    GoogleFitPresenter googleFitPresenter;
    /**
     * Holds the weight sent to the device in onResume, after the rescaling done there.
     */
    private int mWeight;
    @BindView(R.id.lin_add_device)
    LinearLayout lin_add_device;
    @BindView(R.id.tv_deviceName)
    TextView tv_deviceName;
    @BindView(R.id.img_add_device)
    ImageView img_add_device;
    /**
     * The reminder banner; it is hidden when tv_close is clicked or when the "had_set" preference
     * holds "had_set".
     */
    @BindView(R.id.lin_keep_health)
    LinearLayout lin_keep_health;
    @BindView(R.id.tv_close)
    TextView tv_close;
    private String had_set;
    private String isConnect;

    /**
     * The first run is posted with no delay and raises the count to 1. The Runnable reposts itself
     * every second while the count is at most 30, and the run that reaches 31, about 30 seconds
     * later, calls bleTimeout. Any reset of timeoutT in between starts that window again.
     */
    Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            timeoutT++;
            if (timeoutT <= 30) {
                handler.postDelayed(timeoutRun, 1000);
            } else {
                // No further run is posted in this branch, so the loop ends here until
                // onBGARefreshLayoutBeginRefreshing posts it again.
                bleTimeout();
            }
        }
    };
    /**
     * The latest percentage reported by the presenter; bleTimeout sets it to 100 and unConnect
     * sets it to 0. progressRun climbs toward it one step per run.
     */
    private int nowProgress;
    /**
     * The percentage currently shown, which never passes nowProgress.
     */
    private int progressIndex = 0;
    /**
     * Advances the shown percentage and ends the sync once the shown value reaches 100. Because it
     * waits on progressIndex and not on nowProgress, the refresh animation ends only after the
     * display has climbed the whole way.
     */
    Runnable progressRun = new Runnable() {
        @Override
        public void run() {
            // 100 can only be reached once nowProgress is 100, which comes from the presenter or
            // from bleTimeout.
            if (progressIndex == 100) {
                timeoutT = 0;
                progressIndex = 0;
                // Stops both loops and clears the global sync flag. That flag blocks edit mode,
                // the automatic refresh in onVisiable and the timer restart in requestSuccess.
                handler.removeCallbacks(timeoutRun);
                handler.removeCallbacks(progressRun);
                AppApplication.getInstance().setSysndata(false);
                if (mRefreshLayout != null)
                    mRefreshLayout.endRefreshing();
            } else {
                // When the presenter lags, the display holds at the last reported value. For
                // example, with nowProgress 40 the index climbs from 0 to 40 over 40 runs and then
                // keeps reposting without moving.
                if (progressIndex < nowProgress) progressIndex++;
                // The text is updated only while the fragment is attached to an activity.
                if (getLifecycleActivity() != null)
                    refreshViewHolder.setRefreshingText(getLifecycleActivity().getResources().getString(R.string.server_sync_data) + " " + progressIndex + "%");
                // The delay is 50 ms per step up to 50, 60 ms up to 95 and 30 ms above that. An
                // uninterrupted climb from 0 to 100 takes about 50×50 + 45×60 + 5×30 = 5350 ms.
                // Removing the callback before each post keeps only one pending copy, even if
                // another post queued one.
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
     * Allows drag-to-reorder on the show grid only. Drags start from the long-press listener in
     * initView, because isLongPressDragEnabled returns false, and swiping is disabled because the
     * swipe flags are 0.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            // A grid can drag in four directions and a linear list only up and down; any other
            // layout manager returns 0, which turns moves off.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                return ItemTouchHelper.Callback.makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
            } else {
                return 0;
            }
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull ViewHolder viewHolder, @NonNull ViewHolder target) {
            // Skipping header or footer targets keeps the step header fixed at position 0 while
            // cards are dragged.
            if (!mAdapterShow.isHeaderOrFooter(target)) mAdapterShow.moveItem(viewHolder, target);
            return true;
        }

        @Override
        public void onSwiped(@NonNull ViewHolder viewHolder, int direction) {
            // nothing to do
        }

        @Override
        public boolean isLongPressDragEnabled() {
            return false;
        }
    });


    @Override
    protected void initView() {
        super.initView();
        // The DAO must be assigned before getShowMenuView runs a few lines below.
        mainMenuSetDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();
        boolean isclick = SharePreferenceUtils.getInt(getContext(), "googlefit", 0) == 1;
        if (isclick && NetworkUtil.checkNetworkConnect(getContext())) {
            // An existing singleton is reused and pointed at the current activity; otherwise a new
            // one is created with this activity.
            if (GoogleFitPresenter.getInstance() != null) {
                googleFitPresenter = GoogleFitPresenter.getInstance();
                googleFitPresenter.setActivity(getLifecycleActivity());
            } else {
                googleFitPresenter = GoogleFitPresenter.getInstance(getLifecycleActivity());
            }
        }
        // Sizes the title spacer to the status bar height, since onVisiable lets content lay out
        // under the status bar.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) barBgTitle.getLayoutParams();
        layoutParams.width = LinearLayout.LayoutParams.MATCH_PARENT;
        layoutParams.height = ScreenUtil.getStatusHeight(requireActivity());
        barBgTitle.setLayoutParams(layoutParams);
        mRefreshLayout.setDelegate(this);
        refreshViewHolder = new BGAMyRefreshViewHolder(getLifecycleActivity(), false);
        refreshViewHolder.setPullDownRefreshText(getLifecycleActivity().getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshViewHolder.setReleaseRefreshText(getLifecycleActivity().getResources().getString(R.string.pull_to_refresh_release_label));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Must run before addHeaderView, because headerView and the header text views stay null
        // until initHeaderView inflates them.
        initHeaderView();
        showMenus = getShowMenuView();
        mAdapterShow = new MainMenuAdapter(mRecyclerViewShow);
        mAdapterShow.setOnRVItemClickListener(this);
        mAdapterShow.setOnItemChildClickListener(this);
        mAdapterShow.setData(showMenus);
        mAdapterShow.addHeaderView(headerView);
        // The refresh delegate reads mAdapterShow, so this call must stay after the adapter is
        // created. The delegate starts a sync only if the device is already connected.
        mRefreshLayout.beginRefreshing();
        mAdapterHide = new MainMenuAdapter(mRecyclerViewHide);
        // The hidden adapter gets no item-click listener, so only its child toggle reacts to taps.
        mAdapterHide.setOnItemChildClickListener(this);
        mRecyclerViewShow.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2, RecyclerView.VERTICAL, false));
        mRecyclerViewShow.addItemDecoration(new SpaceGridItemMainMenu(ScreenUtil.dp2px(4)));
        mRecyclerViewHide.setLayoutManager(new GridLayoutManager(getLifecycleActivity(), 2, RecyclerView.VERTICAL, false));
        mRecyclerViewHide.addItemDecoration(new SpaceGridItemMainMenuHide(ScreenUtil.dp2px(4)));
        // A long press starts a drag only when it is not on the header at layout position 0 and
        // the edit button holds the "finish" tag. A drag vibrates the phone for 70 ms.
        mRecyclerViewShow.addOnItemTouchListener(new OnRecyclerItemClickListener(mRecyclerViewShow) {
            @Override
            public void onItemLongClick(RecyclerView.ViewHolder viewHolder) {
                if (viewHolder.getLayoutPosition() != 0 && btnEdit.getTag().equals("finish")) {
                    helper.startDrag(viewHolder);
                    Vibrator vibrator = (Vibrator) requireActivity().getSystemService(Context.VIBRATOR_SERVICE);
                    vibrator.vibrate(70);
                }
            }

            @Override
            public void onItemClick(RecyclerView.ViewHolder viewHolder) {

            }
        });
        // The wrapper adapter is attached, not mAdapterShow itself, so that the header view is
        // laid out as the first item.
        mRecyclerViewShow.setAdapter(mAdapterShow.getHeaderAndFooterAdapter());
        mRecyclerViewHide.setAdapter(mAdapterHide);
        mRecyclerViewShow.setNestedScrollingEnabled(false);
        mRecyclerViewHide.setNestedScrollingEnabled(false);
        helper.attachToRecyclerView(mRecyclerViewShow);
        // When Bluetooth is off, a dialog offers to turn it on, and both of its buttons go on to
        // check the location service. When Bluetooth is on, only the location check runs.
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            if (commonDialog == null) {
                // On Cancel, and only when the location service is off, the reminder's confirm
                // action opens the location settings with request code 1000 and then asks to
                // enable Bluetooth with request code 1.
                commonDialog = new CommonDialog.Builder(getLifecycleActivity()).isVertical(false).setTitle(R.string.fresh_ble_close).setLeftButton(R.string.cancel, (dialog, w) -> {
                    dialog.dismiss();
                    if (!CommonUtil.isOPen(getLifecycleActivity())) {
                        DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open), view -> {
                            //手机打开定位服务跳转系统设置页面
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent, 1000);
                            Intent intent2 = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                ActivityCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.BLUETOOTH_CONNECT);
                            }
                            startActivityForResult(intent2, 1);
                        }, view -> {
                        });

                    }
                }).setMessage(R.string.open_ble).setRightButton(R.string.dialog_sure, (dialog, w) -> {
                    // On confirm, the app asks to enable Bluetooth with request code 1 and then
                    // shows the location reminder if the location service is off.
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        ActivityCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.BLUETOOTH_CONNECT);
                    }
                    startActivityForResult(intent, 1);
                    dialog.dismiss();
                    if (!CommonUtil.isOPen(getLifecycleActivity())) {
                        DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open), view -> {
                            //手机打开定位服务跳转系统设置页面
                            Intent intent1 = new Intent();
                            intent1.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                            startActivityForResult(intent1, 1000);
                        }, view -> {
                        });
                    }
                }).create();
            }
            commonDialog.show();
        } else {
            if (!CommonUtil.isOPen(getLifecycleActivity())) {
                DialogHelperNew.showRemindDialog(getLifecycleActivity(), getResources().getString(R.string.permisson_location_title), getResources().getString(R.string.permisson_location_tips), getResources().getString(R.string.permisson_location_open), view -> {
                    //手机打开定位服务跳转系统设置页面
                    Intent intent = new Intent();
                    intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(intent, 1000);
                }, view -> {
                });

            }
        }
        mBluetoothLe = BluetoothLe.getDefault();
        // The flipper cycles its children continuously, sliding in from the bottom and out at the
        // top.
        viewFliper.startFlipping();
        viewFliper.setInAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_bottom));
        viewFliper.setOutAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_to_top));

        // User info is fetched only when a network is connected and a non-empty USER_TOKEN is
        // stored.
        if (NetUtils.isConnected() && !TextUtils.isEmpty(SharePreferenceUtils.getString(getContext(), "USER_TOKEN", ""))) {
            mPresenter.getUserInfo();
        }
    }



    /**
     * Inflates the header without a parent so it can be added to the adapter. Each of its three
     * tiles opens DetailActivity2 for today with a different DetailType. Taps are ignored in edit
     * mode and debounced per view id by ButtonUtils.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.fragment_main_header, null);
        sportDataPie = headerView.findViewById(R.id.sportDataPie);
        tvKcalValue = headerView.findViewById(R.id.tvKcalVaule);
        tvDisValue = headerView.findViewById(R.id.tvDisVaule);
        tvTagUnitDis = headerView.findViewById(R.id.tvTagUnitDis);
        headerView.findViewById(R.id.rlSteps).setOnClickListener(v -> {
            if (mAdapterShow.isEdit()) {
                return;
            }
            if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                Calendar calendar = Calendar.getInstance();
                // Calendar.MONTH counts from zero, so March gives 2 and is passed on as 3.
                DetailActivity2.startActivity(getLifecycleActivity(), DetailType.STEP, ProDbUtils.getDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            }
        });
        headerView.findViewById(R.id.rlKcal).setOnClickListener(v -> {
            if (mAdapterShow.isEdit()) {
                return;
            }
            if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                Calendar calendar = Calendar.getInstance();
                DetailActivity2.startActivity(getLifecycleActivity(), DetailType.CAL, ProDbUtils.getDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            }
        });
        headerView.findViewById(R.id.rlDistance).setOnClickListener(v -> {
            if (mAdapterShow.isEdit()) {
                return;
            }
            if (!ButtonUtils.isFastDoubleClick(v.getId())) {
                Calendar calendar = Calendar.getInstance();
                DetailActivity2.startActivity(getLifecycleActivity(), DetailType.DISTANCE, ProDbUtils.getDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            }
        });
        tvKcalValue.getPaint().setFakeBoldText(true);
        tvDisValue.getPaint().setFakeBoldText(true);
    }

    /**
     * Seeds ten default rows when the table is empty, then returns only the visible rows sorted by
     * Order.
     */
    private List<MainMenuSet> getShowMenuView() {
        List<MainMenuSet> menuSets = mainMenuSetDao.queryBuilder().orderAsc(MainMenuSetDao.Properties.Order).list();
        LogUtil.d("isTemperature:" + menuSets.size());
        // The seeded ids 1 to 10 are the keys that onRVItemClick and the updateXData methods match
        // on, so they must stay stable. Every seeded row is visible except id 9, and Order runs
        // from 0 to 9.
        if (menuSets == null || menuSets.size() == 0) {
            List<MainMenuSet> newSet = new ArrayList<>();
            newSet.add(new MainMenuSet(1L, true, System.currentTimeMillis() - 100, R.string.sport_history_title, 0));
            newSet.add(new MainMenuSet(2L, true, System.currentTimeMillis() - 200, R.string.main_tmp_title, 1));
            newSet.add(new MainMenuSet(3L, true, System.currentTimeMillis() - 300, R.string.heart_rate, 2));
            newSet.add(new MainMenuSet(4L, true, System.currentTimeMillis() - 400, R.string.detail_sleep, 3));
            newSet.add(new MainMenuSet(5L, true, System.currentTimeMillis() - 500, R.string.blood_title, 4));
            newSet.add(new MainMenuSet(6L, true, System.currentTimeMillis() - 600, R.string.oxygen_title, 5));
            newSet.add(new MainMenuSet(7L, true, System.currentTimeMillis() - 700, R.string.title_drink_water, 6));
            newSet.add(new MainMenuSet(8L, true, System.currentTimeMillis() - 800, R.string.weight_title, 7));
            newSet.add(new MainMenuSet(9L, false, System.currentTimeMillis() - 900, R.string.title_women_health, 8));
            newSet.add(new MainMenuSet(10L, true, System.currentTimeMillis() - 1000, R.string.family_title, 9));
            // insertInTx writes all ten rows in one transaction.
            mainMenuSetDao.insertInTx(newSet);
        }
        // The list is queried again, so the seeded rows are returned in the same form as stored
        // ones.
        return mainMenuSetDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(true)).orderAsc(MainMenuSetDao.Properties.Order).list();
    }

    private List<MainMenuSet> getHideMenuView() {
        return mainMenuSetDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(false)).orderAsc(MainMenuSetDao.Properties.Order).list();
    }

    /**
     * Runs when the page becomes visible. It clears the pause flag, sets the status bar style, and
     * while Bluetooth is on either handles a pending updateData or restarts the presenter's
     * periodic timer.
     */
    @Override
    protected void onVisiable() {
        super.onVisiable();
        isPausePage = false;
        if (AppApplication.firstComming == 1) {
            onClickClose1 = 0;
        }
        // From API 23 the status bar gets dark icons and the content lays out under it; the spacer
        // sized in initView fills that area.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getLifecycleActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        mainMenuSetDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();
        if (BluetoothLe.getDefault().isBluetoothOpen()) {
            // Refreshes the distance unit label in case the unit setting changed while the page
            // was hidden.
            tvTagUnitDis.setText(AppApplication.getInstance().isDistUnitKm() ? AppApplication.getContext().getString(R.string.unit_kilometer) : AppApplication.getContext().getString(R.string.unit_mi));
            // updateData is consumed only when a device is bound and connected; otherwise it stays
            // set for a later visit.
            if (updateData) {
                if (SPHelper.getBindBLEDevice() != null) {
                    if (BluetoothLe.getDefault().getConnected()) {
                        if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                            BLEDevice device = SPHelper.getBindBLEDevice();
                            // A device in DFU mode gets the firmware prompt instead of a refresh.
                            // updateData stays true in that branch, so the prompt comes back on
                            // each visit until a later path clears the flag.
                            if (device != null && device.isDfu()) {
                                if (mUpdateDialog != null) mUpdateDialog.dismiss();
                                mUpdateDialog = DialogHelperNew.showUpdateDeviceAgain(getLifecycleActivity(), view -> {
                                    mUpdateDialog.dismiss();
                                    mPresenter.stopTime();
                                    BLEDevice deviceInfo = SPHelper.getBindBLEDevice();
                                    if (deviceInfo != null) {
                                        // Battery power of 20 or less blocks the update with a
                                        // toast; for example, 20 shows the toast and 21 continues.
                                        if (deviceInfo.power <= 20) {
                                            ToastUtil.showToast(getLifecycleActivity().getString(R.string.device_update_power_lmit));
                                        } else {
                                            // A product string starting with "T" opens the OTA
                                            // update screen; any other value opens the standard
                                            // update screen.
                                            if (deviceInfo.mDeviceProduct.startsWith("T")) {
                                                IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateOtaActivity.class);
                                            } else {
                                                IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateActivity.class);
                                            }

                                        }
                                    }
                                });
                            } else {
                                mRefreshLayout.beginRefreshing();
                                updateData = false;
                            }
                        } else {
                            // When a sync or an ECG measurement is running, the pending refresh is
                            // dropped, not deferred.
                            updateData = false;
                        }
                    }
                }
            } else {
                // With no pending refresh, the periodic timer restarts only when the link is
                // connected and no sync or ECG is running.
                if (BluetoothLe.getDefault().getConnected() && !AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                    mPresenter.startTime();
                }
            }
        }
        getAddDeviceStatus();
    }

    /**
     * Chooses one of three looks for the device tile: bound and connected, bound and disconnected,
     * or no device. It also sets AppApplication.isCanAddDevice, which linAddDevice reads so that
     * scanning opens only when no device is bound.
     */
    private void getAddDeviceStatus() {
        BLEDevice device = SPHelper.getBindBLEDevice();
        if (device != null) {
            if (mBluetoothLe.getConnected()) {
                img_add_device.setImageDrawable(getResources().getDrawable(R.mipmap.watch_connect));
                lin_add_device.setBackground(getResources().getDrawable(R.drawable.add_device_bg));
                tv_deviceName.setTextColor(getResources().getColor(R.color.color_52D0CF));
                // An alpha of 77 out of 255 is about 30 percent opacity.
                lin_add_device.getBackground().setAlpha(77);
                // Checked because the image view may have no background drawable.
                if (img_add_device.getBackground() != null)
                    img_add_device.getBackground().setAlpha(77);
            } else {
                img_add_device.setImageDrawable(getResources().getDrawable(R.mipmap.watch_unconnect));
                lin_add_device.setBackground(getResources().getDrawable(R.drawable.add_device_bg));
                tv_deviceName.setTextColor(getResources().getColor(R.color.color_52D0CF_30));
                lin_add_device.getBackground().setAlpha(77);
            }
            AppApplication.isCanAddDevice = false;
            tv_deviceName.setText(device.mDeviceName);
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
     * Runs when the page leaves the screen. It marks the page paused and stops the presenter's
     * periodic timer.
     */
    @Override
    public void oninVisiable() {
        super.oninVisiable();
        isPausePage = true;
        mPresenter.stopTime();
        // A sync in progress keeps the link open. Otherwise the connection is destroyed, and
        // onResume asks for a reconnect later.
        if (!AppApplication.getInstance().isSysndata()) {
            //断开关闭
            BluetoothLe.getDefault().destroy();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        had_set = SharePreferenceUtils.getString(getContext(), "had_set");
        if (!TextUtils.isEmpty(had_set)) {
            // The banner stays hidden once the preference holds exactly "had_set"; an empty value
            // leaves it as it is.
            if (had_set.equals("had_set")) {
                lin_keep_health.setVisibility(View.GONE);
            }
        }

        // A reconnect is requested only when the link is neither connected nor already
        // reconnecting, so repeated resumes do not stack reconnect calls.
        if (!BluetoothLe.getDefault().getConnected() && !BluetoothLe.getDefault().isReconnect()) {
            BluetoothLe.getDefault().reconnect();
        }
        // isWaterBack acts as a one-shot request to push the user profile to the device. It is
        // cleared at the end of this block, right after the write is queued and before any reply
        // arrives.
        if (AppApplication.isWaterBack) {
            UserBean userBean = AppApplication.getInstance().getUserBean();
            Log.d("FF43232", "设置体重:" + userBean.getWeight());
            // The cast drops the fraction, so a stored 65.7 becomes 65.
            mWeight = (int) userBean.getWeight();
            // A stored weight above 301 is divided by 10, truncated, and written back to the user
            // bean and preferences; for example, 655 becomes 65 and 650 is sent. Any other weight
            // is multiplied by 10 before being sent, so 65 becomes 650.
            if (mWeight > 301) {
                mWeight = mWeight / 10;
                userBean.setWeight((float) mWeight);
                AppApplication.getInstance().setUserBean(userBean);
                SPHelper.saveUserBean(userBean);
                mWeight = mWeight * 10;
            } else {
                mWeight = mWeight * 10;
            }
            Log.d("FF4325", "mWeight——2:" + mWeight);
            // The profile write goes to the WRITE characteristic of SERVICE. The reply is judged
            // only by the first byte of the characteristic value.
            BluetoothLe.getDefault().writeDataToCharacteristic(CmdHelper.getUserInfo(userBean.getGender(),
                    userBean.getAge(), userBean.getHeight(),
                    mWeight, userBean.getStepDistance()), BluetoothUUID.SERVICE, BluetoothUUID.WRITE, new OnLeWriteCharacteristicListener() {
                @Override
                public void onSuccess(BluetoothGattCharacteristic characteristic) {
                    byte[] temp = new byte[20];
                    BaseCmdUtil.copy(characteristic.getValue(), temp);
                    // Masking with 0x00ff reads the byte as unsigned: a stored byte of -125 gives
                    // 131, which is 0x83.
                    int cmd = 0x00ff & temp[0];
                    if (cmd == 0x83) {
                        // requestSuccess posts its UI work to the UI thread itself, so it can be
                        // called from this Bluetooth callback.
                        requestSuccess();
                    }
                }

                @Override
                public void onFailed(WriteBleException exception) {
                    // requestFaild acts only when no device model is stored, in which case it runs
                    // bleTimeout.
                    requestFaild();
                }
            });
            AppApplication.isWaterBack = false;
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        // After this, connect() defers its work into updateData until onVisiable runs.
        isPausePage = true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main;
    }

    @OnClick(R.id.tv_close)
    void tvClose() {
        // Hides the banner only in the current view; nothing is stored, so it can return on the
        // next onResume unless the preference is set.
        lin_keep_health.setVisibility(View.GONE);
    }

    @OnClick(R.id.tv_goset)
    void tvGoset() {
        startActivity(new Intent(getContext(), SetPhoneWenActivity.class));

    }

    /**
     * With Bluetooth off, a dialog asks to enable it with request code 1. With Bluetooth on, the
     * scan screen opens for a result with "from" set to "MainActivity", but only while no device
     * is bound.
     */
    @OnClick(R.id.lin_add_device)
    void linAddDevice() {
        if (!mBluetoothLe.isBluetoothOpen()) {
            new CommonDialog.Builder(getLifecycleActivity()).isVertical(false).setTitle(R.string.fresh_ble_close).setLeftButton(R.string.cancel, (dialog, w) -> {
                dialog.dismiss();
            }).setMessage(R.string.open_ble).setRightButton(R.string.dialog_sure, (dialog, w) -> {
                ActivityCompat.checkSelfPermission(getLifecycleActivity(), Manifest.permission.BLUETOOTH_CONNECT);
                startActivityForResult(new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE), 1);
                dialog.dismiss();
            }).create().show();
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
        // During a sync, a click only shows a toast, because requestSuccess reloads both lists
        // from the database when a sync ends.
        if (AppApplication.getInstance().isSysndata()) {
            showToast(getResources().getString(R.string.server_sync_data));
            return;
        }
        if (!ButtonUtils.isFastDoubleClick(R.id.btnEdit)) {
            // Entering edit mode loads the hidden rows, shows the hidden grid, flips the tag to
            // "finish" and switches the show adapter into edit mode. When no hidden rows exist,
            // the hidden adapter is not given new data.
            if (btnEdit.getTag().equals("edit")) {
                hideMenus = getHideMenuView();
                if (hideMenus.size() > 0) mAdapterHide.setData(hideMenus);
                hideLayout.setVisibility(View.VISIBLE);
                btnEdit.setTag("finish");
                btnEdit.setText(getResources().getString(R.string.finished));
                btnEdit.setTextColor(getResources().getColor(R.color.white));
                btnEdit.setBackgroundResource(R.drawable.bg_blue_round_rect_shap);
                mAdapterShow.setEdit(true);
            } else {
                // Leaving edit mode restores the button, then saves the card layout from the two
                // in-memory lists.
                hideLayout.setVisibility(View.GONE);
                btnEdit.setTag("edit");
                btnEdit.setText(getResources().getString(R.string.main_meau_edit));
                btnEdit.setBackgroundResource(R.drawable.bg_white_round_rect);
                btnEdit.setTextColor(getResources().getColor(R.color.normal_font_color));
                mAdapterShow.setEdit(false);
                // Each list is renumbered from 0 on its own, so shown [A, B] and hidden [C] give
                // A=0, B=1, C=0. The values may overlap because every query filters on IsShow
                // before it sorts by Order.
                if (showMenus.size() > 0) {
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
                // The whole table is replaced: deleteAll clears it, then insertInTx writes the
                // shown rows followed by the hidden rows in one batch.
                mainMenuSetDao.deleteAll();
                List<MainMenuSet> list = new ArrayList<>(showMenus);
                list.addAll(hideMenus);
                mainMenuSetDao.insertInTx(list);

            }
        }
    }


    /**
     * Maps a card's id to its detail screen. Most screens open at the date of the newest stored
     * record of that kind, or at today when there is none. Clicks are ignored in edit mode.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        if (mAdapterShow.isEdit()) {
            return;
        }
        //点击item跳转详情页
        showMenus = mAdapterShow.getData();
        Calendar calendar = Calendar.getInstance();
        if (showMenus == null) {
            return;
        }
        // position is used as an index into the adapter's data list.
        MainMenuSet menuSet = showMenus.get(position);
        if (menuSet.getId() == 1) {
            // Id 1 looks up the newest HealthActivity by Date with no value filter.
            HealthActivity activity = AppApplication.getInstance().getDaoSession().getHealthActivityDao().queryBuilder().orderDesc(HealthActivityDao.Properties.Date).limit(1).build().unique();
            Bundle bundle = new Bundle();
            if (activity != null) {
                bundle.putSerializable("date", ProDbUtils.getDate(activity.getYear(), activity.getMonth(), activity.getDay()));
            } else {
                bundle.putSerializable("date", ProDbUtils.getDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH)));
            }
            IntentUtil.goToActivity(getLifecycleActivity(), SportRecordActivityNew.class, bundle);
        } else if (menuSet.getId() == 2) {
            // Id 2 considers only temperature rows with TmpHandler above 0.
            TempInfo tempInfo = AppApplication.getInstance().getDaoSession().getTempInfoDao().queryBuilder().where(TempInfoDao.Properties.TmpHandler.gt(0)).orderDesc(TempInfoDao.Properties.Date).limit(1).build().unique();
            if (tempInfo != null) {
                TempHistoryActivity2.startActivity(getLifecycleActivity(), tempInfo.getYear(), tempInfo.getMonth(), tempInfo.getDay());
            } else {
                TempHistoryActivity2.startActivity(getLifecycleActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else if (menuSet.getId() == 3) {
            // Id 3 considers only rows with HeartRaveValue above 0, and id 4 only rows with
            // SleepStatus above 0, so records with empty readings never choose the opening date.
            HealthHeartRateItem heartRate = AppApplication.getInstance().getDaoSession().getHealthHeartRateItemDao().queryBuilder().where(HealthHeartRateItemDao.Properties.HeartRaveValue.gt(0)).limit(1).orderDesc(HealthHeartRateItemDao.Properties.Date).build().unique();
            if (heartRate != null) {
                DetailHeartRateActivity2.startActivity(getLifecycleActivity(), ProDbUtils.getDate(heartRate.getYear(), heartRate.getMonth(), heartRate.getDay()));
            } else {
                DetailHeartRateActivity2.startActivity(getLifecycleActivity(), ProDbUtils.getDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            }
        } else if (menuSet.getId() == 4) {
            HealthSleepItem sleepItem = AppApplication.getInstance().getDaoSession().getHealthSleepItemDao().queryBuilder().where(HealthSleepItemDao.Properties.SleepStatus.gt(0)).limit(1).orderDesc(HealthSleepItemDao.Properties.Date).build().unique();
            if (sleepItem != null) {
                DetailSleepActivity2.startActivity(getLifecycleActivity(), ProDbUtils.getDate(sleepItem.getYear(), sleepItem.getMonth(), sleepItem.getDay()));
            } else {
                DetailSleepActivity2.startActivity(getLifecycleActivity(), ProDbUtils.getDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));
            }
        } else if (menuSet.getId() == 5) {
            // Id 5 needs both SsValue and FzValue above 0, while id 6 uses the same table but
            // filters on OxygenValue.
            HealthBloodItem bloodItem = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().queryBuilder().where(HealthBloodItemDao.Properties.SsValue.gt(0), HealthBloodItemDao.Properties.FzValue.gt(0)).orderDesc(HealthBloodItemDao.Properties.Date).limit(1).build().unique();
            if (bloodItem != null) {
                DetailBloodPressActivity2.startActivity(getLifecycleActivity(), bloodItem.getYear(), bloodItem.getMonth(), bloodItem.getDay());
            } else {
                DetailBloodPressActivity2.startActivity(getLifecycleActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else if (menuSet.getId() == 6) {
            HealthBloodItem bloodItem = AppApplication.getInstance().getDaoSession().getHealthBloodItemDao().queryBuilder().where(HealthBloodItemDao.Properties.OxygenValue.gt(0)).orderDesc(HealthBloodItemDao.Properties.Date).limit(1).build().unique();
            if (bloodItem != null) {
                DetailBloodOxygenActivity2.startActivity(getLifecycleActivity(), bloodItem.getYear(), bloodItem.getMonth(), bloodItem.getDay());
            } else {
                DetailBloodOxygenActivity2.startActivity(getLifecycleActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
            }
        } else if (menuSet.getId() == 7) {
            // Id 7 sorts water records by their Data property.
            DrinkWaterDayBean activity = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao().queryBuilder().orderDesc(DrinkWaterDayBeanDao.Properties.Data).limit(1).build().unique();
            if (activity != null) {
                DrinkWaterHistoryActivity2.startActivity(getLifecycleActivity(), activity.getYear(), activity.getMonth(), activity.getDay());
            } else {
                DrinkWaterHistoryActivity2.startActivity(getLifecycleActivity(), calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH)+1, calendar.get(Calendar.DAY_OF_MONTH));
            }

        } else if (menuSet.getId() == 8) {
            IntentUtil.goToActivity(getLifecycleActivity(), WeightDetailActivity.class);

        } else if (menuSet.getId() == 9) {
            // Id 9: unique() expects at most one stored PreMenstrual row. With no row, the setup
            // screen opens with "from" set to 1; otherwise the women's health screen opens.
            PreMenstrual preMenstrual = AppApplication.getInstance().getDaoSession().getPreMenstrualDao().queryBuilder().unique();
            if (preMenstrual == null) {
                Bundle bundle = new Bundle();
                bundle.putInt("from", 1);
                IntentUtil.goToActivity(getLifecycleActivity(), PreMenstrualSetActivity.class, bundle);
            } else {
                IntentUtil.goToActivity(getLifecycleActivity(), WomenHealthActivity.class);
            }
        }else if (menuSet.getId() == 10) {
            // Id 10 needs a non-empty USER_TOKEN; without one, the user sees a login toast.
            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", "")))
                IntentUtil.goToActivity(getLifecycleActivity(), FamilyActivity.class);
            else showToast(getResources().getString(R.string.to_login));

        }
    }


    /**
     * Moves one card between the grids. A child tag of "show" means the toggle was tapped in the
     * show grid. Only the in-memory IsShow flag changes here; the database is written when
     * editMainMenu leaves edit mode.
     */
    @Override
    public void onItemChildClick(ViewGroup parent, View childView, int position) {
        if (childView.getTag().equals("show")) {
            // The item is read before removeItem, because removing it shifts the positions that
            // follow.
            showMenus.get(position).setIsShow(false);
            mAdapterHide.addLastItem(showMenus.get(position));
            mAdapterShow.removeItem(position);
        } else {
            hideMenus.get(position).setIsShow(true);
            mAdapterShow.addLastItem(hideMenus.get(position));
            mAdapterHide.removeItem(position);
        }
        // Both fields are re-read from the adapters, so the next child click indexes the current
        // lists.
        hideMenus = mAdapterHide.getData();
        showMenus = mAdapterShow.getData();
    }


    /**
     * Starts a sync only when no ECG measurement is running, the link is connected and edit mode
     * is off. In every other case the refresh animation ends at once, with a toast except in the
     * edit-mode case.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (!AppApplication.isRunningEcg) {
            if (BluetoothLe.getDefault().getConnected()) {
                if (!mAdapterShow.isEdit()) {
                    // The periodic timer is stopped so it does not run during the sync. The global
                    // sync flag is set before both loops are posted and the presenter's synchDate
                    // call is made. The loops take the percentage from nowProgress, which the
                    // presenter updates through updateProgress.
                    progressIndex = 0;
                    mPresenter.stopTime();
                    AppApplication.getInstance().setSysndata(true);
                    handler.post(timeoutRun);
                    handler.post(progressRun);
                    mPresenter.synchDate();
                } else {
                    mRefreshLayout.endRefreshing();
                }
            } else {
                showToast(getLifecycleActivity().getResources().getString(R.string.disConnected));
                mRefreshLayout.endRefreshing();
            }
        } else {
            showToast(getResources().getString(R.string.measureing));
            mRefreshLayout.endRefreshing();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false means pulling up never starts a load-more.
        return false;
    }


    /**
     * Runs after a sync, or after the device replies 0x83 in onResume. The block posted to the UI
     * thread reloads the menus, posts event 101, calls showEcg on the host, uploads data when
     * logged in, restarts or stops the timer, checks medals and starts the music service. saveData
     * runs outside that block, on the calling thread.
     */
    @Override
    public void requestSuccess() {
        requireActivity().runOnUiThread(() -> {
            // Only the show adapter receives new data here; the hidden list is reloaded into its
            // adapter when edit mode next opens.
            showMenus = getShowMenuView();
            LogUtil.d("isTemperature:" + showMenus.size());
            hideMenus = getHideMenuView();
            mAdapterShow.setData(showMenus);
            EventBusHelper.post(101);
            ((MainActivityNew) getLifecycleActivity()).showEcg();
            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {

                // These five uploads run for every logged-in sync. Temperature and ECG uploads
                // also depend on the stored device model.
                mPresenter.uploadDataStep();
                mPresenter.uploadDataHeart();
                mPresenter.uploadDataSleep();
                mPresenter.uploadDataSport();
                mPresenter.uploadDatatBlood();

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
            // While the sync flag is still set, the timer stays stopped; progressRun clears that
            // flag only when the display reaches 100.
            if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                if (isVisible()) {
                    mPresenter.startTime();
                } else {
                    mPresenter.stopTime();
                }
            } else {
                mPresenter.stopTime();
            }
            if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", "")))
                checkMedal();
            MusicUtil musicUtil = new MusicUtil(getLifecycleActivity(), null);
            DeviceConfig config = SPHelper.getDeviceConfig(getContext());
            List<MusicPlayData> playList = MusicUtil.getMusicPlayLists();
            // Runs only when at least one music player is listed and music is enabled in the
            // config. If no package was chosen yet, the first listed player is chosen, and the
            // config is saved before the service is opened.
            if (playList.size() != 0 && config.isMusic) {
                if (config.musicPackageName == null) {
                    //默认选择音乐列表第一个
                    if (playList.size() > 0) {
                        config.musicAppName = playList.get(0).getPlayName();
                        config.musicPackageName = playList.get(0).packageName;
                    }
                }
                SPHelper.saveDeviceConfig(config);
                musicUtil.openMusicService();
            }
        });
        if (googleFitPresenter != null) {
            googleFitPresenter.saveData();
        }
    }


    /**
     * Fills the header from a day's HealthSport totals on the UI thread. When the sport record or
     * the user is null, it shows zeros with the current unit label.
     */
    @Override
    public void updateSportVaule(HealthSport healthSport) {
        requireActivity().runOnUiThread(() -> {
            UserBean userBean = AppApplication.getInstance().getUserBean();
            if (healthSport != null && userBean != null) {
                Log.d("FF4325", "返回卡路里:" + healthSport.getTotalCalory());
                // Calories are truncated to an int, so 123.8 is shown as "123".
                tvKcalValue.setText((int) healthSport.getTotalCalory() + "");
                // Dividing by 1000 turns the total distance into the kilometre figure shown with
                // the kilometre label. For example, 2500 becomes 2.5, and km2mile converts it when
                // the unit is miles.
                float distance = healthSport.getTotalDistance() / 1000f;
                if (!AppApplication.getInstance().isDistUnitKm()) {
                    distance = (float) UnitUtil.km2mile(distance);
                }
                tvDisValue.setText(NumUtil.float2String(distance, 2));
                tvTagUnitDis.setText(AppApplication.getInstance().isDistUnitKm() ? AppApplication.getContext().getString(R.string.unit_kilometer) : AppApplication.getContext().getString(R.string.unit_mi));
                // The ring's goal is the step goal stored in the device config.
                sportDataPie.setSportGoal(SPHelper.getDeviceConfig(getContext()).goal.goalStep);
                sportDataPie.setSportSteps(healthSport.getTotalStepCount(),false);
            } else {
                tvKcalValue.setText("0");
                float distance = 0;
                if (!AppApplication.getInstance().isDistUnitKm()) {
                    distance = (float) UnitUtil.km2mile(distance);
                }
                tvDisValue.setText(NumUtil.float2String(distance, 2));
                sportDataPie.setSportGoal(SPHelper.getDeviceConfig(getContext()).goal.goalStep);
                sportDataPie.setSportSteps(0, false);
                tvTagUnitDis.setText(AppApplication.getInstance().isDistUnitKm() ? AppApplication.getContext().getString(R.string.unit_kilometer) : AppApplication.getContext().getString(R.string.unit_mi));
            }
        });
    }

    @Override
    public void saveUserBean(int code) {

    }

    @Override
    public void setUserInfo(UserInfoBean bean) {

    }

    @Override
    public void requestFaild() {
        // A failed request counts as a timeout only when no device model is stored.
        if (SPHelper.getDeviceModel(getContext()) == null)
            bleTimeout();
    }

    @Override
    public void saveFaild() {
    }

    @Override
    public void updateProgress(int progress) {
        // Each progress report restarts the timeout window and sets the target that progressRun
        // climbs toward.
        timeoutT = 0;
        nowProgress = progress;
    }

    @Override
    public void refTimeOut() {
        // Acts as a keep-alive: it resets the timeout count without changing the shown progress.
        timeoutT = 0;
    }

    @Override
    public void updateCurrentData(HealthHeartRate currentHealthHeartRate, TempInfo currentTempInfo) {
        // Stores the latest readings in the public static fields, then redraws every card on the
        // UI thread.
        MainFragmentNewOld.currentHealthHeartRate = currentHealthHeartRate;
        MainFragmentNewOld.currentTempInfo = currentTempInfo;
        requireActivity().runOnUiThread(() -> mAdapterShow.notifyDataSetChangedWrapper());
    }

    /**
     * Called when the link comes up. On a visible, unpaused page it shows the firmware prompt for
     * a DFU device, or else clears updateData and starts a refresh when no sync or ECG is running.
     * A hidden or paused page only sets updateData.
     */
    public void connect() {
        if (isVisible() && !isPausePage) {
            BLEDevice device = SPHelper.getBindBLEDevice();
            if (device != null && device.isDfu()) {
                if (mUpdateDialog != null) mUpdateDialog.dismiss();
                mUpdateDialog = DialogHelperNew.showUpdateDeviceAgain(getLifecycleActivity(), view -> {
                    mUpdateDialog.dismiss();
                    mPresenter.stopTime();
                    BLEDevice deviceInfo = SPHelper.getBindBLEDevice();
                    if (deviceInfo != null) {
                        if (deviceInfo.power <= 20) {
                            ToastUtil.showToast(getLifecycleActivity().getString(R.string.device_update_power_lmit));
                        } else {
                            if (deviceInfo.mDeviceProduct.startsWith("T")) {
                                IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateOtaActivity.class);
                            } else {
                                IntentUtil.goToActivity(getLifecycleActivity(), FirmwareUpdateActivity.class);
                            }
                        }

                    }
                });
            } else {
                updateData = false;
                if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                    mRefreshLayout.beginRefreshing();
                    // The device tile is refreshed only in this branch; when a sync or ECG is
                    // running, it keeps its earlier look.
                    getAddDeviceStatus();
                }
            }
        } else {
            updateData = true;
        }
    }

    /**
     * Called when the link drops. It resets all sync counters, removes both loops, clears the
     * global sync flag, stops the presenter's timer and weather updates, ends the refresh
     * animation and shows the tile as disconnected.
     */
    public void unConnect() {
        nowProgress = 0;
        timeoutT = 0;
        progressIndex = 0;
        handler.removeCallbacks(timeoutRun);
        handler.removeCallbacks(progressRun);
        AppApplication.getInstance().setSysndata(false);
        mPresenter.stopTime();
        mPresenter.stopWeather();
        mRefreshLayout.endRefreshing();
        getAddDeviceStatus();
    }


    public void scrollTop() {
        // Position 0 is the step header, so this shows the top of the page.
        mRecyclerViewShow.scrollToPosition(0);
    }

    /**
     * Counts timeouts since the last time the scan-failed dialog was shown.
     */
    private int faildCount;
    Dialog dialog;

    /**
     * Ends a sync that has stalled. It tears down the Bluetooth link, ends the refresh, clears the
     * sync flag, restarts the periodic timer and either reconnects or asks the user.
     */
    public void bleTimeout() {
        timeoutT = 0;
        // Setting the target to 100 lets a still-posted progressRun climb to 100 and take its
        // completion path.
        nowProgress = 100;
        faildCount++;
        showToast(getResources().getString(R.string.ble_connect_timeout));
        // The link is destroyed, all tagged operations are cancelled and the connection is closed,
        // in that order.
        BluetoothLe.getDefault().destroy();
        BluetoothLe.getDefault().cancelAllTag();
        BluetoothLe.getDefault().close();
        if (mRefreshLayout != null)
            mRefreshLayout.endRefreshing();
        AppApplication.getInstance().setSysndata(false);
        mPresenter.startTime();
        ((MainActivityNew) requireActivity()).showEcg();
        // The first two timeouts reconnect at once. The third resets the count and shows the
        // dialog, and then reconnecting waits for a tap on the dialog's button.
        if (faildCount >= 3) {
            faildCount = 0;
            if (dialog != null)
                dialog.dismiss();
            showScanDialog();
        } else {
            BluetoothLe.getDefault().reconnect();
        }
    }


    /**
     * The Dialog is created once, but its content view is inflated again on each call. It cannot
     * be cancelled, so only the button closes it. Its width is 80 percent of the screen, for
     * example 864 px on a 1080 px screen.
     */
    private void showScanDialog() {
        if (dialog == null)
            dialog = new Dialog(getLifecycleActivity(), R.style.center_dialog);
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_scan_failed, null);
        TextView tv_hint = view.findViewById(R.id.tvTitle);
        tv_hint.setText(getResources().getString(R.string.connect_fail));
        view.findViewById(R.id.tvSure).setOnClickListener(view1 -> {
            BluetoothLe.getDefault().reconnect();
            dialog.dismiss();
        });
        dialog.setContentView(view);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getResources().getDisplayMetrics();
        lp.width = (int) (d.widthPixels * 0.8); // 宽度
        dialogWindow.setAttributes(lp);
        dialog.show();
    }


    /**
     * Redraws every shown card whose id is 1, using its index in showMenus; nothing happens when
     * that card is hidden.
     */
    public void updateSportData(HealthActivity activity) {
        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 1) {
                mAdapterShow.notifyItemChangedWrapper(i);
            }
        }
    }

    public void cleanHistoryData() {
        // Redraws every card so that cleared history no longer appears.
        mAdapterShow.notifyDataSetChangedWrapper();
    }

    /**
     * Redraws the card with id 7, the water card.
     */
    public void updateWaterData() {
        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 7) {
                mAdapterShow.notifyItemChangedWrapper(i);
            }
        }
    }

    /**
     * Redraws the card with id 8, the weight card.
     */
    public void updateWeightData() {
        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 8) {
                mAdapterShow.notifyItemChangedWrapper(i);
            }
        }
    }

    /**
     * Redraws the card with id 2 so the temperature unit follows the setting.
     */
    public void updateTempUnit() {
        for (int i = 0; i < showMenus.size(); i++) {
            if (showMenus.get(i).getId() == 2) {
                mAdapterShow.notifyItemChangedWrapper(i);
            }
        }
    }

    /**
     * checkMedal assigns it again on every call. Its current time becomes the achievement time for
     * the cumulative medals, which have no single record to date them.
     */
    public Calendar calendar;

    /**
     * Tests every medal not yet achieved against the local health tables, grouped by id range. It
     * collects the newly met medals, shows them in a dialog and then saves them. A medal id
     * outside 0 to 46 matches no case and stays unachieved.
     */
    private void checkMedal() {
        calendar = Calendar.getInstance();
        MedalDataDao medalDataDao = AppApplication.getInstance().getDaoSession().getMedalDataDao();
        List<MedalData> allMedals = medalDataDao.queryBuilder().where(MedalDataDao.Properties.Achieve.eq(false)).orderAsc(MedalDataDao.Properties.Id).list();
        // Nothing is queried when every medal is already achieved.
        if (allMedals == null || allMedals.size() <= 0) return;
        DaoSession daoSession = AppApplication.getInstance().getDaoSession();
        HealthSportDao healthSportDao = daoSession.getHealthSportDao();
        HealthActivityDao healthActivityDao = daoSession.getHealthActivityDao();
        List<MedalData> achieveMedals = new ArrayList<>();
        List<HealthActivity> healthActivities = null;
        List<HealthSport> healthSports = null;
        for (MedalData medalData : allMedals) {
            int count = 0;
            // The variable count is reused as the threshold in the cumulative and single-distance
            // cases.
            switch ((int) medalData.getId()) {
                case 0:
                case 1:
                case 2:
                case 3:
                case 4:
                    /**
                     * 每日步数
                     */
                    healthSports = healthSportDao.queryBuilder().where(HealthSportDao.Properties.TotalStepCount.ge((medalData.getId() + 2) * 10000)).orderAsc(HealthSportDao.Properties.Date).list();
                    // The daily step threshold is (id + 2) × 10000, so id 0 needs 20000 steps in
                    // one day and id 4 needs 60000. The earliest such day becomes the achievement
                    // time.
                    if (healthSports != null && healthSports.size() > 0) {
                        medalData.setMedalAchieveTime(healthSports.get(0).getDate());
                        medalData.setAchieve(true);
                        achieveMedals.add(medalData);
                    }
                    break;
                case 5:
                case 6:
                    /**
                     * 步数达标天数
                     */
                    count = 0;
                    // Id 5 needs a run of 7 rows and id 6 a run of 21 rows with more than 10000
                    // steps each.
                    int dayTarget = medalData.getId() == 5 ? 7 : medalData.getId() == 6 ? 21 : 0;
                    healthSports = healthSportDao.queryBuilder().orderAsc(HealthSportDao.Properties.Date).build().list();
                    // The tables hold fewer rows than the target, the scan is skipped.
                    if (healthSports != null && healthSports.size() >= dayTarget) {
                        for (HealthSport healthSport : healthSports) {
                            // Rows are scanned in date order, and a row with 10000 steps or fewer
                            // resets the streak. The streak counts consecutive rows, so a day with
                            // no row does not break it. The row that completes the run dates the
                            // medal.
                            if (healthSport.getTotalStepCount() > 10000) {
                                count++;
                                if (count == dayTarget) {
                                    medalData.setMedalAchieveTime(healthSport.getDate());
                                    medalData.setAchieve(true);
                                    achieveMedals.add(medalData);
                                    break;
                                }
                            } else {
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
                case 14:
                    /**
                     * 累计行走步数
                     */
                    count = medalData.getId() == 7 ? 10000 : medalData.getId() == 8 ? 100000 : medalData.getId() == 9 ? 300000 : medalData.getId() == 10 ? 1000000 : medalData.getId() == 11 ? 3000000 : medalData.getId() == 12 ? 5000000 : medalData.getId() == 13 ? 10000000 : medalData.getId() == 14 ? 15000000 : 0;
                    String select = "select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT";
                    Cursor cursor = daoSession.getDatabase().rawQuery(select, null);
                    // The sum of TOTAL_STEP_COUNT over all rows is compared with the threshold;
                    // for example, id 9 needs 300000.
                    if (cursor.moveToFirst() && cursor.getInt(0) >= count) {
                        medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                        medalData.setAchieve(true);
                        achieveMedals.add(medalData);
                    }
                    // Each raw cursor is closed in its own case before break.
                    cursor.close();
                    break;
                case 15:
                case 16:
                case 17:
                case 18:
                case 19:
                case 20:
                    /**
                     * 累计距离（Type 0）
                     */
                    count = medalData.getId() == 15 ? 20000 : medalData.getId() == 16 ? 50000 : medalData.getId() == 17 ? 100000 : medalData.getId() == 18 ? 200000 : medalData.getId() == 19 ? 500000 : medalData.getId() == 20 ? 1000000 : 0;
                    String selectRun = "select SUM(Distance) FROM HEALTH_ACTIVITY" + " WHERE Type = 0";
                    Cursor cursorRun = daoSession.getDatabase().rawQuery(selectRun, null);
                    // The sum of Distance over HEALTH_ACTIVITY rows with Type 0 is compared with a
                    // threshold from 20000 for id 15 up to 1000000 for id 20.
                    if (cursorRun.moveToFirst() && cursorRun.getInt(0) >= count) {
                        medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                        medalData.setAchieve(true);
                        achieveMedals.add(medalData);
                    }
                    cursorRun.close();
                    break;
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                    /**
                     * 单次距离达标（Type 0）
                     */
                    count = medalData.getId() == 21 ? 1000 : medalData.getId() == 22 ? 3000 : medalData.getId() == 23 ? 5000 : medalData.getId() == 24 ? 10000 : medalData.getId() == 25 ? 20000 : 0;
                    healthActivities = healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Distance.ge(count), HealthActivityDao.Properties.Type.eq(0)).orderAsc(HealthActivityDao.Properties.Date).list();
                    if (healthActivities != null && healthActivities.size() > 0) {
                        // The earliest Type 0 activity whose single Distance meets the threshold
                        // dates the medal; thresholds run from 1000 for id 21 to 20000 for id 25.
                        medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                        medalData.setAchieve(true);
                        achieveMedals.add(medalData);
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
                case 35:
                    /**
                     * 累计距离（Type 1）
                     */
                    count = medalData.getId() == 26 ? 20000 : medalData.getId() == 27 ? 50000 : medalData.getId() == 28 ? 100000 : medalData.getId() == 29 ? 300000 : medalData.getId() == 30 ? 500000 : medalData.getId() == 31 ? 1000000 : medalData.getId() == 32 ? 2000000 : medalData.getId() == 33 ? 3000000 : medalData.getId() == 34 ? 4000000 : medalData.getId() == 35 ? 5000000 : 0;
                    String selectCycling = "select SUM(Distance) FROM HEALTH_ACTIVITY" + " WHERE Type = 1";
                    Cursor cursorCycling = daoSession.getDatabase().rawQuery(selectCycling, null);
                    // The Type 1 rule works like the Type 0 total, with thresholds from 20000 for
                    // id 26 up to 5000000 for id 35.
                    if (cursorCycling.moveToFirst() && cursorCycling.getInt(0) >= count) {
                        medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                        medalData.setAchieve(true);
                        achieveMedals.add(medalData);
                    }
                    cursorCycling.close();
                    break;
                case 36:
                case 37:
                case 38:
                case 39:
                case 40:
                case 41:
                    /**
                     * 单次距离达标（Type 1）
                     */
                    count = medalData.getId() == 36 ? 3000 : medalData.getId() == 37 ? 5000 : medalData.getId() == 38 ? 10000 : medalData.getId() == 39 ? 21097 : medalData.getId() == 40 ? 42195 : medalData.getId() == 41 ? 100000 : 0;
                    healthActivities = healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Distance.ge(count), HealthActivityDao.Properties.Type.eq(1)).orderAsc(HealthActivityDao.Properties.Date).list();
                    if (healthActivities != null && healthActivities.size() > 0) {
                        // The earliest single Type 1 activity at or above the threshold dates the
                        // medal, for example 42195 for id 40.
                        medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                        medalData.setAchieve(true);
                        achieveMedals.add(medalData);
                    }
                    break;
                case 42:
                case 43:
                case 44:
                case 45:
                case 46:
                    /**
                     * 单次距离达标（Type 3）
                     */
                    count = medalData.getId() == 42 ? 5000 : medalData.getId() == 43 ? 10000 : medalData.getId() == 44 ? 50000 : medalData.getId() == 45 ? 80000 : medalData.getId() == 46 ? 100000 : 0;
                    healthActivities = healthActivityDao.queryBuilder().where(HealthActivityDao.Properties.Distance.ge(count), HealthActivityDao.Properties.Type.eq(3)).orderAsc(HealthActivityDao.Properties.Date).list();
                    if (healthActivities != null && healthActivities.size() > 0) {
                        // The earliest single Type 3 activity at or above the threshold, from 5000
                        // to 100000, dates the medal.
                        medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                        medalData.setAchieve(true);
                        achieveMedals.add(medalData);
                    }
                    break;
            }
        }
        if (achieveMedals.size() > 0) {
            // The dialog is shown first, then updateInTx writes the achieved flag and achievement
            // time of every collected medal in one batch.
            showMedalDialog(achieveMedals);
            medalDataDao.updateInTx(achieveMedals);
        }
    }

    private int currentMedalIndex = 0;
    private Dialog medalDialog;
    private MedalData medalData;


    /**
     * Adds one MedalResult per new medal to the user's list and sends the user through the
     * presenter. It then shows a full-screen dialog that pages through the medals; the close icon
     * dismisses it at any point.
     */
    private void showMedalDialog(List<MedalData> achieveMedals) {
        // The index is reset on each call, because the dialog starts again with the first medal of
        // the new batch.
        currentMedalIndex = 0;
        UserBean user = AppApplication.getInstance().getUserBean();
        List<MedalResult> medalResults = user.getMedals();
        if (medalResults == null)
            medalResults = new ArrayList<>();
        for (MedalData medalData : achieveMedals) {
            medalResults.add(new MedalResult((int) medalData.getId(), DateUtil.format(DateUtil.simpleDateFormat, new Date(medalData.getMedalAchieveTime()))));
        }
        user.setMedals(medalResults);
        mPresenter.updateUser(user);
        // The list cannot be empty here, because checkMedal calls this method only when it has at
        // least one medal.
        medalData = achieveMedals.get(currentMedalIndex);
        medalDialog = new Dialog(requireActivity(), R.style.MyDialog);
        View view = LayoutInflater.from(getLifecycleActivity()).inflate(R.layout.dialog_medal, null);
        ImageView imgClose = view.findViewById(R.id.imgClose);
        ImageView imgMedalRes = view.findViewById(R.id.imgMedalRes);
        ImageView imgAnimation = view.findViewById(R.id.imgAnimation);
        TextView txtMedalName = view.findViewById(R.id.txtMedalName);
        TextView txtMedalTips = view.findViewById(R.id.txtMedalTips);
        Button btnSure = view.findViewById(R.id.btnSure);
        ViewUtil.addDefaultScreenArea(imgClose, 20, 20, 20, 20);
        imgClose.setOnClickListener(v -> medalDialog.dismiss());
        btnSure.setOnClickListener(v -> {
            // The button advances to the next medal until the last one, then dismisses. With three
            // medals, two taps advance and the third closes the dialog.
            if (currentMedalIndex == achieveMedals.size() - 1) {
                medalDialog.dismiss();
            } else {
                medalData = achieveMedals.get(++currentMedalIndex);
                imgMedalRes.setImageResource(medalData.getMedleAchieveRes());
                txtMedalName.setText(medalData.getMedalTitle());
                txtMedalTips.setText(medalData.getMedalTips());
            }
        });
        imgMedalRes.setImageResource(medalData.getMedleAchieveRes());
        txtMedalName.setText(medalData.getMedalTitle());
        txtMedalTips.setText(medalData.getMedalTips());
        // Builds a frame animation from the medal_anim array on imgAnimation and stores it in the
        // animation field before starting it.
        animation = AnimationsContainer.getInstance(R.array.medal_anim, 40).createProgressDialogAnim(imgAnimation);
        animation.start();
        medalDialog.setContentView(view);
        medalDialog.setCancelable(false);
        Window dialogWindow = medalDialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        DisplayMetrics d = getLifecycleActivity().getResources().getDisplayMetrics();
        // The dialog window fills the whole screen width and height.
        lp.width = d.widthPixels; // 宽度
        lp.height = d.heightPixels; // 高度
        dialogWindow.setAttributes(lp);
        medalDialog.show();
    }


    /**
     * Holds the frame sequence started by the latest showMedalDialog call; each call replaces it.
     */
    private AnimationsContainer.FramesSequenceAnimation animation = null;


}
