/* Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter, not served): a tap on a whole item; position is the index in the adapter's data. */
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnRVItemClickListener {
    void onRVItemClick(ViewGroup parent, View itemView, int position);
}
