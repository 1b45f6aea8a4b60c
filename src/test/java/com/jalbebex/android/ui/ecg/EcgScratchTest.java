package com.jalbebex.android.ui.ecg;

import static org.robolectric.Shadows.shadowOf;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.standin.StandInWatch;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.LocalDateTime;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EcgScratchTest {
    private void show(AppRun run, String name) {
        System.out.println("[s] " + name + " " + run.current() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + "\n" + run.texts());
        run.screenshot(new File("/tmp/ecg-shots/" + name + ".png"));
    }

    @Test
    public void look() {
        AppRun run = new AppRun().launch();
        try {
            LocalDateTime now = StandInWatch.now();
            run.watch.ecg(now.minusHours(3), 66, 0, StandInWatch.ecgTrace(66, 60))
                    .ecg(now.minusHours(2), 110, 3, StandInWatch.ecgTrace(110, 60))
                    .ecg(now.minusMonths(1), 70, 0, StandInWatch.ecgTrace(70, 60));
            long t = System.currentTimeMillis();
            run.backend.addAccount("ecg@example.com", "secret1");
            run.type(R.id.et_username, "ecg@example.com").type(R.id.et_pwd, "secret1");
            show(run, "0a");
            run.click(R.id.btnCheck);
            show(run, "0b");
            run.click(R.id.btnlogin);
            show(run, "0login");
            run.bindWatch();
            System.out.println("[s] bind took " + (System.currentTimeMillis() - t));
            run.advance(3000);
            System.out.println("[s] records " + AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().loadAll());
            System.out.println("[s] items " + AppApplication.getInstance().getDaoSession().getECGItemInfoDao().count());
            run.click(R.id.rb_tab_ecg);
            show(run, "1tab");
            run.click(R.id.layoutMeasureTitle);
            show(run, "2records");
            android.widget.ExpandableListView list = run.current().findViewById(R.id.mRecyclerView);
            list.performItemClick(list.getChildAt(1), 1, list.getItemIdAtPosition(1));
            run.settle();
            show(run, "3report");
            run.click(R.id.tvShare);
            show(run, "4sheet");
            run.back();
            run.back();
            run.back();
            run.click(R.id.imgTop);
            show(run, "5web1");
            android.webkit.WebView wv = run.current().findViewById(R.id.mWebView);
            System.out.println("[s] url " + shadowOf(wv).getLastLoadedUrl());
            run.back();
            show(run, "6back");
        } finally {
            run.stop();
        }
    }
}
