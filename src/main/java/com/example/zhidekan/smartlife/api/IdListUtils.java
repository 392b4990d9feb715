package com.example.zhidekan.smartlife.api;

import android.text.TextUtils;

import java.util.Arrays;
import java.util.List;

/**
 * Camera function ids and the groups of them that the settings screens check against a device's
 * "fun_ids" (a list of ids such as "1,2,8" or "[1,2,8]"). 17 is the PTZ (云台) function that
 * DeviceInfoActivity checks on its own.
 */
public class IdListUtils {

    public static final String FUNCTION_SLEEP = "1";
    public static final String FUNCTION_VOLUME = "2";
    public static final String FUNCTION_RESTART = "3";
    public static final String FUNCTION_MOTION_ALARM = "4";
    public static final String FUNCTION_VOICE_ALARM = "5";
    public static final String FUNCTION_CRY_ALARM = "6";
    public static final String FUNCTION_SETTING = "7";
    public static final String FUNCTION_FLIP = "8";
    public static final String FUNCTION_INDICATOR = "9";
    public static final String FUNCTION_TF_STATUS = "10";
    public static final String FUNCTION_TF_STORAGE = "11";
    public static final String FUNCTION_TF_FORMAT = "12";

    public static final String[] sleepTypeIds = {FUNCTION_SLEEP};
    public static final String[] volumeTypeIds = {FUNCTION_VOLUME};
    public static final String[] restartTypeIds = {FUNCTION_RESTART};
    public static final String[] alarmTypeIds = {FUNCTION_MOTION_ALARM, FUNCTION_VOICE_ALARM, FUNCTION_CRY_ALARM};
    public static final String[] settingTypeIds = {FUNCTION_SETTING};
    public static final String[] baseFunTypeIds = {FUNCTION_FLIP, FUNCTION_INDICATOR};
    public static final String[] tfStatusIds = {FUNCTION_TF_STATUS};
    public static final String[] tfStorageIds = {FUNCTION_TF_STORAGE};
    public static final String[] tfFormatIds = {FUNCTION_TF_FORMAT};
    public static final String[] sdSaveTypeIds = {FUNCTION_TF_STATUS, FUNCTION_TF_STORAGE, FUNCTION_TF_FORMAT};
    public static final String[] cameraSleepIds = sleepTypeIds;
    public static final String[] baseFunctionIds = baseFunTypeIds;
    public static final String[] alarmSettingIds = alarmTypeIds;

    /**
     * True when funIds holds at least one of ids. An empty or null funIds holds none.
     */
    public static boolean containsId(String funIds, String... ids) {
        if (TextUtils.isEmpty(funIds)) {
            return false;
        }
        List<String> held = Arrays.asList(funIds.replaceAll("[\\[\\]\"\\s]", "").split(","));
        for (String id : ids) {
            if (held.contains(id)) {
                return true;
            }
        }
        return false;
    }
}
