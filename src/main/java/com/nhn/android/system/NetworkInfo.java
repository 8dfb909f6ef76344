package com.nhn.android.system;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

public class NetworkInfo {

  /**
   * Plain value holder filled by getCarrierInfo.
   */
  static class CarrierInfo {
    public String operatorName = null;
    public boolean roaming = false;
    public int dataState = 0;
  }
  
  /**
   * Returns Carrier Information such as operator name, roaming state and data state.<br>
   * If you want to get only one of the values, use TelephonyManager directly.
   * 
   * @param ctx Context
   * @return Struct object for carrier information
   */
  public static CarrierInfo getCarrierInfo(Context ctx) {
    TelephonyManager mgr = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
    
    CarrierInfo info = new CarrierInfo();
    info.operatorName = mgr.getNetworkOperatorName();
    info.roaming = mgr.isNetworkRoaming();
    info.dataState = mgr.getDataState();
    
    return info;
  }
  
  /**
   * Check Airplane mode status.
   * This function internally accesses the system's settings.
   * 
   * @param context Context
   * @return true if airplane mode is on, false otherwise 
   */
  public static boolean isAirplaneModeOn(Context context) {
    // Default 0 makes a missing setting read as off. Only the exact value 1 means on.
    return Settings.System.getInt(context.getContentResolver(), 
        Settings.System.AIRPLANE_MODE_ON, 0) == 1;
  }

  // Wifi SSID 얻기
  //    [참고] <uses-permission android:name="android.permission.ACCESS_WIFI_STATE"></uses-permission>
  public static String getWifiSsid( Context context ) {
      WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
      String ssid = null;
      if( manager != null ) {
          WifiInfo info = manager.getConnectionInfo();
          if( info != null ) {
              // The SSID is returned as the platform gives it, which may include surrounding
              // double quotes.
              ssid = info.getSSID();
          }
      }
      return ssid;
  }

  /**
   * Returns null when there is no WifiManager or no DHCP info.
   */
  public static DhcpInfo getDhcpInfo( Context context ) {
      WifiManager manager = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
      if( manager != null ) {
          DhcpInfo info = manager.getDhcpInfo();
          if( info != null ) {
              return info;
          }
      }
      return null;
  }

  //  현재 단말기에서 사용하는 네트워크 타입을 얻는다.
  //    [참고] <uses-permission android:name="android.permission.ACCESS_NETWORK_STATE"></uses-permission>
  public static String getNetworkType( Context context ) throws Exception {
      ConnectivityManager manager = (ConnectivityManager) context.getSystemService( Context.CONNECTIVITY_SERVICE );
      if( manager != null ) {
          // The order of checks sets the priority: mobile wins over Wi-Fi, and Wi-Fi over
          // Bluetooth, when several report connected.
          android.net.NetworkInfo info = manager.getNetworkInfo( ConnectivityManager.TYPE_MOBILE );
          if( info != null && info.isConnected() ) {
              return "MOBILE";
          }
          info = manager.getNetworkInfo( ConnectivityManager.TYPE_WIFI );
          if( info != null && info.isConnected()) {
              return "WIFI";
          }
          info = manager.getNetworkInfo( ConnectivityManager.TYPE_BLUETOOTH );
          if( info != null && info.isConnected() ) {
              return "BLUETOOTH";
          }
          // "UNKNOWN" covers being offline or on any other type. "NONE" is returned only when the
          // connectivity service itself is unavailable.
          return "UNKNOWN";
      }
       
      return "NONE";
  }
}
