/*
 * Holds exactly four NVR tiles inflated from layout_nvr_player and keeps one of them selected,
 * marked by its border. The first tile starts selected; a click on any tile hides all borders and
 * selects the tile whose id matches the clicked view.
 */
package com.example.zhidekan.smartlife.camera.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.rv.ViewHolder;

public class NVRPlayerLayout4 extends RelativeLayout implements View.OnClickListener{

    private NVRItemPlayer currentPlayer;
    /**
     * Filled in init from the four layout ids; onClick tells the tiles apart by those view ids.
     */
    private NVRItemPlayer[] videoPlayers = new NVRItemPlayer[4];

    public NVRPlayerLayout4(Context context) {
        super(context);
        init(context);
    }

    public NVRPlayerLayout4(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public NVRPlayerLayout4(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }


    private void init(Context context) {
        ViewHolder holder = ViewHolder.fromLayoutWithParent(context,R.layout.layout_nvr_player,this);
        videoPlayers[0] = (NVRItemPlayer) holder.getView(R.id.NVR_Player1);
        videoPlayers[1] = (NVRItemPlayer) holder.getView(R.id.NVR_Player2);
        videoPlayers[2] = (NVRItemPlayer) holder.getView(R.id.NVR_Player3);
        videoPlayers[3] = (NVRItemPlayer) holder.getView(R.id.NVR_Player4);
        for (NVRItemPlayer player:videoPlayers) {
            player.setOnClickListener(this);
        }
        currentPlayer = videoPlayers[0];
        currentPlayer.showBorder();
    }

    /**
     * 获取当前视频控件
     */
    public NVRItemPlayer getCurrentPlayer(){
        return currentPlayer;
    }

    @Override
    public void onClick(View v) {
        // Borders are hidden on all four tiles before the match is shown, so only the clicked tile
        // keeps one.
        for (NVRItemPlayer player:videoPlayers) {
            player.hideBorder();
            if (player.getId() == v.getId()){
                currentPlayer = player;
                player.showBorder();
            }
        }
    }
}
