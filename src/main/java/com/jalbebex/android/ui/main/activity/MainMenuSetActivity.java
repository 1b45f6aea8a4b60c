/*
 * Lets the user choose which main-page menu entries are shown. It loads MainMenuSet rows from
 * greenDAO, split by IsShow and each list ordered newest TimtMillis first, into two RecyclerViews
 * that use the same adapter class with this activity as the click listener. Taps move entries
 * between the two lists in memory only. Back press rewrites the table by deleting all rows and
 * inserting both lists in one transaction, then returns result code 200.
 */
package com.jalbebex.android.ui.main.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.greendao.gen.MainMenuSetDao;
import com.jalbebex.android.ui.main.adapter.MainMenuSetAdapter;
import com.jalbebex.android.ui.main.bean.MainMenuSet;
import com.jalbebex.android.util.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MainMenuSetActivity extends BaseActivity implements MainMenuSetAdapter.OnStatusClickListener {

    @BindView(R.id.mRecyclerViewShow)
    RecyclerView mRecyclerViewShow;

    @BindView(R.id.mRecyclerViewHide)
    RecyclerView mRecyclerViewHide;


    private MainMenuSetAdapter showAdapter, hideAdapter;

    /**
     * Working copies of the shown and hidden entries; initView replaces them with query results,
     * and list order is display order.
     */
    private List<MainMenuSet> openMenu = new ArrayList<>();
    private List<MainMenuSet> closeMenu = new ArrayList<>();

    private MainMenuSetDao mainMenuSetDao;

    @Override
    protected int getContentView() {
        return R.layout.activity_sport_mode;
    }

    @Override
    protected void initView() {
        super.initView();
        mainMenuSetDao = AppApplication.getInstance().getDaoSession().getMainMenuSetDao();

        titleName.setText(getResources().getString(R.string.main_meau_edit_title));
        mRecyclerViewShow.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewHide.setLayoutManager(new LinearLayoutManager(this));
        openMenu = mainMenuSetDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(true)).orderDesc(MainMenuSetDao.Properties.TimtMillis).list();
        closeMenu = mainMenuSetDao.queryBuilder().where(MainMenuSetDao.Properties.IsShow.eq(false)).orderDesc(MainMenuSetDao.Properties.TimtMillis).list();

        showAdapter = new MainMenuSetAdapter(this, openMenu);
        mRecyclerViewShow.setAdapter(showAdapter);
        showAdapter.setmClickListener(this);


        // The hidden-list adapter exists only when hidden rows exist; otherwise it stays null
        // until onStatusClick moves the first entry there and creates it.
        if (closeMenu != null && closeMenu.size() > 0) {
            hideAdapter = new MainMenuSetAdapter(this, closeMenu);
            mRecyclerViewHide.setAdapter(hideAdapter);
            hideAdapter.setmClickListener(this);
        } else {
            mRecyclerViewHide.setVisibility(View.GONE);

        }

    }


    @Override
    public void onBackPressed() {

        // After deleteAll the two lists become the whole table, and each row's IsShow carries the
        // choice. The next load sorts by TimtMillis again, not by position in these lists.
        mainMenuSetDao.deleteAll();
        List<MainMenuSet> mainMenuSets = new ArrayList<>();
        mainMenuSets.addAll(openMenu);
        mainMenuSets.addAll(closeMenu);
        mainMenuSetDao.insertInTx(mainMenuSets);

        // Result code 200 tells the caller the menu settings were saved.
        setResult(200);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
    }

    @Override
    public void onStatusClick(View view, int position, boolean isOpen) {

        if (isOpen) {//打开的图标被点击了
            mRecyclerViewHide.setVisibility(View.VISIBLE);

            // At least three entries stay shown: with three shown a tap only shows a toast, and
            // with four the tapped entry moves, leaving three.
            if (openMenu.size() <= 3) {
                showToast(getResources().getString(R.string.main_set_less));
            } else {
                MainMenuSet menuSet = openMenu.get(position);
                menuSet.setIsShow(false);
                openMenu.remove(position);

                // A newly hidden entry goes to the top of the hidden list, while a re-shown entry
                // is appended to the end of the shown list.
                closeMenu.add(0, menuSet);
                showAdapter.notifyDataSetChanged();

                if (hideAdapter == null) {
                    hideAdapter = new MainMenuSetAdapter(this, closeMenu);
                    mRecyclerViewHide.setAdapter(hideAdapter);
                    hideAdapter.setmClickListener(this);
                } else {
                    hideAdapter.notifyDataSetChanged();
                }
            }
        } else {

            MainMenuSet menuSet = closeMenu.get(position);
            menuSet.setIsShow(true);
            closeMenu.remove(position);
            openMenu.add(openMenu.size(), menuSet);

            // When the last hidden entry leaves, the hidden list is collapsed instead of being
            // refreshed.
            if (closeMenu.size() == 0) {
                mRecyclerViewHide.setVisibility(View.GONE);

            } else {
                hideAdapter.notifyDataSetChanged();
            }
            showAdapter.notifyDataSetChanged();
        }


    }
}
