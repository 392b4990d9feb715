/*
 * Links the sound wave screen's nine view fields to their layout views and clears them again. The
 * two-argument constructor finds each id under source and assigns the typed view to the matching
 * target field. The one-argument form uses the activity's window decor view as the source. unbind
 * drops its reference to the activity before nulling the fields, so calling it twice throws
 * IllegalStateException.
 */
package com.example.zhidekan.smartlife.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.zhidekan.smartlife.R;
import com.example.zhidekan.smartlife.widget.GifView;

public class SoundWaveActivity_ViewBinding implements Unbinder {
    private SoundWaveActivity target;

    @UiThread
    public SoundWaveActivity_ViewBinding(SoundWaveActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SoundWaveActivity_ViewBinding(SoundWaveActivity target, View source) {
        this.target = target;

        target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
        target.titleBack = Utils.findRequiredViewAsType(source, R.id.title_back, "field 'titleBack'", RelativeLayout.class);
        // img_gif must be a GifView, the widget whose setMovieResource the activity calls.
        target.imageView = Utils.findRequiredViewAsType(source, R.id.img_gif, "field 'imageView'", GifView.class);
        target.txtSendSuccess = Utils.findRequiredViewAsType(source, R.id.txt_send_success, "field 'txtSendSuccess'", TextView.class);
        target.btnListen = Utils.findRequiredViewAsType(source, R.id.btn_txt_no_listen_tips, "field 'btnListen'", TextView.class);
        target.btnNextStep = Utils.findRequiredViewAsType(source, R.id.btn_next_step, "field 'btnNextStep'", TextView.class);
        target.btnWareSend = Utils.findRequiredViewAsType(source, R.id.sonicWare_Send, "field 'btnWareSend'", TextView.class);
        target.txtTipsCamera = Utils.findRequiredViewAsType(source, R.id.tips_camera, "field 'txtTipsCamera'", TextView.class);
        // Each lookup fails with an error naming the field when the id is absent or the view has
        // another type.
        target.lltips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'lltips'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoundWaveActivity target = this.target;
        // This null check limits unbind to a single call per binding.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtTitle = null;
        target.titleBack = null;
        target.imageView = null;
        target.txtSendSuccess = null;
        target.btnListen = null;
        target.btnNextStep = null;
        target.btnWareSend = null;
        target.txtTipsCamera = null;
        target.lltips = null;
    }
}
