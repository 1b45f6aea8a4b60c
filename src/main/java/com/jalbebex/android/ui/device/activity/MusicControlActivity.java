/*
 * Shows a music-control switch and a list of music player apps, keeping the user's choice in the
 * stored DeviceConfig. initView reads the saved config and the player list, reflects the saved
 * switch state, and installs the adapter and listeners. Toggling the switch saves the config and
 * writes a full device-state command over Bluetooth LE, while tapping a row saves that player's
 * name and package. onResume re-highlights the saved player by package name or falls back to the
 * first row, and onDestroy saves the config again. The highlighted row is the activity's
 * selectItem field, which is written through the adapter and read by it when drawing rows.
 */
package com.jalbebex.android.ui.device.activity;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.model.bean.DeviceConfig;
import com.jalbebex.android.model.bean.MusicPlayData;
import com.jalbebex.android.util.MusicUtil;
import com.jalbebex.android.util.SPHelper;
import com.jalbebex.android.util.ble.CmdHelper;
import com.jalbebex.android.util.ble.bluetooth.BluetoothLe;
import com.jalbebex.android.views.CustomToggleButton;

import java.util.List;

/**
 * 音乐控制 音乐播放器
 */

public class MusicControlActivity extends BaseActivity {
    @BindView(R.id.music_play_switch_ctb)
    CustomToggleButton mMusicControl;
    @BindView(R.id.select_play_tv)
    TextView mSelectPlayTv;
    @BindView(R.id.music_play_lv)
    ListView mMusicPlayLv;
    private Activity activity;
    /**
     * Loaded once in initView and changed in place by the listeners; it is saved on every switch
     * change, on every row tap and in onDestroy.
     */
    private DeviceConfig deviceConfig;
    private MusicControlAdapter adapter;
    private List<MusicPlayData> musicPlayDataList;
    private Resources res;
    private MusicUtil musicUtil;
    /**
     * Index of the highlighted list row, shared with the adapter; -1 matches no position, so no
     * row shows the selected mark until onResume or a tap sets it.
     */
    private int selectItem = -1;
    private PackageManager mPackageManager;

    @Override
    protected int getContentView() {
        return R.layout.activity_music_control;
    }

    @Override
    public void initView() {
        activity = this;
        res = MusicControlActivity.this.getResources();
        musicUtil = new MusicUtil(activity, mMusicControl);
        titleName.setText(getResources().getString(R.string.music_control));

        //获取PackageManager
        mPackageManager = getPackageManager();

        //用于判断当前设备设备支持的音乐播放器列表
        deviceConfig = SPHelper.getDeviceConfig(this);
        // The list is fetched once; the adapter holds this same instance, so row positions and the
        // onResume search both index into it.
        musicPlayDataList = MusicUtil.getMusicPlayLists();
        mMusicControl.setSwitchState(deviceConfig.isMusic);
        // When music is on, the label shows the name MusicUtil reports as selected; when it is
        // off, the list is hidden and the label reads as not set.
        if (deviceConfig.isMusic) {
            selectMusicPlay(MusicUtil.getSelectedMusic());
        } else {
            mMusicPlayLv.setVisibility(View.GONE);
            mSelectPlayTv.setText(res.getString(R.string.music_player) + ":" + res.getString(R.string.nosetting));
        }
        adapter = new MusicControlAdapter(activity, musicPlayDataList);
        mMusicPlayLv.setAdapter(adapter);
        //给ListView添加OnItemClickListener设置每个列表项被选中时的给用户反应
        initEvent();

    }


    /**
     * Applies a switch change to the screen: on shows the list and labels it with the stored app
     * name, off hides the list and shows the not-set text.
     */
    private void setMusicState(boolean isMusic){
        if (isMusic) {
            selectMusicPlay(deviceConfig.musicAppName);
            mMusicPlayLv.setVisibility(View.VISIBLE);
        } else {
            mMusicPlayLv.setVisibility(View.GONE);
            mSelectPlayTv.setText(res.getString(R.string.music_player) + ":" + res.getString(R.string.nosetting));
        }
    }

    /**
     * Builds the label as the player heading, a colon and the name; a null or empty name shows the
     * not-set text instead.
     */
    private void selectMusicPlay(String playerName){
            if (TextUtils.isEmpty(playerName)) {
                mSelectPlayTv.setText(res.getString(R.string.music_player) + ":" + res.getString(R.string.nosetting));
            } else {
                mSelectPlayTv.setText(res.getString(R.string.music_player) + ":" + playerName);
            }

    }
    public void initEvent() {
        //控制音乐播放器开、关
        mMusicControl.setOnSwitchListener(isMusic -> {
            musicUtil.setNoticeMusicPlay(isMusic);
            // The config is updated before the command is built, so the music flag sent to the
            // device is the new state.
            deviceConfig.isMusic = isMusic;
            setMusicState(isMusic);
            SPHelper.saveDeviceConfig(deviceConfig);
            int language=deviceConfig.deviceState.language;
            // The command carries every device-state field, not only the music flag, so the stored
            // values for the others are resent. The time argument is 0 for a 24-hour system clock
            // and 1 otherwise, and music and do-not-disturb are sent as 1 or 0. For example,
            // turning music on with a 24-hour clock and do-not-disturb off sends 0, 1 and 0 in
            // those three positions.
            byte[] music_control = CmdHelper.setDeviceState(deviceConfig.deviceState.screenLight,deviceConfig.deviceState.screenTime, deviceConfig.deviceState.theme,
                    language, deviceConfig.deviceState.unit,
                    DateFormat.is24HourFormat(AppApplication.getContext()) ? 0 : 1,
                    deviceConfig.deviceState.upHander,
                    deviceConfig.isMusic ? 1 : 0, deviceConfig.isDisturbMode ? 1 : 0, deviceConfig.deviceState.handHabits,
                    AppApplication.getInstance().getUserBean().getTemperatureUnit());
            BluetoothLe.getDefault().writeDataToCharacteristic(music_control);
            // The music service is opened only when switching on; switching off does not close it
            // here.
            if (isMusic) {
                musicUtil.openMusicService();
            }
        });

        //为listview设置点击事件
        mMusicPlayLv.setOnItemClickListener((parent, view, position, id) -> {
            //设置音乐控制
            MusicPlayData m =(MusicPlayData) adapter.getItem(position);
            // The row position maps directly into musicPlayDataList because the adapter shares
            // that list; the label, name and package are saved before the highlight moves.
            selectMusicPlay(m.getPlayName());
            deviceConfig.musicAppName = m.getPlayName();
            deviceConfig.musicPackageName = m.packageName;
            SPHelper.saveDeviceConfig(deviceConfig);
            // Changing selectItem alone does not redraw anything; notifyDataSetChanged makes
            // getView repaint every mark.
            adapter.setSelectItem(position);
            adapter.notifyDataSetChanged();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        //添加监听
        musicUtil.addListener();
        // On each resume the service is opened again while music is on, and the notice flag is
        // reapplied from the saved config.
        if (deviceConfig.isMusic) {
            musicUtil.openMusicService();
        }
        musicUtil.setNoticeMusicPlay(deviceConfig.isMusic);

        boolean isSeclet = false;


        // Highlights the row whose package matches the saved one; the first match wins and the
        // loop stops.
        if (!TextUtils.isEmpty(deviceConfig.musicPackageName)) {
            for (int i = 0; i < musicPlayDataList.size(); i++) {
                MusicPlayData m = musicPlayDataList.get(i);
                if (m.getPackageName().equals(deviceConfig.musicPackageName)) {
                    adapter.setSelectItem(i);
                    adapter.notifyDataSetChanged();
                    isSeclet = true;
                    break;
                }
            }
        }

        // With no saved package or no match, the first row is highlighted and its package is
        // adopted into the config, but only the package: musicAppName keeps its old value. On an
        // empty list, index 0 matches no row and nothing is adopted.
        if(!isSeclet){
            adapter.setSelectItem(0);
            adapter.notifyDataSetChanged();
            if(musicPlayDataList.size()>0){
                deviceConfig.musicPackageName =musicPlayDataList.get(0).getPackageName();
            }
        }




    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Saving here also persists any package adopted by the fallback in onResume.
        musicUtil.removeListener();
        SPHelper.saveDeviceConfig(deviceConfig);
    }


    //自定义一个适配器
    private class MusicControlAdapter extends BaseAdapter {
        private Context context;
        private List<MusicPlayData> musicPlayDatas;


        public MusicControlAdapter(Context context, List<MusicPlayData> musicPlayDatas) {
            this.context = context;
            this.musicPlayDatas = musicPlayDatas;
        }


        @Override
        public int getCount() {
            // A null list counts as empty instead of throwing.
            return musicPlayDatas == null ? 0 : musicPlayDatas.size();
        }

        @Override
        public Object getItem(int position) {

            return musicPlayDatas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they do not stay stable if the list changes.
            return position;
        }

        /**
         * Writes the activity's field rather than adapter state, so the activity and adapter share
         * a single highlighted index.
         */
        public void setSelectItem(int selectItem) {
            MusicControlActivity.this.selectItem = selectItem;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Rows are inflated once and then recycled; the ViewHolder kept in the tag avoids
            // repeating findViewById on every bind.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = View.inflate(context, R.layout.music_control_item, null);
                holder.image = convertView.findViewById(R.id.music_play_item_iv);
                holder.playName = convertView.findViewById(R.id.music_play_item_tv);
                holder.selectImg = convertView.findViewById(R.id.select_music_play_item_iv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            MusicPlayData musicPlayData = (MusicPlayData) getItem(position);
            holder.image.setImageDrawable(musicPlayData.getPlayIcon());
            holder.playName.setText(musicPlayData.getPlayName());
            //判断该列表options中对应的项是否被选中
            if (MusicControlActivity.this.selectItem == position) {
                holder.selectImg.setImageResource(R.mipmap.music_control_sel);
            } else {
                holder.selectImg.setImageResource(R.mipmap.music_control_unsel);
            }
            return convertView;
        }


        class ViewHolder {
            ImageView image;
            TextView playName;
            ImageView selectImg;
        }

    }


}
