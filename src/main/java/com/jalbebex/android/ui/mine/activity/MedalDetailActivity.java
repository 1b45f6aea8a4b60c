/*
 * Shows one medal's image, title, tips and achieved date. initView loads the record by the
 * "medalId" intent extra from the greenDAO MedalDataDao and fills the four bound views from it.
 */
package com.jalbebex.android.ui.mine.activity;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.gen.MedalDataDao;
import com.jalbebex.android.ui.mine.bean.MedalData;
import com.jalbebex.android.util.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class MedalDetailActivity extends BaseActivity {
  @BindView(R.id.imgMedal)
  ImageView imgMedal;
  @BindView(R.id.txtMedalTitle)
  TextView txtMedalTitle;
  @BindView(R.id.txtMedalTips)
  TextView txtMedalTips;
  @BindView(R.id.txtMedalAchieveTime)
  TextView txtMedalAchieveTime;
  @Override
  protected int getContentView() {
    return R.layout.activity_medal_detail;
  }

  @Override
  protected void initView() {
    super.initView();
    bgView.setVisibility(View.GONE);
    titleName.setText(getResources().getString(R.string.medal_detail));
    Bundle bundle = getIntent().getExtras();
    // The id defaults to 0 when the extra is absent. unique() returns at most one record for that
    // id.
    long id = bundle.getLong("medalId",0);
    MedalData medalData = AppApplication.getInstance().getDaoSession().getMedalDataDao().queryBuilder().where(MedalDataDao.Properties.Id.eq(id)).unique();
    SimpleDateFormat sdf=null;
    // The date pattern is only set up on Android N or later; otherwise sdf stays null when passed
    // to DateUtil.format.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      sdf = new SimpleDateFormat("yyyy-MM-dd");
    }
    // The date text is always set. Only its visibility depends on isAchieve, and INVISIBLE keeps
    // its space in the layout.
    txtMedalAchieveTime.setText(DateUtil.format(sdf,new Date(medalData.getMedalAchieveTime()))+"  "+getResources().getString(R.string.medal_get));
    if(medalData.isAchieve()){
      txtMedalAchieveTime.setVisibility(View.VISIBLE);
      imgMedal.setImageResource(medalData.getMedleAchieveRes());
    }else {
      txtMedalAchieveTime.setVisibility(View.INVISIBLE);
      imgMedal.setImageResource(medalData.getMedleUnachieveRes());
    }
    // Title and tips are stored as string resource ids and resolved here.
    txtMedalTitle.setText(getResources().getString(medalData.getMedalTitle()));
    txtMedalTips.setText(getResources().getString(medalData.getMedalTips()));
  }
}
