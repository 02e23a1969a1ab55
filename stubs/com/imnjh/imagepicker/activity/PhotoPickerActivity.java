// Stand-in for SImagePicker (com.imnjh.imagepicker.activity.PhotoPickerActivity), started by
// SImagePicker.forResult: a grid of the device's pictures (MediaStore, newest first; when MediaStore
// has none, the files under Pictures/ and DCIM/), optionally led by a camera cell. Tapping a picture
// selects it (up to the max count; with a max of 1 it returns at once); confirm returns the chosen
// paths in the "EXTRA_RESULT_SELECTION" string list with RESULT_OK. In avatar mode (PARAM_MODE 2) a
// tapped picture opens the crop page: a square frame the finger moves along the picture; confirm
// writes the framed square (at most 720 px, JPEG) to the cache folder and returns that file.
package com.imnjh.imagepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_RESULT_SELECTION = "EXTRA_RESULT_SELECTION";
    public static final String PARAM_MAX_COUNT = "PARAM_MAX_COUNT";
    public static final String PARAM_ROW_COUNT = "PARAM_ROW_COUNT";
    public static final String PARAM_SHOW_CAMERA = "PARAM_SHOW_CAMERA";
    public static final String PARAM_CUSTOM_PICK_TEXT_RES = "PARAM_CUSTOM_PICK_TEXT_RES";
    public static final String PARAM_MODE = "PARAM_MODE";
    private static final int REQUEST_CAMERA = 1111;
    private static final String[] IMAGE_SUFFIXES = {".jpg", ".jpeg", ".png", ".webp", ".gif"};

    private int maxCount;
    private boolean single;
    private boolean avatar;
    private FrameLayout body;
    private TextView title;
    private CropView crop;
    private boolean showCamera;
    private String pickText;
    private final List<String> images = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private TextView confirm;
    private TextView empty;
    private ImageAdapter adapter;
    private File cameraFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        maxCount = Math.max(1, intent.getIntExtra(PARAM_MAX_COUNT, 1));
        int rowCount = Math.max(1, intent.getIntExtra(PARAM_ROW_COUNT, 4));
        showCamera = intent.getBooleanExtra(PARAM_SHOW_CAMERA, false);
        avatar = intent.getIntExtra(PARAM_MODE, 1) == 2;
        single = avatar || maxCount == 1;
        int pickRes = intent.getIntExtra(PARAM_CUSTOM_PICK_TEXT_RES, 0);
        pickText = pickRes != 0 ? getString(pickRes) : "确定";

        float density = getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFF222222);
        int pad = (int) (16 * density);
        bar.setPadding(pad, 0, pad, 0);
        TextView back = barText("取消");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        bar.addView(back);
        title = barText("所有照片");
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        confirm = barText(pickText);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (crop != null) {
                    returnCrop();
                } else if (!selected.isEmpty()) {
                    returnSelection();
                }
            }
        });
        bar.addView(confirm);
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (48 * density)));

        body = new FrameLayout(this);
        GridView grid = new GridView(this);
        grid.setNumColumns(rowCount);
        int spacing = (int) (2 * density);
        grid.setHorizontalSpacing(spacing);
        grid.setVerticalSpacing(spacing);
        adapter = new ImageAdapter((getResources().getDisplayMetrics().widthPixels - spacing * (rowCount - 1)) / rowCount);
        grid.setAdapter(adapter);
        body.addView(grid);
        empty = new TextView(this);
        empty.setText("没有找到图片");
        empty.setTextColor(Color.GRAY);
        empty.setGravity(Gravity.CENTER);
        body.addView(empty, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        images.addAll(queryImages());
        adapter.notifyDataSetChanged();
        updateViews();
    }

    private TextView barText(String text) {
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setTextSize(16);
        return tv;
    }

    private void updateViews() {
        empty.setVisibility(images.isEmpty() && !showCamera ? View.VISIBLE : View.GONE);
        confirm.setText(selected.isEmpty() || single ? pickText : pickText + "(" + selected.size() + "/" + maxCount + ")");
        confirm.setEnabled(!selected.isEmpty());
        confirm.setAlpha(selected.isEmpty() ? 0.5f : 1f);
    }

    private List<String> queryImages() {
        List<String> paths = new ArrayList<>();
        try (Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    paths.add(path);
                }
            }
        } catch (RuntimeException e) {
            // No media provider: fall back to the picture folders below.
        }
        if (paths.isEmpty()) {
            List<File> files = new ArrayList<>();
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files, 2);
            collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files, 2);
            Collections.sort(files, new Comparator<File>() {
                @Override
                public int compare(File a, File b) {
                    return Long.compare(b.lastModified(), a.lastModified());
                }
            });
            for (File file : files) {
                paths.add(file.getPath());
            }
        }
        return paths;
    }

    private static void collect(File dir, List<File> out, int depth) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory() && depth > 0) {
                collect(child, out, depth - 1);
            } else if (child.isFile()) {
                String name = child.getName().toLowerCase();
                for (String suffix : IMAGE_SUFFIXES) {
                    if (name.endsWith(suffix)) {
                        out.add(child);
                        break;
                    }
                }
            }
        }
    }

    private void onImageTapped(String path) {
        if (avatar) {
            showCrop(path);
            return;
        }
        if (single) {
            selected.clear();
            selected.add(path);
            returnSelection();
            return;
        }
        if (selected.contains(path)) {
            selected.remove(path);
        } else if (selected.size() < maxCount) {
            selected.add(path);
        }
        adapter.notifyDataSetChanged();
        updateViews();
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (IOException e) {
            return null;
        }
    }

    private void showCrop(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(path, options);
        options.inSampleSize = 1;
        while (Math.min(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= CropView.SIZE) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(path, options);
        if (bitmap == null) {
            Toast.makeText(this, "无法读取这张图片", Toast.LENGTH_SHORT).show();
            return;
        }
        crop = new CropView(this, bitmap);
        title.setText("裁剪头像");
        body.addView(crop, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        confirm.setText(pickText);
        confirm.setEnabled(true);
        confirm.setAlpha(1f);
    }

    private void returnCrop() {
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "avatar_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            crop.crop().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, "裁剪失败", Toast.LENGTH_SHORT).show();
            return;
        }
        selected.clear();
        selected.add(file.getPath());
        returnSelection();
    }

    @Override
    public void onBackPressed() {
        if (crop != null) {
            body.removeView(crop);
            crop = null;
            title.setText("所有照片");
            updateViews();
            return;
        }
        setResult(RESULT_CANCELED);
        finish();
    }

    private void returnSelection() {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(selected));
        setResult(RESULT_OK, data);
        finish();
    }

    private void openCamera() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), "Pictures");
        }
        dir.mkdirs();
        cameraFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = null;
        for (String suffix : Arrays.asList(".fileprovider", ".provider")) {
            try {
                uri = FileProvider.getUriForFile(this, getPackageName() + suffix, cameraFile);
                break;
            } catch (RuntimeException e) {
                // No provider under that authority; try the next one.
            }
        }
        if (uri == null) {
            uri = Uri.fromFile(cameraFile);
        }
        Intent intent = new Intent(this, CaptureTempActivity.class);
        intent.putExtra(CaptureTempActivity.CAPTURE_URI, uri);
        startActivityForResult(intent, REQUEST_CAMERA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && cameraFile != null && cameraFile.length() > 0) {
            if (single) {
                selected.clear();
            }
            if (selected.size() < maxCount) {
                selected.add(cameraFile.getPath());
            }
            returnSelection();
        }
    }

    /** The picture fitted in the view, dimmed outside a square frame that a finger drags along it. */
    static class CropView extends View {
        static final int SIZE = 720;
        final Bitmap bitmap;
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        final RectF picture = new RectF();
        final RectF frame = new RectF();
        /** Where the frame sits along the picture's long side, 0 (start) to 1 (end). */
        float offset = 0.5f;
        float lastX;
        float lastY;

        CropView(android.content.Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            setBackgroundColor(Color.BLACK);
        }

        void layoutRects() {
            float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            picture.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            float side = Math.min(w, h);
            float left = picture.left + (w - side) * offset;
            float top = picture.top + (h - side) * offset;
            frame.set(left, top, left + side, top + side);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            layoutRects();
            canvas.drawBitmap(bitmap, null, picture, paint);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0x99000000);
            canvas.drawRect(picture.left, picture.top, picture.right, frame.top, paint);
            canvas.drawRect(picture.left, frame.bottom, picture.right, picture.bottom, paint);
            canvas.drawRect(picture.left, frame.top, frame.left, frame.bottom, paint);
            canvas.drawRect(frame.right, frame.top, picture.right, frame.bottom, paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
            paint.setColor(Color.WHITE);
            canvas.drawRect(frame, paint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                layoutRects();
                float free = Math.max(picture.width(), picture.height()) - frame.width();
                float moved = picture.width() > picture.height() ? event.getX() - lastX : event.getY() - lastY;
                if (free > 0) {
                    offset = Math.max(0f, Math.min(1f, offset + moved / free));
                    invalidate();
                }
            }
            lastX = event.getX();
            lastY = event.getY();
            return true;
        }

        /** The framed square of the picture, scaled down to SIZE px at most. */
        Bitmap crop() {
            int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
            int left = Math.round((bitmap.getWidth() - side) * offset);
            int top = Math.round((bitmap.getHeight() - side) * offset);
            Bitmap square = Bitmap.createBitmap(bitmap, left, top, side, side);
            return side > SIZE ? Bitmap.createScaledBitmap(square, SIZE, SIZE, true) : square;
        }
    }

    private class ImageAdapter extends BaseAdapter {
        private final int cellSize;

        ImageAdapter(int cellSize) {
            this.cellSize = cellSize;
        }

        @Override
        public int getCount() {
            return images.size() + (showCamera ? 1 : 0);
        }

        @Override
        public Object getItem(int position) {
            return showCamera ? (position == 0 ? null : images.get(position - 1)) : images.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = (FrameLayout) convertView;
            if (cell == null) {
                cell = new FrameLayout(PhotoPickerActivity.this);
                cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
                ImageView image = new ImageView(PhotoPickerActivity.this);
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                TextView label = new TextView(PhotoPickerActivity.this);
                label.setGravity(Gravity.CENTER);
                label.setTextColor(Color.WHITE);
                int size = cellSize / 4;
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
                lp.setMargins(size / 5, size / 5, size / 5, size / 5);
                cell.addView(label, lp);
            }
            ImageView image = (ImageView) cell.getChildAt(0);
            TextView label = (TextView) cell.getChildAt(1);
            final String path = (String) getItem(position);
            if (path == null) {
                Glide.with(PhotoPickerActivity.this).clear(image);
                image.setImageDrawable(null);
                image.setBackgroundColor(0xFF444444);
                label.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                label.setBackground(null);
                label.setText("拍照");
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openCamera();
                    }
                });
                return cell;
            }
            image.setBackgroundColor(0xFF222222);
            Glide.with(PhotoPickerActivity.this).load(new File(path)).apply(RequestOptions.centerCropTransform()).into(image);
            int size = cellSize / 4;
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(size, size, Gravity.TOP | Gravity.END);
            lp.setMargins(size / 5, size / 5, size / 5, size / 5);
            label.setLayoutParams(lp);
            int index = selected.indexOf(path);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(index >= 0 ? 0xFF1AAD19 : 0x66000000);
            circle.setStroke(2, Color.WHITE);
            label.setBackground(single ? null : circle);
            label.setText(index >= 0 && !single ? String.valueOf(index + 1) : "");
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onImageTapped(path);
                }
            });
            return cell;
        }
    }
}
