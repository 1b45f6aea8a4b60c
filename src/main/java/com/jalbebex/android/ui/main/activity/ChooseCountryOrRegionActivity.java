/*
 * The list is built once in initView: loadCountries reads the asset, keeps the entries that have a
 * localized name, fills their sort keys and sorts them, and the adapter shows the result. A row
 * tap reaches choose, which sends the pick both ways and closes the screen, so a caller can listen
 * on the event bus or wait for the activity result.
 */
package com.jalbebex.android.ui.main.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.reflect.TypeToken;
import com.jalbebex.android.R;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseActivity;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.model.bean.BaseMessage;
import com.jalbebex.android.model.bean.CountryBean;
import com.jalbebex.android.model.bean.CountryOrRegion;
import com.jalbebex.android.util.AreaCodeUtils;
import com.jalbebex.android.util.EventBusHelper;
import com.jalbebex.android.util.SystemLanguageUtil;
import com.jalbebex.android.util.strategy.ISortStrategy;
import com.jalbebex.android.util.strategy.impl.EnglishSortStrategy;
import com.jalbebex.android.util.strategy.impl.PinyinSortStrategy;
import com.jalbebex.android.util.strategy.impl.StrokeSortStrategy;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks the user's country or region from assets/countryCodes.json, sorted for the phone's
 * language. The pick is posted as message 1016 with a CountryBean and returned as result 203
 * with the dial code under "code".
 */
public class ChooseCountryOrRegionActivity extends BaseActivity {

    @Override
    protected int getContentView() {
        return R.layout.activity_choose_country;
    }

    @Override
    protected void initView() {
        super.initView();
        titleName.setText(getString(R.string.choose_country));
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        List<CountryOrRegion> list = loadCountries();
        CountryAdapter adapter = new CountryAdapter(list);
        // The lambda indexes the same list object handed to the adapter, so a row's position maps
        // straight to its country.
        adapter.setOnItemClickListener((view, position) -> choose(list.get(position)));
        recyclerView.setAdapter(adapter);
    }

    /**
     * Reads and sorts the whole file on the calling thread before the adapter is set. Any
     * exception while reading, parsing or sorting is only printed, and the list gathered so far is
     * returned, which may be empty or still unsorted.
     */
    private List<CountryOrRegion> loadCountries() {
        List<CountryOrRegion> list = new ArrayList<>();
        try (InputStreamReader reader = new InputStreamReader(getAssets().open("countryCodes.json"), "UTF-8")) {
            List<CountryOrRegion> all = new Gson().fromJson(reader, new TypeToken<List<CountryOrRegion>>() {
            }.getType());
            String language = SystemLanguageUtil.getLocalLanguageAndCountry(this);
            // The strategy follows the language-and-country string: one containing zh-TW sorts by
            // strokes, one containing zh-CN by pinyin, and any other, for example en-US, by
            // English names.
            ISortStrategy sortStrategy = language.contains("zh-TW") ? new StrokeSortStrategy()
                    : language.contains("zh-CN") ? new PinyinSortStrategy() : new EnglishSortStrategy();
            for (CountryOrRegion country : all) {
                String name = AreaCodeUtils.getCountryNameByCountryCode(this, country.getCode());
                // Codes with no localized name are skipped, so they never appear in the list.
                if (TextUtils.isEmpty(name)) {
                    continue;
                }
                country.setName(name);
                // Each entry gets its stroke count, pinyin or English name and sort letters from
                // the same strategy that sorts the list below; the sort letters come from the name
                // computed just before.
                country.setStrokeCount(sortStrategy.getStrokeCount(name, this));
                String pinyinOrEnglish = sortStrategy.getPinyinOrEnglish(country);
                country.setPinyinName(pinyinOrEnglish);
                country.setSortLetters(sortStrategy.getSortLetters(pinyinOrEnglish));
                list.add(country);
            }
            // Replaces the list with the strategy's result; if this call throws, the unsorted list
            // is what the method returns.
            list = sortStrategy.getSortedCountryOrRegionList(list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Posts the message before setResult and finish, so bus listeners hear the pick even if no
     * caller reads the result; the dial code goes out as a string both ways, for example 44
     * becomes "44".
     */
    private void choose(CountryOrRegion country) {
        CountryBean countryBean = new CountryBean();
        countryBean.setName(country.getName());
        countryBean.setNumber(String.valueOf(country.getDial_code()));
        BaseMessage<CountryBean> message = new BaseMessage<>(Constants.MESSAGE_TYPE.EVENT_COUNTRY_CHOOSE);
        message.setData(countryBean);
        EventBusHelper.post(message);
        Intent intent = new Intent();
        intent.putExtra("code", String.valueOf(country.getDial_code()));
        setResult(203, intent);
        finish();
    }

    private class CountryAdapter extends BaseAdapter<CountryOrRegion, RecyclerView.ViewHolder> {

        CountryAdapter(List<CountryOrRegion> list) {
            super(ChooseCountryOrRegionActivity.this, list);
        }

        /**
         * Each bind replaces the row's click listener with one that reports the position captured
         * here; nothing changes the list after initView, so that position stays correct.
         */
        @Override
        protected void onNormalBindViewHolder(RecyclerView.ViewHolder holder, CountryOrRegion bean, int position) {
            ((TextView) holder.itemView.findViewById(R.id.tvName)).setText(bean.getName());
            ((TextView) holder.itemView.findViewById(R.id.tvCode)).setText("+" + bean.getDial_code());
            holder.itemView.setOnClickListener(v -> mOnItemClickListener.onItemClick(v, position));
        }

        /**
         * RecyclerView.ViewHolder is abstract, so an empty anonymous subclass wraps the inflated
         * row.
         */
        @Override
        protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
            View view = inflater.inflate(R.layout.item_country, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }
    }
}
