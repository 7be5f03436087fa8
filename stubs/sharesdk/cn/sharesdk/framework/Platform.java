/*
 * Unlike the SDK, which passes the content on to the platform, this share hands nothing over: on a
 * new thread it only checks that the client package is installed and that the image path is a
 * file, and it never reads shareType, text, site or siteUrl.
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import com.mob.MobSDK;

import java.io.File;
import java.util.HashMap;

/**
 * Stand-in for ShareSDK's platform (the SDK is not served). A share goes to the platform's client
 * app and its answer reaches the listener on another thread, as the SDK's does: done when the
 * client is installed and the image is there, an error when the client is not installed (or the
 * image is missing). A real client could also answer "cancelled"; this stand-in never does.
 */
public abstract class Platform {

    public static final int SHARE_IMAGE = 2;
    public static final int ACTION_SHARE = 9;

    private PlatformActionListener listener;

    /** The package of the platform's client app. */
    protected abstract String clientPackage();

    public abstract String getName();

    public PlatformActionListener getPlatformActionListener() {
        return listener;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void share(ShareParams params) {
        final PlatformActionListener l = listener;
        final Context context = MobSDK.getContext();
        new Thread(() -> {
            Throwable error = null;
            try {
                context.getPackageManager().getPackageInfo(clientPackage(), 0);
            } catch (PackageManager.NameNotFoundException e) {
                error = new IllegalStateException(getName() + "ClientNotExistException");
            }
            String path = params.getImagePath();
            if (error == null && (path == null || !new File(path).isFile())) {
                error = new IllegalArgumentException("image not found: " + path);
            }
            if (l == null) return;
            if (error != null) {
                l.onError(this, ACTION_SHARE, error);
            } else {
                l.onComplete(this, ACTION_SHARE, new HashMap<>());
            }
        }, "ShareSDK-" + getName()).start();
    }

    /** What to share. */
    public static class ShareParams {
        private int shareType;
        private String text;
        private String site;
        private String siteUrl;
        private String imagePath;

        public int getShareType() {
            return shareType;
        }

        public void setShareType(int shareType) {
            this.shareType = shareType;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getSite() {
            return site;
        }

        public void setSite(String site) {
            this.site = site;
        }

        public String getSiteUrl() {
            return siteUrl;
        }

        public void setSiteUrl(String siteUrl) {
            this.siteUrl = siteUrl;
        }

        public String getImagePath() {
            return imagePath;
        }

        public void setImagePath(String imagePath) {
            this.imagePath = imagePath;
        }
    }
}
