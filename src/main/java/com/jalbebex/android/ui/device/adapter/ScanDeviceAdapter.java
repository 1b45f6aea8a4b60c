/*
 * Binds each scanned BLEDevice to a row and forwards row taps, by position, to the listener from
 * BaseAdapter. connecting moves the spinner to one row and redraws the whole list.
 */
package com.jalbebex.android.ui.device.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.base.BaseAdapter;
import com.jalbebex.android.model.bean.BLEDevice;

import java.util.List;

/**
 * Watches found by the scan: name, address and signal, with a spinner on the row being connected.
 */
public class ScanDeviceAdapter extends BaseAdapter<BLEDevice, ScanDeviceAdapter.ViewHolder> {

    /**
     * Row being connected, or -1.
     */
    private int connectingPosition = -1;

    public ScanDeviceAdapter(Context context, List<BLEDevice> list) {
        super(context, list);
    }

    /**
     * Pass -1 to clear the spinner; an index past the list shows it on no row. A full refresh is
     * needed because both the old row and the new row change.
     */
    public void connecting(int position) {
        connectingPosition = position;
        notifyDataSetChanged();
    }

    /**
     * Replaces the rows through BaseAdapter.setList. connectingPosition is kept, so the spinner
     * stays on the same index.
     */
    public void setData(List<BLEDevice> list) {
        setList(list);
    }

    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_scan_device, parent, false));
    }

    @Override
    protected void onNormalBindViewHolder(ViewHolder holder, BLEDevice bean, int position) {
        holder.tvDeviceName.setText(bean.mDeviceName);
        // Shows the RSSI after two spaces, so a reading of -60 appears as "-60 dBm".
        holder.tvDeviceMac.setText(bean.mDeviceAddress + "  " + bean.mRssi + " dBm");
        holder.pbConnecting.setVisibility(position == connectingPosition ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                // Reports the position captured when the row was bound.
                mOnItemClickListener.onItemClick(v, position);
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvDeviceName;
        final TextView tvDeviceMac;
        final ProgressBar pbConnecting;

        ViewHolder(View itemView) {
            super(itemView);
            tvDeviceName = itemView.findViewById(R.id.tvDeviceName);
            tvDeviceMac = itemView.findViewById(R.id.tvDeviceMac);
            pbConnecting = itemView.findViewById(R.id.pbConnecting);
        }
    }
}
