/*
 * Lets the user enter an amount of water, or fill in 250 or 500 from the quick-add rows, and save
 * it. Saving stores a DrinkWaterDayItem stamped with the current time, then adds the amount to
 * that day's DrinkWaterDayBean total, creating the day row if none exists. It then posts sticky
 * event 1009, sets result 200 and closes the screen.
 */
package com.jalbebex.android.ui.device.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.gen.DrinkWaterDayBeanDao;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayBean;
import com.jalbebex.android.ui.device.bean.DrinkWaterDayItem;
import com.jalbebex.android.util.EventBusHelper;

import java.util.Calendar;

/**
 * <p>
 * desc 喝水增加页
 */
public class DrinkWaterAddActivity extends BaseActivity {
    @BindView(R.id.etDrinkWaterGoal)
    EditText etDrinkWaterGoal;
    @BindView(R.id.tv_unit)
    TextView tv_unit;
    @BindView(R.id.tv_fast_add)
    TextView tv_fast_add;
    @BindView(R.id.tv_left_box)
    TextView tv_left_box;
    @BindView(R.id.tv_right_box)
    TextView tv_right_box;

    @Override
    protected int getContentView() {
        return R.layout.activity_drink_water_add;
    }

    @Override
    protected void initView() {
        super.initView();
        bgView.setVisibility(View.GONE);
        titleName.setText(getResources().getString(R.string.drink_water_record));
        rightText.setVisibility(View.VISIBLE);
        rightText.setText(getResources().getString(R.string.save));
        rightText.setOnClickListener(view -> {
            // An empty field or a zero amount is rejected with a toast, and nothing is saved.
            if (TextUtils.isEmpty(etDrinkWaterGoal.getText().toString()) || Integer.parseInt(etDrinkWaterGoal.getText().toString()) == 0) {
                showToast(getResources().getString(R.string.drink_water_add_no_water));
                return;
            }
            Calendar calendar = Calendar.getInstance();
            DrinkWaterDayItem item = new DrinkWaterDayItem();
            item.setYear(calendar.get(Calendar.YEAR));
            // Calendar.MONTH counts from 0, so 1 is added; the day query below and any newly
            // created day row use the same numbering.
            item.setMonth(calendar.get(Calendar.MONTH) + 1);
            item.setDay(calendar.get(Calendar.DAY_OF_MONTH));
            item.setHour(calendar.get(Calendar.HOUR_OF_DAY));
            item.setMinuter(calendar.get(Calendar.MINUTE));
            item.setData(calendar.getTimeInMillis());

            item.setWater(Integer.parseInt(etDrinkWaterGoal.getText().toString()));
            AppApplication.getInstance().getDaoSession().getDrinkWaterDayItemDao().save(item);
            DrinkWaterDayBeanDao dao = AppApplication.getInstance().getDaoSession().getDrinkWaterDayBeanDao();
            // unique() returns the single row for that year, month and day, or null when none
            // exists.
            DrinkWaterDayBean dayBean = dao.queryBuilder().where(DrinkWaterDayBeanDao.Properties.Year.eq(item.getYear()), DrinkWaterDayBeanDao.Properties.Month.eq(item.getMonth()), DrinkWaterDayBeanDao.Properties.Day.eq(item.getDay())).unique();
            if (dayBean == null) {
                dayBean = new DrinkWaterDayBean();
                dayBean.setYear(calendar.get(Calendar.YEAR));
                dayBean.setMonth(calendar.get(Calendar.MONTH) + 1);
                dayBean.setDay(calendar.get(Calendar.DAY_OF_MONTH));
                dayBean.setWater(Integer.parseInt(etDrinkWaterGoal.getText().toString()));
                dayBean.setData(calendar.getTimeInMillis());
                dao.save(dayBean);
            } else {
                // Adds to the existing total: 500 already stored plus 250 entered saves 750.
                dayBean.setWater(dayBean.getWater() + Integer.parseInt(etDrinkWaterGoal.getText().toString()));
                dao.update(dayBean);
            }

            // A sticky event stays available to subscribers that register after this screen has
            // closed.
            EventBusHelper.postSticky(1009);
            setResult(200);
            finish();
        });
        //设置字体样式
        etDrinkWaterGoal.getPaint().setFakeBoldText(true);
        tv_unit.getPaint().setFakeBoldText(true);
        tv_fast_add.getPaint().setFakeBoldText(true);
        tv_left_box.getPaint().setFakeBoldText(true);
        tv_right_box.getPaint().setFakeBoldText(true);
    }


    /**
     * The quick-add rows replace the field's text rather than adding to it.
     */
    @OnClick(R.id.rlQukAdd1)
    void addWater1() {
        etDrinkWaterGoal.setText(String.valueOf(250));
        // Both presets have three digits, so 3 places the cursor after the last one.
        etDrinkWaterGoal.setSelection(3);
    }

    @OnClick(R.id.rlQukAdd2)
    void addWater2() {
        etDrinkWaterGoal.setText(String.valueOf(500));
        etDrinkWaterGoal.setSelection(3);
    }


}
