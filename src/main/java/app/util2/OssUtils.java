package app.util2;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import app.api.ServerUrls;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSCredentialProvider;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Picture uploads to the object store (Aliyun OSS client). Files go to bucketName under a directory
 * ("member/head/", "member/photo/", "msg/", "hole/") plus an object key; the server is only told the
 * key. Images are read back with OSS image processing for thumbnails.
 *
 * The store is a setting: endpoint defaults to the origin of the app's server (ServerUrls.baseUrl,
 * itself set by the "encounter.server" system property), so the backend replacement receives the
 * uploads; the system property "encounter.oss" overrides it.
 */
public class OssUtils {

    public static String endpoint = System.getProperty("encounter.oss", originOf(ServerUrls.baseUrl));
    public static final String bucketName = "encounter";
    public static final String accessKeyId = "encounter";
    public static final String accessKeySecret = "encounter";

    public static OSS ossClient;

    /** "http://host:port/path" gives "http://host:port". */
    public static String originOf(String url) {
        Uri uri = Uri.parse(url);
        return uri.getScheme() + "://" + uri.getEncodedAuthority();
    }

    /**
     * One client for the process, made on the application context the first time it is needed
     * (endpoint and keys are read then).
     */
    public static synchronized OSS getOssClient(Context context) {
        if (ossClient == null) {
            OSSCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, accessKeySecret);
            ClientConfiguration conf = new ClientConfiguration();
            conf.setConnectionTimeout(15 * 1000);
            conf.setSocketTimeout(15 * 1000);
            conf.setMaxErrorRetry(2);
            // An endpoint given as an IP address (the backend replacement's) needs its Host header named.
            conf.setIpWithHeader(Uri.parse(endpoint).getEncodedAuthority());
            ossClient = new OSSClient(context.getApplicationContext(), endpoint, credentialProvider, conf);
        }
        return ossClient;
    }

    /**
     * Key of an uploaded file: upload time, user and the file's own name, e.g.
     * "20190305142233_1001_IMG_20190305.jpg", so two uploads never share a key.
     */
    public static String buildObjectKey(String userId, String fileName) {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        return time + "_" + userId + "_" + fileName;
    }

    /**
     * Uploads localPath to dir + objectKey in the background. Progress is reported from the upload
     * thread; the result reaches completedCallback on the activity's main thread.
     */
    public static void uploadFile(final Activity activity, String dir, String objectKey, String localPath,
                                  OSSProgressCallback<PutObjectRequest> progressCallback,
                                  final OSSCompletedCallback<PutObjectRequest, PutObjectResult> completedCallback) {
        PutObjectRequest request = new PutObjectRequest(bucketName, dir + objectKey, localPath);
        request.setProgressCallback(progressCallback);
        getOssClient(activity).asyncPutObject(request, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(final PutObjectRequest putRequest, final PutObjectResult result) {
                activity.runOnUiThread(() -> completedCallback.onSuccess(putRequest, result));
            }

            @Override
            public void onFailure(final PutObjectRequest putRequest, final ClientException clientException,
                                  final ServiceException serviceException) {
                activity.runOnUiThread(() -> completedCallback.onFailure(putRequest, clientException, serviceException));
            }
        });
    }

    /**
     * Scaled-down copy of an uploaded image (OSS image processing), 300 px wide. Anything that is
     * not a web address (a local file) is returned unchanged.
     */
    public static String getThumbnailUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        return url + "?x-oss-process=image/resize,m_lfit,w_300";
    }

    /** Same thumbnail turned 90 degrees, for pictures shown rotated. */
    public static String getRotateThumbnailUrl(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        return url + "?x-oss-process=image/resize,m_lfit,w_300/rotate,90";
    }
}
