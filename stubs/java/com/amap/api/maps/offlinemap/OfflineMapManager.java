/* Stand-in for the AMap SDK's offline maps (a download service, not served): nothing is downloaded unless asked, and the app never asks. */
package com.amap.api.maps.offlinemap;

import android.content.Context;

public class OfflineMapManager {
    private final Context context;
    private final OfflineMapDownloadListener listener;

    public OfflineMapManager(Context context, OfflineMapDownloadListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public interface OfflineMapDownloadListener {
        void onDownload(int status, int completeCode, String name);

        void onCheckUpdate(boolean hasNew, String name);

        void onRemove(boolean success, String name, String describe);
    }
}
