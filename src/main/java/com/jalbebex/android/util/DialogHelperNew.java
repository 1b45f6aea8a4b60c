/*
 * Builds and shows the app's dialogs from static methods: a shared wait spinner, photo and
 * custom-view popups, a bind animation, numeric input, wheel pickers (single value, sex, birthday,
 * height in cm or feet and inches, weight, reminder delay), text prompts, app and device update
 * prompts, a privacy web page and several sign-up prompts. Most methods inflate a layout, fill its
 * texts, wire buttons that dismiss the dialog before calling the caller's listener, size the
 * window to a fraction of the screen and show it. The static fields waitDialog and dialog keep one
 * instance each across calls, tied to an owner activity. START_YEAR, END_YEAR and mCurrentYear are
 * shared between the birthday picker, initTimePicker and its wheel listeners, so the year range
 * must be set before initTimePicker runs.
 */
package com.jalbebex.android.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.model.bean.BLEDevice;
import com.jalbebex.android.model.bean.DeviceUpdate;
import com.jalbebex.android.ui.device.activity.FirmwareUpdateActivity;
import com.jalbebex.android.ui.device.activity.FirmwareUpdateOtaActivity;
import com.jalbebex.android.views.dialog.CommonDialog;
import com.jalbebex.android.views.dialog.WheelViewDialog;
import com.jalbebex.android.views.wheel.ArrayWheelAdapter;
import com.jalbebex.android.views.wheel.NewWheelView;
import com.jalbebex.android.views.wheel.NumericWheelAdapter;
import com.jalbebex.android.views.wheel.OnWheelChangedNewListener;
import com.jalbebex.android.views.wheel.WheelAdapter;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class DialogHelperNew {
    /**
     * Returns true only when context is an Activity that has not been destroyed, so true means the
     * activity can still host a dialog; a null context or one that is not an Activity gives false.
     * showBindDialog uses it as its guard.
     */
    public static boolean checkActivityisDestroyed(Context context) {
        if (context == null) {
            return false;
        }
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        return !activity.isDestroyed();
    }

    /**
     * One wait dialog shared by all callers. It is reused for the same activity until dismissWait
     * clears it, so a build after dismissWait or from another activity gets a fresh dialog tied to
     * the new activity.
     */
    private static Dialog waitDialog;

    /**
     * 构建等待对话框
     *
     * @param activity
     */
    public static Dialog buildWaitDialog(final Activity activity, boolean cancel) {
        // Creates the shared dialog on first use or when the activity changes. Every call replaces
        // its content view and cancelable flag before showing it.
        if (waitDialog != null && activity != null && waitDialog.getOwnerActivity() != activity) {
            // The shared dialog belongs to a different activity, so it is dismissed only while
            // that owner still exists and the reference is then dropped, which lets the block
            // below create a dialog bound to the new activity.
            Activity owner = waitDialog.getOwnerActivity();
            if (owner != null && !owner.isDestroyed()) {
                waitDialog.dismiss();
            }
            waitDialog = null;
        }
        if (waitDialog == null) {
            // Reached on the first call, after dismissWait, or after the owner switch above.
            waitDialog = new Dialog(activity, R.style.theme_dialog);
            // Records the owner so the next call can tell whether the activity changed.
            waitDialog.setOwnerActivity(activity);
        }
        if (activity != null) {
            // A fresh view is inflated on every call and replaces the dialog's previous content
            // when the runnable runs.
            View localView = LayoutInflater.from(activity).inflate(R.layout.dialog_wait, null);
            // The runnable captures the instance built in this call, so a later dismissWait that
            // nulls the field does not change which dialog this runnable shows.
            final Dialog shownDialog = waitDialog;
            // Nothing is shown for an activity that is finishing or destroyed; the dialog is still
            // returned, unshown.
            if (!activity.isFinishing() && !activity.isDestroyed()) {
                // runOnUiThread runs the task at once when already on the UI thread and posts it
                // otherwise, so callers on worker threads can use this method.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because a posted task may run after the activity has
                        // started finishing.
                        if (!activity.isFinishing()) {
                            shownDialog.setContentView(localView);
                            shownDialog.setCancelable(cancel);
                            shownDialog.show();
                        }
                    }
                });
            }
        }
        // Returns the shared instance even when it was not shown, so callers should close it
        // through dismissWait to keep the static field in step.
        return waitDialog;
    }

    /**
     * Closes the shared wait dialog and clears the field so the next buildWaitDialog creates a new
     * one; with no dialog held it does nothing.
     */
    public static void dismissWait() {
        if (waitDialog != null) {
            waitDialog.dismiss();
            waitDialog = null;
        }
    }

    /**
     * Shows a cancelable photo dialog pinned to the bottom of the screen at 90% of its width, for
     * example 972 px on a 1080 px wide display, and returns it so the caller can wire its buttons.
     */
    public static Dialog showPhotoDialog(Context context) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        LayoutInflater inlater = LayoutInflater.from(context);
        View localView = inlater.inflate(R.layout.dialog_photo, null);
        //将布局设置给Dialog
        dialog.setContentView(localView);
        Window dialogWindow = dialog.getWindow();
        // Gravity is set on the window before it is shown so the dialog opens at the bottom edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.widthPixels * 0.9);

        dialogWindow.setAttributes(p);
        dialog.show();
        return dialog;
    }

    /***
     *
     * 自定义 view 对话框
     */
    public static Dialog getConfirmDialog(Context context, View dialogView, boolean cancelable) {
        // Wraps a caller-supplied view in a centred dialog at 80% of the screen width (864 px on a
        // 1080 px display). It is returned unshown, so the caller attaches listeners and calls
        // show().
        final Dialog dialog = new Dialog(context, R.style.center_dialog);

        //将布局设置给Dialog
        dialog.setContentView(dialogView);
        dialog.setCancelable(cancelable);
        Window dialogWindow = dialog.getWindow();
        DisplayMetrics d = context.getResources().getDisplayMetrics();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (d.widthPixels * 0.8);

        dialogWindow.setAttributes(p);
        // The caller owns showing and dismissing this dialog.
        return dialog;
    }

    /**
     * Same as the two-argument form with the rotating background animation turned on.
     */
    public static AlertDialog showBindDialog(Context context) {
        return showBindDialog(context,true);
    }

    /**
     * Returns null when the context is not a live activity, so callers must check the result
     * before using it.
     */
    public static AlertDialog showBindDialog(Context context,boolean isShowAnim) {
        if (!checkActivityisDestroyed(context)) {
            return null;
        }
        // A builder-created AlertDialog is used only as a window; its content is replaced below.
        AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        // show() comes before setting the window content because AlertDialog installs its own
        // layout when first shown, which would overwrite content set earlier.
        dialog.show();
        dialog.getWindow().setContentView(R.layout.dialog_bind);
        // The dialog ignores back and outside taps, so a tap on the content area is the only close
        // path wired here; the caller can also dismiss the returned dialog.
        dialog.findViewById(R.id.llContent).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // When enabled, the background image spins using the scan rotation animation for as long
        // as the dialog is up.
        if(isShowAnim){
            ImageView ivBg=dialog.findViewById(R.id.ivBindBg);
            Animation rotate= AnimationUtils.loadAnimation(context, R.anim.rotate_item_scan);
            ivBg.startAnimation(rotate);
        }

        return dialog;
    }

    /**
     * Receives the number typed into the input dialog, already parsed to int.
     */
    public interface SetInputCallback {
        void sure(int val);
    }

    /**
     * Shows a cancelable numeric input dialog. The current value appears only as a hint, so the
     * field starts empty and pressing OK without typing closes the dialog without calling the
     * callback.
     */
    public static void getInputDialog(Context context, int input, String title, String tips, final SetInputCallback setInputCallback) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        //将布局设置给Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_input, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        TextView ts = (TextView) dialogView.findViewById(R.id.tvTips);
        ts.setText(tips);
        dialogTitle.setText(title);
        EditText etInput = (EditText) dialogView.findViewById(R.id.etInput);
        // The int becomes the hint text, e.g. 75 shows "75" greyed out in the field.
        etInput.setHint(input + "");
        dialogView.findViewById(R.id.tvCanle).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // The dialog closes before the text is read; the view and its text remain usable after
        // dismiss.
        dialogView.findViewById(R.id.tvSure).setOnClickListener(v -> {
            dialog.dismiss();
            if (!TextUtils.isEmpty(etInput.getText().toString())) {
                // Integer.parseInt throws NumberFormatException for text that is not a plain int,
                // such as "1.5" or a number beyond the int range, and the callback is then not
                // reached.
                setInputCallback.sure(Integer.parseInt(etInput.getText().toString()));

            }
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(true);
        Window dialogWindow = dialog.getWindow();
        DisplayMetrics d = context.getResources().getDisplayMetrics(); // 获取屏幕宽、高用
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);

        dialog.show();
    }

    //仅支持1个wheel
    public static void showWheelDialog(Context context, int current_value, int min_value, int max_value, WheelViewDialog.OnSelectClick listener) {
        // Single-wheel picker with a step of 1.
        showWheelDialog(context, current_value, min_value, max_value, 1, listener);
    }

    /**
     * Shows one numeric wheel for min_value..max_value and reports the choice through
     * listener.onSelect with the second and third arguments fixed at 0; the other two wheels are
     * hidden.
     */
    public static void showWheelDialog(Context context, int current_value, int min_value, int max_value, int step, WheelViewDialog.OnSelectClick listener) {
        final WheelViewDialog dialog = new WheelViewDialog(context);

        NewWheelView wv_1 = dialog.getWv_1();
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(3);
        NewWheelView wv_2 = dialog.getWv_2();
        wv_2.setVisibility(View.GONE);
        NewWheelView wv_3 = dialog.getWv_3();
        wv_3.setVisibility(View.GONE);
        // Clamps the start value into range so the computed index stays inside the adapter, e.g.
        // 60 with a 10..50 range becomes 50.
        if (current_value > max_value) {
            current_value = max_value;
        }
        if (current_value < min_value) {
            current_value = min_value;
        }
        wv_1.setAdapter(new NumericWheelAdapter(min_value, max_value, step));
        // Wheel indexes start at 0 for min_value, so 50 in a 10..50 range is index 40.
        wv_1.setCurrentItem(current_value - min_value);
        // Values are shown without a leading zero.
        wv_1.setAddZero(false);

        dialog.findViewById(R.id.set).setOnClickListener(view -> {
            if (listener != null) {
                // Maps the index back as (index + min) * step; for example index 3, min 1, step 5
                // gives (3 + 1) * 5 = 20, while with step 1 it is simply index + min.
                listener.onSelect((wv_1.getCurrentItem() + min_value) * step, 0, 0);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * 初始化运动目标选择器
     */
    private static void initSportTargetPicker(Context context, int[] day, NewWheelView numPicker, NewWheelView dayPicker) {
        // Fills a two-wheel sport target picker: the first wheel is the target type from the
        // target_type array and the second lists values for that type. day[0] is the type index
        // and day[1] the value index.
        String[] sportTarget = context.getResources().getStringArray(R.array.target_type);
        numPicker.setAdapter(new ArrayWheelAdapter<>(sportTarget, 25));
        numPicker.setCyclic(true);
        // day[0] also decides the value list below: 0 uses the time list, 1 the distance list, and
        // any other index the calorie list.
        numPicker.setCurrentItem(day[0]);
        numPicker.setVisibleItems(3);
        List<String> minut = CommonUtil.getSportTimeList();
        List<String> km = CommonUtil.getSportDistanceList();
        List<String> cal = CommonUtil.getPromptCalorieList();
        Object[] array;
        if (day[0] == 0) {
            array = minut.toArray();
        } else if (1 == day[0]) {
            array = km.toArray();
        } else {
            array = cal.toArray();
        }
        // The value wheel starts on day[1], which must be a valid index in the chosen list.
        dayPicker.setAdapter(new ArrayWheelAdapter<>(array, 100));
        dayPicker.setCyclic(true);
        dayPicker.setCurrentItem(day[1]);
        dayPicker.setVisibleItems(3);
        // When the type wheel moves, the value wheel gets the list for the new type using the same
        // 0/1/other rule as above.
        numPicker.addChangingListener((wheel, oldValue, newValue) -> {
            Object[] array1;
            if (newValue == 0) {
                array1 = minut.toArray();
            } else if (1 == newValue) {
                array1 = km.toArray();
            } else {
                array1 = cal.toArray();
            }
            dayPicker.setAdapter(new ArrayWheelAdapter<>(array1, 100));
        });
    }

    /**
     * 展示运动未保存提示框
     */
    public static Dialog showSportLowTipDialog(Activity mActivity, IOnclickListener IOnclickListener) {
        // Shows a non-cancelable prompt with a left and a right button, each forwarding to the
        // matching IOnclickListener method; a null listener is allowed and then the buttons do
        // nothing in this code. Closing on a button press depends on CommonDialog's own button
        // handling.
        Dialog mDialog = new CommonDialog.Builder(mActivity)
                .setCancelable(false)
                .setTitle(R.string.not_save_title)
                .setMessage(R.string.not_save_message)
                .setLeftTextColor(R.color.sport_dialog_btn)
                .setRightTextColor(R.color.sport_dialog_btn)
                .setLeftButton(R.string.continues, (dialog, which) -> {
                    if (null != IOnclickListener) {
                        IOnclickListener.leftButton();
                    }
                })
                .setRightButton(R.string.remind_sport_end, (dialog, which) -> {
                    if (null != IOnclickListener) {
                        IOnclickListener.rightButton();
                    }
                })
                .create();
        mDialog.show();
        return mDialog;
    }


    /**
     * Shows a single non-cyclic wheel of sex labels and reports the selected index, not a label,
     * as the first onSelect argument.
     */
    public static void showWheelSexDialog(Context context, int current_value, final WheelViewDialog.OnSelectClick listener) {
        final WheelViewDialog dialog = new WheelViewDialog(context);
        final NewWheelView sexPicker = dialog.getWv_1();
        sexPicker.setAddZero(false);
        sexPicker.setVisibility(View.VISIBLE);
        sexPicker.setVisibleItems(3);
        sexPicker.setCyclic(false);
        NewWheelView wv_2 = dialog.getWv_2();
        wv_2.setVisibility(View.GONE);
        NewWheelView wv_3 = dialog.getWv_3();
        wv_3.setVisibility(View.GONE);
        // The order of the unit_sex array defines what each index means, and current_value is used
        // directly as an index with no clamping.
        String[] sex = context.getResources().getStringArray(R.array.unit_sex);
        sexPicker.setAdapter(new ArrayWheelAdapter<>(sex, 25));
        sexPicker.setCurrentItem(current_value);

        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The index is passed as-is, so index 0 means the first label in unit_sex.
                    listener.onSelect(sexPicker.getCurrentItem(), 0, 0);
                }
                dialog.dismiss();
            }
        });

        dialog.show();
    }


    /**
     * Year range of the birthday picker; showWheelBirthDayDialog overwrites both on each call, and
     * initTimePicker and its year listener read them.
     */
    private static int START_YEAR = 1920, END_YEAR = 2090;//始末年

    /**
     * Shows a bottom, full-width picker for year, month and day, starting at cur = {year, month
     * 1-12, day 1-31}, and reports year, month and day as numbers on Set.
     */
    public static void showWheelBirthDayDialog(Context context, int[] cur, final WheelViewDialog.OnSelectClick listener) {
        final WheelViewDialog dialog = new WheelViewDialog(context, R.style.MyDialog);
        dialog.setContentView(R.layout.dialog_wheelviews);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.setCancelable(true);
        // The cast requires an Activity context; any other Context throws ClassCastException here.
        dialog.getWindow().getAttributes().width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        final NewWheelView year = (NewWheelView) dialog.findViewById(R.id.wv_1);
        final NewWheelView month = (NewWheelView) dialog.findViewById(R.id.wv_2);
        final NewWheelView day = (NewWheelView) dialog.findViewById(R.id.wv_3);
        Calendar c = Calendar.getInstance();
        // The range ends at the current year and starts 100 years before it, so if the current
        // year is Y the year wheel spans Y-100..Y. These static fields must be set before
        // initTimePicker, which builds the year adapter from them.
        END_YEAR = c.get(Calendar.YEAR);
        START_YEAR = END_YEAR - 100;
        year.setVisibility(View.VISIBLE);
        month.setVisibility(View.VISIBLE);
        day.setVisibility(View.VISIBLE);
        initTimePicker(context, cur, year, month, day);
        dialog.findViewById(R.id.cancle).setOnClickListener(v -> dialog.dismiss());
        dialog.findViewById(R.id.set).setOnClickListener(v -> {
            if (listener != null) {
                // Converts indexes back to values: year is START_YEAR plus the index, month and
                // day are index + 1, e.g. indexes 90, 4, 14 give START_YEAR + 90, 5, 15.
                listener.onSelect(START_YEAR + year.getCurrentItem(), month.getCurrentItem() + 1, day.getCurrentItem() + 1);
            }
            dialog.dismiss();
        });
        dialog.show();
    }

    /**
     * Sets up the year, month and day wheels from cur and adds listeners that keep the day count
     * valid as year and month change. It relies on START_YEAR and END_YEAR already being set by
     * the caller.
     */
    private static void initTimePicker(Context context, int[] cur, NewWheelView year, NewWheelView month, NewWheelView day) {
        Calendar c = Calendar.getInstance();
        final int curYear = c.get(Calendar.YEAR);
        final int curMonth = c.get(Calendar.MONTH);//通过Calendar算出的月数要+1
        final int curDate = c.get(Calendar.DATE);
        // Months as strings so they can be matched against String.valueOf(month number): seven
        // 31-day months and four 30-day months; February is whatever matches neither list.
        final String list_big[] = {"1", "3", "5", "7", "8", "10", "12"};
        final String list_little[] = {"4", "6", "9", "11"};
        final List<String> listBig = Arrays.asList(list_big);
        final List<String> listLittle = Arrays.asList(list_little);

        // Index 0 is START_YEAR, so a birth year of START_YEAR + 30 is index 30.
        year.setAdapter(new NumericWheelAdapter(START_YEAR, END_YEAR));// 设置"年"的显示数据
        year.setCyclic(false);// 是否可循环滑动
        year.setCurrentItem(cur[0] - START_YEAR);
        year.setVisibleItems(3);
        String list_month[] = new String[12];//Calendar中月份0-11  //初始化month
        for (int i = 0; i < 12; i++) {
            list_month[i] = String.format("%02d", i + 1);
        }
        setYearsMonth(cur[1] - 1, month);
        month.setCyclic(false);
        // Month wheel index is month - 1, e.g. month 5 is index 4.
        month.setCurrentItem(cur[1] - 1);
        month.setVisibleItems(3);
        day.setCyclic(false);
        day.setVisibleItems(3);
        // Four day lists of 31, 30, 29 and 28 two-digit entries ("01", "02", ...), one per month
        // length.
        String[] list_day = new String[31];
        for (int i = 0; i < 31; i++) {
            list_day[i] = String.format("%02d", i + 1);
        }
        String[] smallMonthDays = new String[30];
        for (int i = 0; i < smallMonthDays.length; i++) {
            smallMonthDays[i] = String.format("%02d", i + 1);
        }
        String[] leapFebDays = new String[29];
        for (int i = 0; i < leapFebDays.length; i++) {
            leapFebDays[i] = String.format("%02d", i + 1);
        }
        String[] feb = new String[28];
        for (int i = 0; i < feb.length; i++) {
            feb[i] = String.format("%02d", i + 1);
        }//Calendar中月份0-11
        // Picks the day list for the starting month: a 31-day month, a 30-day month, otherwise
        // February, which gets 29 days when the year is divisible by 4 but not by 100, or
        // divisible by 400, and 28 days otherwise.
        if (listBig.contains(String.valueOf(cur[1]))) {
            day.setAdapter(new ArrayWheelAdapter<>(list_day, 25));
        } else if (listLittle.contains(String.valueOf(cur[1]))) {
            day.setAdapter(new ArrayWheelAdapter<>(smallMonthDays, 25));
        } else if ((cur[0] % 4 == 0 && cur[0] % 100 != 0) || cur[0] % 400 == 0) {
            day.setAdapter(new ArrayWheelAdapter<>(leapFebDays, 25));
        } else {
            day.setAdapter(new ArrayWheelAdapter<>(feb, 25));
        }
        // Day index is day - 1, e.g. day 15 is index 14.
        day.setCurrentItem(cur[2] - 1);

        // On a year change: rebuilds the month wheel for that year, stores the year in
        // mCurrentYear for the month listener, and swaps the day list to fit the month now
        // selected and the new year's leap status.
        OnWheelChangedNewListener mOnYearChangedListener = new OnWheelChangedNewListener() {
            @Override
            public void onChanged(NewWheelView wheel, int oldValue, int newValue) {
                // newValue is a year index, so adding START_YEAR turns it back into a year.
                int mon = START_YEAR + newValue;
                setYearsMonth(mon, month);
                mCurrentYear = mon;
                // getCurrentItem() + 1 turns the month index into the month number stored as text
                // in the month lists, e.g. index 1 becomes "2".
                if (listBig.contains(String.valueOf(month.getCurrentItem() + 1))) {
                    day.setAdapter(new ArrayWheelAdapter<>(list_day, 25));
                } else if (listLittle.contains(String.valueOf(month.getCurrentItem() + 1))) {
                    day.setAdapter(new ArrayWheelAdapter<>(smallMonthDays, 25));
                } else if ((mon % 4 == 0 && mon % 100 != 0) || mon % 400 == 0) {
                    day.setAdapter(new ArrayWheelAdapter<>(leapFebDays, 25));
                } else {
                    day.setAdapter(new ArrayWheelAdapter<>(feb, 25));
                }
            }
        };
        // On a month change: if the chosen month is the current month of the current year, days
        // run only from 1 to today and the selection returns to the first day; otherwise the day
        // count follows the month length and the year wheel's leap status.
        OnWheelChangedNewListener mOnMonthChangedListener = (wheel, oldValue, newValue) -> {
            // Calendar months and wheel indexes both start at 0, so the test reduces to curMonth
            // == newValue. mCurrentYear is written only by the year listener, so until the year
            // wheel moves it holds whatever an earlier picker left there, 0 at first.
            if (curMonth + 1 == newValue + 1 && curYear == mCurrentYear) {
                // Caps the day wheel at today's date so no day after today can be picked in the
                // current month.
                day.setAdapter(new NumericWheelAdapter(1, curDate));
                day.setCurrentItem(0);

            } else if (listBig.contains(String.valueOf(newValue + 1))) {
                day.setAdapter(new NumericWheelAdapter(1, 31));

            } else if (listLittle.contains(String.valueOf(newValue + 1))) {
                day.setAdapter(new NumericWheelAdapter(1, 30));
            } else if (((year.getCurrentItem() + START_YEAR) % 4 == 0 && (year.getCurrentItem() + START_YEAR) % 100 != 0) || (year.getCurrentItem() + START_YEAR) % 400 == 0) {
                day.setAdapter(new NumericWheelAdapter(1, 29));
            } else {
                day.setAdapter(new NumericWheelAdapter(1, 28));
            }
        };
        // Listeners go on the freshly created wheels of this dialog, so they do not pile up across
        // dialogs.
        year.addChangingListener(mOnYearChangedListener);
        month.addChangingListener(mOnMonthChangedListener);
    }

    /**
     * Last year chosen on the birthday year wheel, stored by the year listener and read by the
     * month listener to detect the current year.
     */
    private static int mCurrentYear;

    // 当前年份只显示到当前月份，其他年份显示12个月
    private static void setYearsMonth(int years, NewWheelView month) {
        // Fills the month wheel with 1..12, or for the current year only up to the current month,
        // so future months cannot be picked.
        Calendar c = Calendar.getInstance();
        int cYear = c.get(Calendar.YEAR);
        int cMonth = c.get(Calendar.MONTH);//通过Calendar算出的月数要+1
        // Calendar.MONTH is 0-based, so if the current month index is 4 the wheel lists 1..5; any
        // other year gets 12 months.
        int mouth = years == cYear ? cMonth + 1 : 12;//当前月份
        NumericWheelAdapter numericWheelAdapter = new NumericWheelAdapter(1, mouth);
        month.setAdapter(numericWheelAdapter);
        // For the current year the selection returns to the first month, which always exists in
        // the shortened list.
        if (cYear == years) {
            month.setCurrentItem(0);
        }
    }

    /**
     * Height picker for 40..230. The value is clamped first, so 250 becomes 230, and its index is
     * value - 40, e.g. 175 becomes index 135.
     */
    public static Dialog showWheelHeightDialog(Activity mContext, int current_value, WheelViewDialog.OnSelectClick listener) {
        int minValue = 40, maxValue = 230;
        current_value = Math.max(minValue, Math.min(maxValue, current_value));
        // minValue is passed as the start offset so WheelViewDialog can map the selected index
        // back to a height.
        return showWheelViewDialog(mContext, current_value - minValue, new NumericWheelAdapter(minValue, maxValue), listener, minValue);
    }

    /**
     * Shared by the height and reminder-delay pickers: shows one non-cyclic wheel with the given
     * adapter and start index. The selected value is reported by WheelViewDialog's own button
     * handling through the listener and start offset given here.
     */
    private static Dialog showWheelViewDialog(Activity mContext, int current_value, WheelAdapter adapter, WheelViewDialog.OnSelectClick listener, int startValue) {
        final WheelViewDialog dialog = new WheelViewDialog(mContext, R.style.MyDialog);
        NewWheelView wv_1 = dialog.getWv_1();
        wv_1.setAddZero(false);
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(3);
        wv_1.setCyclic(false);
        wv_1.setAdapter(adapter);
        wv_1.setCurrentItem(current_value);
        // Listener and start offset are handed to the dialog rather than wired to a button here.
        dialog.setOnSelectClick(listener);
        dialog.setStartOffset1(startValue);
        dialog.show();

        return dialog;
    }

    /**
     * Single instance used by showCountryDialog; it is kept across calls and replaced when the
     * calling activity changes.
     */
    private static Dialog dialog;

    /**
     * Click listener that dismisses the dialog it was built with and ignores a null dialog.
     */
    static class DismissListener implements View.OnClickListener {
        Dialog dialog;

        DismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Two-button callback used by showSportLowTipDialog: leftButton for the left button and
     * rightButton for the right one.
     */
    public interface IOnclickListener {
        void leftButton();

        void rightButton();
    }

    /**
     * Feet-and-inches height picker: the first wheel lists 1' to 8', the second 0" to 11", and at
     * 8 feet the inch wheel shrinks to 0" to 2". The selection is reported by WheelViewDialog
     * through setOnSelectClick.
     */
    public static void showWheelHeightMileDialog(Context context, int current_value, WheelViewDialog.OnSelectClick listener) {
        final WheelViewDialog dialog = new WheelViewDialog(context, R.style.MyDialog);
        NewWheelView wv_1 = dialog.findViewById(R.id.wv_1);
        NewWheelView wv_2 = dialog.findViewById(R.id.wv_2);
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(3);
        wv_1.setCyclic(false);
        wv_2.setVisibility(View.VISIBLE);
        wv_2.setVisibleItems(3);
        wv_2.setCyclic(false);
        dialog.setOnSelectClick(listener);
        // minFeet maps feet to wheel index (feet - 1); maxInch is the count of inch entries 0..11,
        // and max_int the count of entries 0..2 used at the top height.
        int minFeet = 1;
        int maxFeet = 8;
        int maxInch = 12;
        int max_int = 3;
        // Labels such as "1'" .. "8'" for feet.
        String[] mFeet = new String[maxFeet];
        for (int i = 0; i < maxFeet; i++) {
            int item = i + 1;
            mFeet[i] = item + "'";
        }
        // Labels "0\"" .. "11\"" for inches.
        String[] mInch = new String[maxInch];
        for (int i = 0; i < maxInch; i++) {
            int item = i;
            mInch[i] = item + "\"";
        }
        // The reduced inch list used when 8 feet is selected.
        String mInchEight[] = new String[max_int];
        for (int i = 0; i < mInchEight.length; i++) {
            mInchEight[i] = i + "\"";
        }
        wv_1.setAdapter(new ArrayWheelAdapter<>(mFeet, 25));
        wv_2.setAdapter(new ArrayWheelAdapter<>(mInch, 25));
        // The result of inch2inch is used as feet in m[0] and inches in m[1].
        int[] m = UnitFormat.inch2inch(current_value);
        // Feet to index, e.g. 5 feet is index 4.
        wv_1.setCurrentItem(m[0] - minFeet);
        // At the top height the reduced inch list replaces the full one before the inch index is
        // set, so m[1] must then be 0..2.
        if (m[0] == maxFeet) {
            wv_2.setAdapter(new ArrayWheelAdapter<>(mInchEight, 25));
        }
        wv_2.setCurrentItem(m[1]);
        // When the feet wheel moves, both adapters are reset and the inch wheel returns to 0";
        // selecting the last feet entry limits inches to 0..2.
        wv_1.addChangingListener((wheel, oldValue, newValue) -> {
            // Builds the label for the new index and compares it with the last feet label, i.e. it
            // matches only when index 7 (8') is picked.
            if ((newValue + 1 + "'").equals(mFeet[mFeet.length - 1])) {
                for (int i = 0; i < mInchEight.length; i++) {
                    mInchEight[i] = i + "\"";
                }
                wv_1.setAdapter(new ArrayWheelAdapter<>(mFeet, 25));
                wv_2.setAdapter(new ArrayWheelAdapter<>(mInchEight, 25));
                wv_1.setCurrentItem(newValue);
                wv_2.setCurrentItem(0);
            } else {
                wv_1.setAdapter(new ArrayWheelAdapter<>(mFeet, 25));
                wv_2.setAdapter(new ArrayWheelAdapter<>(mInch, 25));
                UnitFormat.cm2inch(current_value);
                wv_1.setCurrentItem(newValue);
                wv_2.setCurrentItem(0);
            }
        });
        dialog.show();
    }


    /**
     * Weight picker whose range depends on the unit setting: 20..200 when isDistUnitKm() is true,
     * otherwise 44..661. The value is clamped into range and reported as index + minimum on Set.
     */
    public static void showWheelWeightDialog(Context context, int current_value, final WheelViewDialog.OnSelectClick listener) {
        int WEIGHT_MIN;
        int WEIGHT_MAX;
        // Unit choice is read once when the dialog opens, so a unit change while it is open does
        // not change the range.
        if (AppApplication.getInstance().isDistUnitKm()) {
            WEIGHT_MIN = 20;
            WEIGHT_MAX = 200;
        } else {
            WEIGHT_MIN = 44;
            WEIGHT_MAX = 661;
        }

        final WheelViewDialog dialog = new WheelViewDialog(context, R.style.MyDialog);
        NewWheelView wv_1 = dialog.getWv_1();
        wv_1.setVisibility(View.VISIBLE);
        wv_1.setVisibleItems(3);
        final NewWheelView wv_2 = dialog.getWv_2();
        wv_2.setVisibility(View.GONE);
        NewWheelView wv_3 = dialog.getWv_3();
        wv_3.setVisibility(View.GONE);
        // Clamping keeps the start index inside the adapter.
        if (current_value > WEIGHT_MAX) {
            current_value = WEIGHT_MAX;
        }
        if (current_value < WEIGHT_MIN) {
            current_value = WEIGHT_MIN;
        }
        final int startValue = WEIGHT_MIN;
        wv_1.setAdapter(new NumericWheelAdapter(WEIGHT_MIN, WEIGHT_MAX));
        // Index is value - minimum, e.g. 150 with minimum 44 is index 106.
        wv_1.setCurrentItem(current_value - WEIGHT_MIN);
        dialog.findViewById(R.id.set).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reverses the mapping above: index 106 + 44 gives back 150.
                    listener.onSelect(wv_1.getCurrentItem() + startValue, 0, 0);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 展示提醒延时滑动选择框
     *
     * @param mContext
     * @param delayValue
     * @param listener
     */
    public static Dialog showWheelRemindDelayDialog(Activity mContext, int delayValue, WheelViewDialog.OnSelectClick listener) {
        // Reminder delay picker over 1..240 in steps of 5.
        int minValue = 1, maxValue = 240, step = 5;
        // Clamps the delay first, so 300 becomes 240.
        delayValue = Math.max(minValue, Math.min(maxValue, delayValue));
        NumericWheelAdapter adapter = new NumericWheelAdapter(minValue, maxValue, step);
        // Start index is delay / 5 - 1 with integer division, e.g. 30 gives 5 and 240 gives 47;
        // delays 1 to 4 give -1.
        return showWheelViewDialog(mContext, delayValue / step - 1, adapter, listener, minValue);
    }

    /**
     * Two-button prompt with a caller-supplied confirm label. Both buttons dismiss first and then
     * call their listener with the dialog view; neither listener is null-checked, so both must be
     * non-null. Back and outside taps are ignored, so these buttons are the only close paths wired
     * here.
     */
    public static Dialog showRemindDialog(Activity context, String title, String tips, String sure, final View.OnClickListener sureC, View.OnClickListener cancleC) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        //将布局设置给Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_remind, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tvTips);
        tvTips.setText(tips);
        // Cancel button wiring.
        dialogView.findViewById(R.id.tvCanle).setOnClickListener(v -> {
            dialog.dismiss();
            cancleC.onClick(dialogView);
        });
        // Empty title or tips hide their TextView so the layout collapses instead of showing a
        // blank line.
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tvSure);
        tvSure.setText(sure);
        // Confirm button wiring.
        tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            sureC.onClick(dialogView);
        });
        dialog.setContentView(dialogView);
        // Not cancelable, so the user must pick a button.
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(p);

        dialog.show();
        return dialog;
    }

    /**
     * One-button notice: the single button dismisses and then calls sureC, which must be non-null.
     * Title and tips stay visible even when empty.
     */
    public static Dialog showTipsDialog(Activity context, String title, String tips, String sure, final View.OnClickListener sureC) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        //将布局设置给Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_tips, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tvTips);
        tvTips.setText(tips);

        TextView tvSure = (TextView) dialogView.findViewById(R.id.tvSure);
        tvSure.setText(sure);
        // The dialog closes before the callback runs, so the callback may open another dialog.
        tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            sureC.onClick(dialogView);
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        dialogWindow.setAttributes(p);

        dialog.show();
        return dialog;
    }

    /**
     * App update prompt, returned unshown and sized 80% by 50% of the screen, e.g. 864 by 1170 px
     * on a 1080 by 2340 display. level 2 hides the cancel button; for other levels cancel stores
     * the current time under the VERSION_UPDATE preference key.
     */
    public static Dialog showUpdateVersion(Activity context, int level) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        //将布局设置给Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);
        // Cancel closes the dialog; with level 2 it also finishes all activities and kills the
        // process, otherwise it records when the prompt was last declined.
        dialogView.findViewById(R.id.tvCanle).setOnClickListener(v -> {
            dialog.dismiss();
            if (level == 2) {
                AppApplication.finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            } else {
                SharePreferenceUtils.put(AppApplication.getInstance(), "VERSION_UPDATE", System.currentTimeMillis());
            }
        });
        // The cancel button is hidden at level 2, leaving update as the only button.
        if (level == 2) {
            dialogView.findViewById(R.id.tvCanle).setVisibility(View.GONE);
        }
        // Update opens the download page with a VIEW intent and leaves the dialog open.
        dialogView.findViewById(R.id.tvUpdate).setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setAction("android.intent.action.VIEW");
            Uri contentUrl = Uri.parse("https://download.example/app/app_Download.html");
            intent.setData(contentUrl);
            context.startActivity(intent);
        });
        // Not cancelable, so back and outside taps do not close it.
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        // 获取Dialog窗口
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        p.width = (int) (dm.widthPixels * 0.8); // 宽度
        p.height = (int) (dm.heightPixels * 0.5); // 高度
        dialogWindow.setAttributes(p);

        // The caller must call show().
        return dialog;
    }

    /**
     * Device firmware update prompt built from the saved DeviceUpdate. With no saved update it
     * returns an empty dialog that is neither filled nor shown.
     */
    public static Dialog showUpdateDevice(Activity context) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        //将布局设置给Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);

        DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
        if (deviceUpdate == null) {
            return dialog;
        }
        // A forced update hides the cancel button, and pressing cancel also finishes all
        // activities and kills the process.
        boolean isForce = deviceUpdate.isForceUpdate();
        TextView title = (TextView) dialogView.findViewById(R.id.tvTitle);
        title.setText(context.getResources().getString(R.string.update_title));
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tvTips);
        tvTips.setText(context.getResources().getString(R.string.device_update_checked));

        dialogView.findViewById(R.id.tvCanle).setOnClickListener(v -> {
            dialog.dismiss();
            if (isForce) {
                AppApplication.finishAll();
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        });
        if (isForce) {
            dialogView.findViewById(R.id.tvCanle).setVisibility(View.GONE);
        } else {
            dialogView.findViewById(R.id.tvCanle).setVisibility(View.VISIBLE);
        }
        // Update dismisses the prompt, then checks the bound device: no device does nothing,
        // battery at or below 20 shows a toast, and otherwise one of two update screens opens.
        dialogView.findViewById(R.id.tvUpdate).setOnClickListener(v -> {
            dialog.dismiss();

            BLEDevice bleDevice = SPHelper.getBindBLEDevice();
            if (bleDevice != null) {
                // 20 itself blocks the update; 21 or more proceeds.
                if (bleDevice.power <= 20) {
                    ToastUtil.showToast(context.getResources().getString(R.string.device_update_power_lmit));
                } else {
                    // Product names starting with "T" go to the OTA update screen; all others go
                    // to the standard firmware screen.
                    if (bleDevice.mDeviceProduct.startsWith("T")) {

                        IntentUtil.goToActivity(context, FirmwareUpdateOtaActivity.class);

                    } else {

                        IntentUtil.goToActivity(context, FirmwareUpdateActivity.class);

                    }
                }
            }
        });

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        // 获取Dialog窗口
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        p.width = (int) (dm.widthPixels * 0.8); // 宽度
        p.height = (int) (dm.heightPixels * 0.5); // 高度
        dialogWindow.setAttributes(p);

        // Shown here, unlike showUpdateVersion.
        dialog.show();
        return dialog;
    }

    /**
     * Repeat device update prompt with a different message. Update does not dismiss; it only calls
     * listener, which must be non-null, so the caller decides when to close.
     */
    public static Dialog showUpdateDeviceAgain(Activity context, View.OnClickListener listener) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        //将布局设置给Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_update_version, null);

        TextView title = (TextView) dialogView.findViewById(R.id.tvTitle);
        title.setText(context.getResources().getString(R.string.update_title));
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tvTips);
        tvTips.setText(context.getResources().getString(R.string.device_update_checked_2));

        // Cancel is wired before the saved-update check, so even the early-return dialog has a
        // working cancel button.
        dialogView.findViewById(R.id.tvCanle).setOnClickListener(v -> {
            dialog.dismiss();
        });
        // With no saved update the dialog is returned without content or show().
        DeviceUpdate deviceUpdate = SPHelper.getDeviceUpdate();
        if (deviceUpdate == null) {
            return dialog;
        }
        boolean isForce = deviceUpdate.isForceUpdate();
        if (isForce) {
            dialogView.findViewById(R.id.tvCanle).setVisibility(View.GONE);
        } else {
            dialogView.findViewById(R.id.tvCanle).setVisibility(View.VISIBLE);
        }
        // The dialog view is passed to the caller's listener.
        dialogView.findViewById(R.id.tvUpdate).setOnClickListener(v -> {
            listener.onClick(dialogView);
        });

        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        // 获取Dialog窗口
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        p.width = (int) (dm.widthPixels * 0.8); // 宽度
        p.height = (int) (dm.heightPixels * 0.5); // 高度
        dialogWindow.setAttributes(p);

        // Not cancelable; only cancel, when visible, or the caller can close it.
        dialog.show();
        return dialog;
    }

    /**
     * Shows the privacy policy page in a WebView dialog sized 80% by 80% of the screen. fromWhere
     * 1 shows agree and cancel with no back arrow, 2 shows only back, and other values keep the
     * layout's defaults. Agree and cancel only call the caller's listeners, so the caller must
     * dismiss.
     */
    public static Dialog showWebViewDialog(int fromWhere, Context context, View.OnClickListener agree, View.OnClickListener disAgree) {
        View mSourceView = LayoutInflater.from(context).inflate(R.layout.activity_web_view, null);
        final Dialog webDialog = new Dialog(context, R.style.theme_dialog_aphe);
        WebView mWebView = (WebView) mSourceView.findViewById(R.id.wv_privacy_policy);
        Button mBtnAgree = (Button) mSourceView.findViewById(R.id.btnAgree);
        Button btnCancal = (Button) mSourceView.findViewById(R.id.btnCancal);
        mBtnAgree.setOnClickListener(agree);
        btnCancal.setOnClickListener(disAgree);
        ImageView mIvBack = (ImageView) mSourceView.findViewById(R.id.back);
        mIvBack.setOnClickListener(v -> {
            webDialog.dismiss();
        });
        if (fromWhere == 1) {
            mBtnAgree.setVisibility(View.VISIBLE);
            btnCancal.setVisibility(View.VISIBLE);
            mIvBack.setVisibility(View.GONE);
        } else if (fromWhere == 2) {
            mBtnAgree.setVisibility(View.GONE);
            btnCancal.setVisibility(View.GONE);
            mIvBack.setVisibility(View.VISIBLE);
        }

        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true); // 开启DOM storage API功能


        // Links open inside this WebView, SSL errors cancel the load, and the dialog is shown only
        // when a page finishes loading.
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //自己处理
                view.loadUrl(url);
                // Returning true after loadUrl keeps navigation inside the dialog instead of
                // handing the URL to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // 证书校验失败时拒绝加载
                handler.cancel();
            }

            // Showing here means the dialog appears only after a page has loaded; it may run again
            // for later pages in the same view.
            @Override
            public void onPageFinished(WebView view, String url) {
                webDialog.show();

            }
        });


        // The URL comes from a string resource looked up by name; getIdentifier returns 0 when no
        // such resource exists.
        int ids = context.getResources().getIdentifier("privacypolicy_url", "string", context.getPackageName());

        // With no resource nothing loads, onPageFinished never fires, and this method never shows
        // the dialog.
        if (ids > 0) {
            mWebView.loadUrl(context.getResources().getString(ids));
        }

        // Content and size are set right away, before any page finishes, so the dialog is ready by
        // the time it is shown.
        webDialog.setContentView(mSourceView);
        webDialog.setCancelable(false);
        // 获取Dialog窗口
        Window dialogWindow = webDialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        p.width = (int) (dm.widthPixels * 0.8); // 宽度
        p.height = (int) (dm.heightPixels * 0.8); // 高度
        dialogWindow.setAttributes(p);

        // Returned before loading finishes, so it may not be visible yet.
        return webDialog;
    }

    /**
     * Shows a two-button prompt whose title is unit and is hidden when empty. Both buttons dismiss
     * and then call their listener, and neither listener is null-checked.
     */
    public static Dialog showCountryDialog(Activity context, String unit, final View.OnClickListener sureC, final View.OnClickListener cancleC) {
        // A single static instance, created on the first call and reused by later calls from the
        // same activity. Each call swaps its content view and listeners and shows it again.
        if (dialog == null || dialog.getOwnerActivity() != context) {
            // A dialog whose owner is another activity is replaced without being dismissed.
            dialog = new Dialog(context, R.style.center_dialog);
            dialog.setOwnerActivity(context);
        }

        //将布局设置给Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_country, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        dialogTitle.setText(unit);
        if (TextUtils.isEmpty(unit)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
        }
        // The handlers read the static field at click time, so they dismiss whichever instance the
        // field holds then.
        dialogView.findViewById(R.id.tvCanle).setOnClickListener(v -> {
            dialog.dismiss();
            cancleC.onClick(dialogView);

        });
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tvSure);
        // Confirm closes the dialog before notifying the caller.
        tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            sureC.onClick(dialogView);
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);

        dialog.show();
        return dialog;
    }

    /**
     * Bottom-anchored, full-width two-button prompt. Empty title or tips are hidden, both buttons
     * dismiss before calling their non-null listener, and back and outside taps are ignored.
     */
    public static Dialog showSetPhoneDialog(Activity context, String title, String tips, String sure, final View.OnClickListener sureC, final View.OnClickListener cancleC) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        //将布局设置给Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_set_phone, null);
        // Gravity is set on the window before content and show, so the dialog opens at the bottom
        // edge.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
        }
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tvTips);
        tvTips.setText(tips);
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }
        dialogView.findViewById(R.id.tvCanle).setOnClickListener(v -> {
            dialog.dismiss();
            cancleC.onClick(dialogView);
        });
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tvSure);
        tvSure.setText(sure);
        tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            sureC.onClick(dialogView);
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Multiplying by 1 keeps the full screen width.
        p.width = dm.widthPixels * 1; // 宽度设置为屏幕的1
        dialogWindow.setAttributes(p);
        dialog.show();
        return dialog;
    }

    /**
     * Prompt with a title and four tip lines, each hidden when empty so only the supplied lines
     * take space. Both buttons dismiss and then call their listener, and neither listener is
     * null-checked.
     */
    public static Dialog showNoReceiveDialog(Activity context, String title, String tips, String tips2, String tips3, String tips4, String sure, final View.OnClickListener sureC, final View.OnClickListener cancleC) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        //将布局设置给Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_email_ver, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);
        // Each text is set first and then its view is hidden if the text is empty; the same
        // pattern repeats for all four tips.
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
        }
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tvTips);
        tvTips.setText(tips);
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }
        TextView tvTips2 = (TextView) dialogView.findViewById(R.id.tvTips2);
        tvTips2.setText(tips2);
        if (TextUtils.isEmpty(tips2)) {
            tvTips2.setVisibility(View.GONE);
        } else {
            tvTips2.setVisibility(View.VISIBLE);
        }
        TextView tvTips3 = (TextView) dialogView.findViewById(R.id.tvTips3);
        tvTips3.setText(tips3);
        if (TextUtils.isEmpty(tips3)) {
            tvTips3.setVisibility(View.GONE);
        } else {
            tvTips3.setVisibility(View.VISIBLE);
        }
        TextView tvTips4 = (TextView) dialogView.findViewById(R.id.tvTips4);
        tvTips4.setText(tips4);
        if (TextUtils.isEmpty(tips4)) {
            tvTips4.setVisibility(View.GONE);
        } else {
            tvTips4.setVisibility(View.VISIBLE);
        }
        // Cancel and confirm both receive the dialog view, as in the other prompts.
        dialogView.findViewById(R.id.tvCanle).setOnClickListener(v -> {
            dialog.dismiss();
            cancleC.onClick(dialogView);
        });
        TextView tvSure = (TextView) dialogView.findViewById(R.id.tvSure);
        tvSure.setText(sure);
        tvSure.setOnClickListener(v -> {
            dialog.dismiss();
            sureC.onClick(dialogView);
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);

        dialog.show();
        return dialog;
    }

    /**
     * One-button notice using the tvOk button: empty title or tips are hidden, and the button
     * dismisses before calling sureC, which must be non-null.
     */
    public static Dialog showNoticeOpenDialog(Activity context, String title, String tips, String sure, final View.OnClickListener sureC) {
        final Dialog dialog = new Dialog(context, R.style.center_dialog);
        //将布局设置给Dialog
        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_notice_open, null);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialogTitle);
        dialogTitle.setText(title);
        if (TextUtils.isEmpty(title)) {
            dialogTitle.setVisibility(View.GONE);
        } else {
            dialogTitle.setVisibility(View.VISIBLE);
        }
        TextView tvTips = (TextView) dialogView.findViewById(R.id.tvTips);
        tvTips.setText(tips);
        if (TextUtils.isEmpty(tips)) {
            tvTips.setVisibility(View.GONE);
        } else {
            tvTips.setVisibility(View.VISIBLE);
        }
        // The single button also gets the caller's label, and is the only close path because the
        // dialog is not cancelable.
        TextView tvOk = (TextView) dialogView.findViewById(R.id.tvOk);
        tvOk.setText(sure);
        tvOk.setOnClickListener(v -> {
            dialog.dismiss();
            sureC.onClick(dialogView);
        });
        dialog.setContentView(dialogView);
        dialog.setCancelable(false);
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度设置为屏幕的0.8
        dialogWindow.setAttributes(p);

        dialog.show();
        return dialog;
    }

}
