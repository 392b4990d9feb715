/*
 * Lays out a second "more functions" screen with a title, a RecyclerView and an unbind button.
 * initViews sets the title and makes the back and unbind views report taps to this activity's
 * onClick.
 */
package com.example.zhidekan.smartlife.camera.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

public class MoreFunctionActivity1 extends BaseMvpActivity implements View.OnClickListener {

    @BindView(R.id.title_back)
    RelativeLayout titleBack;
    @BindView(R.id.txt_title)
    TextView title;
    @BindView(R.id.more_info)
    RecyclerView recyclerView;
    @BindView(R.id.btn_unbind)
    TextView btnUnBind;

    @Override
    protected void initViews() {
        title.setText(R.string.moreFunction);

        titleBack.setOnClickListener(this);
        btnUnBind.setOnClickListener(this);
    }


    private void registerHomeKeyReceiver() {

    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    /**
     * Uses act_more_function, not the activity_more_function layout used by MoreFunctionActivity,
     * so all four bound ids must exist in this layout.
     */
    @Override
    public int getLayoutId() {
        return R.layout.act_more_function;
    }

    @Override
    public void onClick(View v) {
    }
}
