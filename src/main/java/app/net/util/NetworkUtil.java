/*
 * Answers network questions from the Android ConnectivityManager and WifiManager: whether an
 * active network is available, and whether it is Wi-Fi or mobile. It also builds the Wi-Fi
 * broadcast address from the device's IPv4 address.
 */
package app.net.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * 网络工具类
 * 
 */
public class NetworkUtil {

	/**
	 * 检查网络是否可用
	 * 
	 * @param context Context
	 * @return true:网络可用 false:网络不可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		// A null context or a missing service counts as no network.
		if (context != null) {
			ConnectivityManager connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivityManager == null) {
				return false;
			} else {
				// 获取NetworkInfo对象
				NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
				if (networkInfo != null) {
					return networkInfo.isAvailable();
				}
			}
		}

		return false;
	}

	/**
	 * 获取活动网络连接类型
	 * 
	 * @param context
	 *            Context实例
	 * @return 1:表示active为WIFI网络 2：表示active为移动网络 -1：表示无网络连接
	 */
	public static int getNetworkType(Context context) {
		if (context != null) {
			ConnectivityManager connectivity = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			if (connectivity == null) {
				return -1;
			}

			NetworkInfo active = connectivity.getActiveNetworkInfo();
			if (active != null && active.isAvailable()) {
				int type = active.getType();
				// Other active types, such as Ethernet, give -1, the same as no network.
				if (type == ConnectivityManager.TYPE_WIFI) {
					return 1;
				} else if (type == ConnectivityManager.TYPE_MOBILE) {
					return 2;
				}
			}

		}

		return -1;
	}

	/**
	 * 获取WIFI的广播地址
	 * 
	 * @return 广播地址，非WIFI网络或无地址时为null
	 */
	public static String getWifiBroadcastAddress(Context context) {
		if (!isNetworkAvailable(context)) {
			return null;
		}
		if (getNetworkType(context) != 1) {
			return null;
		}

		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		// The int holds the first octet in its lowest byte, so the octets are read low byte first.
		int ipAddress = wifiInfo.getIpAddress();// 32位整型
		// Zero means no address is assigned.
		if (ipAddress != 0) {
			// The last octet is ORed with 0xff and is always 255, so address a.b.c.d yields
			// a.b.c.255.
			return new StringBuilder().append(((ipAddress & 0xff)))
					.append(".").append((((ipAddress >> 8) & 0xff))).append(".")
					.append(((ipAddress >> 16) & 0xff)).append(".")
					.append(((ipAddress >> 24) & 0xff) | 0xff).toString();
		} else {
			return null;
		}
	}

}
