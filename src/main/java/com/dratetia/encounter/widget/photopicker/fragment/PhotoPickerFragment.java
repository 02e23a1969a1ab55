/*
 * Shows photo directories in a grid with a selection limit. newInstance packs the options into
 * arguments. onCreate reads them, builds the adapter over the shared directories list and
 * registers a callback with the hosting PhotoPickerActivity, which refills that list and refreshes
 * the grid. onViewCreated needs the adapter from onCreate; it wires the recycler, the preview,
 * camera and check-limit listeners, and scroll-driven pausing of Glide loads. onDestroy empties
 * and releases the directory lists.
 */
package com.dratetia.encounter.widget.photopicker.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import app.util2.UiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.dratetia.encounter.widget.decoration.GridSpacingItemDecoration;
import com.dratetia.encounter.widget.photobrowse.PhotoBrowseActivity;
import com.dratetia.encounter.widget.photopicker.activity.PhotoPickerActivity;
import com.dratetia.encounter.widget.photopicker.adapter.PhotoGridAdapter;
import com.dratetia.encounter.widget.photopicker.entity.Photo;
import com.dratetia.encounter.widget.photopicker.entity.PhotoDirectory;
import com.dratetia.encounter.widget.photopicker.event.OnItemCheckListener;
import com.dratetia.encounter.widget.photopicker.event.OnPhotoClickListener;
import com.dratetia.encounter.widget.photopicker.utils.MediaStoreHelper;
import com.dratetia.encounter.widget.photopicker.utils.PermissionsUtils;
import com.dratetia.encounter.widget.photopicker.utils.PhotoUtils;

import app.util2.ActivityUtils;

import io.rong.imkit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片选择fragment
 */
@Deprecated
public class PhotoPickerFragment extends Fragment implements View.OnClickListener {

    public TextView tvDir;
    public TextView tvBatch;
    public RequestManager mGlideRequestManager;
    public RecyclerView mRecyclerView;
    public int column;
    public Context context;

    /**
     * Vertical scroll distance in pixels per callback above which image loading pauses.
     */
    public final int SCROLL_THRESHOLD = 30;

    public PhotoGridAdapter photoGridAdapter;

    /**
     * The adapter holds this same list object, so clearing or filling it here changes what the
     * grid shows.
     */
    public ArrayList<PhotoDirectory> directories;
    public ArrayList<String> originalPhotos;

    public boolean returnEnable;

    public int maxCount;

    /**
     * These argument keys must match the ones onCreate reads.
     */
    public static PhotoPickerFragment newInstance(boolean showCamera, boolean previewEnable, boolean returnEnable, int column, int maxCount, ArrayList<String> originalPhotos) {
        Bundle args = new Bundle();
        args.putBoolean("SHOW_CAMERA", showCamera);
        args.putBoolean("PREVIEW_ENABLED", previewEnable);
        args.putBoolean("RETURN_ENABLE", returnEnable);
        args.putInt("COLUMN", column);
        args.putInt("MAX_COUNT", maxCount);
        args.putStringArrayList("ORIGINAL_PHOTOS", originalPhotos);
        PhotoPickerFragment fragment = new PhotoPickerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Resumes Glide loading only while ActivityUtils.isFragmentValid accepts this fragment, so
     * scroll callbacks after that check fails leave requests paused.
     */
    private void resumeRequestsIfNotDestroyed() {
        if (!ActivityUtils.isFragmentValid(this))
            return;
        this.mGlideRequestManager.resumeRequests();
    }

    public PhotoGridAdapter getPhotoGridAdapter() {
        return photoGridAdapter;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_batch) {
            FragmentActivity activity = getActivity();
            // getActivity returns null once the fragment is detached, so the switch is skipped
            // then.
            if (activity != null) {
                ((PhotoPickerActivity) activity).switchFragment(true);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so onCreate runs once and the
        // adapter and directories are kept.
        setRetainInstance(true);
        context = getContext();
        this.mGlideRequestManager = Glide.with(this);
        directories = new ArrayList<>();
        Bundle bundle = getArguments();
        // Arguments exist only when the fragment was made through newInstance or given arguments
        // otherwise. Without them, the defaults are preview and return enabled, 4 columns and at
        // most 9 photos.
        boolean showCamera = bundle.getBoolean("SHOW_CAMERA");
        boolean previewEnable = bundle.getBoolean("PREVIEW_ENABLED", true);
        returnEnable = bundle.getBoolean("RETURN_ENABLE", true);
        column = bundle.getInt("COLUMN", 4);
        maxCount = bundle.getInt("MAX_COUNT", 9);
        originalPhotos = bundle.getStringArrayList("ORIGINAL_PHOTOS");
        photoGridAdapter = new PhotoGridAdapter(context, mGlideRequestManager, directories, originalPhotos);
        photoGridAdapter.setShowCamera(showCamera);
        photoGridAdapter.setPreviewEnable(previewEnable);
        ((PhotoPickerActivity) getActivity()).setPhotoResult(new MediaStoreHelper.PhotosResultCallback() {
            @Override
            public void onResultCallback(List<PhotoDirectory> list) {
                // Clearing first makes each callback replace the grid contents instead of
                // appending a second copy.
                directories.clear();
                for (PhotoDirectory directory : list) {
                    for (Photo photo : directory.getPhotos()) {
                        // Each photo goes through PhotoUtils.getExifInterface before the adapter
                        // sees the new data.
                        PhotoUtils.getExifInterface(photo);
                    }
                }
                directories.addAll(list);
                photoGridAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_photo_picker, container, false);
        mRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_photos);
        tvDir = (TextView) rootView.findViewById(R.id.tv_dir);
        tvBatch = (TextView) rootView.findViewById(R.id.tv_batch);
        ((TextView) rootView.findViewById(R.id.tv_title)).setText("仅显示符合尺寸要求的图片");

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (directories == null) {
            return;
        }
        for (PhotoDirectory directory : directories) {
            // Empties each directory's path and photo lists before the outer list is released.
            directory.getPhotoPaths().clear();
            directory.getPhotos().clear();
            directory.setPhotos(null);
        }
        directories.clear();
        directories = null;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        tvDir.setOnClickListener(this);
        tvBatch.setOnClickListener(this);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), column);
        // The 5 dp gap is converted to pixels once and used for both row and column spacing.
        int spacingWidthDP = UiUtils.dpToPx(getContext(), 5.0F);
        RecyclerView.ItemDecoration itemDecoration = GridSpacingItemDecoration.newBuilder()
                .verticalSpacing(spacingWidthDP)
                .horizontalSpacing(spacingWidthDP)
                .includeEdge(false)
                .build();
        mRecyclerView.addItemDecoration(itemDecoration);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(photoGridAdapter);
        photoGridAdapter.setOnPhotoClickListener(new OnPhotoClickListener() {
            @Override
            public void onClick(View v, int position, boolean showCamera) {
                // When the camera cell takes position 0, photos shift by one. Position 3 then maps
                // to path index 2.
                int index = showCamera ? position - 1 : position;
                String path = photoGridAdapter.getCurrentDirPhotoPaths().get(index);
                PhotoBrowseActivity.startPicturePreview(getActivity(), path);
            }
        });
        photoGridAdapter.setOnCameraClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each permission check returns early unless it passes. Only after both pass does
                // the camera cell show its toast.
                if (!PermissionsUtils.checkCameraPermission(PhotoPickerFragment.this))
                    return;
                if (!PermissionsUtils.checkWriteStoragePermission(PhotoPickerFragment.this))
                    return;
                Toast.makeText(context, "照相", Toast.LENGTH_SHORT).show();
            }
        });

        photoGridAdapter.setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean OnItemCheck(int position, Photo photo, boolean isCheck, int selectedItemCount) {
                // When isCheck is true the count drops by one; otherwise it rises by one. With
                // maxCount 9 and selectedItemCount 9, isCheck false gives 10, so a toast shows and
                // false refuses the change. isCheck true gives 8 and is allowed.
                int total = selectedItemCount + (isCheck ? -1 : 1);
                if (total > maxCount) {
                    Toast.makeText(getContext().getApplicationContext(), "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                    return false;
                }
                return true;
            }
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeRequestsIfNotDestroyed();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Any dy beyond 30 in either direction pauses loading, so images are not fetched
                // for rows that fling past. For example, dy -45 pauses and dy 12 resumes.
                if (Math.abs(dy) > SCROLL_THRESHOLD) {
                    mGlideRequestManager.pauseRequests();
                } else {
                    resumeRequestsIfNotDestroyed();
                }
            }
        });
    }
}
