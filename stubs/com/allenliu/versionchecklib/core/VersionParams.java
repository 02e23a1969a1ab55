// Stand-in for CheckVersionLib 2.0 (com.allenliu.versionchecklib.core.VersionParams), written from
// the app's caller (MainActivity.showUpdateDialog): what to check and download - the request URL and
// the service that reads its answer, or (onlyDownload) the APK URL, title and message given
// directly - and which VersionDialogActivity shows it.
package com.allenliu.versionchecklib.core;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public class VersionParams implements Parcelable {
    String requestUrl;
    String serviceClassName;
    String downloadActivityClassName = VersionDialogActivity.class.getName();
    String downloadUrl;
    String title;
    String updateMsg;
    boolean onlyDownload;
    boolean showDownloadingDialog = true;
    Bundle paramBundle;

    VersionParams() {
    }

    public String getRequestUrl() {
        return requestUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getUpdateMsg() {
        return updateMsg;
    }

    public boolean isOnlyDownload() {
        return onlyDownload;
    }

    public boolean isShowDownloadingDialog() {
        return showDownloadingDialog;
    }

    public Bundle getParamBundle() {
        return paramBundle;
    }

    public static class Builder {
        private final VersionParams params = new VersionParams();

        public Builder setRequestUrl(String requestUrl) {
            params.requestUrl = requestUrl;
            return this;
        }

        /** The service that fetches requestUrl and reads the answer (onResponses). */
        public Builder setService(Class<? extends AVersionService> service) {
            params.serviceClassName = service.getName();
            return this;
        }

        /** The VersionDialogActivity (or subclass) that shows the dialog and runs the download. */
        public Builder setCustomDownloadActivityClass(Class<? extends VersionDialogActivity> activityClass) {
            params.downloadActivityClassName = activityClass.getName();
            return this;
        }

        public Builder setDownloadUrl(String downloadUrl) {
            params.downloadUrl = downloadUrl;
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            params.updateMsg = updateMsg;
            return this;
        }

        /** true skips the request: the dialog opens at once with the given URL, title and message. */
        public Builder setOnlyDownload(boolean onlyDownload) {
            params.onlyDownload = onlyDownload;
            return this;
        }

        public Builder setShowDownloadingDialog(boolean showDownloadingDialog) {
            params.showDownloadingDialog = showDownloadingDialog;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(requestUrl);
        dest.writeString(serviceClassName);
        dest.writeString(downloadActivityClassName);
        dest.writeString(downloadUrl);
        dest.writeString(title);
        dest.writeString(updateMsg);
        dest.writeByte((byte) (onlyDownload ? 1 : 0));
        dest.writeByte((byte) (showDownloadingDialog ? 1 : 0));
        dest.writeBundle(paramBundle);
    }

    public static final Creator<VersionParams> CREATOR = new Creator<VersionParams>() {
        @Override
        public VersionParams createFromParcel(Parcel in) {
            VersionParams p = new VersionParams();
            p.requestUrl = in.readString();
            p.serviceClassName = in.readString();
            p.downloadActivityClassName = in.readString();
            p.downloadUrl = in.readString();
            p.title = in.readString();
            p.updateMsg = in.readString();
            p.onlyDownload = in.readByte() != 0;
            p.showDownloadingDialog = in.readByte() != 0;
            p.paramBundle = in.readBundle(VersionParams.class.getClassLoader());
            return p;
        }

        @Override
        public VersionParams[] newArray(int size) {
            return new VersionParams[size];
        }
    };
}
