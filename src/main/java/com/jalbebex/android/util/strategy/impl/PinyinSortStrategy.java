/*
 * Gives Simplified Chinese names a Latin index letter and orders them with the Chinese collator,
 * with anything indexed under "#" at the end.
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
 * Simplified Chinese: names in pinyin order. There is no pinyin table in the app, so the
 * Chinese collator (which orders by pinyin) does the sorting, and a name's index letter is found
 * by comparing its first character with the first character of each pinyin initial (this holds
 * for the common characters; others may fall under a neighbouring letter).
 */
public class PinyinSortStrategy implements ISortStrategy {

    /**
     * Pairs index by index with FIRST_CHARS. I, U and V have no entry, so no name is indexed under
     * them.
     */
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";

    /**
     * Chinese-locale collator, used both to place a character against the boundaries and to order
     * the list.
     */
    private final Collator collator = Collator.getInstance(Locale.CHINA);

    @Override
    public String getPinyinOrEnglish(CountryOrRegion countryOrRegion) {
        return countryOrRegion.getName();
    }

    @Override
    public String getSortLetters(String pinyinOrEnglish) {
        if (TextUtils.isEmpty(pinyinOrEnglish)) {
            return "#";
        }
        char first = pinyinOrEnglish.charAt(0);
        String upper = String.valueOf(first).toUpperCase(Locale.ENGLISH);
        // Names that already start with a Latin letter keep it.
        if (upper.matches("[A-Z]")) {
            return upper;
        }
        // Only Han characters go through the table; digits, symbols and other scripts get "#".
        if (Character.UnicodeScript.of(first) != Character.UnicodeScript.HAN) {
            return "#";
        }
        // Walks from Z down and takes the first boundary the character collates at or after, so a
        // character between the M and N boundaries gets M. One before the A boundary falls through
        // to "#".
        for (int i = LETTERS.length() - 1; i >= 0; i--) {
            if (collator.compare(String.valueOf(first), FIRST_CHARS.substring(i, i + 1)) >= 0) {
                return LETTERS.substring(i, i + 1);
            }
        }
        return "#";
    }

    @Override
    public List<CountryOrRegion> getSortedCountryOrRegionList(List<CountryOrRegion> list) {
        // Sorts a copy; the caller's list is left as it was.
        List<CountryOrRegion> sorted = new ArrayList<>(list);
        // Two groups, with "#" entries after the rest; inside each group only the collator order
        // of the pinyin names decides, and the letters themselves are not compared.
        Collections.sort(sorted, (a, b) -> {
            boolean otherA = "#".equals(a.getSortLetters());
            boolean otherB = "#".equals(b.getSortLetters());
            if (otherA != otherB) {
                return otherA ? 1 : -1;
            }
            return collator.compare(a.getPinyinName(), b.getPinyinName());
        });
        return sorted;
    }

    @Override
    public int getStrokeCount(String name, Context context) {
        return 0;
    }
}
