/*
 * Index letters come from getSortLetters, and the ordering compares the letters stored on each
 * entry before the names, so the list groups the same way the index shows.
 */
package com.jalbebex.android.util.strategy.impl;

import android.content.Context;
import android.text.TextUtils;

import com.jalbebex.android.model.bean.CountryOrRegion;
import com.jalbebex.android.util.strategy.ISortStrategy;

import java.text.Collator;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Sorts by the localized name, grouped under its first Latin letter (accents dropped); names
 * that start otherwise go under "#" at the end.
 */
public class EnglishSortStrategy implements ISortStrategy {

    @Override
    public String getPinyinOrEnglish(CountryOrRegion countryOrRegion) {
        return countryOrRegion.getName();
    }

    @Override
    public String getSortLetters(String pinyinOrEnglish) {
        if (TextUtils.isEmpty(pinyinOrEnglish)) {
            return "#";
        }
        // NFD splits an accented letter into a base letter plus a mark, so the first char is the
        // bare letter: "É" gives "E".
        String first = Normalizer.normalize(pinyinOrEnglish.substring(0, 1), Normalizer.Form.NFD)
                .substring(0, 1).toUpperCase(Locale.ENGLISH);
        return first.matches("[A-Z]") ? first : "#";
    }

    @Override
    public List<CountryOrRegion> getSortedCountryOrRegionList(List<CountryOrRegion> list) {
        // Sorts a copy; the caller's list is left as it was.
        List<CountryOrRegion> sorted = new ArrayList<>(list);
        // Collator for the device language, so names under one letter follow local rules rather
        // than raw char codes.
        Collator collator = Collator.getInstance(Locale.getDefault());
        Collections.sort(sorted, (a, b) -> {
            String letterA = a.getSortLetters();
            String letterB = b.getSortLetters();
            // "#" sorts after every letter; other letters compare as strings, A before B.
            if (!letterA.equals(letterB)) {
                if ("#".equals(letterA)) {
                    return 1;
                }
                if ("#".equals(letterB)) {
                    return -1;
                }
                return letterA.compareTo(letterB);
            }
            // For the same letter, the names are compared with the collator.
            return collator.compare(a.getPinyinName(), b.getPinyinName());
        });
        return sorted;
    }

    @Override
    public int getStrokeCount(String name, Context context) {
        return 0;
    }
}
