/*
 * Drives the home dashboard: a header with the selected day's steps, calories and distance sits
 * above a two-column grid of health tiles, and the presenter's callbacks fill both. The fields
 * selectYear, selectMonth and selectDay hold the day on show, and the arrows, the calendar dialog
 * and the day-rollover check all change it. The calendar field holds today's date, and comparing
 * the selection against it decides whether a call goes to the live timer (startTime/stopTime) or
 * to a history load. Pull-to-refresh starts a Bluetooth sync only for today while connected. Two
 * runnables on one Handler then animate the progress and cancel a sync that reports nothing for
 * about fifteen seconds, and the app-wide sync flag blocks date and device actions until the sync
 * ends. Tile order and visibility come from the stored MainMenuSet rows, and checkMedal can mark
 * unearned medals as earned from the stored step and activity records.
 */
package com.jalbebex.android.ui.main.fragment;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.baseadapter.BGAOnRVItemClickListener;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseMvpFragment;
import com.jalbebex.android.greendao.bean.HealthActivity;
import com.jalbebex.android.greendao.bean.HealthHeartRate;
import com.jalbebex.android.greendao.bean.HealthSport;
import com.jalbebex.android.greendao.bean.TempInfo;
import com.jalbebex.android.greendao.gen.DaoSession;
import com.jalbebex.android.greendao.gen.DrinkWaterDayBeanDao;
import com.jalbebex.android.greendao.gen.HealthActivityDao;
import com.jalbebex.android.greendao.gen.HealthSportDao;
import com.jalbebex.android.greendao.gen.MainMenuSetDao;
import com.jalbebex.android.greendao.gen.MedalDataDao;
import com.jalbebex.android.greendao.gen.WeightDataDao;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.DetailType;
import com.jalbebex.android.model.bean.DeviceModel;
import com.jalbebex.android.model.bean.DeviceState;
import com.jalbebex.android.model.bean.MedalResult;
import com.jalbebex.android.model.bean.UserBean;
import com.jalbebex.android.persenter.main.MainFragmentContract;
import com.jalbebex.android.persenter.main.MainFragmentPresenterNew;
import com.jalbebex.android.ui.device.activity.AlarmListActivity;
import com.jalbebex.android.ui.device.activity.FirmwareUpdateActivity;
import com.jalbebex.android.ui.device.activity.FirmwareUpdateOtaActivity;
import com.jalbebex.android.ui.device.activity.PreMenstrualSetActivity;
import com.jalbebex.android.ui.device.activity.RemindSportSetActivity;
import com.jalbebex.android.ui.device.activity.RemindSportSetNewActivity;
import com.jalbebex.android.ui.device.activity.ScanDeviceActivity;
import com.jalbebex.android.ui.device.activity.WomenHealthActivity;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayBean;
import com.jalbebex.android.ui.main.activity.DetailActivity;
import com.jalbebex.android.ui.main.activity.DetailBloodOxygenActivity;
import com.jalbebex.android.ui.main.activity.DetailBloodPressActivity;
import com.jalbebex.android.ui.main.activity.DetailHeartRateActivity;
import com.jalbebex.android.ui.main.activity.DetailSleepActivity;
import com.jalbebex.android.ui.main.activity.DrinkWaterHistoryActivity;
import com.jalbebex.android.ui.main.activity.FamilyHealthActivity;
import com.jalbebex.android.ui.main.activity.MainMenuSetActivity;
import com.jalbebex.android.ui.main.activity.TempHistoryActivity;
import com.jalbebex.android.ui.main.activity.WeightDetailActivity;
import com.jalbebex.android.ui.main.adapter.BGAMyRefreshViewHolder;
import com.jalbebex.android.ui.main.adapter.NormalRecyclerViewAdapter;
import com.jalbebex.android.ui.main.bean.MainMenuBean;
import com.jalbebex.android.ui.main.bean.MainMenuSet;
import com.jalbebex.android.ui.main.bean.WeightData;
import com.jalbebex.android.ui.mine.bean.MedalData;
import com.jalbebex.android.ui.sport.activity.SportOutActivity;
import com.jalbebex.android.ui.sport.activity.SportOutGaodeActivity;
import com.jalbebex.android.ui.sport.activity.SportRecordActivityNew;
import com.jalbebex.android.util.AnimationsContainer;
import com.jalbebex.android.util.ButtonUtils;
import com.jalbebex.android.util.CacheHelper;
import com.jalbebex.android.util.DateUtil;
import com.jalbebex.android.util.DialogHelperNew;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.IntentUtil;
import com.jalbebex.android.util.NumUtil;
import com.jalbebex.android.util.ProDbUtils;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ScreenUtil;
import com.jalbebex.android.util.SharePreferenceUtils;
import com.jalbebex.android.util.ToastUtil;
import com.jalbebex.android.util.UnitUtil;
import com.jalbebex.android.util.ViewUtil;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.util.thirddataplatform.GoogleFitPresenter;
import com.jalbebex.android.views.InnerGuideView;
import com.jalbebex.android.views.MainVO;
import com.jalbebex.android.views.SportPieView;
import com.jalbebex.android.views.calendar.CalendarDialog;
import com.jalbebex.android.views.calendarview.bean.PreMenstrual;
import com.jalbebex.android.views.dialog.CommonDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

/**
 * Serves as the presenter's view, as the grid's item-click listener and as the refresh layout's
 * delegate. Presenter callbacks that can arrive off the main thread wrap their UI work in
 * runOnUiThread. The date, progress and menu fields below are shared by all of these entry points.
 */
public class MainFragment extends BaseMvpFragment<MainFragmentPresenterNew> implements MainFragmentContract.View, Constants, BGAOnRVItemClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Request code passed with ScanDeviceActivity when the unbound overlay's button opens device
     * scanning.
     */
    public static final int REQUEST_DEVICE = 0x01;
    /**
     * Result code the presenter reports to requestSuccess and requestFaild for a finished or
     * failed Bluetooth sync. It differs from CMD_TODAYDATE (0) and CMD_SHOWDATE (1), which both
     * just show a loaded MainVO.
     */
    public static final int CMD_SYNCHDATA = 2;
    /**
     * Request code used when the edit tile (type 12) opens MainMenuSetActivity.
     */
    public static final int REQUEST_EDIT_MENU = 0x02;
    /**
     * Pending-sync flag. connect() sets it when a connection arrives while this fragment is hidden
     * or paused, and onVisiable consumes it to start the deferred sync. It is static, so it is
     * shared by every instance, and initView skips its automatic refresh while it is set.
     */
    public static boolean updateData = false;
    @BindView(R.id.ivConState)
    ImageView ivConState;
    @BindView(R.id.ivSelectedDate)
    ImageView ivSelectedDate;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Snapshot of "today". It changes only when checkData, handleMessage (type 1006) or a new
     * instance replaces it, so every "is the selection today" test compares against this snapshot
     * and not the live clock.
     */
    public Calendar calendar = Calendar.getInstance();
    /**
     * Created lazily on the first tap of the date selector and reused after that.
     */
    protected CalendarDialog clendarDialog;
    /**
     * Latest HealthSport passed to updateSportVaule. changeDateUpdateUI replays it when the user
     * returns to today while disconnected, so the header does not keep a past day's numbers.
     */
    private HealthSport currentSport;
    UserBean userBean;
    GoogleFitPresenter googleFitPresenter;
    @BindView(R.id.tvSynProgress)
    TextView tvSynProgress;
    @BindView(R.id.rlUnBind)
    RelativeLayout rlUnBind;
    @BindView(R.id.bar_bg_title)
    RelativeLayout barBgTitle;
    private DeviceModel deviceModel;
    private NormalRecyclerViewAdapter mAdapter;
    /**
     * Selected day. The month is 1-based (Calendar.MONTH + 1) in every place these fields are set,
     * and they are passed in that form to the presenter, the DAO queries and the detail screens.
     */
    private int selectYear;
    private int selectMonth;
    private int selectDay;
    private TextView tvCal;
    /**
     * Sync progress target from 0 to 100. updateProgress sets it, requestFaild and timeout force
     * it to 100, and progressRun moves the shown percentage toward it one step at a time.
     */
    private int nowProgress;
    /**
     * Counts calls to updateConnect; nothing in this class reads it.
     */
    private int disConnect;
    private View headerView;
    private BLEDevice bleDevice;
    private BGAMyRefreshViewHolder refreshViewHolder;
    private TextView tvDistance;
    private TextView tvDistanceUnit;
    private SportPieView sport_centerDataPie;
    private AnimationsContainer.FramesSequenceAnimation animation;
    /**
     * Result codes for loads that only display data; requestSuccess treats both the same way.
     */
    private final int CMD_TODAYDATE = 0;
    private final int CMD_SHOWDATE = 1;
    private ImageView ivPreDate;
    private ImageView ivNextDate;
    /**
     * The firmware-update prompt currently shown. It is kept so that a second prompt dismisses the
     * first before it replaces it.
     */
    private Dialog mUpdateDialog;

    /**
     * One bean per tile type 1 to 14; the numeric suffix equals the bean's type and the
     * MainMenuSet id that selects it. setGridData rebuilds them all, while updateUi and the
     * update* methods reuse and change the existing objects.
     */
    private MainMenuBean mainMenuBean1;
    private MainMenuBean mainMenuBean2;
    private MainMenuBean mainMenuBean3;
    private MainMenuBean mainMenuBean4;
    private MainMenuBean mainMenuBean5;
    private MainMenuBean mainMenuBean6;
    private MainMenuBean mainMenuBean7;
    private MainMenuBean mainMenuBean8;
    private MainMenuBean mainMenuBean9;
    private MainMenuBean mainMenuBean10;
    private MainMenuBean mainMenuBean11;
    private MainMenuBean mainMenuBean12;
    private MainMenuBean mainMenuBean13;
    private MainMenuBean mainMenuBean14;

    /**
     * Created with no Looper argument, so it runs timeoutRun and progressRun on the thread that
     * built the fragment, where they can touch views directly.
     */
    Handler handler = new Handler();

    /**
     * Backing list for the grid adapter in display order. Every update changes beans inside this
     * list and then calls mAdapter.setData again; a tile that is not in the list is skipped
     * silently by the lookups that search it by type.
     */
    private List<MainMenuBean> mainMenuBeans = new ArrayList<>();
    /**
     * Seconds counted by timeoutRun since the last sign of sync activity. updateProgress,
     * refTimeOut, requestFaild, timeout and the finish of progressRun reset it to 0.
     */
    private int timeoutT = 0;

    private BluetoothLe mBluetoothLe;
    /**
     * True from onPause or oninVisiable until the next onVisiable. connect() checks it so it does
     * not start a sync on a screen the user cannot see.
     */
    private boolean isPause;
    /**
     * Last MainVO delivered for display by requestSuccess.
     */
    private MainVO showMainVO;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_new;
    }

    /**
     * Only events of type 1006 are handled here. They reset both the "today" snapshot and the
     * selection to the current day, then run changeDateUpdateUI, which reloads the data and, when
     * connected, restarts the live timer.
     */
    @Override
    protected void handleMessage(BaseMessage event) {
        super.handleMessage(event);

        if (event.getType() == 1006)
        {
            calendar = Calendar.getInstance();
            selectYear = calendar.get(Calendar.YEAR);
            selectMonth = calendar.get(Calendar.MONTH) + 1;
            selectDay = calendar.get(Calendar.DAY_OF_MONTH);
            changeDateUpdateUI();
        }
    }



    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Binds the singletons, inflates the header, wires its click targets and sets up the grid. It
     * then loads history (mode 0) for today and, when Bluetooth is on and connected with no
     * pending sync, starts a refresh, which leads to onBGARefreshLayoutBeginRefreshing.
     */
    @Override
    protected void initView() {
        super.initView();

        mBluetoothLe = BluetoothLe.getDefault();
        bleDevice = SPHelper.getBindBLEDevice();
        // Reuses an existing GoogleFitPresenter and only points it at this activity; otherwise it
        // creates the presenter with the activity.
        if (GoogleFitPresenter.getInstance() != null) {
            googleFitPresenter = GoogleFitPresenter.getInstance();
            googleFitPresenter.setActivity(getActivity());
        } else {
            googleFitPresenter = GoogleFitPresenter.getInstance(getActivity());
        }
        //设置title布局高度
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) barBgTitle.getLayoutParams();
        // The title background is sized to the status bar height, so the content starts below the
        // status bar. onVisiable asks for layout behind that bar.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ScreenUtil.getStatusHeight(getActivity());
        barBgTitle.setLayoutParams(params);
        // The header is inflated with a null parent, so it gets no layout parameters from a
        // container until the adapter adds it as its header view.
        headerView = getActivity().getLayoutInflater().inflate(R.layout.item_main_head, null);
        tvCal = headerView.findViewById(R.id.tvCal);
        tvDistance = headerView.findViewById(R.id.tvDistance);
        tvDistanceUnit = headerView.findViewById(R.id.tvDistanceUnit);
        ivPreDate = headerView.findViewById(R.id.ivPreDate);
        // Each arrow moves the selection by one day. Both are debounced and blocked during a sync
        // or an ECG measurement.
        ivPreDate.setOnClickListener(view -> changePaseDay());
        ivNextDate = headerView.findViewById(R.id.ivNextDate);
        ivNextDate.setOnClickListener(view -> changeNextDay());
        sport_centerDataPie = headerView.findViewById(R.id.sport_centerDataPie);
        headerView.findViewById(R.id.llCal).setOnClickListener(view -> {
            // isFastDoubleClick, keyed by view id, drops repeated taps so that one detail screen
            // opens per tap. The date passed is the selected day, not always today.
            if (!ButtonUtils.isFastDoubleClick(view.getId()))
                DetailActivity.startActivity(getActivity(), DetailType.CAL, ProDbUtils.getDate(selectYear, selectMonth, selectDay));
        });
        headerView.findViewById(R.id.llDistance).setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId()))
                DetailActivity.startActivity(getActivity(), DetailType.DISTANCE, ProDbUtils.getDate(selectYear, selectMonth, selectDay));
        });

        headerView.findViewById(R.id.sport_centerDataPie).setOnClickListener(view -> {
            if (!ButtonUtils.isFastDoubleClick(view.getId()))
                DetailActivity.startActivity(getActivity(), DetailType.STEP, ProDbUtils.getDate(selectYear, selectMonth, selectDay));
        });


        // Starts the selection on the calendar snapshot's date, so the first screen shows today.
        selectYear = calendar.get(Calendar.YEAR);
        selectMonth = calendar.get(Calendar.MONTH) + 1;
        selectDay = calendar.get(Calendar.DAY_OF_MONTH);

        // The link icon reflects the connection state at the moment this runs. onVisiable, connect
        // and the disconnect handlers keep it current afterwards.
        ivConState.setImageResource(BluetoothLe.getDefault().getConnected() ? R.mipmap.link_state : R.mipmap.unlink_state);
        // The next-day arrow stays hidden while today is selected, so it cannot step into the
        // future. changeDateUpdateUI shows it again for past days.
        ivNextDate.setVisibility(View.GONE);
        mRefreshLayout.setDelegate(this);
        mAdapter = new NormalRecyclerViewAdapter(mRecyclerView);
        mAdapter.setOnRVItemClickListener(this);
        // The distance unit label follows the app's km/mile setting.
        tvDistanceUnit.setText(AppApplication.getInstance().isDistUnitKm() ? AppApplication.getContext().getString(R.string.unit_kilometer) : AppApplication.getContext().getString(R.string.unit_mi));

        // The header is added before the wrapped header-and-footer adapter is attached, so the
        // grid appears with the header in place.
        mAdapter.addHeaderView(headerView);
        refreshViewHolder = new BGAMyRefreshViewHolder(getActivity(), false);
        refreshViewHolder.setPullDownRefreshText(getActivity().getResources().getString(R.string.pull_to_refresh_pull_label));
        refreshViewHolder.setReleaseRefreshText(getActivity().getResources().getString(R.string.pull_to_refresh_release_label));
        mRefreshLayout.setRefreshViewHolder(refreshViewHolder);
        // Two columns: each tile takes half the width.
        mRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2, RecyclerView.VERTICAL, false));
        mRecyclerView.setAdapter(mAdapter.getHeaderAndFooterAdapter());
        // Mode 0 history load for today. Its result arrives in requestSuccess and fills the header
        // and the tiles.
        mPresenter.getHistoryData(0,selectYear, selectMonth, selectDay);

        // With Bluetooth off, the dialog offers to enable it and no sync is started. With it on, a
        // refresh starts only if a device is connected and no deferred sync is pending via
        // updateData.
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            new CommonDialog.Builder(getActivity()).isVertical(false).setTitle(R.string.fresh_ble_close).setLeftButton(R.string.cancel, (dialog, which) -> dialog.dismiss()).setMessage(R.string.open_ble_tips).setRightButton(R.string.setting, (dialog, which) -> BluetoothLe.getDefault().enableBluetooth(getActivity())).create().show();
        } else {
            if (BluetoothLe.getDefault().getConnected() && !updateData) {
                mRefreshLayout.beginRefreshing();
            }
        }
    }


    /**
     * State of the medal dialog: the dialog itself, the medal on show and its index in the list
     * passed to showMedalDialog.
     */
    private Dialog medalDialog;
    private MedalData medalData;
    private int currentMedalIndex = 0;



    /**
     * Rebuilds all fourteen tile beans from one MainVO and then chooses which of them appear, and
     * in what order, from the MainMenuSet rows marked visible. It must run before updateUi or the
     * update* methods, since those reuse the beans it creates. A zero or missing value is shown as
     * a dash placeholder, not as 0.
     */
    private void setGridData(MainVO mainSport)
    {
        mainMenuBeans.clear();
        DeviceState deviceState = SPHelper.getDeviceState();
        mainMenuBean1 = new MainMenuBean();
        // An average temperature of exactly 0.0 counts as no reading. tempUnit 0 shows Celsius as
        // stored; any other value converts to Fahrenheit.
        if (mainSport.tempDayInfo != null) {
            if (deviceState.tempUnit == 0) {
                if (mainSport.tempDayInfo.getAvgTemp() == 0.0) {
                    mainMenuBean1.data1 = "--";
                } else {
                    mainMenuBean1.data1 = mainSport.tempDayInfo.getAvgTemp() + "";
                }
                mainMenuBean1.unit1 = getActivity().getResources().getString(R.string.unit_temp_c);
            } else {
                if (mainSport.tempDayInfo.getAvgTemp() == 0.0) {
                    mainMenuBean1.data1 = "--";
                } else {
                    // Celsius to Fahrenheit, rounded to one decimal: an average of 36.5 gives 36.5
                    // * 1.8 + 32 = 97.7.
                    mainMenuBean1.data1 = NumUtil.formatPoint(mainSport.tempDayInfo.getAvgTemp() * 1.8 + 32, 1) + "";
                }
                mainMenuBean1.unit1 = getActivity().getResources().getString(R.string.unit_temp_f);
            }
        } else {
            mainMenuBean1.data1 = "--";
            mainMenuBean1.unit1 = getActivity().getResources().getString(R.string.unit_temp_c);
        }
        mainMenuBean1.res = R.mipmap.icon_tem;
        mainMenuBean1.name = getActivity().getResources().getString(R.string.main_tmp_title);
        mainMenuBean1.type = 1;

        mainMenuBean2 = new MainMenuBean();
        if (mainSport.healthSport != null) {
            // The exercise tile shows the latest sport type as its label and the hour and minute
            // strings, each "0" turned into "-".
            mainMenuBean2.label = mainSport.sportType;

            if (mainSport.sportHour.equals("0")) {
                mainMenuBean2.data1 = "-";
            } else {
                mainMenuBean2.data1 = mainSport.sportHour;
            }
            if (mainSport.sportMin.equals("0")) {
                mainMenuBean2.data2 = "-";
            } else {
                mainMenuBean2.data2 = mainSport.sportMin;
            }
        } else {
            mainMenuBean2.label = "";
            mainMenuBean2.data1 = "-";
            mainMenuBean2.data2 = "-";
        }
        mainMenuBean2.unit1 = getActivity().getResources().getString(R.string.unit_hour);
        mainMenuBean2.unit2 = getActivity().getResources().getString(R.string.unit_minute);
        mainMenuBean2.res = R.mipmap.sport_record;
        mainMenuBean2.name = getActivity().getResources().getString(R.string.sport_history_title);
        mainMenuBean2.type = 2;

        mainMenuBean3 = new MainMenuBean();
        mainMenuBean3.unit1 = "bpm";
        mainMenuBean3.res = R.mipmap.main_menu_heart;
        mainMenuBean3.name = getActivity().getResources().getString(R.string.heart_rate);
        mainMenuBean3.type = 3;

        mainMenuBean4 = new MainMenuBean();
        // Grouped as (both "0") or (both "00"), so either form of zero sleep shows dashes. A mixed
        // pair such as "0" and "00" is shown as given.
        if ((mainSport.sleepHour.equals("0") && (mainSport.sleepMin.equals("0")) || (mainSport.sleepHour.equals("00") && (mainSport.sleepMin.equals("00"))))) {
            mainMenuBean4.data1 = "-";
            mainMenuBean4.data2 = "-";
        } else {
            mainMenuBean4.data1 = mainSport.sleepHour;
            mainMenuBean4.data2 = mainSport.sleepMin;
        }
        mainMenuBean4.unit1 = getActivity().getResources().getString(R.string.unit_hour);
        mainMenuBean4.unit2 = getActivity().getResources().getString(R.string.unit_minute);
        mainMenuBean4.res = R.mipmap.main_menu_sleep;
        mainMenuBean4.name = getActivity().getResources().getString(R.string.detail_sleep);
        mainMenuBean4.type = 4;

        // The alarm, outdoor, reminder, women's health, edit and family tiles only open screens,
        // so they carry just an icon, a name and a type.
        mainMenuBean5 = new MainMenuBean();
        mainMenuBean5.res = R.mipmap.main_menu_alarm;
        mainMenuBean5.name = getActivity().getResources().getString(R.string.alarm_title);
        mainMenuBean5.type = 5;
        mainMenuBean6 = new MainMenuBean();
        mainMenuBean6.res = R.mipmap.main_menu_sport;
        mainMenuBean6.name = getActivity().getResources().getString(R.string.outdoor_sport);
        mainMenuBean6.type = 6;

        mainMenuBean7 = new MainMenuBean();
        mainMenuBean7.res = R.mipmap.main_menu_long_sit;
        mainMenuBean7.name = getActivity().getResources().getString(R.string.remind_sport);
        mainMenuBean7.type = 7;

        mainMenuBean8 = new MainMenuBean();
        mainMenuBean8.res = R.mipmap.main_menu_blood;
        mainMenuBean8.unit1 = "mmHg";
        mainMenuBean8.unit2 = "";
        // Blood pressure and oxygen start as "--" and are replaced below only when a heart-rate
        // record exists.
        mainMenuBean8.data1 = "--";
        mainMenuBean8.name = getActivity().getResources().getString(R.string.blood_title);
        mainMenuBean8.type = 8;

        mainMenuBean9 = new MainMenuBean();
        mainMenuBean9.res = R.mipmap.main_menu_oxygen;
        mainMenuBean9.unit1 = "SpO2";
        mainMenuBean9.unit2 = "";
        mainMenuBean9.data1 = "--";
        mainMenuBean9.name = getActivity().getResources().getString(R.string.oxygen_title);
        mainMenuBean9.type = 9;

        mainMenuBean10 = new MainMenuBean();
        mainMenuBean10.res = R.mipmap.main_menu_womenhealth;
        mainMenuBean10.name = getActivity().getResources().getString(R.string.title_women_health);
        mainMenuBean10.type = 10;

        mainMenuBean11 = new MainMenuBean();
        mainMenuBean11.res = R.mipmap.main_menu_water;
        mainMenuBean11.unit1 = "ml";
        // A water total of 0 is shown as "--"; otherwise the total in ml is shown as a string.
        if (mainSport.waterTotal == 0) {
            mainMenuBean11.data1 = "--";
        } else {
            mainMenuBean11.data1 = mainSport.waterTotal + "";
        }

        mainMenuBean11.unit2 = "";
        mainMenuBean11.name = getActivity().getResources().getString(R.string.title_drink_water);
        mainMenuBean11.type = 11;

        mainMenuBean12 = new MainMenuBean();
        mainMenuBean12.res = R.mipmap.main_menu_edit;
        mainMenuBean12.name = getActivity().getResources().getString(R.string.main_meau_edit);
        mainMenuBean12.type = 12;

        mainMenuBean13 = new MainMenuBean();
        mainMenuBean13.res = R.mipmap.main_menu_wight;
        mainMenuBean13.name = getActivity().getResources().getString(R.string.weight_title);
        mainMenuBean13.type = 13;

        mainMenuBean14 = new MainMenuBean();
        mainMenuBean14.res = R.mipmap.icon_home_family;
        mainMenuBean14.name = getActivity().getResources().getString(R.string.familyhealth_title);
        mainMenuBean14.type = 14;

        //体重
        if (AppApplication.getInstance().isDistUnitKm()) {
            mainMenuBean13.unit1 = "KG";
            if (mainSport.weightData == null) {
                mainMenuBean13.data1 = "--";
            } else {
                mainMenuBean13.data1 = NumUtil.float2String(mainSport.weightData.getWeight() / 10.0f, 1);
            }

        } else {
            mainMenuBean13.unit1 = getResources().getString(R.string.unit_lbs);
            if (mainSport.weightData == null) {
                mainMenuBean13.data1 = "--";
            } else {
                mainMenuBean13.data1 = NumUtil.float2String(mainSport.weightData.getWeightLb() / 10.0f, 1);
            }

        }

        //血压 血氧 心率

        if (mainSport.healthHeartRate != null) {
            if (mainSport.heartRate.equals("0")) {
                mainMenuBean3.data1 = "-";
            } else {
                mainMenuBean3.data1 = mainSport.heartRate;
            }

            if (mainSport.healthHeartRate.getFz() == 0 && mainSport.healthHeartRate.getSs() == 0) {
                mainMenuBean8.data1 = "--";
            } else {
                // Shown as getSs() then getFz() joined by a slash, so 120 and 80 give "120/80".
                // The tile is blank only when both are zero.
                mainMenuBean8.data1 = mainSport.healthHeartRate.getSs() + "/" + mainSport.healthHeartRate.getFz();
            }

            if (mainSport.healthHeartRate.getOxygen() == 0) {
                mainMenuBean9.data1 = "--";
            } else {
                // Oxygen is shown as a percentage, so 98 gives "98%". Zero means no reading.
                mainMenuBean9.data1 = mainSport.healthHeartRate.getOxygen() + "%";
            }
        } else {
            mainMenuBean3.data1 = "--";
            mainMenuBean8.data1 = "--";
            mainMenuBean9.data1 = "--";
        }


        // Reads only the rows marked visible, newest TimtMillis first; that order is the tile
        // order on screen.
        MainMenuSetDao mainMenuSetDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();
        List<MainMenuSet> mainMenuSetList = mainMenuSetDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(true)).orderDesc(MainMenuSetDao.Properties.TimtMillis).list();
        // With no visible rows, default rows are stored with timestamps spaced 100 ms apart and
        // falling, so a later descending read returns them in this insertion order. Row 10 is
        // stored hidden. For this first build the list is filled directly with tiles 6, 3, 4, 2,
        // 5, 7 and 14, then the edit tile.
        if (mainMenuSetList == null || mainMenuSetList.size() == 0) {
            List<MainMenuSet> mainMenuSetList2 = new ArrayList<>();
            mainMenuSetList2.add(new MainMenuSet(6l, true, System.currentTimeMillis() - 100l, R.string.outdoor_sport));//户外运动
            mainMenuSetList2.add(new MainMenuSet(3l, true, System.currentTimeMillis() - 200l, R.string.heart_rate));//心率
            mainMenuSetList2.add(new MainMenuSet(4l, true, System.currentTimeMillis() - 300l, R.string.detail_sleep));//睡眠
            mainMenuSetList2.add(new MainMenuSet(2l, true, System.currentTimeMillis() - 400l, R.string.sport_history_title));//运动
            mainMenuSetList2.add(new MainMenuSet(5l, true, System.currentTimeMillis() - 500l, R.string.alarm_title));//闹钟
            mainMenuSetList2.add(new MainMenuSet(7l, true, System.currentTimeMillis() - 600l, R.string.remind_sport));//久坐提醒
            mainMenuSetList2.add(new MainMenuSet(10l, false, System.currentTimeMillis() - 700l, R.string.title_women_health));
            mainMenuSetList2.add(new MainMenuSet(13l, true, System.currentTimeMillis() - 800l, R.string.weight_title));
            mainMenuSetList2.add(new MainMenuSet(14l, true, System.currentTimeMillis() - 900l, R.string.familyhealth_title));
            mainMenuSetDao.insertInTx(mainMenuSetList2);
            mainMenuBeans.add(mainMenuBean6);
            mainMenuBeans.add(mainMenuBean3);
            mainMenuBeans.add(mainMenuBean4);
            mainMenuBeans.add(mainMenuBean2);
            mainMenuBeans.add(mainMenuBean5);
            mainMenuBeans.add(mainMenuBean7);
            mainMenuBeans.add(mainMenuBean14);
            mainMenuBeans.add(mainMenuBean12);
        } else {
            // Each stored id selects the bean of the same type, and ids with no branch are
            // skipped. Id 12 has no branch because the edit tile is always appended last, after
            // the loop.
            for (MainMenuSet mainMenuSet : mainMenuSetList) {
                if (mainMenuSet.getId() == 1l) {
                    mainMenuBeans.add(mainMenuBean1);
                } else if (mainMenuSet.getId() == 2l) {
                    mainMenuBeans.add(mainMenuBean2);
                } else if (mainMenuSet.getId() == 3l) {
                    mainMenuBeans.add(mainMenuBean3);
                } else if (mainMenuSet.getId() == 4l) {
                    mainMenuBeans.add(mainMenuBean4);
                } else if (mainMenuSet.getId() == 5l) {
                    mainMenuBeans.add(mainMenuBean5);
                } else if (mainMenuSet.getId() == 6l) {
                    mainMenuBeans.add(mainMenuBean6);
                } else if (mainMenuSet.getId() == 7l) {
                    mainMenuBeans.add(mainMenuBean7);
                } else if (mainMenuSet.getId() == 8l) {
                    mainMenuBeans.add(mainMenuBean8);
                } else if (mainMenuSet.getId() == 9l) {
                    mainMenuBeans.add(mainMenuBean9);
                } else if (mainMenuSet.getId() == 10l) {
                    mainMenuBeans.add(mainMenuBean10);
                } else if (mainMenuSet.getId() == 11l) {
                    mainMenuBeans.add(mainMenuBean11);
                } else if (mainMenuSet.getId() == 13l) {
                    mainMenuBeans.add(mainMenuBean13);
                } else if (mainMenuSet.getId() == 14l) {
                    mainMenuBeans.add(mainMenuBean14);
                }
            }
            mainMenuBeans.add(mainMenuBean12);
        }
        // The adapter gets the same list instance each time; later tile updates change its beans
        // and then call setData again.
        mAdapter.setData(mainMenuBeans);
    }


    @Override
    protected void onVisiable() {
        super.onVisiable();
        isPause = false;
        deviceModel = SPHelper.getDeviceModel();
        checkData();
        tvDistanceUnit.setText(AppApplication.getInstance().isDistUnitKm() ? AppApplication.getContext().getString(R.string.unit_kilometer) : AppApplication.getContext().getString(R.string.unit_mi));
        // On API 23 and later the layout extends under the status bar; the title background sized
        // in initView fills that space.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        if (!BluetoothLe.getDefault().getConnected()) {
            ivConState.setImageResource(R.mipmap.unlink_state);
        } else {
            ivConState.setImageResource(R.mipmap.link_state);
        }
        // A deferred sync runs only with a bound and connected device and no sync or ECG already
        // running. Otherwise the flag is cleared without syncing, or, with no bound or connected
        // device, it is kept for a later visit.
        if (updateData) {
            if (SPHelper.getBindBLEDevice() != null && BluetoothLe.getDefault().getConnected()) {
                if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                    BLEDevice bindBLEDevice = SPHelper.getBindBLEDevice();
                    // A bound device whose isDfu() is true gets the firmware-update prompt instead
                    // of a sync. Any earlier prompt is dismissed first so only one is open.
                    if (bindBLEDevice != null && bindBLEDevice.isDfu()) {
                        if (mUpdateDialog != null) {
                            mUpdateDialog.dismiss();
                        }
                        mUpdateDialog = DialogHelperNew.showUpdateDeviceAgain(getActivity(), view ->
                        {
                            mUpdateDialog.dismiss();
                            mPresenter.stopTime();
                            BLEDevice bindBLEDevice1 = SPHelper.getBindBLEDevice();
                            if (bindBLEDevice1 != null) {
                                // Power of 20 or below stops the update with a toast. Otherwise a
                                // product code starting with "T" opens the OTA update screen and
                                // any other code opens the standard one.
                                if (bindBLEDevice1.power <= 20) {
                                    ToastUtil.showToast(getActivity().getString(R.string.device_update_power_lmit));
                                } else {
                                    if (bindBLEDevice1.mDeviceProduct.startsWith("T"))
                                    {
                                        IntentUtil.goToActivity(getActivity(), FirmwareUpdateOtaActivity.class);
                                    } else {
                                        IntentUtil.goToActivity(getActivity(), FirmwareUpdateActivity.class);
                                    }
                                }
                            }
                        });
                    } else {
                        // Moves the selection back to today before refreshing, because a refresh
                        // only syncs when today is selected.
                        selectYear = calendar.get(Calendar.YEAR);
                        selectMonth = calendar.get(Calendar.MONTH) + 1;
                        selectDay = calendar.get(Calendar.DAY_OF_MONTH);
                        ivNextDate.setVisibility(View.GONE);
                        tvSynProgress.setText(getActivity().getResources().getString(R.string.today));
                        mRefreshLayout.beginRefreshing();
                        updateData = false;

                    }
                } else {
                    updateData = false;
                }
            }
        } else {
            // No deferred sync: if connected and viewing today, the presenter's live timer
            // restarts unless a sync or ECG is busy. A past day, or no connection, reloads history
            // in mode 0.
            if (BluetoothLe.getDefault().getConnected()) {
                if (selectYear == calendar.get(Calendar.YEAR) && selectMonth == (calendar.get(Calendar.MONTH) + 1) && selectDay == calendar.get(Calendar.DAY_OF_MONTH)) {
                    if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                        mPresenter.startTime();
                    }
                } else {
                    mPresenter.getHistoryData(0,selectYear, selectMonth, selectDay);
                }
            } else {
                mPresenter.getHistoryData(0,selectYear, selectMonth, selectDay);
            }
        }
        bleDevice = SPHelper.getBindBLEDevice();
        if (bleDevice != null)
            rlUnBind.setVisibility(View.GONE);
        else
            rlUnBind.setVisibility(View.VISIBLE);
    }

    /**
     * Opens device scanning for a result with "from" set to "MainActivity". If Bluetooth is off it
     * offers the enable dialog instead, and its cancel button does nothing.
     */
    @OnClick(R.id.unbound)
    void bindDevice() {
        if (!BluetoothLe.getDefault().isBluetoothOpen()) {
            new CommonDialog.Builder(getActivity()).isVertical(false).setTitle(R.string.fresh_ble_close).setLeftButton(R.string.cancel, (dialog, which) -> {
            }).setMessage(R.string.open_ble_tips).setRightButton(R.string.setting, (dialog, which) -> BluetoothLe.getDefault().enableBluetooth(getActivity())).create().show();
        } else {
            Bundle bundle = new Bundle();
            bundle.putString("from", "MainActivity");
            IntentUtil.goToActivityForResult(getActivity(), ScanDeviceActivity.class, bundle, REQUEST_DEVICE);
        }
    }

    /**
     * Detects a change of calendar day while the fragment stayed alive. The old snapshot is
     * compared with a fresh one, and only on a change is the selection moved to the new today and
     * the screen reloaded. The snapshot is replaced either way, so later "is today" tests use the
     * current date.
     */
    private void checkData() {
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        calendar = Calendar.getInstance();
        int newYear = calendar.get(Calendar.YEAR);
        int newMonth = calendar.get(Calendar.MONTH) + 1;
        int newDay = calendar.get(Calendar.DAY_OF_MONTH);

        if (year != newYear || month != newMonth || day != newDay) {

            selectYear = newYear;
            selectMonth = newMonth;
            selectDay = newDay;

            changeDateUpdateUI();

        }
    }

    /**
     * Stops the live timer and marks the fragment paused. The Bluetooth helper is destroyed only
     * when no sync is running, so leaving the screen does not cut off a sync in progress.
     */
    @Override
    public void oninVisiable() {
        super.oninVisiable();
        mPresenter.stopTime();
        isPause = true;
        if (!AppApplication.getInstance().isSysndata()) {
            mBluetoothLe.destroy();
        }
    }


    /**
     * Steps the selection back one day. The date is sent to DateUtil as unpadded "year-month-day",
     * and the three parts of the returned string are parsed back into the selection fields. The
     * result is also copied into selecetCalendarDate so the calendar dialog opens on the same day,
     * and a tap within 500 ms of the last one is ignored.
     */
    void changePaseDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivPreDate, 500)) {
            return;
        }
        if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
            String yestoday = DateUtil.getSpecifiedDayBefore(selectYear + "-" + selectMonth + "-" + selectDay);
            // The label is set to the new day here; changeDateUpdateUI then sets it again from the
            // parsed fields.
            tvSynProgress.setText(yestoday);
            selectYear = Integer.parseInt(yestoday.split("-")[0]);
            selectMonth = Integer.parseInt(yestoday.split("-")[1]);
            selectDay = Integer.parseInt(yestoday.split("-")[2]);
            if (selecetCalendarDate == null) {
                selecetCalendarDate = new CalendarDate();
            }
            selecetCalendarDate.year = selectYear;
            selecetCalendarDate.month = selectMonth;
            selecetCalendarDate.day = selectDay;
            changeDateUpdateUI();

        } else {
            showToast(getActivity().getResources().getString(R.string.server_sync_data));
        }

    }

    /**
     * Steps the selection forward one day in the same way. If the result reaches today,
     * changeDateUpdateUI clamps it and hides this arrow again.
     */
    void changeNextDay() {
        if (ButtonUtils.isFastDoubleClick(R.id.ivNextDate, 500)) {
            return;
        }
        if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
            String yestoday = DateUtil.getSpecifiedDayAfter(selectYear + "-" + selectMonth + "-" + selectDay);
            selectYear = Integer.parseInt(yestoday.split("-")[0]);
            selectMonth = Integer.parseInt(yestoday.split("-")[1]);
            selectDay = Integer.parseInt(yestoday.split("-")[2]);
            if (selecetCalendarDate == null) {
                selecetCalendarDate = new CalendarDate();
            }
            selecetCalendarDate.year = selectYear;
            selecetCalendarDate.month = selectMonth;
            selecetCalendarDate.day = selectDay;
            changeDateUpdateUI();
        } else {
            showToast(getActivity().getResources().getString(R.string.server_sync_data));
        }

    }

    /**
     * Last date chosen by the dialog or the arrows. It is null until the first change, and
     * changeDate then opens the dialog without a preset date.
     */
    CalendarDate selecetCalendarDate = null;

    /**
     * Loads the selected day's history (mode 1) and then sorts the selection into today-or-later
     * or past. Today-or-later means the same year and month with a day on or after today's, any
     * later month of this year, or any later year. That case is clamped to today, hides the next
     * arrow and resumes the live timer when connected. When disconnected it replays currentSport.
     * A past day shows the next arrow and the unpadded date and stops the timer.
     */
    private void changeDateUpdateUI() {
        mPresenter.getHistoryData(1,selectYear, selectMonth, selectDay);
        // Example: with today's day of month 15, picking day 20 of the same month satisfies the
        // first clause and the selection snaps back to 15. Picking day 10 fails every clause and
        // stays a past day.
        if (selectYear == calendar.get(Calendar.YEAR) && selectMonth == (calendar.get(Calendar.MONTH) + 1) && selectDay >= calendar.get(Calendar.DAY_OF_MONTH) || selectYear > calendar.get(Calendar.YEAR) || (selectYear == calendar.get(Calendar.YEAR) && selectMonth > calendar.get(Calendar.MONTH) + 1)) {

            selectYear = calendar.get(Calendar.YEAR);
            selectMonth = calendar.get(Calendar.MONTH) + 1;
            selectDay = calendar.get(Calendar.DAY_OF_MONTH);
            ivNextDate.setVisibility(View.GONE);
            tvSynProgress.setText(getActivity().getResources().getString(R.string.today));
            if (BluetoothLe.getDefault().getConnected()) {
                mPresenter.startTime();
            } else {
                if (currentSport != null) {
                    updateSportVaule(currentSport);
                }
            }
        } else {
            ivNextDate.setVisibility(View.VISIBLE);
            tvSynProgress.setText(selectYear + "-" + selectMonth + "-" + selectDay);
            mPresenter.stopTime();
        }
    }

    /**
     * The picked date is copied field by field into the selection and kept for the next opening of
     * the dialog. Month paging inside the dialog needs no action here.
     */
    private OnSelectDateListener onSelectDateListener = new OnSelectDateListener() {
        @Override
        public void onSelectDate(CalendarDate date) {
            selecetCalendarDate = date;
            selectYear = date.year;
            selectMonth = date.month;
            selectDay = date.day;
            changeDateUpdateUI();
        }

        @Override
        public void onSelectOtherMonth(int offset) {


        }
    };


    /**
     * 初始化运动等UI数据...
     *
     * @param mainSport
     */
    protected void initGridviewData(MainVO mainSport) {
        if (mainSport == null) {
            mainSport = new MainVO();
        }

        setGridData(mainSport);

        tvCal.setText((mainSport.healthSport == null ? "0" : "" + (int) mainSport.healthSport.getTotalCalory()));
        float totalDistance = mainSport.healthSport == null ? 0 : mainSport.healthSport.getTotalDistance() / 1000.0f;
        if (!AppApplication.getInstance().isDistUnitKm()) {
            totalDistance = UnitUtil.km2mile(totalDistance);
        }
        tvDistance.setText(String.format(Locale.ENGLISH,"%.2f",totalDistance));
        DeviceState deviceState = SPHelper.getDeviceState();
        // The label here is chosen from DeviceState.unit, with 0 giving kilometers.
        tvDistanceUnit.setText(deviceState.unit == 0 ? AppApplication.getContext().getString(R.string.unit_kilometer) : AppApplication.getContext().getString(R.string.unit_mi));
        // With no sport record the ring shows 0 steps against a goal of 10000. Otherwise it uses
        // the device's configured step goal.
        if (mainSport.healthSport == null) {
            sport_centerDataPie.setSportSteps(0);
            sport_centerDataPie.setSportGoal(10000);
        } else {

            sport_centerDataPie.setSportSteps(mainSport.healthSport.getTotalStepCount());
            sport_centerDataPie.setSportGoal(SPHelper.getDeviceConfig().goal.goalStep);
        }
    }

    /**
     * Opens the calendar picker unless a sync is running. The listener is attached again on every
     * open, and the last selected date is passed when there is one so the dialog starts there.
     */
    @OnClick({R.id.llSelDate, R.id.ivSelDate})
    void changeDate() {
        if (!AppApplication.getInstance().isSysndata()) {

            if (clendarDialog == null)
                clendarDialog = new CalendarDialog(Objects.requireNonNull(getContext()));
            clendarDialog.mOnSelectDateListener = onSelectDateListener;
            if (selecetCalendarDate != null) {
                clendarDialog.showDialog(selecetCalendarDate);
            } else {
                clendarDialog.showDialog();
            }
        } else {
            showToast(getActivity().getResources().getString(R.string.server_sync_data));
        }

    }

    /**
     * Display loads (codes 0 and 1) just render the MainVO. A finished sync runs on the UI thread:
     * it posts event 101 and asks GoogleFitPresenter to save. For today, and while visible and not
     * busy, it restarts the live timer; for any other day it stops the timer. It then rebuilds the
     * tile list and reloads the selected day's history.
     */
    @Override
    public void requestSuccess(int what, MainVO msg) {
        if (what == CMD_TODAYDATE || what == CMD_SHOWDATE) {
            showMainVO = msg;
            initGridviewData(showMainVO);
        } else if (what == CMD_SYNCHDATA) {
            Objects.requireNonNull(getActivity()).runOnUiThread(() -> {
                EventBusHelper.post(101);
                googleFitPresenter.saveData();
                if (selectYear == calendar.get(Calendar.YEAR) && selectMonth == (calendar.get(Calendar.MONTH) + 1) && selectDay == calendar.get(Calendar.DAY_OF_MONTH)) {
                    if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                        if (isVisible()) {
                            mPresenter.startTime();
                        }
                    }
                } else {
                    mPresenter.stopTime();
                }
                updateUi();
                mPresenter.getHistoryData(0,selectYear, selectMonth, selectDay);
            });
        }
    }

    /**
     * Checks every unearned medal, in id order, against the stored records and marks the ones now
     * met as earned. Each id maps to one rule: ids 0 to 4 are single-day step counts, 5 and 6 are
     * streaks, 7 to 14 are cumulative steps, 15 to 20 and 26 to 35 are cumulative activity
     * distance by type, and 21 to 25, 36 to 41 and 42 to 46 are single-activity distances by type.
     * Newly earned medals are shown and then saved in one transaction.
     */
    private void checkMedal() {
        MedalDataDao medalDataDao = AppApplication.getInstance().getDaoSession().getMedalDataDao();
        List<MedalData> medals = medalDataDao.queryBuilder().where(MedalDataDao.Properties.Achieve.eq(false)).orderAsc(MedalDataDao.Properties.Id).list();
        if (medals != null && medals.size() > 0) {
            DaoSession daoSession = AppApplication.getInstance().getDaoSession();
            HealthSportDao healthSportDao = daoSession.getHealthSportDao();
            HealthActivityDao healthActivityDao = daoSession.getHealthActivityDao();
            List<MedalData> newMedals = new ArrayList<>();
            for (MedalData medalData : medals) {
                switch ((int) medalData.getId()) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                    case 4: {
                        // The threshold grows with the id: id 0 needs one day of at least 20000
                        // steps, and id 3 needs (3 + 2) * 10000 = 50000. The earliest such day, by
                        // date, becomes the achievement time.
                        List<HealthSport> healthSports = healthSportDao.queryBuilder().where(HealthSportDao.Properties.TotalStepCount.ge((medalData.getId() + 2) * 10000))
                                .orderAsc(HealthSportDao.Properties.Date)
                                .list();
                        if (healthSports != null && healthSports.size() > 0) {
                            medalData.setMedalAchieveTime(healthSports.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 5:
                    case 6: {
                        List<HealthSport> healthSports = healthSportDao.queryBuilder()
                                .orderAsc(HealthSportDao.Properties.Date)
                                .build()
                                .list();
                        int count = 0;
                        int target = 0;
                        // Id 5 needs a run of 7 and id 6 a run of 21. The check is skipped when
                        // fewer records exist than the run length, since no run could be long
                        // enough.
                        if (medalData.getId() == 5) {
                            target = 7;
                        } else if (medalData.getId() == 6) {
                            target = 21;
                        }
                        if (healthSports != null && healthSports.size() >= target) {
                            // counts consecutive days above 10000 steps
                            for (HealthSport healthSport : healthSports) {
                                // Records are walked in date order, and any record at or below
                                // 10000 steps resets the run. Daily counts of 12000, 11000, 9000
                                // and 15000 give runs of 1, 2, 0 and 1. The run counts consecutive
                                // records, and the record that completes it supplies the
                                // achievement time.
                                if (healthSport.getTotalStepCount() > 10000) {
                                    count++;
                                    if (count == target) {
                                        medalData.setMedalAchieveTime(healthSport.getDate());
                                        medalData.setAchieve(true);
                                        newMedals.add(medalData);
                                        break;
                                    }
                                } else {
                                    count = 0;
                                }
                            }
                        }
                        break;
                    }

                    case 7: {
                        int target = 10000;
                        // Cumulative step medals sum TOTAL_STEP_COUNT over all HEALTH_SPORT rows.
                        // Because no single record dates the moment a total is crossed, the
                        // achievement time is the calendar snapshot's time.
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 8: {
                        int target = 100000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 9: {
                        int target = 300000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 10: {
                        int target = 1000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 11: {
                        int target = 3000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 12: {
                        int target = 5000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 13: {
                        int target = 10000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 14: {
                        int target = 15000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(TOTAL_STEP_COUNT) FROM HEALTH_SPORT", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 15: {
                        int target = 20000;
                        // Cumulative distance medals sum the Distance column of HEALTH_ACTIVITY
                        // rows of one Type: 0 for ids 15 to 20 and 1 for ids 26 to 35. Like the
                        // step totals, they take the calendar snapshot's time.
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 16: {
                        int target = 50000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 17: {
                        int target = 100000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 18: {
                        int target = 200000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 19: {
                        int target = 500000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 20: {
                        int target = 1000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 0", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 21: {
                        int target = 1000;
                        // Single-activity medals look for any one Type 0 activity whose distance
                        // is at least the target. The earliest such activity dates the medal, so
                        // it keeps its original date even when found later.
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(0))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();
                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }

                    case 22: {
                        int target = 3000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(0))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();
                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 23: {
                        int target = 5000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(0))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();
                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 24: {
                        int target = 10000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(0))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();
                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 25: {
                        int target = 20000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(0))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();
                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 26: {
                        int target = 20000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 27: {
                        int target = 50000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 28: {
                        int target = 100000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 29: {
                        int target = 300000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 30: {
                        int target = 500000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 31: {
                        int target = 1000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 32: {
                        int target = 2000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 33: {
                        int target = 3000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 34: {
                        int target = 4000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 35: {
                        int target = 5000000;
                        Cursor cursor = daoSession.getDatabase().rawQuery("select SUM(Distance) FROM HEALTH_ACTIVITY WHERE Type = 1", null);
                        if (cursor.moveToFirst()) {
                            int totalCount = cursor.getInt(0);
                            if (totalCount >= target) {
                                medalData.setMedalAchieveTime(calendar.getTimeInMillis());
                                medalData.setAchieve(true);
                                newMedals.add(medalData);
                            }
                        }
                        cursor.close();
                        break;
                    }
                    case 36: {
                        int target = 3000;
                        // The same single-activity rule for Type 1 activities, with targets from
                        // 3000 to 100000 across ids 36 to 41.
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(1))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();

                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 37: {
                        int target = 5000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(1))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();

                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 38: {
                        int target = 10000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(1))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();

                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 39: {
                        int target = 21097;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(1))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();

                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 40: {
                        int target = 42195;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(1))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();

                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 41: {
                        int target = 100000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(1))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();

                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 42: {
                        int target = 5000;
                        // The same single-activity rule for Type 3 activities, with targets from
                        // 5000 to 100000 across ids 42 to 46.
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(3))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();
                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 43: {
                        int target = 10000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(3))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();
                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 44: {
                        int target = 50000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(3))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();
                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 45: {
                        int target = 80000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(3))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();
                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                    case 46: {
                        int target = 100000;
                        List<HealthActivity> healthActivities = healthActivityDao.queryBuilder()
                                .where(HealthActivityDao.Properties.Distance.ge(target), HealthActivityDao.Properties.Type.eq(3))
                                .orderAsc(HealthActivityDao.Properties.Date)
                                .list();
                        if (healthActivities != null && healthActivities.size() > 0) {
                            medalData.setMedalAchieveTime(healthActivities.get(0).getDate());
                            medalData.setAchieve(true);
                            newMedals.add(medalData);
                        }
                        break;
                    }
                }
            }

            // Only medals that changed are shown and saved; updateInTx stores their achieve flag
            // and time together.
            if (newMedals.size() > 0) {
                showMedalDialog(newMedals);
                medalDataDao.updateInTx(newMedals);
            }
        }
    }

    /**
     * Adds each new medal as a MedalResult (id and formatted achievement date) to the user's medal
     * list and sends the user to the presenter. It then opens a full-screen, non-cancelable dialog
     * that shows the medals one at a time. The parameter medalData is the list, while
     * this.medalData, or MainFragment.this.medalData inside the lambda, is the medal on screen.
     */
    private void showMedalDialog(List<MedalData> medalData) {
        currentMedalIndex = 0;
        UserBean userBean = AppApplication.getInstance().getUserBean();
        List<MedalResult> resultList = userBean.getMedals();
        if (resultList == null) {
            resultList = new ArrayList<>();
        }
        for (MedalData data : medalData) {
            resultList.add(new MedalResult((int) data.getId(), DateUtil.format(DateUtil.simpleDateFormat, new Date(data.getMedalAchieveTime()))));
        }
        userBean.setMedals(resultList);
        mPresenter.updateUser(userBean);

        // Shows the first new medal; currentMedalIndex was reset to 0 at the top of this method.
        this.medalData = medalData.get(currentMedalIndex);
        medalDialog = new Dialog(Objects.requireNonNull(getActivity()), R.style.MyDialog);
        View medalView = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_medal, null);
        ImageView closeView = medalView.findViewById(R.id.imgClose);
        ImageView imgMedal = medalView.findViewById(R.id.imgMedalRes);
        ImageView imgAnimation = medalView.findViewById(R.id.imgAnimation);
        TextView txtMedalName = medalView.findViewById(R.id.txtMedalName);
        TextView txtMedalTips = medalView.findViewById(R.id.txtMedalTips);
        Button btnSure = medalView.findViewById(R.id.btnSure);
        // Enlarges the close icon's touch area by 20 on every side. Closing dismisses the dialog
        // at once, even if medals remain unviewed.
        ViewUtil.addDefaultScreenArea(closeView, 20, 20, 20, 20);
        closeView.setOnClickListener(view -> medalDialog.dismiss());
        btnSure.setOnClickListener(view -> {
            // The confirm button moves to the next medal and refreshes the image, title and tips;
            // on the last medal it dismisses the dialog. With two medals, the first tap shows
            // medal two and the second tap closes.
            if (currentMedalIndex == medalData.size() - 1) {
                medalDialog.dismiss();
            } else {
                currentMedalIndex++;
                MainFragment.this.medalData = medalData.get(currentMedalIndex);
                imgMedal.setImageResource(MainFragment.this.medalData.getMedleAchieveRes());
                txtMedalName.setText(MainFragment.this.medalData.getMedalTitle());
                txtMedalTips.setText(MainFragment.this.medalData.getMedalTips());
            }
        });
        imgMedal.setImageResource(this.medalData.getMedleAchieveRes());
        txtMedalName.setText(this.medalData.getMedalTitle());
        txtMedalTips.setText(this.medalData.getMedalTips());
        animation = AnimationsContainer.getInstance(R.array.medal_anim, 40).createProgressDialogAnim(imgAnimation);
        animation.start();
        medalDialog.setContentView(medalView);
        medalDialog.setCancelable(false);
        // The window is set to the display's full width and height so the dialog and its animation
        // cover the screen.
        Window dialogWindow = medalDialog.getWindow();
        WindowManager.LayoutParams attributes = dialogWindow.getAttributes();
        DisplayMetrics metrics = getActivity().getResources().getDisplayMetrics();
        attributes.width = metrics.widthPixels;
        attributes.height = metrics.heightPixels;
        dialogWindow.setAttributes(attributes);
        medalDialog.show();

    }


    /**
     * Called with the live step record; the work runs on the UI thread. Calories and distance are
     * recomputed from steps and the user's stride and weight, written back into the record, and
     * kept as currentSport. Example: stride 70, weight 60 and 10000 steps give 70 * 60 * 10000 *
     * 0.78 / 100000 = 327.6, shown as 327. Distance is 70 * 10000 / 100 = 7000, shown as "7.00"
     * km. Both are integer-truncated.
     */
    @Override
    public void updateSportVaule(HealthSport healthSport) {
        getActivity().runOnUiThread(() -> {
            currentSport = healthSport;
            userBean = AppApplication.getInstance().getUserBean();
            if (healthSport != null && userBean != null) {
                int step = healthSport.getTotalStepCount();

                double kall = userBean.getStepDistance() * userBean.getWeight() * step * 0.78 / 100000;
                // int arithmetic, so the division by 100 truncates before the value is stored.
                int distance = userBean.getStepDistance() * step / 100;

                healthSport.setTotalCalory((int) kall);
                healthSport.setTotalDistance(distance);

                tvCal.setText("" + (int) healthSport.getTotalCalory());
                float distance1 = healthSport.getTotalDistance() / 1000.0f;
                if (!AppApplication.getInstance().isDistUnitKm()) {

                    distance1 = UnitUtil.km2mile(distance1);
                }
                tvDistance.setText(String.format(Locale.ENGLISH,"%.2f",distance1));
                tvDistanceUnit.setText(AppApplication.getInstance().isDistUnitKm() ? AppApplication.getContext().getString(R.string.unit_kilometer) : AppApplication.getContext().getString(R.string.unit_mi));
                sport_centerDataPie.setSportGoal(SPHelper.getDeviceConfig().goal.goalStep);
                sport_centerDataPie.setSportSteps(healthSport.getTotalStepCount());
            } else {
                tvCal.setText("0");
                float distance = !AppApplication.getInstance().isDistUnitKm() ? UnitUtil.km2mile(0f) : 0;
                tvDistance.setText(String.format(Locale.ENGLISH,"%.2f",distance));
                sport_centerDataPie.setSportGoal(SPHelper.getDeviceConfig().goal.goalStep);
                sport_centerDataPie.setSportSteps(0);
                tvDistanceUnit.setText(AppApplication.getInstance().isDistUnitKm() ? AppApplication.getContext().getString(R.string.unit_kilometer) : AppApplication.getContext().getString(R.string.unit_mi));
            }
        });
    }

    /**
     * Updates the heart, blood pressure and oxygen tiles from a live reading on the UI thread.
     * Tiles are found by type in the current list, and a hidden tile is skipped. Without a
     * DeviceModel all three are updated; with one, each is updated only when the model reports
     * that capability. In every case a zero reading shows "--".
     */
    @Override
    public void updateHeartVaule(HealthHeartRate healthHeartRate) {
        getActivity().runOnUiThread(() -> {
            if (deviceModel == null) {
                MainMenuBean beanHeart = null;
                for (MainMenuBean bean : mainMenuBeans) {
                    if (bean.type == 3) {
                        beanHeart = bean;
                        break;
                    }
                }
                if (beanHeart != null) {
                    // The heart tile uses getSilentHeart(), not an instantaneous rate; 0 means no
                    // value yet.
                    if (healthHeartRate.getSilentHeart() == 0) {
                        beanHeart.data1 = "--";
                    } else {
                        beanHeart.data1 = healthHeartRate.getSilentHeart() + "";
                    }
                }

                MainMenuBean bloodPress = null;
                for (MainMenuBean bean : mainMenuBeans) {
                    if (bean.type == 8) {
                        bloodPress = bean;
                        break;
                    }
                }
                if (bloodPress != null) {
                    if (healthHeartRate.getFz() == 0 && healthHeartRate.getSs() == 0) {
                        bloodPress.data1 = "--";
                    } else {
                        bloodPress.data1 = healthHeartRate.getSs() + "/" + healthHeartRate.getFz();
                    }
                }

                MainMenuBean bloodPressOxygen = null;
                for (MainMenuBean bean : mainMenuBeans) {
                    if (bean.type == 9) {
                        bloodPressOxygen = bean;
                        break;
                    }
                }
                if (bloodPressOxygen != null) {
                    if (healthHeartRate.getOxygen() == 0) {
                        bloodPressOxygen.data1 = "--";
                    } else {
                        bloodPressOxygen.data1 = healthHeartRate.getOxygen() + "%";
                    }
                }

                mAdapter.setData(mainMenuBeans);
                return;
            }
            if (deviceModel.isHeart()) {
                MainMenuBean bean = null;
                for (MainMenuBean mb : mainMenuBeans) {
                    if (mb.type == 3) {
                        bean = mb;
                        break;
                    }
                }
                if (bean != null) {
                    if (healthHeartRate.getSilentHeart() == 0) {
                        bean.data1 = "--";
                    } else {
                        bean.data1 = healthHeartRate.getSilentHeart() + "";
                    }
                }
            }

            if (deviceModel.isBloodpressure()) {
                MainMenuBean bean = null;
                for (MainMenuBean mb : mainMenuBeans) {
                    if (mb.type == 8) {
                        bean = mb;
                        break;
                    }
                }
                if (bean != null) {
                    if (healthHeartRate.getFz() == 0 && healthHeartRate.getSs() == 0) {
                        bean.data1 = "--";
                    } else {
                        bean.data1 = healthHeartRate.getSs() + "/" + healthHeartRate.getFz();
                    }
                }
            }

            if (deviceModel.isBloodoxygen()) {
                MainMenuBean bean = null;
                for (MainMenuBean mb : mainMenuBeans) {
                    if (mb.type == 9) {
                        bean = mb;
                        break;
                    }
                }
                if (bean != null) {
                    if (healthHeartRate.getOxygen() == 0) {
                        bean.data1 = "--";
                    } else {
                        bean.data1 = healthHeartRate.getOxygen() + "%";
                    }
                }
            }
            mAdapter.setData(mainMenuBeans);
        });
    }

    /**
     * A failed sync stops the live timer and the timeout watchdog. Setting the target to 100 lets
     * progressRun climb to 100, where it ends the refresh and clears the sync flag.
     */
    @Override
    public void requestFaild(int what) {
        if (what == CMD_SYNCHDATA) {
            mPresenter.stopTime();
            timeoutT = 0;
            handler.removeCallbacks(timeoutRun);
            nowProgress = 100;
        }
    }

    /**
     * Any progress report resets the watchdog, so the timeout only fires after about fifteen
     * seconds with no reports.
     */
    @Override
    public void updateProgress(int progress) {
        timeoutT = 0;
        nowProgress = progress;
    }

    /**
     * Shows a live temperature on the temperature tile when that tile is visible. The
     * getTmpHandler() reading is used first, getTmpForehead() next, and 0.0 counts as absent for
     * both. With neither present the value becomes "--" but the unit still follows tempUnit.
     * Example: 37.0 in Fahrenheit mode shows 98.6.
     */
    @Override
    public void updateTemp(TempInfo tempInfo) {
        getActivity().runOnUiThread(() -> {
            DeviceState deviceState = SPHelper.getDeviceState();
            MainMenuBean bean = null;
            for (MainMenuBean mb : mainMenuBeans) {
                if (mb.type == 1) {
                    bean = mb;
                    break;
                }
            }
            if (bean != null) {
                if (tempInfo.getTmpHandler() != 0.0) {
                    if (deviceState.tempUnit == 0) {
                        bean.data1 = tempInfo.getTmpHandler() + "";
                        bean.unit1 = getActivity().getResources().getString(R.string.unit_temp_c);
                    } else {
                        bean.data1 = NumUtil.formatPoint(tempInfo.getTmpHandler() * 1.8 + 32, 1) + "";
                        bean.unit1 = getActivity().getResources().getString(R.string.unit_temp_f);
                    }
                } else if (tempInfo.getTmpForehead() != 0.0) {
                    if (deviceState.tempUnit == 0) {
                        bean.data1 = tempInfo.getTmpForehead() + "";
                        bean.unit1 = getActivity().getResources().getString(R.string.unit_temp_c);
                    } else {
                        bean.data1 = NumUtil.formatPoint(tempInfo.getTmpForehead() * 1.8 + 32, 1) + "";
                        bean.unit1 = getActivity().getResources().getString(R.string.unit_temp_f);
                    }
                } else {
                    bean.data1 = "--";
                    if (deviceState.tempUnit == 0) {
                        bean.unit1 = getActivity().getResources().getString(R.string.unit_temp_c);
                    } else {
                        bean.unit1 = getActivity().getResources().getString(R.string.unit_temp_f);
                    }
                }
                mAdapter.setData(mainMenuBeans);

            }

        });
    }

    /**
     * Re-reads which tiles are visible and their order, and refreshes the stored device and model,
     * without recomputing any values. It reuses the beans from the last setGridData, so that must
     * have run first. When no visible rows exist it stores the same defaults setGridData would.
     */
    @Override
    public void updateUi() {
        bleDevice = SPHelper.getBindBLEDevice();
        mainMenuBeans.clear();
        deviceModel = SPHelper.getDeviceModel();
        MainMenuSetDao mainMenuSetDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();
        List<MainMenuSet> mainMenuSetList = mainMenuSetDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(true)).orderDesc(MainMenuSetDao.Properties.TimtMillis).list();
        if (mainMenuSetList == null || mainMenuSetList.size() == 0) {
            List<MainMenuSet> mainMenuSetList2 = new ArrayList<>();
            mainMenuSetList2.add(new MainMenuSet(6l, true, System.currentTimeMillis() - 100l, R.string.outdoor_sport));//户外运动
            mainMenuSetList2.add(new MainMenuSet(3l, true, System.currentTimeMillis() - 200l, R.string.heart_rate));//心率
            mainMenuSetList2.add(new MainMenuSet(4l, true, System.currentTimeMillis() - 300l, R.string.detail_sleep));//睡眠
            mainMenuSetList2.add(new MainMenuSet(2l, true, System.currentTimeMillis() - 400l, R.string.sport_history_title));//运动
            mainMenuSetList2.add(new MainMenuSet(5l, true, System.currentTimeMillis() - 500l, R.string.alarm_title));//闹钟
            mainMenuSetList2.add(new MainMenuSet(7l, true, System.currentTimeMillis() - 600l, R.string.remind_sport));//久坐提醒
            mainMenuSetList2.add(new MainMenuSet(10l, false, System.currentTimeMillis() - 700l, R.string.title_women_health));
            mainMenuSetList2.add(new MainMenuSet(13l, true, System.currentTimeMillis() - 800l, R.string.weight_title));
            mainMenuSetList2.add(new MainMenuSet(14l, true, System.currentTimeMillis() - 900l, R.string.familyhealth_title));
            mainMenuSetDao.insertInTx(mainMenuSetList2);
            mainMenuBeans.add(mainMenuBean6);
            mainMenuBeans.add(mainMenuBean3);
            mainMenuBeans.add(mainMenuBean4);
            mainMenuBeans.add(mainMenuBean2);
            mainMenuBeans.add(mainMenuBean5);
            mainMenuBeans.add(mainMenuBean7);
            mainMenuBeans.add(mainMenuBean14);
            mainMenuBeans.add(mainMenuBean12);
        } else {
            for (MainMenuSet mainMenuSet : mainMenuSetList) {
                if (mainMenuSet.getId() == 1l) {
                    mainMenuBeans.add(mainMenuBean1);
                } else if (mainMenuSet.getId() == 2l) {
                    mainMenuBeans.add(mainMenuBean2);
                } else if (mainMenuSet.getId() == 3l) {
                    mainMenuBeans.add(mainMenuBean3);
                } else if (mainMenuSet.getId() == 4l) {
                    mainMenuBeans.add(mainMenuBean4);
                } else if (mainMenuSet.getId() == 5l) {
                    mainMenuBeans.add(mainMenuBean5);
                } else if (mainMenuSet.getId() == 6l) {
                    mainMenuBeans.add(mainMenuBean6);
                } else if (mainMenuSet.getId() == 7l) {
                    mainMenuBeans.add(mainMenuBean7);
                } else if (mainMenuSet.getId() == 8l) {
                    mainMenuBeans.add(mainMenuBean8);
                } else if (mainMenuSet.getId() == 9l) {
                    mainMenuBeans.add(mainMenuBean9);
                } else if (mainMenuSet.getId() == 10l) {
                    mainMenuBeans.add(mainMenuBean10);
                } else if (mainMenuSet.getId() == 11l) {
                    mainMenuBeans.add(mainMenuBean11);
                } else if (mainMenuSet.getId() == 13l) {
                    mainMenuBeans.add(mainMenuBean13);
                } else if (mainMenuSet.getId() == 14l) {
                    mainMenuBeans.add(mainMenuBean14);
                }
            }
            mainMenuBeans.add(mainMenuBean12);
        }
        mAdapter.setData(mainMenuBeans);
    }

    /**
     * The presenter's keep-alive signal during a sync: it restarts the fifteen-second window
     * without changing progress.
     */
    @Override
    public void refTimeOut() {
        timeoutT = 0;
    }

    /**
     * Handles a lost connection: it stops the live timer, shows the unlinked icon, ends any
     * refresh, zeroes the progress target and clears the app-wide sync flag so date and device
     * actions are allowed again.
     */
    public void updateConnect() {
        disConnect++;
        mPresenter.stopTime();
        ivConState.setImageResource(R.mipmap.unlink_state);
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        nowProgress = 0;
        AppApplication.getInstance().setSysndata(false);
    }


    /**
     * Watchdog run once a second. The first run is posted at the start of a refresh. After 15
     * delayed runs with no reset, timeoutT reaches 16 and timeout() fires, about fifteen seconds
     * after the last progress or keep-alive.
     */
    Runnable timeoutRun = new Runnable() {
        @Override
        public void run() {
            timeoutT++;
            if (timeoutT <= 15) {
                handler.postDelayed(timeoutRun, 1000);
            } else {
                timeout();
            }
        }
    };

    /**
     * Ends a sync that went silent: the target jumps to 100 so progressRun can finish, a toast
     * reports it, the refresh and the sync flag are cleared, and the live timer restarts.
     */
    public void timeout() {
        timeoutT = 0;
        nowProgress = 100;
        showToast(getResources().getString(R.string.ble_connect_timeout));
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
        }
        AppApplication.getInstance().setSysndata(false);
        mPresenter.startTime();
    }

    /**
     * Percentage shown in the refresh header; it trails nowProgress and never passes it.
     */
    private int progressIndex = 0;


    /**
     * Animates the shown percentage one point per run until it reaches 100, then finishes the
     * sync. If the target has not moved, it keeps posting itself without advancing, which keeps
     * the text current.
     */
    Runnable progressRun = new Runnable() {
        @Override
        public void run() {
            // Finishing cancels both runnables, clears the sync flag and ends the refresh. On the
            // first finish only, controlled by the "show_main_gui" preference, a guide bubble
            // points at the header, and the preference is then set to false so it never shows
            // again.
            if (progressIndex == 100) {
                timeoutT = 0;
                progressIndex = 0;
                handler.removeCallbacks(timeoutRun);
                handler.removeCallbacks(progressRun);
                AppApplication.getInstance().setSysndata(false);
                if (mRefreshLayout != null) {
                    mRefreshLayout.endRefreshing();
                }
                if (SharePreferenceUtils.getBool(getActivity(), "show_main_gui", true)) {
                    Map<View, String> viewsMap = new LinkedHashMap<>();
                    viewsMap.put(headerView, getResources().getString(R.string.main_gui_tips));
                    InnerGuideView innerGuideView = new InnerGuideView.Builder().setOrientation(InnerGuideView.BubbleLegOrientation.CENTER).setColor(Color.argb(180, 0, 0, 0)).setContext(getActivity()).setPadding(0).setViewsMap(viewsMap).setBorderType(0).setRoundRadius(10).setBitmap(BitmapFactory.decodeResource(getResources(), R.mipmap.main_bubble)).setTipTextColor(getResources().getColor(R.color.normal_font_color)).setDash(false).build();
                    innerGuideView.show();
                    SharePreferenceUtils.putBool("show_main_gui", false);
                }
            } else {
                if (progressIndex < nowProgress) {
                    progressIndex++;
                }
                if (getActivity() != null)
                    refreshViewHolder.setRefreshingText(getActivity().getResources().getString(R.string.server_sync_data) + " " + progressIndex + "%");
                // Delays are 50 ms up to 50%, 60 ms up to 95% and 30 ms after that. A steady climb
                // from 0 to 100 takes at least 50 * 50 + 45 * 60 + 5 * 30 = 5350 ms. Removing
                // pending callbacks before each post keeps exactly one run queued.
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
     * Marks the fragment paused so connect() defers its sync instead of starting one on a screen
     * the user cannot see.
     */
    @Override
    public void onPause() {
        super.onPause();
        isPause = true;
    }


    /**
     * Reacts to a device connection. When the fragment is visible and not paused, it shows the
     * link icon and either offers the firmware update (device reports isDfu()) or moves the
     * selection to today and starts a refresh, unless a sync or ECG is busy. When hidden or paused
     * it sets updateData, and onVisiable runs the sync later.
     */
    public void connect() {
        if (isVisible() && !isPause) {
            ivConState.setImageResource(R.mipmap.link_state);
            BLEDevice bindBLEDevice = SPHelper.getBindBLEDevice();
            if (bindBLEDevice != null && bindBLEDevice.isDfu()) {
                if (mUpdateDialog != null) {
                    mUpdateDialog.dismiss();
                }
                mUpdateDialog = DialogHelperNew.showUpdateDeviceAgain(getActivity(), view ->
                {
                    mUpdateDialog.dismiss();
                    mPresenter.stopTime();
                    BLEDevice bindBLEDevice1 = SPHelper.getBindBLEDevice();
                    if (bindBLEDevice1 != null) {
                        if (bindBLEDevice1.power <= 20) {
                            ToastUtil.showToast(getActivity().getString(R.string.device_update_power_lmit));
                        } else {
                            if (bindBLEDevice1.mDeviceProduct.startsWith("T")) {
                                IntentUtil.goToActivity(getActivity(), FirmwareUpdateOtaActivity.class);
                            } else {
                                IntentUtil.goToActivity(getActivity(), FirmwareUpdateActivity.class);
                            }
                        }
                    }
                });
            } else {
                updateData = false;
                if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {

                    selectYear = calendar.get(Calendar.YEAR);
                    selectMonth = calendar.get(Calendar.MONTH) + 1;
                    selectDay = calendar.get(Calendar.DAY_OF_MONTH);
                    ivNextDate.setVisibility(View.GONE);
                    tvSynProgress.setText(getActivity().getResources().getString(R.string.today));
                    mRefreshLayout.beginRefreshing();
                }
            }
        } else {
            updateData = true;
        }
    }

    /**
     * Sets the exercise tile from one activity: the one passed in, or else the newest activity on
     * the selected day. The label is the sport name for its type. The duration in seconds is split
     * into whole hours and leftover minutes: 5400 gives "1" and "30". Zero gives dashes.
     */
    public void updateSport(HealthActivity healthActivity) {
        int durations = 0;
        String typeName = "";
        if (healthActivity != null) {
            durations = healthActivity.getDurations();
            typeName = CacheHelper.getSportName(healthActivity.getType());
        } else {
            List<HealthActivity> healthActivities = AppApplication.getInstance().getDaoSession().getHealthActivityDao()
                    .queryBuilder()
                    .where(HealthActivityDao.Properties.Year.eq(selectYear), HealthActivityDao.Properties.Month.eq(selectMonth), HealthActivityDao.Properties.Day.eq(selectDay))
                    .orderDesc(HealthActivityDao.Properties.Date)
                    .build()
                    .list();
            if (healthActivities != null && healthActivities.size() > 0) {
                durations = healthActivities.get(0).getDurations();
                typeName = CacheHelper.getSportName(healthActivities.get(0).getType());
            }
        }
        int index = 1;
        bleDevice = SPHelper.getBindBLEDevice();
        if (deviceModel != null) {
            if (deviceModel.isTemperature()) {
                index = mainMenuBeans.size() - 1;
            }
        } else {
            if (bleDevice != null && bleDevice.mDeviceProduct != null && "A01WC6T2,A00WC6T2,A02WC6T2,A01B16T2,A03WC6T2,A04WC6T2,A05WC6T2,A01B16T3,A06WC6T2,A02B16T2,A03B16T3,B00WC6T2,A07WC6T2,A08WC6T2,A09WC6T2,A10WC6T2,A00WC6T7,T02NS5T7,T02NS5T7,T03NS5T7,T02S20T7,T03S20N7,A00WC6T7,T02NS5T7,A00WC6T7,T03NS5T7,T02S20T7".contains(bleDevice.mDeviceProduct)) {
                index = mainMenuBeans.size() - 1;
            }
        }
        // Writes into mainMenuBean2 directly, so the change shows only when that bean is in the
        // visible list.
        MainMenuBean bean = mainMenuBean2;
        bean.label = typeName;
        if (durations == 0) {
            bean.data1 = "-";
            bean.data2 = "-";
        } else {
            bean.data1 = durations / 3600 + "";
            bean.data2 = durations % 3600 / 60 + "";
        }
        mAdapter.setData(mainMenuBeans);
    }

    /**
     * Pull-to-refresh starts a Bluetooth sync only when no ECG is running, today is selected and a
     * device is connected. Otherwise it ends at once, with a toast when measuring or disconnected.
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        if (!AppApplication.isRunningEcg) {
            if (selectYear == calendar.get(Calendar.YEAR) && selectMonth == (calendar.get(Calendar.MONTH) + 1) && selectDay == calendar.get(Calendar.DAY_OF_MONTH)) {
                if (BluetoothLe.getDefault().getConnected()) {
                    progressIndex = 0;
                    ivConState.setImageResource(R.mipmap.link_state);
                    // The live timer is stopped and the sync flag set before the watchdog and
                    // progress runnables start and synchDate is sent, so other actions are blocked
                    // for the whole sync.
                    mPresenter.stopTime();
                    AppApplication.getInstance().setSysndata(true);
                    handler.post(timeoutRun);
                    handler.post(progressRun);
                    mPresenter.synchDate();
                } else {
                    showToast(getActivity().getResources().getString(R.string.disConnected));
                    mRefreshLayout.endRefreshing();
                }
            } else {
                mRefreshLayout.endRefreshing();
            }
        } else {
            ivConState.setImageResource(R.mipmap.unlink_state);
            showToast(getResources().getString(R.string.measureing));
            mRefreshLayout.endRefreshing();
        }
    }

    /**
     * Like updateConnect without stopping the timer: it zeroes the progress target, clears the
     * sync flag, shows the unlinked icon and ends the refresh.
     */
    public void unConnect() {
        nowProgress = 0;
        AppApplication.getInstance().setSysndata(false);
        ivConState.setImageResource(R.mipmap.unlink_state);
        mRefreshLayout.endRefreshing();
    }

    /**
     * Loading more is not supported; it is ended at once, and true is returned to the refresh
     * layout.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mRefreshLayout.endLoadingMore();
        return true;
    }

    /**
     * Opens the screen for the tapped tile, chosen by its type, not its position, so reordering
     * the tiles does not change what each opens. Positions outside mainMenuBeans are ignored.
     * Date-based screens receive the selected day, not always today.
     */
    @Override
    public void onRVItemClick(ViewGroup parent, View itemView, int position) {
        if (position < 0) return;
        if (position >= mainMenuBeans.size()) return;
        switch (mainMenuBeans.get(position).type) {
            case 1:
                TempHistoryActivity.startActivity(getActivity(), selectYear, selectMonth, selectDay);
                break;
            case 2:
                Bundle bundle = new Bundle();
                bundle.putSerializable("date", ProDbUtils.getDate(selectYear, selectMonth, selectDay));
                IntentUtil.goToActivity(getActivity(), SportRecordActivityNew.class, bundle);
                break;
            case 3:
                DetailHeartRateActivity.startActivity(getActivity(), ProDbUtils.getDate(selectYear, selectMonth, selectDay));
                break;
            case 4:
                DetailSleepActivity.startActivity(getActivity(), ProDbUtils.getDate(selectYear, selectMonth, selectDay));
                break;
            case 5:
                // Alarm and reminder settings talk to the device, so they need a connection and no
                // running sync or ECG.
                if (!BluetoothLe.getDefault().getConnected()) {
                    showToast(getActivity().getResources().getString(R.string.disConnected));
                    return;
                }
                if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                    IntentUtil.goToActivity(getActivity(), AlarmListActivity.class);
                } else {
                    showToast(getActivity().getResources().getString(R.string.server_sync_data));
                }
                break;
            case 6:
                // Chinese-language locales always get SportOutGaodeActivity. Other languages get
                // SportOutActivity when Google Play services reports SUCCESS, and fall back to
                // SportOutGaodeActivity otherwise.
                Locale locale = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? getResources().getConfiguration().getLocales().get(0) : getResources().getConfiguration().locale;
                String language = locale.getLanguage();
                if (language.contains("zh")) {
                    IntentUtil.goToActivity(getActivity(), SportOutGaodeActivity.class);
                } else {
                    if (GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(getActivity()) == ConnectionResult.SUCCESS) {

                        IntentUtil.goToActivity(getActivity(), SportOutActivity.class);
                    } else {
                        IntentUtil.goToActivity(getActivity(), SportOutGaodeActivity.class);
                    }
                }
                break;
            case 7:
                if (!BluetoothLe.getDefault().getConnected()) {
                    showToast(getActivity().getResources().getString(R.string.disConnected));
                    return;
                }
                if (!AppApplication.getInstance().isSysndata() && !AppApplication.isRunningEcg) {
                    // The reminder screen follows the model's isSedentaryReminderB() flag. Without
                    // a model, the bound product code is tested with String.contains against a
                    // fixed text, so any code found inside that text opens the new screen.
                    DeviceModel deviceModel = SPHelper.getDeviceModel();
                    if (deviceModel != null) {
                        if (deviceModel.isSedentaryReminderB()) {
                            IntentUtil.goToActivity(getActivity(), RemindSportSetNewActivity.class);
                        } else {
                            IntentUtil.goToActivity(getActivity(), RemindSportSetActivity.class);
                        }
                    } else {
                        BLEDevice bleDevice = SPHelper.getBindBLEDevice();
                        if (bleDevice != null && bleDevice.mDeviceProduct != null && "A01WP6T2、A01WP6N2、A01WP6T7".contains(bleDevice.mDeviceProduct)) {
                            IntentUtil.goToActivity(getActivity(), RemindSportSetNewActivity.class);
                        } else {
                            IntentUtil.goToActivity(getActivity(), RemindSportSetActivity.class);
                        }
                    }

                } else {
                    showToast(getActivity().getResources().getString(R.string.server_sync_data));
                }
                break;
            case 8:
                DetailBloodPressActivity.startActivity(getActivity(), selectYear, selectMonth, selectDay);
                break;
            case 9:
                DetailBloodOxygenActivity.startActivity(getActivity(), selectYear, selectMonth, selectDay);
                break;
            case 10:
                // With no stored menstrual settings the setup screen opens with "from" set to 1;
                // once settings exist, the women's health screen opens instead.
                PreMenstrual menstrual = AppApplication.getInstance().getDaoSession().getPreMenstrualDao().queryBuilder().unique();
                if (menstrual == null) {
                    Bundle preSetBundle = new Bundle();
                    preSetBundle.putInt("from", 1);
                    IntentUtil.goToActivity(getActivity(), PreMenstrualSetActivity.class, preSetBundle);
                } else {
                    IntentUtil.goToActivity(getActivity(), WomenHealthActivity.class);
                }
                break;
            case 11:
                DrinkWaterHistoryActivity.startActivity(getActivity(), selectYear, selectMonth, selectDay);
                break;
            case 12:
                IntentUtil.goToActivityForResult(getActivity(), MainMenuSetActivity.class, REQUEST_EDIT_MENU);
                break;
            case 13:
                IntentUtil.goToActivity(getActivity(), WeightDetailActivity.class);

                break;
            case 14:
                // Family health needs a stored USER_TOKEN; an empty token shows the login prompt
                // instead.
                if (!TextUtils.isEmpty(SharePreferenceUtils.getString(AppApplication.getContext(), "USER_TOKEN", ""))) {
                    IntentUtil.goToActivity(getActivity(), FamilyHealthActivity.class);
                } else {
                    showToast(getResources().getString(R.string.to_login));
                }
                break;
        }
    }

    /**
     * Reloads the selected day in mode 0, so the tiles and header show whatever the database now
     * holds.
     */
    public void cleanData() {
        mPresenter.getHistoryData(0,selectYear, selectMonth, selectDay);
    }

    /**
     * Re-reads the selected day's water record into the water tile when it is visible. When no
     * record exists the tile keeps its earlier value.
     */
    public void updateWater() {
        for (int i = 0; i < mainMenuBeans.size(); i++) {
            if (mainMenuBeans.get(i).type == 11) {
                DrinkWaterDayBean bean = (DrinkWaterDayBean) AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao().queryBuilder().where(DrinkWaterDayBeanDao.Properties.Year.eq(selectYear), DrinkWaterDayBeanDao.Properties.Month.eq(selectMonth), DrinkWaterDayBeanDao.Properties.Day.eq(selectDay)).build().unique();
                if (bean != null) {
                    mainMenuBeans.get(i).data1 = bean.getWater() + "";
                    mAdapter.setData(mainMenuBeans);
                }
            }
        }
    }

    /**
     * Shows the newest weight record, ordered by its Data column, regardless of the selected day.
     * Tenths are converted as in setGridData, and the unit follows the app's distance-unit
     * setting.
     */
    public void updateWeight() {
        for (int i = 0; i < mainMenuBeans.size(); i++) {
            if (mainMenuBeans.get(i).type == 13) {
                List<WeightData> weightDatas = AppApplication.getInstance().getDaoSession().getWeightDataDao().queryBuilder().orderDesc(WeightDataDao.Properties.Data).list();
                if (weightDatas != null && weightDatas.size() > 0) {
                    if (AppApplication.getInstance().isDistUnitKm()) {
                        mainMenuBeans.get(i).data1 = NumUtil.float2String(weightDatas.get(0).getWeight() / 10.0f, 1);
                        mainMenuBeans.get(i).unit1 = "KG";

                    } else {
                        mainMenuBeans.get(i).data1 = NumUtil.float2String(weightDatas.get(0).getWeightLb() / 10.0f, 1);
                        mainMenuBeans.get(i).unit1 = getResources().getString(R.string.unit_lbs);
                    }
                    mAdapter.setData(mainMenuBeans);
                }
            }
        }
    }

    /**
     * A sync still running stops with the fragment: its timers would otherwise reach a detached
     * fragment, and the sync flag is cleared as the finishing step would.
     */
    @Override
    public void onDestroy() {
        handler.removeCallbacks(timeoutRun);
        handler.removeCallbacks(progressRun);
        AppApplication.getInstance().setSysndata(false);
        super.onDestroy();
    }
}
