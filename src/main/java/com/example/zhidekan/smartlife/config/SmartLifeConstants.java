/*
 * Groups the app's fixed literals into nested interfaces whose fields are implicitly public static
 * final, so callers read them as compile-time constants. The groups cover product defaults, server
 * and account parameters, sizes, mode and option codes, and the key names used for
 * SharedPreferences entries, Intent extras, message actions and media types. A key must match
 * exactly between the code that writes a value and the code that reads it, so changing a string
 * here changes which stored or passed value is found.
 */
package com.example.zhidekan.smartlife.config;

public class SmartLifeConstants {
    public interface ProductDefaults {
        String productModel = "1A18";
        String productUuid = "0800e0ff-3c17-d293-8e48-14fe2e4da212";
        String productSuffix = "00";

    }
    public interface ServerParams {
        String serverParamA = "YOUR_SERVER_PARAM_A";
        String serverParamB = "YOUR_SERVER_PARAM_B";
    }

    public interface SizeConstants {
        int sizeA = 12;
        int sizeB = 26;
        int sizeC = 19;

    }
    public interface ModeCodes {
        /**
         * modeValue is an int while the mode codes are strings, so a comparison against either
         * needs a value of the matching type.
         */
        int modeValue = 17;
        String modeCode1 = "1";
        String modeCode3 = "3";

    }
    public interface OptionCodes {
        String optionCode1 = "1";
        String optionCode2 = "2";
        String optionCode3 = "3";
        String optionCode4 = "4";

    }
    public interface DefaultAccount {

        String defaultKey = "YOUR_DEFAULT_AUTH_KEY";
        String defaultUser = "admin";
        String defaultPassword = "admin";
        /**
         * This is the name of the preference entry that holds a user id, not an id itself.
         */
        String keyUserIdKey = "key_user_id";

    }
    public interface PreferenceKeys {
        String allDevicesKey = "all_devices";
        String firstOpenKey = "first_open";
        /**
         * PreferenceKeys and PrefKeys use different strings for the Wi-Fi password (wifi_psw
         * versus wifiPsw), so they address different stored entries.
         */
        String wifiPswPrefKey = "wifi_psw";
        String wifiNamePrefKey = "wifi_name";


    }
    public interface IntentExtraKeys {
        String devicesInfoBeanKey = "devices_info_bean";
        String roomBeanKey = "room_bean";
        String realDeviceBeanKey = "real_device_bean";
        String memberBeanKey = "member_bean";
        String familyMemberIdKey = "family_member_id";
        String functionIdKey = "fuction_id";
        /**
         * Holds the same text as functionIdKey, so either name reads and writes the same extra.
         */
        String functionIdKeyAlt = "fuction_id";
        String serialNumberKey = "serial_number";
        String homeNameKey = "home_name";
        String bluetoothGatewayKey = "Bluetooth_gateway";
        String beanKey = "bean";
        String infoKey = "info";
        String beanPicKey = "beanPic";
        String wifiNameKey = "wifiName";
        String wifiPswKey = "wifiPsw";
        /**
         * ShareItemClickListener passes this same text as a literal when it opens the share detail
         * screen, so the two must stay equal.
         */
        String deviceIdKey = "deviceId";
        String authKeyName = "auth_key";
        String devicesNameKey = "devicesName";
        String fromWhereKey = "fromWhere";

        String accountKey = "account";
        String passwordKey = "password";
        String countryCodeKey = "countryCode";
        String fromChangePswKey = "from_change_psw";
        String fromForgotPswKey = "from_forgot_psw";
        String fromRigAccountKey = "FROM_RIG_ACCOUNT";
        String templateUrlKey = "template_url";
        String codeKey = "code";
        String formTokenKey = "form_token";
        String forgetPswCodeKey = "FORGETPSWCODE";
        String originPswKey = "originPsw";

        String homeInfoDetailKey = "homeInfoDetail";
        /**
         * Same text as PrefKeys.homeIdPrefKey; the two do not clash because one names an Intent
         * extra and the other a preference entry.
         */
        String homeIdKey = "home_id";
        String userNameKey = "userName";

        String devicesInfoBeansKey = "devicesInfoBeans";
        String exitAccountKey = "exitAccount";
        String roomNameKey = "roomName";
    }
    public interface MessageActions {
        String startActivityAction = "startActivity";
        String chooseImgAction = "chooseImg";
        String linkSuccessAction = "linkSuccess";
        String closeActivityAction = "closeActivity";
        String sendMessageToTopicAction = "sendMessageToTopic";
        String dataFromAppPrefix = "data_from_app/";
    }

    public interface MediaTypes {
        String albumType = "ALBUM";
        String replayType = "REPLAY";
        String alarmType = "ALARM";
    }
    public interface PrefKeys {
        String passwordPrefKey = "password";
        String homeIdPrefKey = "home_id";
        String homeOwnKey = "home_own";
        String nameKey = "name";
        String wifiPswPrefKey2 = "wifiPsw";
        String netPicKey = "netpic";

        String r1sTipsKey = "r1s_tips";
        String userIdKey = "user_id";
        String usernameKey ="username";
        String nicknameKey ="nickname";
        String mobileKey ="mobile";
        String profileKey ="profile";
        String keyName = "key";
        String tokenKey = "token";

        String devicesBeanKey = "devicesBean";
        /**
         * This and the next field are constant true flags, not key names, even though they sit
         * among the keys.
         */
        boolean showTipsEnabled = true;
        boolean autoLoginEnabled = true;
        String notFirstKey = "NOT_FIRST";
        String accountPrefKey = "account";
        String pswKey = "psw";
        String isCheckKey = "isCheck";
        String isWifiCheckKey = "isWIFICheck";
        String loginSuccessKey = "LoginSuccess";
        String regIdKey = "regid";
        String groupNickKey = "group_nick";
        String groupIconKey="group_icon";
        String groupDeviceMacIdKey="group_device_macid";
        String groupDeviceCountKey="group_device_count";
        String gesturePwdKey = "gesture_pwd_key";
        String gestureFlagKey = "gesture_flg";
        String macIdKey = "mac_id";

        String deviceIdPrefKey = "device_id";
        String userAccountKey = "user_account";


    }
}
