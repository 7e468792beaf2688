// Plain stand-in for ShareSDK's OnekeyShare: the members MineFragment.showShare() calls, doing nothing.
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.graphics.Bitmap;

public class OnekeyShare {
    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImageData(Bitmap imageData) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    /**
     * show opens nothing in this stub, unlike ShareSDK's OnekeyShare, which shows its share panel.
     */
    public void show(Context context) {
    }
}
