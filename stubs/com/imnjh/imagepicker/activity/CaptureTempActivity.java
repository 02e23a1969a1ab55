// Stand-in for SImagePicker (com.imnjh.imagepicker.activity.CaptureTempActivity), written from the
// app's caller (app.imagepicker.CameraCapture): an invisible step that starts the system camera to
// write a photo to the Uri given in the "capture_uri" extra and passes the camera's result back.
package com.imnjh.imagepicker.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

public class CaptureTempActivity extends Activity {
    public static final String CAPTURE_URI = "capture_uri";
    private static final int REQUEST_CAPTURE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        Uri uri = getIntent().getParcelableExtra(CAPTURE_URI);
        if (uri == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAPTURE) {
            setResult(resultCode == RESULT_OK ? RESULT_OK : RESULT_CANCELED, data);
            finish();
        }
    }
}
