/*
 * Lays out camera players as pages of a pager, each page a square GridLayout. maxNum creates one
 * PureVideoPlayer per DeviceInfo, and initViewPagerContent, called directly or through
 * setVideoNumber, spreads those players over the pages in list order and installs a new
 * PlayViewPagerAdapter. playAll starts the players of one page and records it in oldePage so that
 * closeAll(int) later stops that same page, while closeAll() stops every player. The password
 * listener and map are only stored here and passed to each player when playAll links it, so they
 * must be set before playAll.
 */
package com.example.zhidekan.smartlife.camera.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.adapter.PlayViewPagerAdapter;
import com.example.zhidekan.smartlife.model.DeviceInfo;
import com.example.zhidekan.smartlife.widget.CustomViewPager;
import com.galsania.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GridPlayerLayout extends CustomViewPager {
    public enum LayoutMode {
        ONE,
        FOUR
    }

    private Context context;

    /**
     * One GridLayout per page; initViewPagerContent keeps existing grids and creates only the ones
     * still null, so the same grid objects survive a mode change.
     */
    private GridLayout[] contendViews;

    private int allPlayerNumber = 4;
    /**
     * Players per page, and the square of the grid side; setVideoNumber only ever sets 1 or 4.
     */
    private int onePagePlayNumber = 4;
    private int oldePage;      // 记录老页面



    private int pageNumber = 1;


    private PureVideoPlayer[] videoPlayers;
    private PlayViewPagerAdapter adapter;

    private PureVideoPlayer.DevicePwdListener checkDevicePwdListener;
    /**
     * Password data handed as is to every player that playAll links; replaced wholesale by
     * setPWDList.
     */
    private Map<String, Map<String, Object>> pwdList = new HashMap<>();






    public GridPlayerLayout(Context context) {
        super(context);
        init(context);
    }

    public GridPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {

        this.context = context;
    }

    private void setContedView(GridLayout contedView, int onePagePlayNumber) {
        contedView.setOrientation(GridLayout.HORIZONTAL);
        // The grid side is the square root of the per-page count: 4 gives a 2 by 2 grid, 1 gives 1
        // by 1.
        int columen = (int)Math.sqrt(onePagePlayNumber);
        contedView.setRowCount(columen);
        contedView.setColumnCount(columen);
    }

    private void setVideoPlayer(PureVideoPlayer player, int onePagePlayNumber) {
        // Size comes from this pager's current height, not from the page count: a height of 720
        // gives tiles 360 tall and 640 wide (360*16/9), so it depends on the pager having been
        // laid out.
        int height = getHeight()/2;
        int width = height*16/9;
        LogUtils.debug("height " + width + "  " + height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams(params);
        player.setLayoutParams(params1);
    }

    /**
     * Stops the players on oldePage, the page last passed to playAll, not the page at position. It
     * returns early when both are 0, and when oldePage is not below pageNumber.
     */
    public void closeAll(int position) {
        if (position == 0 && oldePage == 0) {
            return;
        } else if(oldePage >= pageNumber) {
            return;
        }

        // getChildAt returns null for slots past the last child, so a part-filled page is handled
        // by the null check below.
        for (int i = 0; i < onePagePlayNumber; ++i) {
            GridLayout gridLayout = contendViews[oldePage];
            PureVideoPlayer videoPlayer = (PureVideoPlayer)gridLayout.getChildAt(i);
            if (videoPlayer != null) {
                videoPlayer.onVideoStop();
            }
        }
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public LayoutMode getVideoNumber() {
        return onePagePlayNumber == 1 ? LayoutMode.ONE : LayoutMode.FOUR;
    }

    public void initViewPagerContent() {
        // Pages needed, rounded up: 6 players at 4 per page gives ceil(1.5) = 2 pages, the second
        // holding players 4 and 5.
        pageNumber = (int) Math.ceil((double)allPlayerNumber / onePagePlayNumber);
        if (onePagePlayNumber == 9) {
            pageNumber = pageNumber + 1;
        }
        // Every grid is emptied first because a view can have only one parent; adding a player to
        // a new grid while it is still attached to an old one would throw.
        if (this.contendViews != null) {
            for (GridLayout grid : this.contendViews) {
                if (grid != null) {
                    grid.removeAllViews();
                }
            }
            // Growing keeps all old grids at their indexes; shrinking keeps only the first
            // pageNumber grids, already emptied above.
            if (pageNumber > this.contendViews.length) {
                GridLayout[] tempContends = new GridLayout[pageNumber];
                System.arraycopy(this.contendViews, 0, tempContends, 0, this.contendViews.length);
                this.contendViews = tempContends;
            } else if (pageNumber < this.contendViews.length) {
                GridLayout[] tempContends = new GridLayout[pageNumber];
                System.arraycopy(this.contendViews, 0, tempContends, 0, pageNumber);
                this.contendViews = tempContends;
            }
        } else {
            this.contendViews = new GridLayout[pageNumber];
        }
        for (int i = 0; i < this.contendViews.length; ++i) {
            if (this.contendViews[i] == null) {
                GridLayout contedView = new GridLayout(context);
                this.contendViews[i] = contedView;
            }
            setContedView( this.contendViews[i], onePagePlayNumber);
            // A player's index is page * perPage + slot; the loop stops once it passes the last
            // player, leaving the last page partly filled.
            for (int j = 0; j<onePagePlayNumber; ++j) {
                if (i*onePagePlayNumber+j >= videoPlayers.length) {
                    break;
                }
                setVideoPlayer( videoPlayers[i*onePagePlayNumber + j], onePagePlayNumber);
                this.contendViews[i].addView(videoPlayers[i*onePagePlayNumber + j], j);
            }
        }
        adapter = new PlayViewPagerAdapter(this.contendViews);
        setAdapter(adapter);
    }

    /**
     * Replaces all players with new ones, one per camera in list order, but does not rebuild the
     * pages, so initViewPagerContent or setVideoNumber must follow before playAll or
     * closeAll(int).
     */
    public void maxNum(ArrayList<DeviceInfo> cameras) {
        this.allPlayerNumber = cameras.size();
        videoPlayers = new PureVideoPlayer[allPlayerNumber];
        for (int i = 0; i < videoPlayers.length; ++i) {
            videoPlayers[i] = new PureVideoPlayer(context);
            videoPlayers[i].setCamera(cameras.get(i));
        }
    }

    public void playAll(int position, boolean nvr) {
        this.oldePage = position;
        for (int i = 0; i < onePagePlayNumber; ++i) {
            // position is a page index into contendViews, not a player index.
            GridLayout gridLayout = contendViews[position];
            PureVideoPlayer videoPlayer = (PureVideoPlayer)gridLayout.getChildAt(i);
            if (videoPlayer == null) {
                continue;
            }
            String connectStatus = videoPlayer.getCamera().getCameraState();
            // A camera state of "0" shows the offline help text instead of connecting, and that
            // player is not linked.
            if ("0".equals(connectStatus)) {
                videoPlayer.showErrorLayout(context.getString(R.string.camera_offline_help),
                        "", false);
                continue;
            }
            videoPlayer.onLoading();
            // The listener is set before setLink so it is already in place when the link starts.
            videoPlayer.setPwdListener(checkDevicePwdListener);
            videoPlayer.setLink(nvr, pwdList);

        }
    }

    public void setPWDList(Map<String, Map<String, Object>> pwdMap) {
        this.pwdList = pwdMap;
    }

    public void setPwdListener(PureVideoPlayer.DevicePwdListener pwdListener) {
        this.checkDevicePwdListener = pwdListener;
    }

    /**
     * Each mode rebuilds all pages at once; it needs maxNum to have run, since the rebuild reads
     * videoPlayers.
     */
    public void setVideoNumber(LayoutMode onePagePlayNumber) {
        switch (onePagePlayNumber) {
            case ONE:
                this.onePagePlayNumber = 1;
                initViewPagerContent();
                break;
            case FOUR:
                this.onePagePlayNumber = 4;
                initViewPagerContent();
                break;
        }
    }


    /**
     * Stops every player on every page, not only those on the visible page.
     */
    public void closeAll() {
        for (int i=0; i<videoPlayers.length; ++i) {
            videoPlayers[i].onVideoStop();
        }
    }
}
