/*
 * Asks the user whether a web page may use the devices named in a WebView PermissionRequest.
 * showDialog builds its message from the request origin and a readable list of the requested
 * resources. The allow button grants every requested resource. The deny button and dismissing the
 * dialog both go through cancel, which denies the request.
 */
package com.nhn.android.inappwebview.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.webkit.PermissionRequest;

import com.nhn.android.webviewcore.R;

@SuppressLint("NewApi")
public class DevicePermissionDialog
{
	PermissionRequest mRequest = null;
	Context mContext = null;
	
	/**
	 * These are parallel arrays: each resource constant maps to the string resource at the same
	 * index, so each pair must keep equal length and matching order.
	 */
	String[] DEFAULT_PERMISSIONS = new String[]{ 
			PermissionRequest.RESOURCE_AUDIO_CAPTURE, 
			PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID, 
			PermissionRequest.RESOURCE_VIDEO_CAPTURE };
	String[] DEFAULT_PERMISSIONS_L23 = new String[]{ 
			PermissionRequest.RESOURCE_MIDI_SYSEX };
	int[] DEFAULT_PERMISSIONS_NAME_RES_ID = new int[]{ 
			R.string.appcore_perm_name_mic, 
			R.string.appcore_perm_name_protected_media,
			R.string.appcore_perm_name_camera};
	int[] DEFAULT_PERMISSIONS_NAME_RES_ID_L23 = new int[]{ 
			R.string.appcore_perm_name_midi_device };
	public DevicePermissionDialog(Context context, PermissionRequest request){
		mRequest = request;
		mContext = context;
	}

	/**
	 * Searches items linearly and returns the localized name at the matching index, or null when
	 * request is not in the table.
	 */
	private String getMatchedMediaName(String request, String[] items, int[] resourceIds){
		for(int i=0;i<items.length;i++){
			if( items[i].equals(request) ){
				return mContext.getResources().getString(resourceIds[i]);
			}
		}
		
		return null;
	}

	public void cancel() {

		if(mRequest!=null)
		{
			mRequest.deny();
		}
	}

	/**
	 * Joins the known names with commas and skips unknown resources. For example, audio and video
	 * capture give the mic name, a comma, then the camera name. A request with no known resource
	 * gives an empty string.
	 */
	String getRequestMediaName(){
		String mediaNames = "";
		String[] requestResources = mRequest.getResources();
		for(String res:requestResources){
			String name = getMatchedMediaName(res, DEFAULT_PERMISSIONS, DEFAULT_PERMISSIONS_NAME_RES_ID);
			if(name==null)
			{
				// The second table is consulted only when the first has no match.
				name = getMatchedMediaName(res, DEFAULT_PERMISSIONS_L23, DEFAULT_PERMISSIONS_NAME_RES_ID_L23);
			}
			if(name != null){
				if(mediaNames.length() > 0){
					mediaNames += ",";
					mediaNames += name;
				}else{
					mediaNames = name;
				}
			}
		}
		
		return mediaNames;
	}
	
	DialogInterface.OnCancelListener mOnCancelListener = new DialogInterface.OnCancelListener() {
		@Override
		public void onCancel(DialogInterface dialog) {
			cancel();
		}
	};	

	DialogInterface.OnClickListener mOnClickListener = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Grants exactly the resources the request listed, all at once.
			mRequest.grant(mRequest.getResources());
		}
	};

	DialogInterface.OnClickListener mOnDenyListener = new DialogInterface.OnClickListener(){
		@Override
		public void onClick(DialogInterface dialog, int which) {
			cancel();
		}
	};

	
	public void showDialog(){
		// The format string receives the origin first and the joined names second.
		String messasge = String.format(mContext.getResources().getString(R.string.appcore_perm_msg_request_allow), mRequest.getOrigin(), getRequestMediaName());
		
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(R.string.appcore_perm_title_request).setMessage(messasge).setPositiveButton(R.string.appcore_perm_btn_allow,mOnClickListener)
		.setNegativeButton(R.string.appcore_perm_btn_deny, mOnDenyListener).setOnCancelListener(mOnCancelListener)
		.show();
	}

}
