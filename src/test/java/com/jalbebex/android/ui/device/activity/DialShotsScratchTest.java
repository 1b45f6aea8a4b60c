package com.jalbebex.android.ui.device.activity;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.AppApplication;
import com.jalbebex.android.standin.AppRun;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DialShotsScratchTest {
    private AppRun run;

    @After
    public void tearDown() {
        run.stop();
    }

    private View shown(int id) {
        List<View> found = new ArrayList<>();
        collect(run.current().getWindow().getDecorView(), id, found);
        return found.get(0);
    }

    private void collect(View view, int id, List<View> found) {
        if (view.getId() == id && view.isShown()) found.add(view);
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), id, found);
    }

    private void tap(View v) {
        v.performClick();
        run.settle();
        while (AppApplication.isRunningDialCenter) run.settle();
    }

    private void shot(String name) {
        run.screenshot(new File("/tmp/dial/" + name + ".png"));
    }

    @Test
    public void shots() throws Exception {
        run = new AppRun();
        run.launch().loginAs("shots@example.com", "secret1").bindWatch().click(R.id.rb_tab_device);
        shadowOf(run.app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES,
                Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        run.click(R.id.llDialCenter);
        RecyclerView rows = (RecyclerView) shown(R.id.mRecyclerView);
        RecyclerView grid = rows.getChildAt(0).findViewById(R.id.mRecyclerView);
        grid.getChildAt(2).findViewById(R.id.progress).performClick();
        for (int i = 0; i < 3; i++) { shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(30); }
        shot("b1-installing");
        while (AppApplication.isRunningDialCenter) run.settle();
        run.click(R.id.llMine);
        shot("b2-mine");
        tap(shown(R.id.tvEdit));
        shot("b3-mine-edit");
        tap(shown(R.id.tvEdit));
        tap(shown(R.id.tvMore));
        shot("b4-history");
        run.back();
        run.click(R.id.llRecommend);
        tap(shown(R.id.tvMore));
        shot("b5-detail");
        run.back();
        Bitmap red = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        red.eraseColor(Color.RED);
        File picture = new File(run.app.getCacheDir(), "red.png");
        try (FileOutputStream out = new FileOutputStream(picture)) { red.compress(Bitmap.CompressFormat.PNG, 100, out); }
        DialCenterBActivityTest.Gallery.PICTURES.clear();
        DialCenterBActivityTest.Gallery.PICTURES.add(picture.getPath());
        Robolectric.setupContentProvider(DialCenterBActivityTest.Gallery.class, MediaStore.AUTHORITY);
        run.click(R.id.llCustom);
        run.click(R.id.dial_edit_background);
        shot("b6-picker");
        ((RecyclerView) run.current().findViewById(R.id.mRecyclerView)).getChildAt(1).performClick();
        run.settle();
        shot("b7-clip");
        run.click(R.id.base_right_text);
        shot("b8-custom");
        tap(shown(R.id.btnSend));
        run.click(R.id.llMine);
        shot("b9-mine2");
    }

    @Test
    public void firmware() {
        run = new AppRun();
        run.watch.setModel("JW-02", "JW-02");
        run.launch().loginAs("shots2@example.com", "secret1").bindWatch().click(R.id.rb_tab_device);
        shot("f1-prompt");
        shadowOf(run.app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_VIDEO);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvUpdate).performClick();
        run.settle();
        shot("f2-firmware");
        run.advance(3000);
        shot("f3-firmware");
    }
}
