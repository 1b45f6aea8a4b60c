/*
 * The Builder collects texts, listeners, colour resource ids, layout type and cancelability.
 * create inflates the common layout and makes visible only the parts that were set, then applies
 * colours, the vertical rearrangement and the window size. Each clickable part is wired through
 * bind, whose handler passes a DialogInterface button constant to the listener (message neutral,
 * left negative, right positive) before dismissing. The constructor is private, so dialogs come
 * only from Builder.create.
 */
package com.jalbebex.android.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.jalbebex.android.R;

/**
 * Confirm dialog with an optional title, a message and a left and a right button, side by side or,
 * when vertical, stacked with the message as the first choice. A type other than 0 puts it at the
 * bottom of the screen at full width. Every button, and the message when it has a listener,
 * calls its listener and then closes the dialog.
 */
public class CommonDialog extends Dialog {

    private CommonDialog(Context context) {
        super(context, R.style.MyDialog);
    }

    public static class Builder {
        private final Context context;
        private CharSequence title;
        private CharSequence message;
        private CharSequence leftText;
        private CharSequence rightText;
        private DialogInterface.OnClickListener messageListener;
        private DialogInterface.OnClickListener leftListener;
        private DialogInterface.OnClickListener rightListener;
        /**
         * Zero means keep the layout's colour; create resolves a non-zero id with
         * ContextCompat.getColor.
         */
        private int messageTextColor;
        private int leftTextColor;
        private int rightTextColor;
        /**
         * Only zero versus non-zero matters in create.
         */
        private int type;
        private boolean vertical;
        /**
         * Defaults to true, so the back key cancels the dialog unless this is turned off.
         */
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleId) {
            // Resolved at once with the builder's context, so the id must be a string resource.
            title = context.getString(titleId);
            return this;
        }

        public Builder setMessage(int messageId) {
            message = context.getString(messageId);
            return this;
        }

        /**
         * The message becomes a choice that calls the listener.
         */
        public Builder setMessage(String message, DialogInterface.OnClickListener listener) {
            this.message = message;
            messageListener = listener;
            return this;
        }

        public Builder setLeftButton(int textId) {
            // Even with a null listener the button still closes the dialog, because bind is called
            // with clickable true.
            return setLeftButton(textId, null);
        }

        public Builder setLeftButton(int textId, DialogInterface.OnClickListener listener) {
            leftText = context.getString(textId);
            leftListener = listener;
            return this;
        }

        public Builder setRightButton(int textId, DialogInterface.OnClickListener listener) {
            return setRightButton(context.getString(textId), listener);
        }

        public Builder setRightButton(String text, DialogInterface.OnClickListener listener) {
            rightText = text;
            rightListener = listener;
            return this;
        }

        /**
         * Colours are colour resource ids.
         */
        public Builder setMessageTextColor(int colorId) {
            messageTextColor = colorId;
            return this;
        }

        public Builder setLeftTextColor(int colorId) {
            leftTextColor = colorId;
            return this;
        }

        public Builder setRightTextColor(int colorId) {
            rightTextColor = colorId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder isVertical(boolean vertical) {
            this.vertical = vertical;
            return this;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        public CommonDialog create() {
            CommonDialog dialog = new CommonDialog(context);
            // The content view must be set before the findViewById calls below, which search it.
            dialog.setContentView(R.layout.dialog_common);
            dialog.setCancelable(cancelable);

            TextView titleTv = dialog.findViewById(R.id.tvCommonDialogTitle);
            TextView messageTv = dialog.findViewById(R.id.tvCommonDialogMessage);
            LinearLayout buttons = dialog.findViewById(R.id.layoutCommonDialogButtons);
            TextView leftTv = dialog.findViewById(R.id.tvCommonDialogLeft);
            TextView rightTv = dialog.findViewById(R.id.tvCommonDialogRight);

            // Each part is shown only when it was set; unset parts keep the visibility the layout
            // gives them.
            if (title != null) {
                titleTv.setText(title);
                titleTv.setVisibility(View.VISIBLE);
            }
            if (message != null) {
                messageTv.setText(message);
                messageTv.setVisibility(View.VISIBLE);
                // A message without a listener is plain text: with clickable false nothing is
                // wired, so tapping it does not close the dialog.
                bind(dialog, messageTv, messageListener, DialogInterface.BUTTON_NEUTRAL, messageListener != null);
            }
            if (messageTextColor != 0) {
                messageTv.setTextColor(ContextCompat.getColor(context, messageTextColor));
            }
            if (leftText != null) {
                leftTv.setText(leftText);
                leftTv.setVisibility(View.VISIBLE);
                bind(dialog, leftTv, leftListener, DialogInterface.BUTTON_NEGATIVE, true);
            }
            if (leftTextColor != 0) {
                leftTv.setTextColor(ContextCompat.getColor(context, leftTextColor));
            }
            if (rightText != null) {
                rightTv.setText(rightText);
                rightTv.setVisibility(View.VISIBLE);
                bind(dialog, rightTv, rightListener, DialogInterface.BUTTON_POSITIVE, true);
            }
            if (rightTextColor != 0) {
                rightTv.setTextColor(ContextCompat.getColor(context, rightTextColor));
            }

            if (vertical) {
                // Stacked choices: message, right, then left (usually cancel) at the bottom.
                int height = leftTv.getLayoutParams().height;
                buttons.setOrientation(LinearLayout.VERTICAL);
                // Empties the row so the two buttons can be re-added full width in the new order;
                // anything else the row held is dropped.
                buttons.removeAllViews();
                buttons.addView(rightTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                buttons.addView(leftTv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
            }

            Window window = dialog.getWindow();
            if (window != null) {
                int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
                // A non-zero type gives full screen width anchored at the bottom; zero centres it
                // at four fifths of the width, so 1080 px becomes 864 px.
                if (type != 0) {
                    window.setGravity(Gravity.BOTTOM);
                    window.setLayout(screenWidth, WindowManager.LayoutParams.WRAP_CONTENT);
                } else {
                    window.setGravity(Gravity.CENTER);
                    window.setLayout(screenWidth * 4 / 5, WindowManager.LayoutParams.WRAP_CONTENT);
                }
            }
            return dialog;
        }

        private static void bind(CommonDialog dialog, TextView view, DialogInterface.OnClickListener listener, int which, boolean clickable) {
            // A non-clickable view gets no click listener at all.
            if (!clickable) {
                return;
            }
            view.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
                // Dismissal runs after the listener, so the listener still sees the open dialog.
                dialog.dismiss();
            });
        }
    }
}
