/*
 * Builds the medal screen from the local MedalData table each time initView runs. It shows the
 * most recently earned medal, or the placeholder layout when none is earned. It then groups every
 * medal by its MedalaType value under the names from the medal_types string array, and hands those
 * groups to MedalActivityAdapter for a list that scrolls inside the outer NestedScrollView.
 */
package com.jalbebex.android.ui.mine.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.gen.MedalDataDao;
import com.jalbebex.android.ui.mine.adapter.MedalActivityAdapter;
import com.jalbebex.android.ui.mine.bean.MedalData;
import com.jalbebex.android.ui.mine.bean.MedalTypeData;
import com.jalbebex.android.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Medal wall: the latest medal earned on top, then every medal, earned or not, by type.
 */
public class MedalActivity extends BaseActivity {

    @BindView(R.id.layoutAchieve)
    LinearLayout layoutAchieve;
    @BindView(R.id.layoutUnachieve)
    LinearLayout layoutUnachieve;
    @BindView(R.id.imgMedal)
    ImageView imgMedal;
    @BindView(R.id.txtMedalName)
    TextView txtMedalName;
    @BindView(R.id.txtMedalAchieveTime)
    TextView txtMedalAchieveTime;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.mNestedScrollView)
    NestedScrollView mNestedScrollView;

    @Override
    protected int getContentView() {
        return R.layout.activity_medal;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getResources().getString(R.string.medal_title));
        MedalDataDao medalDataDao = AppApplication.getInstance().getDaoSession().getMedalDataDao();
        // Earned medals come back newest first, so index 0 is the latest; an empty result takes
        // the placeholder branch below.
        List<MedalData> achieved = medalDataDao.queryBuilder()
                .where(MedalDataDao.Properties.Achieve.eq(true))
                .orderDesc(MedalDataDao.Properties.MedalAchieveTime)
                .list();
        if (achieved.isEmpty()) {
            layoutAchieve.setVisibility(View.GONE);
            layoutUnachieve.setVisibility(View.VISIBLE);
        } else {
            MedalData latest = achieved.get(0);
            layoutAchieve.setVisibility(View.VISIBLE);
            layoutUnachieve.setVisibility(View.GONE);
            imgMedal.setImageResource(latest.getMedleAchieveRes());
            txtMedalName.setText(getResources().getString(latest.getMedalTitle()));
            // getMedalAchieveTime is read as milliseconds since the epoch, as Date(long) expects;
            // the day is shown as yyyy-MM-dd, then two spaces and the medal_get text.
            txtMedalAchieveTime.setText(DateUtil.format(new SimpleDateFormat("yyyy-MM-dd"), new Date(latest.getMedalAchieveTime()))
                    + "  " + getResources().getString(R.string.medal_get));
        }
        // One row per medal type, its medals in id order.
        String[] typeNames = getResources().getStringArray(R.array.medal_types);
        List<MedalTypeData> types = new ArrayList<>();
        // The array position doubles as the stored type number: name 0 goes with MedalaType 0, and
        // so on. A type with no rows is skipped, so with three names and no medals of type 1 the
        // adapter gets two groups and its row positions no longer equal type numbers.
        for (int type = 0; type < typeNames.length; type++) {
            List<MedalData> medals = medalDataDao.queryBuilder()
                    .where(MedalDataDao.Properties.MedalaType.eq(type))
                    .orderAsc(MedalDataDao.Properties.Id)
                    .list();
            if (!medals.isEmpty()) {
                types.add(new MedalTypeData(typeNames[type], medals));
            }
        }
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Turned off so scroll gestures go to the enclosing NestedScrollView rather than to the
        // list itself.
        mRecyclerView.setNestedScrollingEnabled(false);
        mRecyclerView.setAdapter(new MedalActivityAdapter(this, types));
    }
}
