// Stand-in for IndicatorSeekBar (com.warkiz.widget, not served here): the state of a seek bar as it changes.
package com.warkiz.widget;

public class SeekParams {
    public IndicatorSeekBar seekBar;
    public int progress;
    public boolean fromUser;

    SeekParams(IndicatorSeekBar seekBar) {
        this.seekBar = seekBar;
    }
}
