/*
 * Pages NVR channel tiles through a pager in square GridLayout pages and tracks which tile is
 * selected. maxNum creates one NVRItemPlayer per DeviceVideo with view ids from 100 up, builds the
 * pages and selects the first tile; clicking a tile moves the selection and its border. playAll
 * starts, after a short delay, the tiles on one page whose DeviceVideo is marked to play, and
 * closeAll(int) closes those tiles on the page recorded by the last playAll. setVideoNumber
 * switches between one and four tiles per page and sets the selected tile's border to match.
 */
package com.example.zhidekan.smartlife.camera.player;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridLayout;
import android.widget.RelativeLayout;

import com.example.zhidekan.smartlife.adapter.PlayViewPagerAdapter;
import com.example.zhidekan.smartlife.file.LogUtils2;
import com.example.zhidekan.smartlife.file.ScreenUtils;
import com.example.zhidekan.smartlife.model.DeviceVideo;
import com.example.zhidekan.smartlife.widget.CustomViewPager;

import java.util.ArrayList;

public class NVRPlayerLayout extends CustomViewPager  implements View.OnClickListener{

    public enum LayoutMode {
        ONE,
        FOUR,
    }

    private Context context;

    private GridLayout[] contendViews;

    private int allPlayerNumber = 4;
    private int onePagePlayNumber = 4;
    private int oldePage; // 记录老页面
    private int pageNumber = 1;
    /**
     * Index in videoPlayers of the selected tile, set by onClick and read by getCurrentPage.
     */
    private int position;
    private NVRItemPlayer[] videoPlayers;
    private PlayViewPagerAdapter adapter;
    /**
     * Selected tile; it is the first tile after maxNum, so setVideoNumber needs maxNum to have
     * run.
     */
    public NVRItemPlayer currentPlayer;

    public NVRPlayerLayout(Context context) {
        super(context);
        init(context);

    }

    public NVRPlayerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
    }

    /**
     * @param onePagePlayNumber 每页显示的播放器数量
     */
    private void setContedView(GridLayout contedView, int onePagePlayNumber) {
        contedView.setOrientation(GridLayout.HORIZONTAL);
        int columen = (int)Math.sqrt(onePagePlayNumber);
        contedView.setRowCount(columen);
        contedView.setColumnCount(columen);
    }

    private void setVideoPlayer(NVRItemPlayer player, int onePagePlayNumber) {
        int width = ScreenUtils.getScreenWidth(context);
        int height = width*9/16;
        // With a 1080 px screen the area is 1080 by 607 (1080*9/16); at 4 per page the side is 2,
        // so a tile is (1080 - 20) / 2 = 530 wide and (607 - 20) / 2 = 293 tall.
        int playerWidth = (int)((width - Math.sqrt(onePagePlayNumber)*10)/Math.sqrt(onePagePlayNumber));//需要减去左右间距total
        int playerHeight = (int)((height - Math.sqrt(onePagePlayNumber)*10)/Math.sqrt(onePagePlayNumber));//需要减去上下间距total
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(playerWidth, playerHeight);
        GridLayout.LayoutParams params1 = new GridLayout.LayoutParams(params);
        // The 5 px margin on each side adds 10 per tile, matching the 10 subtracted per tile
        // above, so a row of tiles spans the screen width.
        params1.setMargins(5, 5, 5, 5);
        player.setLayoutParams(params1);
    }

    /**
     * 关闭无用视频
     * @param position vp-position
     */
    public void closeAll(int position) {
        if (position == 0 && oldePage == 0) {
            return;
        } else if(oldePage >= pageNumber) {
            return;
        }
        if (contendViews == null) return;
        for (int i = 0; i < onePagePlayNumber; ++i) {
            GridLayout gridLayout = contendViews[oldePage];
            NVRItemPlayer videoPlayer = (NVRItemPlayer)gridLayout.getChildAt(i);
            // Only tiles whose DeviceVideo is marked to play are closed, after 50 ms on a Handler
            // bound to the calling thread's looper; each posted task holds its own tile.
            if (videoPlayer != null && videoPlayer.getDeviceVideo().IsPlay()) {
                new Handler().postDelayed(()->{
                    videoPlayer.close();
                },50);
            }
        }
    }
    /**
     * 获取当前页面页码
     */
    public int getCurrentPage(){
        // Page of the selected tile, equal to position / onePagePlayNumber by integer division: at
        // 4 per page, position 3 gives 4 % 4 == 0 so 1 - 1 = 0, and position 5 gives 6 / 4 = 1.
        if (onePagePlayNumber > 1 ){
            if ((position+1) % onePagePlayNumber == 0){
                return (position+1)/onePagePlayNumber-1;
            }else {
                return (position+1)/onePagePlayNumber;
            }
        }else {
            return position;
        }
    }

    /**
     * 获取当前视频控件
     */
    public NVRItemPlayer getCurrentPlayer(){
        return currentPlayer;
    }

    /**
     * 获取页面数量
     */
    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * 获取布局状态
     */
    public LayoutMode getVideoNumber() {
        return onePagePlayNumber == 1 ? LayoutMode.ONE : LayoutMode.FOUR;
    }

    /**
     * 初始化vp
     */
    public void initViewPagerContent() {
        // Pages rounded up: 7 channels at 4 per page give 2 pages, and at 1 per page give 7.
        pageNumber = (int) Math.ceil((double)allPlayerNumber / onePagePlayNumber);
        if (onePagePlayNumber == 9) {
            pageNumber = pageNumber + 1;
        }
        if (this.contendViews != null) {
            // A tile can have only one parent, so every grid is emptied before tiles are added to
            // their new grids.
            for (GridLayout grid : this.contendViews) {//清空子View
                if (grid != null) {
                    grid.removeAllViews();
                }
            }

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
            for (int j = 0; j<onePagePlayNumber; ++j) {
                if (i*onePagePlayNumber+j >= videoPlayers.length) {//if index>video数量
                    break;
                }
                setVideoPlayer( videoPlayers[i*onePagePlayNumber + j], onePagePlayNumber);
                this.contendViews[i].addView(videoPlayers[i*onePagePlayNumber + j], j);
            }
        }
        LogUtils2.log("%%%%%"+videoPlayers.length);
        adapter = new PlayViewPagerAdapter(this.contendViews);
        setAdapter(adapter);
    }

    /**
     * nvrList must hold at least one entry, since the first tile becomes currentPlayer. The ids
     * 100 + i are what onClick matches tiles by, and each tile reports its clicks to this layout.
     */
    public void maxNum(ArrayList<DeviceVideo> nvrList) {
        this.allPlayerNumber = nvrList.size();

        int nextId = 100;
        videoPlayers = new NVRItemPlayer[allPlayerNumber];
        for (int i = 0; i < videoPlayers.length; ++i) {
            videoPlayers[i] = new NVRItemPlayer(context);
            videoPlayers[i].setId(nextId + i);
            videoPlayers[i].setDeviceVideo(nvrList.get(i));
            videoPlayers[i].setOnClickListener(this);
        }
        initViewPagerContent();
        currentPlayer = videoPlayers[0];
    }


    public void playAll(int position) {
        this.oldePage = position;
        if (contendViews != null){
            for (int i = 0; i < onePagePlayNumber; ++i) {
                GridLayout gridLayout = contendViews[position];
                NVRItemPlayer videoPlayer = (NVRItemPlayer)gridLayout.getChildAt(i);
                // Skips empty slots, tiles not marked to play and tiles already streaming; the
                // rest start 200 ms later.
                if (videoPlayer == null || !videoPlayer.getDeviceVideo().IsPlay() || videoPlayer.isPlay) {
                    continue;
                }
                new Handler().postDelayed(()->{
                    videoPlayer.Play();
                },200);
            }
        }
    }
    /**
     * Rebuilds the pages, then sets the border: hidden when one tile fills the page, shown when
     * there are four.
     */
    public void setVideoNumber(LayoutMode onePagePlayNumber) {
        switch (onePagePlayNumber) {
            case ONE:
                this.onePagePlayNumber = 1;
                initViewPagerContent();
                currentPlayer.hideBorder();
                break;
            case FOUR:
                this.onePagePlayNumber = 4;
                initViewPagerContent();
                currentPlayer.showBorder();
                break;
        }
    }


    /**
     * Hides every border and closes at once, without delay, only the tiles both marked to play and
     * streaming.
     */
    public void closeAll() {
        if (videoPlayers == null) return;
        for (int i=0; i<videoPlayers.length; ++i) {
            NVRItemPlayer videoPlayer = videoPlayers[i];
            videoPlayer.hideBorder();
            if (videoPlayer.getDeviceVideo().IsPlay() && videoPlayer.isPlay){
                videoPlayer.close();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // All borders are hidden and only the tile whose id matches gets one back; ids are 100 + i
        // and distinct, so at most one border shows.
        for (int i = 0;i < videoPlayers.length; i++) {
            NVRItemPlayer player = videoPlayers[i];
            player.hideBorder();
            if (player.getId() == v.getId()){
                currentPlayer = player;
                position = i;
                player.showBorder();
            }
        }
    }
}
