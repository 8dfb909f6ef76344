/*
 * Builds a plain-text device and app report, one "title : value" line per item with CRLF endings,
 * and packages it with app files for sending by mail. sendReport writes the report as report.txt
 * in csLogDir and copies the app's external files directory there. It then zips that folder into
 * csDir and, when an account of type com.google exists, opens a mail compose screen with the text
 * and zip. finishCsMode clears the static inCsMode flag and deletes the key files and the whole
 * csDir tree.
 */
package com.nhn.android.system;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.DhcpInfo;
import android.net.TrafficStats;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.StrictMode;
import android.provider.Settings;
import android.text.format.Formatter;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

@SuppressLint("NewApi")
public class AppDetailReport 
{
	public static String reportSubject = ""; 
	public static String recipientEmail = "";
	/**
	 * Both folders sit under the external storage root, and csLogDir is inside csDir, so deleting
	 * csDir in finishCsMode removes the logs too.
	 */
	public static File csDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/napp_cs/");
	public static File csLogDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/napp_cs/log/");
	public static Map<String, String> extraInfo = new HashMap<String, String>();	
	public static boolean inCsMode = false;
	public static AppDetailReport instance = null;
	
	boolean isRooted()
	{
		try 
		{  
		    // Reports rooted when starting a su process succeeds. The process is destroyed at
		    // once, and any exception from exec gives false.
		    Process process = Runtime.getRuntime().exec("su");
		    process.destroy();
		  
		} 
		catch (Exception e) 
		{
		   return false;
		}
		
		return true;
	}
	// Only String values are written; other objects leave the value empty.
	private void appendLine(StringBuilder sb, String title, Object value)
	{
		sb.append(title);
		sb.append(" : ");
		if (value instanceof String)
			sb.append((String) value);
		
		sb.append("\r\n");
	}
	private void appendBooleanLine(StringBuilder sb, String title, boolean value)
	{
		sb.append(title);
		sb.append(" : ");
		sb.append(value);
		sb.append("\r\n");
	}
	
	@SuppressLint("NewApi")
	public String buildReport(Context context)
	{
		StringBuilder sb = new StringBuilder();

		NetworkInfo.CarrierInfo info = NetworkInfo.getCarrierInfo(context);	
		// A null operatorName still produces a Carrier line, only with an empty value, because
		// appendLine writes nothing for non-String values.
		appendLine(sb, "Carrier", info.operatorName);
		appendBooleanLine(sb, "Roaming", info.roaming);
		appendBooleanLine(sb, "AirPlanMode", NetworkInfo.isAirplaneModeOn(context));
		boolean rooted = isRooted();
		appendLine(sb, "Rooting ", rooted ? "YES" : "NO");
		
		appendLine(sb, "OS", String.format("%s; %s; %s - %s", Build.MODEL, Build.VERSION.CODENAME, Build.VERSION.RELEASE, Build.MANUFACTURER));
		appendLine(sb, "LCS DeviceID", DeviceID.getHashedDeviceId(context));
		appendLine(sb, "Launcher", LauncherInfo.getLauncherName(context));
		appendLine(sb, "Locale", Locale.getDefault().toString());
		
		// From Jelly Bean MR1 the time settings come from Settings.Global, earlier from
		// Settings.System. If either read fails, a stack trace is printed and both time lines are
		// left out, since the appends follow both reads.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1)
		{
			try 
			{
				int autoTimeZone = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME_ZONE);
				int autoTime = Settings.Global.getInt(context.getContentResolver(), Settings.Global.AUTO_TIME);
				appendLine(sb, "AutoTimeZone", autoTimeZone == 1 ? "YES" : "NO");
				appendLine(sb, "AutoTime", autoTime == 1 ? "YES" : "NO");
			} 
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		else
		{
			try 
			{
				int autoTimeZone = Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME_ZONE);
				int autoTime = Settings.System.getInt(context.getContentResolver(), Settings.System.AUTO_TIME);
				appendLine(sb, "AutoTimeZone", autoTimeZone == 1 ? "YES" : "NO");
				appendLine(sb, "AutoTime", autoTime == 1 ? "YES" : "NO");
			} 
			catch (Settings.SettingNotFoundException e) 
			{
				e.printStackTrace();
			}
		}

		try
		{
			String network = NetworkInfo.getNetworkType(context);
			appendLine(sb, "LinkType", network); 

			// Only WIFI links get SSID and DHCP lines, with int addresses turned into dotted text
			// by Formatter.formatIpAddress. Any exception here, including a null network type
			// reaching equals, skips the rest of this block.
			if (network.equals("WIFI"))
			{
				appendLine(sb, "WIFI AP", NetworkInfo.getWifiSsid(context));
				
				DhcpInfo dhcpInfo = NetworkInfo.getDhcpInfo(context);
				if (dhcpInfo != null)
				{
					appendLine(sb, "IP Address", Formatter.formatIpAddress(dhcpInfo.ipAddress));
					appendLine(sb, "Gateway", Formatter.formatIpAddress(dhcpInfo.gateway));
					appendLine(sb, "Netmask", Formatter.formatIpAddress(dhcpInfo.netmask));
					appendLine(sb, "DNS1", Formatter.formatIpAddress(dhcpInfo.dns1));
					appendLine(sb, "Lease Time", String.valueOf(dhcpInfo.leaseDuration));					
				}
			}
			else if (network.equals("MOBILE"))
			{
				 
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		appendLine(sb, "Display", String.format("%d x %d [density= %f,densityDpi= %d]", dm.widthPixels, dm.heightPixels, dm.density, dm.densityDpi));
		
		// Memory is printed as (free/used)/total with the raw numbers from StorageInfo, while the
		// storage lines show formatted free/total text.
		appendLine(sb, "Memory(Free/Busy)/Tot", String.format("(%d/%d)/%d", StorageInfo.getFreeMemory(), StorageInfo.getUsedMemory(), StorageInfo.getTotalMemory()));
		appendLine(sb, "Internal Storage", StorageInfo.getFreeSpaceText(context, Environment.getRootDirectory()) + "/" + StorageInfo.getTotalSpaceText(context, Environment.getRootDirectory()));
		appendLine(sb, "Data Storage", StorageInfo.getFreeSpaceText(context, Environment.getDataDirectory()) + "/" + StorageInfo.getTotalSpaceText(context, Environment.getDataDirectory()));
		
		if (StorageInfo.isExternalStorageMounted(false))
			appendLine(sb, "SDCard", Formatter.formatFileSize(context, StorageInfo.getExternalFreeBytes()) + "/" + Formatter.formatFileSize(context, StorageInfo.getExternalTotalBytes()));
	
		// The WebView user agent is taken from extraInfo under key WebUA and appears only if it
		// was put there beforehand.
		String ua = extraInfo.get("WebUA");
		if (ua != null)
			appendLine(sb, "Webview UA", ua);
		
		SharedPreferences prefs = context.getSharedPreferences(null, Context.MODE_PRIVATE);		
		SimpleDateFormat sdfDateTime = new SimpleDateFormat("yyyyMMdd HHmmss");
		try
		{
			// A missing start time defaults to 0 and so prints the epoch start in local time, in
			// yyyyMMdd HHmmss form.
			long processStartingTime = prefs.getLong("prefProcessStartTime", 0);
			Date pDate = new Date(processStartingTime);
			appendLine(sb, "App Process STime", sdfDateTime.format(pDate));
			
			long activityStartingTime = prefs.getLong("keyActiveAppStartTime", 0);
			Date aDate = new Date(activityStartingTime);
			appendLine(sb, "Main STime", sdfDateTime.format(aDate));
		}
		catch (Exception e) {			
		}
			
		// Each line shows mobile bytes over total bytes as TrafficStats counts them; -1 appears
		// where a counter is unsupported.
		appendLine(sb, "Mobile Rx", String.format("%d/%d", TrafficStats.getMobileRxBytes(), TrafficStats.getTotalRxBytes()));
		appendLine(sb, "Mobile Tx", String.format("%d/%d", TrafficStats.getMobileTxBytes(), TrafficStats.getTotalTxBytes()));
		
		CookieManager cookieManager = CookieManager.getInstance();
		String cookie = cookieManager.getCookie("naver.com");
		if (cookie != null)
			appendLine(sb, "Naver Cookie", cookie);
		
		
		// Each is true only when the current policy object is the LAX constant itself, compared by
		// reference.
		appendBooleanLine(sb, "StrictMode VmPolicy", StrictMode.getVmPolicy() == StrictMode.VmPolicy.LAX);
		appendBooleanLine(sb, "StrcitMode ThreadPolicy", StrictMode.getThreadPolicy() == StrictMode.ThreadPolicy.LAX);
		
		return sb.toString();
	}
	
	public static void sendReport(Context context)
	{
		AppDetailReport detailReport = new AppDetailReport();
		String report = detailReport.buildReport(context);		
		// Concatenation uses csDir's path, so the zip target is the file naverapp.cslog inside
		// csDir.
		String reportZipped = csDir + "/naverapp.cslog";

		try 
		{
			// Write failures are ignored, for example when csLogDir does not exist, and the copy
			// and zip steps still run.
			FileOutputStream fos = new FileOutputStream(new File(csLogDir, "report.txt"));
			fos.write(report.getBytes("UTF-8"));
			fos.close();
		}
		catch (Exception e) 
		{  
		}
		 
		String dataPath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/";
		
		try 
		{
			FileUtils.copyRecursively(new File(dataPath), csLogDir);
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
		
		try 
		{			
			FileUtils.zipDirectory(csLogDir, new File(reportZipped));
			// On success reportZipped becomes an absolute path for the attachment. On failure it
			// is set to null, so sendEmail sends the text alone.
			reportZipped = new File(reportZipped).getAbsolutePath();
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			reportZipped = null;			
		}
				
		try
		{
			AccountManager accountManager = AccountManager.get(context);
			Account[] accounts = accountManager.getAccountsByType("com.google");
			// No mail is started unless an account of type com.google exists, and any exception
			// from the account lookup or sending is dropped.
			if (accounts.length > 0)
			{
				sendEmail(context, recipientEmail, report, reportZipped);
			}
		}
		catch (Exception e)
		{
		}
	}

	public static boolean sendEmail(Context context, String email, String text, String path)
	{
		try
		{			
			// The intent names one fixed compose activity by class, so startActivity throws and
			// false is returned when that activity is absent. FLAG_ACTIVITY_NEW_TASK lets a
			// non-Activity context start it.
			Intent emailIntent = new Intent(Intent.ACTION_SEND);
			emailIntent.setType("message/rfc822");			
			emailIntent.setClassName("com.google.android.gm", "com.google.android.gm.ComposeActivityGmail");

			emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[] { email });
			emailIntent.putExtra(Intent.EXTRA_SUBJECT, "NaverApp CS");
			emailIntent.putExtra(Intent.EXTRA_TEXT, text);
			if (path != null)
				emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("file://" + path));
			emailIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			context.startActivity(emailIntent);
		}
		catch (Exception e)
		{
			return false;
		}

		return true;
	}
	
	public static boolean isViewShown(View view)
	{
		return FileUtils.saveScreenshot(view, 100);
	}
	
	public static void deleteCsKeyFiles()
	{
		String root = Environment.getExternalStorageDirectory().getAbsolutePath();

		// The key file naverapp.cskey is looked for in the storage root and in its Download and
		// Naver folders, and each copy found is deleted.
		String[] sdcardPaths = new String[] {root + "/", root + "/Download/", root + "/Naver/" };
		for (String path : sdcardPaths)
		{
			File file = new File(path, "naverapp.cskey");
			if (file.exists())
				file.delete();
		}
	}
	public static void finishCsMode(Context context)
	{
		// The toast is shown before cleanup, so the caller must be on a thread that can show
		// toasts. A failed csDir delete only prints a stack trace after inCsMode is already false.
		Toast.makeText(context, "C/S Mode finished ...", Toast.LENGTH_LONG).show();
		inCsMode = false;
		deleteCsKeyFiles();
		
		try
		{
			FileUtils.deleteRecursively(csDir);
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
