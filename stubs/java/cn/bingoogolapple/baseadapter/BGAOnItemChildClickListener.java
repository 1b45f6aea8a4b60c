/* Stand-in for BGABaseAdapter (cn.bingoogolapple.baseadapter, not served): a tap on a child view registered with setItemChildClickListener. */
package cn.bingoogolapple.baseadapter;

import android.view.View;
import android.view.ViewGroup;

public interface BGAOnItemChildClickListener {
    void onItemChildClick(ViewGroup parent, View childView, int position);
}
