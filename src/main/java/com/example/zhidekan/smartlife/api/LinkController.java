/*
 * Singleton over the media library's MediaControl. The startLink overloads open a link for an id
 * using fixed camera credentials and the user id from UserSession, and stopLink destroys it. The
 * instance is created eagerly, so getInstance never returns null.
 */
package com.example.zhidekan.smartlife.api;

import com.galsania.avlib.basemedia.MediaControl;
import com.galsania.avlib.bean.LinkInfo;
import com.galsania.avlib.listener.ValueCallBack;

public class LinkController {
    private static final String TAG = "LinkCtrl";
    private static LinkController instance = new LinkController();

    private LinkController() {
    }

    public static LinkController getInstance() {
        return instance;
    }

    /**
     * Resolves to the callback overload with a null callback, which passes false with an empty
     * mode and extra.
     */
    public void startLink(String linkId) {
        startLink(linkId, null);
    }

    public void startLink(String linkId, String mode, String stringExtra) {
        startLink(linkId, mode, stringExtra,null);
    }
    /**
     * start link
     */
    public void startLink(String linkId, String mode, String stringExtra, ValueCallBack<LinkInfo> linkInfoValueCallBack) {
        // Passes true together with the caller's mode and extra, where the two-argument form
        // passes false and empty strings. Appending "" turns the user id into text, so a null id
        // is sent as "null".
        MediaControl.getInstance().getLinkHandler(linkId, "YOUR_CAMERA_UUID", "YOUR_CAMERA_AUTH_KEY", UserSession.getInstance().getUserId() + "", true, mode, stringExtra, linkInfoValueCallBack);
    }
    public void startLink(String linkId, ValueCallBack<LinkInfo> linkInfoValueCallBack) {
        MediaControl.getInstance().getLinkHandler(linkId, "YOUR_CAMERA_UUID", "YOUR_CAMERA_AUTH_KEY", UserSession.getInstance().getUserId() + "", false, "", "", linkInfoValueCallBack);
    }
    /**
     * For a device whose link is already up: asks for that link again so the callback gets its
     * LinkInfo and the stream can be added to it.
     */
    public void addStream(String linkId, ValueCallBack<LinkInfo> linkInfoValueCallBack) {
        startLink(linkId, linkInfoValueCallBack);
    }
    public void stopLink(String linkId) {
        MediaControl.getInstance().destroyLink(linkId);
    }
}
