/*
 * Orders Traditional Chinese names by the Traditional Chinese collator alone and indexes each
 * under its first character.
 */
package com.jalbebex.android.util.strategy.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalbebex.android.model.bean.CountryOrRegion;
import com.jalbebex.android.util.strategy.ISortStrategy;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Traditional Chinese: names in stroke order, which is the order of the Traditional Chinese
 * collator. The app has no stroke table, so the stroke count stays 0 and a name is indexed under
 * its first character.
 */
public class StrokeSortStrategy implements ISortStrategy {

    private final Collator collator = Collator.getInstance(Locale.TRADITIONAL_CHINESE);

    @Override
    public String getPinyinOrEnglish(CountryOrRegion countryOrRegion) {
        return countryOrRegion.getName();
    }

    @Override
    public String getSortLetters(String pinyinOrEnglish) {
        if (TextUtils.isEmpty(pinyinOrEnglish)) {
            return "#";
        }
        // No table lookup: the first character is the index, upper-cased so Latin names group
        // under capitals, while a Han character stays as it is.
        return pinyinOrEnglish.substring(0, 1).toUpperCase(Locale.ENGLISH);
    }

    @Override
    public List<CountryOrRegion> getSortedCountryOrRegionList(List<CountryOrRegion> list) {
        List<CountryOrRegion> sorted = new ArrayList<>(list);
        // Sorts a copy purely by collator order; unlike the other strategies, "#" entries are not
        // moved to the end.
        Collections.sort(sorted, (a, b) -> collator.compare(a.getPinyinName(), b.getPinyinName()));
        return sorted;
    }

    @Override
    public int getStrokeCount(String name, Context context) {
        return 0;
    }
}
