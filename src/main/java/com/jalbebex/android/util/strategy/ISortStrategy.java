/*
 * Contract for per-language country/region sorting: each implementation supplies the sort key, the
 * index letter and the ordered list.
 */
package com.jalbebex.android.util.strategy;

import android.content.Context;

import com.jalbebex.android.model.bean.CountryOrRegion;

import java.util.List;

/**
 * How the country/region list is keyed and ordered for one system language.
 */
public interface ISortStrategy {

    /**
     * The text the entry is sorted by (its name, or its pinyin where that is known).
     */
    String getPinyinOrEnglish(CountryOrRegion countryOrRegion);

    /**
     * The index letter for that text: "A"-"Z", or "#" for anything else.
     */
    String getSortLetters(String pinyinOrEnglish);

    /**
     * Implementations read each entry's stored sort letters and pinyin name, so those must be set
     * on the entries before this call.
     */
    List<CountryOrRegion> getSortedCountryOrRegionList(List<CountryOrRegion> list);

    /**
     * Stroke count of the name's first character, where the strategy knows it; 0 otherwise.
     */
    int getStrokeCount(String name, Context context);
}
