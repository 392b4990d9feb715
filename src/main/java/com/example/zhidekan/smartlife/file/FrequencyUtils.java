/*
 * Treats any frequency strictly between 2400 and 2500 MHz as 2.4G; for example, 2412 passes and
 * 5180 fails.
 */
package com.example.zhidekan.smartlife.file;

/**
 * Wi-Fi 频段判断（频率单位 MHz）。设备配网只支持 2.4G。
 */
public class FrequencyUtils {

    public static boolean is24GHz(int frequency) {
        return frequency > 2400 && frequency < 2500;
    }

    public static boolean isSupportedFrequency(int frequency) {
        return is24GHz(frequency);
    }
}
