/*
 * Bottom-anchored dialog offering three text options for step, calories and distance. Tapping an
 * option reports its displayed text to the OnSelectClick listener and closes the dialog. The set
 * button reports the most recently recorded text, which starts as the step label, and cancel only
 * closes. All views are built in init from the constructor, so they exist before onCreate runs.
 */
package com.jalbebex.android.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.jalbebex.android.R;
import com.jalbebex.android.util.ScreenUtil;

public class StepDistanceDialog extends Dialog {
    private String titleName;
    private OnSelectClick onSelectClick;
    private String title;
    TextView tv_step,tv_calories,tv_distance;
    public void setOnSelectClick(OnSelectClick onSelectClick) {
        this.onSelectClick = onSelectClick;
    }

    public StepDistanceDialog(Context context, String titleName) {
        super(context, R.style.MyDialog);
        this.titleName = titleName;
        init();
    }

    public StepDistanceDialog(Context context, int themeResId, String titleName) {
        super(context, themeResId);
        this.titleName = titleName;
        init();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    private void init() {

        setContentView(R.layout.dialog_step_distance);
        getWindow().setGravity(Gravity.BOTTOM);
        setCancelable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Sets the window attributes' width to the screen width that ScreenUtil reports.
        params.width = ScreenUtil.getScreenWidth(getContext());

        tv_step = (TextView) findViewById(R.id.tv_step);
        tv_calories = (TextView) findViewById(R.id.tv_calories);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        // Preloads the step label, so pressing set without tapping an option still reports step.
        title=tv_step.getText().toString();
        tv_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at tap time, so whatever label the view currently shows is what
                // gets reported; the dialog closes whether or not a listener is set.
                title=tv_step.getText().toString();
                if (onSelectClick!=null){
                    Log.d("GG314","title22:"+title);
                    onSelectClick.onSelect(title);
                }
                dismiss();
            }
        });
        tv_calories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title=tv_calories.getText().toString();
                if (onSelectClick!=null){
                    Log.d("GG314","title22:"+title);
                    onSelectClick.onSelect(title);
                }
                dismiss();
            }
        });
        tv_distance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                title=tv_distance.getText().toString();
                if (onSelectClick!=null){
                    Log.d("GG314","title22:"+title);
                    onSelectClick.onSelect(title);
                }
                dismiss();
            }
        });


        findViewById(R.id.cancle).setOnClickListener(view -> {
            dismiss();
        });
        // Reports whichever label was stored last; because every option tap already reported and
        // dismissed, this normally sends the default step label.
        findViewById(R.id.set).setOnClickListener(view -> {
            Log.d("GG314","title11:"+title);
            if (onSelectClick!=null){
                Log.d("GG314","title22:"+title);
                onSelectClick.onSelect(title);
            }
            dismiss();
        });
    }
    /**
     * Receives the label text, not an index, so callers must compare against the displayed
     * strings.
     */
    public interface OnSelectClick {
        void onSelect(String title);
    }
}
