/*
 * Shows the text passed in the "info" intent extra in tv_text; tapping the title_back area
 * finishes the screen.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.base.BaseMvpActivity;
import com.example.zhidekan.smartlife.base.MvpPresenter;

public class QRCodeActivity extends BaseMvpActivity {
    @BindView(R.id.title_back)
    RelativeLayout txtBack;
    @BindView(R.id.tv_text)
    TextView tv_text;
    private String content;

    @Override
    protected void initViews() {
        super.initViews();
        // When the extra is missing, content is null and the TextView shows empty text.
        content = getIntent().getStringExtra("info");
        txtBack.setOnClickListener(this);
        tv_text.setText(content);
    }

    @Override
    protected MvpPresenter resetConfiguration() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Only title_back has a case, since it is the only view this screen registers with
        // onClick.
        switch (v.getId()) {
            case R.id.title_back:
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_q_r_code;
    }
}
