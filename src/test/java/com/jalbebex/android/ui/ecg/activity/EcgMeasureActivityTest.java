package com.jalbebex.android.ui.ecg.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.greendao.bean.ECGItemInfo;
import com.jalbebex.android.greendao.bean.EcgRecordInfo;
import com.jalbebex.android.greendao.gen.ECGItemInfoDao;
import com.jalbebex.android.standin.AppRun;
import com.jalbebex.android.standin.StandInWatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * Measuring from the ECG tab with the stand-in watch. Robolectric's surfaces hand out no canvas,
 * so the trace views draw here into a bitmap the test reads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = EcgMeasureActivityTest.BitmapSurface.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EcgMeasureActivityTest {
    private AppRun run;

    @Implements(SurfaceView.class)
    public static class BitmapSurface extends ShadowSurfaceView {
        /**
         * The counter is static because the test has no handle on the shadow instance, and
         * volatile so frames posted from another thread are seen. It keeps the highest count, and
         * setUp resets it to zero.
         */
        static volatile int inkedPixels;
        private Bitmap bitmap;

        private final SurfaceHolder holder = new FakeSurfaceHolder() {
            @Override
            public Canvas lockCanvas() {
                return lockCanvas(null);
            }

            @Override
            public Canvas lockCanvas(Rect dirty) {
                // Returns no canvas until the view is laid out, as with a surface that is not
                // ready.
                if (realView.getWidth() == 0 || realView.getHeight() == 0) {
                    return null;
                }
                // The bitmap is made once, at the first laid-out size, and kept, so strokes from
                // earlier frames stay in it.
                if (bitmap == null) {
                    bitmap = Bitmap.createBitmap(realView.getWidth(), realView.getHeight(), Bitmap.Config.ARGB_8888);
                }
                Canvas canvas = new Canvas(bitmap);
                if (dirty != null) {
                    canvas.clipRect(dirty);
                }
                return canvas;
            }

            @Override
            public void unlockCanvasAndPost(Canvas canvas) {
                if (canvas == null) {
                    return;
                }
                int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
                bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
                int inked = 0;
                for (int p : pixels) {
                    // Counts pixels more than half opaque with red below 64; a blank transparent
                    // bitmap counts 0.
                    if (Color.alpha(p) > 128 && Color.red(p) < 64) {
                        inked++;
                    }
                }
                // Taking the maximum instead of the last count stops a later emptier frame from
                // hiding a trace drawn earlier.
                inkedPixels = Math.max(inkedPixels, inked);
            }
        };

        @Override
        @Implementation
        protected SurfaceHolder getHolder() {
            return holder;
        }
    }

    @Before
    public void setUp() {
        BitmapSurface.inkedPixels = 0;
        run = new AppRun().launch();
        run.loginAs("ecg@example.com", "secret1").bindWatch().click(R.id.rb_tab_ecg);
    }

    @After
    public void tearDown() {
        run.stop();
    }

    private boolean shown(int id) {
        return run.current().findViewById(id).isShown();
    }

    @Test
    public void measuringDrawsTheTraceReportsTheWatchResultStoresTheRecordAndCanRunAgain() {
        run.watch.setEcgReading(75, 3);
        run.click(R.id.btnStart).advance(3000);
        assertTrue(run.current() instanceof EcgMeasureActivity);
        assertTrue(shown(R.id.layoutMeasureing));
        assertTrue(run.texts().contains("75\n"));
        assertTrue("trace drawn", BitmapSurface.inkedPixels > 100);
        run.click(R.id.title_back);
        assertTrue(run.current() instanceof EcgMeasureActivity);
        assertEquals(run.app.getString(R.string.not_exit), ShadowToast.getTextOfLatestToast());

        // Another 60 seconds end the measurement. The result is one record with desc "3" (the
        // second setEcgReading argument) and average 75, plus items in whole groups of 141, at
        // least 58 groups, matching ecgTrace(75, 60) in order. isRunningEcg is cleared, so a
        // second run follows.
        run.advance(60000);
        assertTrue(run.current() instanceof EcgMeasureFinishActivity);
        String report = run.texts();
        assertTrue(report, report.contains(run.app.getString(R.string.ecg_state_2)));
        assertTrue(report, report.contains(run.app.getString(R.string.ecg_result_3).trim()));
        assertTrue(report, report.contains("75bpm"));
        List<EcgRecordInfo> records = AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().loadAll();
        assertEquals(1, records.size());
        assertEquals("3", records.get(0).getDesc());
        assertEquals(75, records.get(0).getAvgHeart());
        List<ECGItemInfo> items = AppApplication.getInstance().getDaoSession().getECGItemInfoDao().queryBuilder()
                .where(ECGItemInfoDao.Properties.Date.eq(records.get(0).getDate())).list();
        int[] trace = StandInWatch.ecgTrace(75, 60);
        assertTrue(items.size() >= 58 * 141 && items.size() % 141 == 0);
        for (int i = 0; i < items.size(); i++) {
            assertEquals(trace[i], items.get(i).getHr(), 0);
        }
        assertFalse(AppApplication.isRunningEcg);

        run.back().click(R.id.btnStart).advance(3000);
        assertTrue(run.current() instanceof EcgMeasureActivity);
        assertTrue(shown(R.id.layoutMeasureing));
        run.advance(60000);
        assertTrue(run.current() instanceof EcgMeasureFinishActivity);
        assertEquals(2, AppApplication.getInstance().getDaoSession().getEcgRecordInfoDao().count());
    }

    @Test
    public void aWatchThatDoesNotStartEndsTheMeasurementAfterTenSeconds() {
        run.watch.setAnswering(false);
        // The watch never answers: at 9 s the start layout still shows, and by 10.5 s the failure
        // layout has replaced it. Restart works once the watch answers again.
        run.click(R.id.btnStart).advance(9000);
        assertTrue(shown(R.id.layoutStart));
        run.advance(1500);
        assertTrue(shown(R.id.layoutFaild));
        assertFalse(shown(R.id.layoutStart));
        assertTrue(run.texts().contains(run.app.getString(R.string.ecg_measure_fail)));
        assertFalse(AppApplication.isRunningEcg);

        run.watch.setAnswering(true);
        run.click(R.id.btnRestart).advance(2000);
        assertTrue(shown(R.id.layoutMeasureing));
        run.advance(60000);
        assertTrue(run.current() instanceof EcgMeasureFinishActivity);
    }
}
