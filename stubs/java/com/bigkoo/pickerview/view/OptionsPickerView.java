/* Stand-in for Android-PickerView (com.bigkoo.pickerview, not served): up to three wheels of items, linked or independent. */
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.configuration.PickerOptions;
import com.contrarywind.view.WheelView;
import com.jalbebex.android.R;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView wvOption1;
    private final WheelView wvOption2;
    private final WheelView wvOption3;
    /** Second column per first-column index, when the columns are linked. */
    private List<List<T>> options2Items;

    public OptionsPickerView(PickerOptions options) {
        super(options);
        wvOption1 = initWheel(R.id.options1);
        wvOption2 = initWheel(R.id.options2);
        wvOption3 = initWheel(R.id.options3);
        wvOption1.setOnItemSelectedListener(index -> {
            if (options2Items != null) {
                setWheel(wvOption2, options2Items.get(index), wvOption2.getCurrentItem());
            }
            onSelectChanged();
        });
        wvOption2.setOnItemSelectedListener(index -> onSelectChanged());
        wvOption3.setOnItemSelectedListener(index -> onSelectChanged());
    }

    private void onSelectChanged() {
        if (options.optionsSelectChangeListener != null) {
            options.optionsSelectChangeListener.onOptionsSelectChanged(
                    wvOption1.getCurrentItem(), wvOption2.getCurrentItem(), wvOption3.getCurrentItem());
        }
    }

    private static void setWheel(WheelView wheel, List<?> items, int index) {
        wheel.setVisibility(items == null ? View.GONE : View.VISIBLE);
        wheel.setItems(items);
        wheel.setCurrentItem(index);
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null);
    }

    /** options2Items.get(i) is the second column while the first is at i. */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options2Items = options2Items;
        setWheel(wvOption1, options1Items, options.option1);
        setWheel(wvOption2, options2Items == null ? null : options2Items.get(wvOption1.getCurrentItem()), options.option2);
        setWheel(wvOption3, null, 0);
    }

    /** Independent columns; a null list hides its wheel. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.options2Items = null;
        setWheel(wvOption1, options1Items, options.option1);
        setWheel(wvOption2, options2Items, options.option2);
        setWheel(wvOption3, options3Items, options.option3);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, options.option2, options.option3);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        options.option1 = option1;
        options.option2 = option2;
        options.option3 = option3;
        wvOption1.setCurrentItem(option1);
        if (options2Items != null) {
            wvOption2.setItems(options2Items.get(wvOption1.getCurrentItem()));
        }
        wvOption2.setCurrentItem(option2);
        wvOption3.setCurrentItem(option3);
    }

    /** Hands the wheels' current indexes to the select listener. */
    public void returnData() {
        if (options.optionsSelectListener != null) {
            options.optionsSelectListener.onOptionsSelect(wvOption1.getCurrentItem(),
                    wvOption2.getCurrentItem(), wvOption3.getCurrentItem(), getClickView());
        }
    }
}
