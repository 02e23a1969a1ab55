/*
 * Screen for writing and sending a hole post made of trimmed text and at most one picked image.
 * The send button ivThrow stays disabled until there is text or a photo. Tapping it either posts
 * the form at once or, with a photo, runs compressPhotos, then uploadFiles, then submitHole, each
 * stage starting the next from the main thread. ivThrow is made unclickable while a send is in
 * flight and is made clickable again, with the loading dialog hidden, on each failure path. RxJava
 * chains go into disposables, which onDestroy clears, and a guide overlay is shown until a
 * preference flag records that it has appeared.
 */
package com.dratetia.encounter.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.imnjh.imagepicker.SImagePicker;
import com.jaeger.library.StatusBarUtil;
import app.net.api.ApiClient;
import app.net.api.ResultCallback2;
import app.ui.base.ToolbarActivity;
import app.util2.CollectionUtils;
import app.util2.ImageSizeUtils;
import app.util2.UiUtils;
import app.util2.MessageUtils;
import app.util2.OssUtils;
import app.util2.PrefUtils;
import app.util2.ToastUtils;
import app.common.util.image.ImageLoaderHolder;

import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dratetia.encounter.R;
import com.dratetia.encounter.data.remote.entity.BaseEntity;
import com.dratetia.encounter.widget.dialog.LoadingDialog;
import com.dratetia.encounter.widget.photopicker.entity.Photo;

import io.reactivex.functions.Function;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.app.hubert.guide.NewbieGuide;
import com.app.hubert.guide.core.Builder;
import com.app.hubert.guide.core.Controller;
import com.app.hubert.guide.listener.OnGuideChangedListener;
import com.app.hubert.guide.model.GuidePage;
import top.zibin.luban.Luban;

/**
 * 发树洞
 *
 */
public class HoleGiveActivity extends ToolbarActivity {

  public static final String TAG = HoleGiveActivity.class.getSimpleName();
  public String userId;

  @Override
  public int attachLayoutRes() {
    return R.layout.activity_hole_give;
  }

  @Override
  public void setStatusBar() {
    StatusBarUtil.setTranslucentForImageView(this, 0, flTop);
  }

  @Override
  public void initInjector() {

  }

  @Override
  public void finish() {
    // Every close path, including back and a successful submit, goes through here, so each one
    // gets the slide_out_bottom exit animation and no enter animation.
    super.finish();
    overridePendingTransition(0, com.dratetia.wheeldatepicker.R.anim.slide_out_bottom);
  }

  @Override
  public void initViews() {
    // userId falls back to an empty string when nothing is stored; it is sent as operatorId and
    // used in upload object keys.
    userId = PrefUtils.getString("userId", "");
    // Send starts disabled and the counter hidden; the text watcher, the remove handler and
    // onActivityResult are the only places that change send's enabled state.
    ivThrow.setEnabled(false);
    tvCount.setVisibility(View.INVISIBLE);

    etContent.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

      }

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

      }

      @Override
      public void afterTextChanged(Editable editable) {
        // Text is trimmed, so whitespace alone counts as empty: it neither enables send nor shows
        // the counter.
        String content = etContent.getText().toString().trim();
        // Send is enabled when a photo is selected or trimmed text is present; e.g. with no photo,
        // typing two spaces keeps it disabled, while typing "hi" enables it.
        if (CollectionUtils.isEmpty(selectedPhotos) && TextUtils.isEmpty(content)) {
          ivThrow.setEnabled(false);
        } else {
          ivThrow.setEnabled(true);
        }

        if (!TextUtils.isEmpty(content)) {
          tvCount.setVisibility(View.VISIBLE);
          // The counter shows the trimmed length and 300 through the fmt_hole_give format; e.g.
          // "hello " yields 5.
          tvCount.setText(getString(R.string.fmt_hole_give, content.length(), 300));
        } else {
          tvCount.setVisibility(View.INVISIBLE);
        }
      }
    });

    maybeShowGuide();
  }

  public final void maybeShowGuide() {
    // The flag is written only in showGuide's onShowed callback, so the guide is scheduled on
    // every start until it has actually appeared once.
    boolean guide = PrefUtils.getBoolean("guide_view_hole_give", false);
    if (!guide) {
      // Runs showGuide on the main thread 1000 ms after initViews, posted through flTop.
      flTop.postDelayed(new Runnable() {
        @Override
        public void run() {
          showGuide("guide_view_hole_give");
        }
      }, 1000);
    }
  }

  public final void showGuide(final String guideKey) {
    Builder builder = NewbieGuide.with(this);
    // alwaysShow(true) makes the library show the page regardless of its own record for this
    // label, leaving the once-only decision to the preference checked in maybeShowGuide. The label
    // is fixed, while the flag key comes from guideKey; the only caller passes the same string.
    builder.setLabel("guide_view_hole_give");
    builder.alwaysShow(true);
    GuidePage mgbPlus = GuidePage.newInstance();
    // iv_existing inside guide_hole_give is the view that dismisses the page, and
    // setEverywhereCancelable(false) keeps taps elsewhere from closing it.
    mgbPlus.setLayoutRes(R.layout.guide_hole_give, R.id.iv_existing);
    mgbPlus.setBackgroundColor(Color.parseColor("#CC000000"));
    mgbPlus.setEverywhereCancelable(false);
    builder.addGuidePage(mgbPlus);
    builder.setOnGuideChangedListener(new OnGuideChangedListener() {
      @Override
      public void onShowed(Controller controller) {
        // The flag is saved as soon as the page is shown, not when it is dismissed, so leaving
        // mid-guide still counts as seen.
        PrefUtils.putBoolean(guideKey, true);
      }

      @Override
      public void onRemoved(Controller controller) {

      }
    });
    builder.show();
  }

  @Override
  public void updateViews(boolean isRefresh) {

  }

  @OnClick({R.id.back, R.id.ivThrow, R.id.iv_image, R.id.iv_remove})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.back:
        finish();
        break;
      case R.id.iv_image:
        // RxPermissions emits one Boolean that is true only when both storage permissions are
        // granted; the picker opens only then.
        String[] perms = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        new RxPermissions(this).request(perms)
            .subscribe(new Consumer<Boolean>() {
              @Override
              public void accept(Boolean granted) {
                if (granted) {
                  SImagePicker picker = SImagePicker.from(HoleGiveActivity.this);
                  // The picker allows one image, and forResult(200) pairs with the requestCode
                  // check in onActivityResult.
                  picker.maxCount(1);
                  picker.rowCount(3);
                  picker.showCamera(false);
                  picker.pickText(R.string.text_edit);
                  picker.pickMode(1);
                  picker.forResult(200);
                } else {
                  MessageUtils.showMessage(HoleGiveActivity.this, getString(R.string.toast_edit_avatar));
                }
              }
            });
        break;
      case R.id.iv_remove:
        // Removing the photo restores the placeholder and recomputes send from the text alone, the
        // same rule the text watcher applies when no photo is selected.
        selectedPhotos.clear();
        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        ivImage.setImageResource(R.drawable.iv_image_hole_give);
        ivRemove.setVisibility(View.INVISIBLE);
        ivThrow.setEnabled(!TextUtils.isEmpty(etContent.getText().toString().trim()));
        break;
      case R.id.ivThrow:
        // Without a photo the form is posted immediately; with one, compressPhotos starts the
        // compress, upload, submit chain. setClickable(false) blocks a second send while one is
        // running.
        if (CollectionUtils.isEmpty(selectedPhotos)) {
          ivThrow.setClickable(false);
          submitHole();
        } else {
          List<String> photos = new ArrayList<>();
          String path = selectedPhotos.get(0).path;
          photos.add(path);
          compressPhotos(photos);

          // This call and the one inside submitHole both reuse the same lazily created dialog.
          showLoading();
          ivThrow.setClickable(false);
        }
        break;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // compressPhotos and uploadFiles add their chains to disposables, and onDestroy calls clear() on
    // it.
    disposables = new CompositeDisposable();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // clear() disposes any compress or upload chain still running, so its main-thread callbacks
    // don't touch views after destruction.
    disposables.clear();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only RESULT_OK for request 200 is handled; a cancelled pick leaves the previous selection as
    // it was.
    if (resultCode == RESULT_OK) {
      if (requestCode == 200) {
        // 选中的照片
        ArrayList<String> result = data.getStringArrayListExtra("EXTRA_RESULT_SELECTION");
        // The new pick replaces any earlier photo, keeping at most one selected; result.get(0)
        // expects the picker to return at least one path.
        selectedPhotos.clear();
        String path = result.get(0);
        Photo photo = new Photo();
        photo.path = path;
        selectedPhotos.add(photo);

        ivImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The preview loads from the original path; compression happens only when sending.
        ImageLoaderHolder.getInstance().loadDefault(getApplicationContext(), ivImage, path);
        ivRemove.setVisibility(View.VISIBLE);
        // A photo alone is enough to send, even with empty text.
        ivThrow.setEnabled(true);
      }
    }
  }

  /**
   * Created on the first showLoading and reused after that; hideLoading does nothing while it is
   * null.
   */
  public LoadingDialog loadingDialog;
  /**
   * Current selection, holding zero or one photo; uploadFiles fills in compressPath, width, height
   * and dateFileName before submitHole serialises it as images.
   */
  public ArrayList<Photo> selectedPhotos = new ArrayList<>();
  public CompositeDisposable disposables;
  public final void showLoading() {
    if (loadingDialog == null) {
      loadingDialog = new LoadingDialog(this);
    }
    loadingDialog.show("\u53d1\u5e03\u4e2d");
  }

  public final void hideLoading() {
    if (loadingDialog != null) {
      loadingDialog.dismiss();
    }
  }

  public final void submitHole() {
    showLoading();
    // operatorId is always sent, while content and images are sent only when present, so a
    // photo-only post has no content key and a text-only post has no images key.
    HashMap<String, String> map = new HashMap<>();
    map.put("operatorId", userId);
    String content = etContent.getText().toString().trim();
    if (!TextUtils.isEmpty(content)) {
      map.put("content", content);
    }
    if (!CollectionUtils.isEmpty(selectedPhotos)) {
      map.put("images", UiUtils.toPhotosJson(selectedPhotos));
    }
    // Every outcome hides the dialog and restores ivThrow; only success finishes the screen, while
    // failure and empty both show the server message.
    ApiClient.API.postFormWithContext(this, "/rest/hole/1.0/saiHole", map, BaseEntity.class, new ResultCallback2() {
      @Override
      public void onResult(Object result) {
        hideLoading();
        ivThrow.setClickable(true);
        HoleGiveActivity.this.finish();
      }

      @Override
      public void onFailed(int code, String msg) {
        ToastUtils.showSimpleToast(HoleGiveActivity.this.getApplicationContext(), msg);
        hideLoading();
        ivThrow.setClickable(true);
      }

      @Override
      public void onEmpty(String msg) {
        ToastUtils.showSimpleToast(HoleGiveActivity.this.getApplicationContext(), msg);
        hideLoading();
        ivThrow.setClickable(true);
      }
    });
  }

  // 上传文件
  public final <T> void uploadFiles(final List<File> files) {
    // Pool of cores plus one threads, e.g. 9 on an 8-core device, used for this one upload chain.
    ExecutorService executorService = Executors.newFixedThreadPool(Runtime.getRuntime().availableProcessors() + 1);

    // The map step runs on the pool. Each file becomes a PutObjectRequest whose key is "hole/"
    // plus OssUtils.buildObjectKey(userId, last path segment), and putObject is called on it
    // before it is added. The requests keep the order of the files.
    Observable<List<PutObjectRequest>> observable = Observable
        .just(files)
        .observeOn(Schedulers.from(executorService))
        .map(new Function<List<File>, List<PutObjectRequest>>() {
          @Override
          public List<PutObjectRequest> apply(List<File> files) throws Exception {
            List<PutObjectRequest> requests = new ArrayList<>();

            for (File file : files) {
              String path = file.getPath();
              Uri uri = Uri.parse(path);
              String filename = uri.getLastPathSegment();
              String objectName = OssUtils.buildObjectKey(userId, filename);
              PutObjectRequest request = new PutObjectRequest(OssUtils.bucketName, "hole/" + objectName, path);
              OssUtils.getOssClient(getApplicationContext()).putObject(request);

              requests.add(request);
            }
            return requests;
          }
        });
    // On error the message is shown, the loading dialog hidden and ivThrow made clickable so the
    // user can retry.
    disposables.add(observable
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            ToastUtils.showSimpleToast(getApplicationContext(), String.valueOf(throwable.getMessage()));
            hideLoading();
            ivThrow.setClickable(true);
          }
        })
        .onErrorResumeNext(Observable.empty())
        .subscribe(new Consumer<List<PutObjectRequest>>() {
          // Because onErrorResumeNext turns an error into an empty completion, this consumer is
          // skipped on failure and the error goes no further than doOnError.
          @Override
          public void accept(List<PutObjectRequest> requests) {
            // Photos, files and requests are paired by index, which relies on compression and
            // upload keeping the selection's order and count. dateFileName is the object key with
            // "hole/" removed, e.g. hole/x.jpg becomes x.jpg.
            for (int i = 0 ; i < selectedPhotos.size(); i++) {
              Photo photo = selectedPhotos.get(i);
              File file = files.get(i);
              String path = file.getPath();
              photo.compressPath = path;
              int[] imageSize = ImageSizeUtils.getImageSize(path);
              photo.width = "" + imageSize[0];
              photo.height = "" + imageSize[1];
              photo.dateFileName = requests.get(i).getObjectKey().replace("hole/", "");
            }

            // submitHole then sends the updated selectedPhotos as images.
            submitHole();
          }
        }));
    // shutdown() only refuses new tasks. The mapping task was already queued when subscribe() ran,
    // because just() emits at once, so it still completes and the pool's threads end after it.
    executorService.shutdown();
  }

  // 压缩图片
  public final <T> void compressPhotos(List<T> objects) {
    // Luban compresses on the io scheduler; builder.get() returns the compressed files, which
    // uploadFiles then receives on the main thread.
    Observable<List<File>> observable = Observable
        .just(objects)
        .observeOn(Schedulers.io())
        .map(new Function<List<T>, List<File>>() {
          @Override
          public List<File> apply(List<T> objects) throws Exception {
            Luban.Builder builder = Luban.with(getApplicationContext());
            builder.load(objects);
            return builder.get();
          }
        });

    // On failure the error is only logged, with no toast, then the dialog is hidden and ivThrow
    // re-enabled; the empty completion that follows means uploadFiles is never called.
    disposables.add(observable
        .observeOn(AndroidSchedulers.mainThread())
        .doOnError(new Consumer<Throwable>() {
          @Override
          public void accept(Throwable throwable) {
            Log.e(TAG, String.valueOf(throwable.getMessage()));
            hideLoading();
            ivThrow.setClickable(true);
          }
        })
        .onErrorResumeNext(Observable.empty())
        .subscribe(new Consumer<List<File>>() {
          @Override
          public void accept(List<File> files) {
            uploadFiles(files);
          }
        }));
  }

  /**
   * Filled by HoleGiveActivity_ViewBinding and set to null again by its unbind().
   */
  @BindView(R.id.flTop)
  public FrameLayout flTop;
  @BindView(R.id.et_content)
  public EditText etContent;
  @BindView(R.id.tvCount)
  public TextView tvCount;
  @BindView(R.id.iv_image)
  public ImageView ivImage;
  @BindView(R.id.iv_remove)
  public ImageView ivRemove;
  @BindView(R.id.ivThrow)
  public ImageView ivThrow;
}
