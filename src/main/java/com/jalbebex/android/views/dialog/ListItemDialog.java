/*
 * Shows a list of strings in a cancellable dialog anchored at the bottom, with a cancel button and
 * a caller-supplied item click listener. An optional title is stored as the first entry of the
 * same list, so the rows, the adapter count and the positions the listener receives all include
 * it. Constructors copy the items into the dialog's own list. onCreate inflates the layout and
 * attaches the inner adapter, which picks each row's background from its position. Row text comes
 * from itemSS where an entry exists for that position, and from items otherwise.
 */
package com.jalbebex.android.views.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalbebex.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog listview
 */
public class ListItemDialog extends Dialog {
    private Context mContext;
    private ListView mListView;
    private String title;
    private AdapterView.OnItemClickListener listener;//监听事件
    private Button cancel;//取消按钮
    private List<String> items;//listview item list
    private List<SpannableString> itemSS;//有颜色的内容
    private boolean haveTitle = false;//是否有标题
    private boolean isSetTextDelRed = true;
    /**
     * Only the array and list constructors fill items and nothing else in the class adds to it, so
     * this constructor yields an empty list and no item listener.
     */
    public ListItemDialog(Context context, int theme) {
        super(context, theme);
        this.mContext = context;
        this.items = new ArrayList<String>();
    }

    public ListItemDialog(Context context, String title, List<String> items,
                          AdapterView.OnItemClickListener listener) {
        super(context, R.style.basedialog_style);
        this.mContext = context;
        this.title = title;
        this.items = new ArrayList<String>();
        // A null or empty title means no title row; otherwise the title becomes index 0 and every
        // real item moves down by one.
        if (!TextUtils.isEmpty(title)) {
            haveTitle = true;
            //如果有标题，添加到第一条
            this.items.add(0, title);
        }
        // Copies the elements, so later changes to the caller's list do not reach the dialog; a
        // null list throws NullPointerException here.
        for (String str : items) {
            this.items.add(str);
        }
        this.listener = listener;
    }

    public ListItemDialog(Context context, String title, String[] items, AdapterView.OnItemClickListener listener) {
        super(context, R.style.basedialog_style);
        this.mContext = context;
        this.title = title;
        this.items = new ArrayList<String>();
        if (!TextUtils.isEmpty(title)) {
            haveTitle = true;
            //如果有标题，添加到第一条
            this.items.add(0, title);
        }
        for (String str : items) {
            this.items.add(str);
        }
        this.listener = listener;
    }

    public boolean haveTitle() {
        return haveTitle;
    }

    /**
     * Like the theme constructor, this leaves items empty and no item click listener set.
     */
    public ListItemDialog(Context context, boolean flag, DialogInterface.OnCancelListener listener) {
        super(context, flag, listener);
        this.mContext = context;
        this.items = new ArrayList<String>();
    }

    /**
     * Index i of this array overrides the text of row i. With a title present, row 0 is the title,
     * so entry 0 lands on the hidden text view and entry 1 styles the first real item.
     */
    public void setItemSS(SpannableString[] itemSS) {
        this.itemSS = new ArrayList<SpannableString>();
        for (SpannableString itemStr : itemSS) {
            this.itemSS.add(itemStr);
        }

    }

    public void setSetTextDelRed(boolean isSetTextDelRed) {
        this.isSetTextDelRed = isSetTextDelRed;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_setting_view);
        cancel = (Button) findViewById(R.id.setting_dialog_btn);
        cancel.setOnClickListener(new android.view.View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dismiss();
            }
        });
        mListView = (ListView) findViewById(R.id.seting_dialog_listview);

        // The adapter gets its own copy of haveTitle, taken when onCreate runs.
        ListAdapter adapter = new ListAdapter(haveTitle, mContext);
        mListView.setAdapter(adapter); //给listview设置数据源
        mListView.setOnItemClickListener(listener); //给listview设置监听事件
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Override
    public void show() {
        // Gravity is set on every show, before the window appears.
        getWindow().setGravity(Gravity.BOTTOM);
        super.show();
    }

    /**
     * listview的适配器
     **/
    class ListAdapter extends BaseAdapter {

        private LayoutInflater mInflater;
        private boolean haveTitle = false;
        private Context context;
        public ListAdapter(boolean haveTitle, Context context) {
            this.mInflater = LayoutInflater.from(mContext);
            this.haveTitle = haveTitle;
            this.context = context;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A new row inflates the layout and caches its three views in a holder on the tag;
            // recycled rows reuse that holder instead of searching the views again.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.layout_setting_item_view, null);
                holder.mTextView = (TextView) convertView.findViewById(R.id.setting_dialog_tv);
                holder.mTitleView = (TextView) convertView.findViewById(R.id.setting_dialog_title);
                holder.mLayout = (RelativeLayout) convertView.findViewById(R.id.setting_dialog_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Example with a title and three items (size 4): position 0 is the title with the top
            // background, position 3 takes the bottom selector, and positions 1 and 2 take the
            // centre selector.
            if (position == 0) {
                //显示title;
                if (haveTitle) {
                    holder.mTitleView.setVisibility(View.VISIBLE);
                    holder.mTextView.setVisibility(View.GONE);
                    holder.mTitleView.setText(items.get(position));
                    holder.mLayout.setBackgroundResource(R.drawable.settingdialog_topbtn);
                } else {
                    holder.mLayout.setBackgroundResource(R.drawable.settingdialog_topbtn_selector);
                }
            } else if (items.size() - 1 == position) {
                holder.mTitleView.setVisibility(View.GONE);
                holder.mTextView.setVisibility(View.VISIBLE);
                holder.mLayout.setBackgroundResource(R.drawable.settingdialog_bottombtn_selector);
            } else if ((items.size() - 1) == 1) {
                holder.mTitleView.setVisibility(View.GONE);
                holder.mTextView.setVisibility(View.VISIBLE);
                holder.mLayout.setBackgroundResource(R.drawable.settingdialog_middlebtn_selector);
            } else {
                holder.mTitleView.setVisibility(View.GONE);
                holder.mTextView.setVisibility(View.VISIBLE);
                holder.mLayout.setBackgroundResource(R.drawable.settingdialog_centrebtn_selector);
            }
            // A one-row list overrides the choice above: its single row shows the text view with
            // the middle background, even when that row is the title.
            if (items.size() == 1) {
                holder.mTitleView.setVisibility(View.GONE);
                holder.mTextView.setVisibility(View.VISIBLE);
                holder.mLayout.setBackgroundResource(R.drawable.settingdialog_middlebtn_selector);
            }

            // Spannable text wins only for positions inside itemSS; later rows fall back to the
            // plain strings.
            if ((itemSS != null) && (position < itemSS.size())) {
                holder.mTextView.setText(itemSS.get(position));
            } else {
                holder.mTextView.setText(items.get(position));
            }

            return convertView;
        }

        class ViewHolder {
            TextView mTextView;
            TextView mTitleView;
            RelativeLayout mLayout;
        }
    }

}
