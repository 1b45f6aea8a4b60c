/*
 * show stores the options in a static field and starts the activity; initView takes them over,
 * sets up a three-column grid and queries MediaStore on a background thread, appending the results
 * on the UI thread. Picture taps go to onImageClick and the camera cell to openCamera, whose
 * outcome comes back in onActivityResult. Every pick ends in deliver, which clears the static
 * options, finishes and calls the callback. cameraPath survives activity recreation through the
 * saved instance state.
 */
package com.jalbebex.android.views.gallery;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalbebex.android.R;
import com.jalbebex.android.app.Constants;
import com.jalbebex.android.base.BaseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Grid of the phone's pictures (newest first) with an optional camera cell. With a select count
 * of one a tap picks the picture; otherwise taps mark up to that many and the title button
 * confirms. The picked paths go to the SelectOptions callback.
 */
public class ImagePickerActivity extends BaseActivity {

    /**
     * Request code matched in onActivityResult.
     */
    private static final int REQUEST_CAMERA = 1;
    /**
     * The options of the picker being shown; the callback cannot travel in the intent.
     */
    private static SelectOptions sOptions;

    /**
     * Kept per instance, so deliver and onDestroy can still use it and compare against it after
     * the static field changes.
     */
    private SelectOptions options;
    private final List<String> images = new ArrayList<>();
    /**
     * Paths in tap order, never more than the select count, which onImageClick enforces.
     */
    private final List<String> selected = new ArrayList<>();
    private RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private String cameraPath;

    public static void show(Context context, SelectOptions options) {
        sOptions = options;
        context.startActivity(new Intent(context, ImagePickerActivity.class));
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_image_picker;
    }

    @Override
    protected void initView() {
        super.initView();
        options = sOptions;
        // Without options, as when started other than through show or after they were cleared,
        // there is no callback to deliver to, so the screen closes at once.
        if (options == null) {
            finish();
            return;
        }
        titleName.setText(getResources().getString(R.string.from_album));
        // The confirm button appears only for multiple selection, and it does nothing while
        // nothing is marked.
        if (options.getSelectCount() > 1) {
            rightText.setVisibility(View.VISIBLE);
            showSelectedCount();
            rightText.setOnClickListener(v -> {
                if (!selected.isEmpty()) {
                    deliver(selected.toArray(new String[0]));
                }
            });
        }
        RecyclerView recyclerView = findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new ImageAdapter();
        recyclerView.setAdapter(adapter);
        // The query runs off the main thread; results are handed back through runOnUiThread so
        // that the list and notifyDataSetChanged change together on the UI thread.
        new Thread(() -> {
            List<String> found = queryImages();
            runOnUiThread(() -> {
                images.addAll(found);
                adapter.notifyDataSetChanged();
            });
        }).start();
    }

    private List<String> queryImages() {
        List<String> list = new ArrayList<>();
        // Reads only the file path column, newest first by DATE_ADDED.
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose file no longer exists are skipped, so the grid never lists a missing
                // path.
                if (path != null && new File(path).exists()) {
                    list.add(path);
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return list;
    }

    private void showSelectedCount() {
        rightText.setText(getResources().getString(R.string.dialog_sure) + "(" + selected.size() + "/" + options.getSelectCount() + ")");
    }

    private void openCamera() {
        File dir = new File(Constants.PIC_PATH);
        // The result of mkdirs is ignored; it also returns false when the directory already
        // exists.
        dir.mkdirs();
        File file = new File(dir, "camera_" + System.currentTimeMillis() + ".jpg");
        cameraPath = file.getAbsolutePath();
        // The camera app receives a content URI from the app's FileProvider plus write permission,
        // because a plain file URI cannot be shared with another app.
        Uri uri = FileProvider.getUriForFile(this, "com.jalbebex.android.provider", file);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // cameraPath is null if the camera was never opened, and RESULT_OK is required because a
        // cancelled capture leaves no picture.
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraPath != null && options != null) {
            deliver(new String[]{cameraPath});
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be recreated while the camera app is in front; saving the path lets
        // onActivityResult still deliver it.
        outState.putString("cameraPath", cameraPath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        cameraPath = savedInstanceState.getString("cameraPath");
    }

    private void onImageClick(String path) {
        // With a select count of one the tap delivers at once, without marking.
        if (options.getSelectCount() == 1) {
            deliver(new String[]{path});
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < options.getSelectCount()) {
            selected.add(path);
        }
        showSelectedCount();
        // Rebinds every cell so the tick marks follow the selected list.
        adapter.notifyDataSetChanged();
    }

    private void deliver(String[] paths) {
        // Clearing before the callback means a show called from inside the callback keeps its new
        // options; finish only requests the close, so the callback runs while the activity is
        // still alive.
        sOptions = null;
        finish();
        if (options.getCallback() != null) {
            options.getCallback().doSelected(paths);
        }
    }

    @Override
    protected void onDestroy() {
        // A picker left without a pick lets go of the caller's callback.
        if (isFinishing() && sOptions == options) {
            // The identity check leaves alone options stored by a later show call.
            sOptions = null;
        }
        super.onDestroy();
    }

    private class ImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private int offset() {
            // With a camera cell every picture moves one position along, so positions are mapped
            // back through this offset.
            return options.isHasCam() ? 1 : 0;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An anonymous subclass, because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(getLayoutInflater().inflate(R.layout.item_image_picker, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ImageView ivImage = holder.itemView.findViewById(R.id.ivImage);
            View ivSelect = holder.itemView.findViewById(R.id.ivSelect);
            // Position 0 is the camera cell when the options ask for one.
            if (position < offset()) {
                ivImage.setScaleType(ImageView.ScaleType.CENTER);
                ivImage.setImageResource(android.R.drawable.ic_menu_camera);
                ivSelect.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(v -> openCamera());
                return;
            }
            String path = images.get(position - offset());
            ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            getImageLoader().loadRectImage(ImagePickerActivity.this, ivImage, path);
            // Cells are recycled, so the tick is set either way on every bind.
            ivSelect.setVisibility(selected.contains(path) ? View.VISIBLE : View.GONE);
            // Rebinding the listener each time stops a recycled cell from acting for its previous
            // path.
            holder.itemView.setOnClickListener(v -> onImageClick(path));
        }

        @Override
        public int getItemCount() {
            return images.size() + offset();
        }
    }
}
