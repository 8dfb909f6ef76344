/*
 * Keeps at most one shared confirmation AlertDialog and one shared spinner ProgressDialog on
 * screen, each held in a static field and guarded by its own lock object. Every confirm overload
 * leads into the nine-argument showConfirmDlg, which dismisses the dialog still held before it
 * builds and shows a new one; a button id of -1 means that button is left out. The progress
 * overloads lead into the four-argument showProgressDlg, which replaces any earlier spinner in the
 * same way and installs a dismiss listener that clears the field when that spinner closes.
 * hideProgressDlg and hideConfirmDlg close the held dialog, and exceptions are logged instead of
 * thrown; only the progress methods report failure, by returning false.
 */
package com.navercorp.nid.login.popup;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.text.TextUtils;

import androidx.annotation.Keep;

import com.navercorp.nid.log.NidLog;
import com.navercorp.nid.login.R;

@Keep
public class NLoginTabletDialog {
	private static final String TAG = NLoginTabletDialog.class.getSimpleName();

	/**
	 * The confirm dialog currently or most recently shown; it is only read or replaced while
	 * mAlertDialogSync is held, and nothing in this class sets it back to null.
	 */
	private static AlertDialog mNLoginGlobalDefaultConfirmDialog = null;
	/**
	 * The current spinner, or null; set under mProgressDialogSync and cleared either by
	 * hideProgressDlg or by the dismiss listener installed in showProgressDlg.
	 */
	private static ProgressDialog mNLoginGlobalDefaultProgressDialog = null;
	/**
	 * Lock for the progress field; it is public, so code outside this class can take it too.
	 */
	public static Object mProgressDialogSync = new Object();
	public static Object mAlertDialogSync = new Object();

	/**
	 * Package-private so ProgressCancelTask can log under this class's tag.
	 */
	static String getTag() {
		return TAG;
	}

	/**
	 * Called from the dismiss listener, which already holds mProgressDialogSync when it clears the
	 * field.
	 */
	static void setNLoginGlobalDefaultProgressDialog(ProgressDialog dialog) {
		mNLoginGlobalDefaultProgressDialog = dialog;
	}

	protected void showConfirmDlgNoTitleOneBtn(Context context, String message, int okButtonResId, DialogInterface.OnClickListener okBtnListener){
		// A null title and -1 for the negative id give a message with a single button that carries
		// the caller's label.
		showConfirmDlg(context, null, message, okButtonResId, okBtnListener, -1, null);
	}

	protected void showConfirmDlgNoTitleOneBtn(Context context, int baseAlertMessageResId, int okButtonResId,final DialogInterface.OnClickListener okBtnListener) {
		showConfirmDlg(context, null, context.getString(baseAlertMessageResId), okButtonResId, okBtnListener, -1, null);
	}

	public static void showConfirmDlgNoTitleOneBtn(Context context, int messageResId) {
		showConfirmDlg(context, null, context.getString(messageResId), R.string.nloginglobal_common_ok, null, -1, null);
	}

	public static void showConfirmDlgNoTitleOneBtn(Context context, String message) {
		showConfirmDlg(context, null, message, R.string.nloginglobal_common_ok, null, -1, null);
	}

	public static void showConfirmDlgNoTitleOneBtn(Context context, String message, DialogInterface.OnClickListener okBtnListener) {
		showConfirmDlg(context, null, message, R.string.nloginglobal_common_ok, okBtnListener, -1, null);
	}

	/**
	 * Dismisses the dialog but keeps the reference, so the field still points at it until the next
	 * showConfirmDlg replaces it.
	 */
	protected void hideConfirmDlg() {
		synchronized (mAlertDialogSync) {
			try {
				if (mNLoginGlobalDefaultConfirmDialog != null) {
					mNLoginGlobalDefaultConfirmDialog.dismiss();
				}
			} catch (Exception e) {
				NidLog.w(TAG, e);
			}
		}
	}

	protected void showConfirmDlgTitleOneBtn(Context context, int titleResId, String message) {
		showConfirmDlg(context, context.getString(titleResId), message, R.string.nloginglobal_common_ok, null,-1, null);
	}

	protected void showConfirmDlgOneBtn(Context context, int titleResId, int baseAlertMessageResId) {
		showConfirmDlg(context, context.getString(titleResId), context.getString(baseAlertMessageResId), R.string.nloginglobal_common_ok, null,-1, null);
	}

	protected void showConfirmDlgTitleOneBtn(Context context, String title, String message) {
		showConfirmDlg(context, title, message, R.string.nloginglobal_common_ok, null,-1, null);
	}

	/**
	 * The seven-argument form never adds a neutral button, because it passes -1 as the neutral id.
	 */
	public static void showConfirmDlg(Context context, String title, String message, int yeasResId, OnClickListener yeasClick, int noResId, OnClickListener noClick) {
		showConfirmDlg(context, title, message, yeasResId, yeasClick, noResId, noClick, -1, null);
	}

	/**
	 * A titleId of -1 means no title; any other value is resolved as a string resource. The dialog
	 * always gets OK and Cancel buttons.
	 */
	public static void showConfirmDlg(Context context, int titleId, String message, OnClickListener yeasClick, OnClickListener noClick) {
		String title = null;

		if (-1 != titleId) {
			title = context.getString(titleId);
		}

		showConfirmDlg(context, title, message, R.string.nloginglobal_common_ok, yeasClick, R.string.nloginglobal_common_cancel, noClick);
	}

	public static void showConfirmDlgNoTitle2Btn(Context context, String message, OnClickListener yeasClick, OnClickListener noClick) {
		showConfirmDlg(context, null, message, R.string.nloginglobal_common_ok, yeasClick, R.string.nloginglobal_common_cancel, noClick);
	}

	public static void showConfirmDlgNoTitle2Btn(Context context, int messageId, OnClickListener yeasClick, OnClickListener noClick) {
		showConfirmDlgNoTitle2Btn(context, context.getString(messageId), yeasClick, noClick);
	}

	public static void showConfirmDlgNoTitle2Btn(Context context, int messageId, int yeasResId, OnClickListener yeasClick, OnClickListener noClick) {
		showConfirmDlg(context, null, context.getString(messageId), yeasResId, yeasClick, R.string.nloginglobal_common_cancel, noClick);
	}

	/**
	 * The Cancel button gets a null listener, so tapping it only closes the dialog.
	 */
	public static void showConfirmDlgNoTitle2Btn(Context context, int messageResId, int yeasResId, OnClickListener yeasClick) {
		showConfirmDlg(context, null, context.getString(messageResId), yeasResId, yeasClick, R.string.nloginglobal_common_cancel, null);
	}

	/**
	 * CONFIRM DIALOG
	 *
	 * @param context           Context
	 * @param title             제목
	 * @param message           메시지
	 * @param positiveResId     (+) button text resource ID
	 * @param positiveClick    (+) OnClick
	 * @param negativeResId     (-) button text resource ID, -1 for none
	 * @param negativeClick    (-) OnClick
	 * @param neutralResId      neutral button text resource ID, -1 for none
	 * @param neutralClick     neutral OnClick
	 */
	public static synchronized void showConfirmDlg(Context context, String title, String message, int positiveResId, OnClickListener positiveClick, int negativeResId, OnClickListener negativeClick, int neutralResId, OnClickListener neutralClick) {
		// The method is static synchronized, so it holds the class lock, and it also takes
		// mAlertDialogSync, which keeps hideConfirmDlg (which takes only the latter) from running
		// in between.
		synchronized (mAlertDialogSync) {
			try {

				// Closing the previous dialog first keeps a single confirm dialog on screen; its
				// reference is overwritten below.
				if (null != mNLoginGlobalDefaultConfirmDialog) {
					mNLoginGlobalDefaultConfirmDialog.dismiss();
				}

				AlertDialog.Builder builder = new AlertDialog.Builder(context);

				// A null or empty title leaves the builder without a title, so only the message is
				// shown.
				if (null != title && 0 < title.length()) {
					builder.setTitle(title);
				}

				builder.setMessage(message);
				// The positive button is always added with no -1 check, so positiveResId must name
				// a real string resource.
				builder.setPositiveButton(positiveResId, positiveClick);
				// For example, the single-button overloads pass -1 here, so no negative button is
				// added.
				if (-1 != negativeResId) {
					builder.setNegativeButton(negativeResId, negativeClick);
				}
				if (-1 != neutralResId) {
					builder.setNeutralButton(neutralResId, neutralClick);
				}

				mNLoginGlobalDefaultConfirmDialog = builder.create();
				mNLoginGlobalDefaultConfirmDialog.show();
			} catch (Exception e) {
				// Any failure is only logged; the caller gets no signal, and the field may still
				// hold the dialog dismissed above.
				NidLog.w(TAG, e);
			}
		}
	}

	/**
	 * PROGRESS DIALOG
	 *
	 * @param context    Context
	 * @param resMessage Message string resource ID.
	 * @param cancelListener Cancel Click Event.
	 * @return result of showProgressDialog. If Exception return False.
	 */
	public static boolean showProgressDlg(Context context, int resMessage, OnCancelListener cancelListener) {
		return showProgressDlg(context, context.getString(resMessage), cancelListener);
	}

	public static boolean showProgressDlg(Context context, String message, OnCancelListener cancelListener) {
		// Passing false for isMigrationTask leaves the spinner cancelable.
		return showProgressDlg(context, message, cancelListener, false);
	}

	public static boolean showProgressDlg(Context context, int resMessage, OnCancelListener cancelListener, boolean isMigrationTask) {
		return showProgressDlg(context, context.getString(resMessage), cancelListener, isMigrationTask);
	}

	public static boolean showProgressDlg(Context context, String message, OnCancelListener cancelListener, boolean isMigrationTask) {
		synchronized (mProgressDialogSync) {
			try {
				// Because the field is reassigned below, the old dialog's dismiss listener, if it
				// runs after that, sees a different dialog and leaves the new spinner in place.
				if (null != mNLoginGlobalDefaultProgressDialog) {
					mNLoginGlobalDefaultProgressDialog.hide();
					mNLoginGlobalDefaultProgressDialog.dismiss();
				}

				// A null or empty message uses the nloginresource dialog theme; a non-empty
				// message uses the Nid progress theme.
				if (TextUtils.isEmpty(message))
					mNLoginGlobalDefaultProgressDialog = new ProgressDialog(context, R.style.nloginresource_common_style_dialogtheme);
				else
					mNLoginGlobalDefaultProgressDialog = new ProgressDialog(context, R.style.Nid_Theme_Progress_Dialog);

				mNLoginGlobalDefaultProgressDialog.setIndeterminate(true);
				mNLoginGlobalDefaultProgressDialog.setMessage(message);
				mNLoginGlobalDefaultProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

				// Only migration tasks turn off cancelling; otherwise the back key cancels the
				// dialog and fires the cancel listener below.
				if (isMigrationTask) {
					mNLoginGlobalDefaultProgressDialog.setCancelable(false);
				}

				(cancelListener != null ? mNLoginGlobalDefaultProgressDialog : mNLoginGlobalDefaultProgressDialog).setOnCancelListener(cancelListener != null ? cancelListener : new OnCancelListener() {

					@Override
					public final void onCancel(DialogInterface dialog) {
						// This is the default cancel action when the caller gave no listener:
						// ProgressCancelTask runs on a new thread, off the thread that delivers
						// onCancel.
						Thread mProgressCancelThread = new Thread(new ProgressCancelTask());
						mProgressCancelThread.start();
					}
				});

				// A touch outside the dialog never cancels it, so only the back key can, and only
				// when the dialog is cancelable.
				mNLoginGlobalDefaultProgressDialog.setCanceledOnTouchOutside(false);
				mNLoginGlobalDefaultProgressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public final void onDismiss(final DialogInterface dialog) {
						// Clears the shared reference however the dialog closes, if it still holds
						// this dialog, so a later hideProgressDlg finds nothing and returns false.
						synchronized (mProgressDialogSync) {
							if (mNLoginGlobalDefaultProgressDialog == dialog) {
								NLoginTabletDialog.setNLoginGlobalDefaultProgressDialog(null);
							}
						}
					}
				});
				mNLoginGlobalDefaultProgressDialog.show();
			} catch (Exception e) {
				NidLog.w(TAG, e);
				// On failure the field may hold a dialog that was created but never shown.
				return false;
			}
		}
		return true;
	}

	/**
	 * Takes the class lock, the same one the synchronized showConfirmDlg holds, and then the
	 * progress lock. It returns true only when a spinner was held and closed without an exception,
	 * and false when none was held, for example because its dismiss listener had already cleared
	 * the field.
	 */
	public static boolean hideProgressDlg() {
		synchronized (NLoginTabletDialog.class) {
			synchronized (mProgressDialogSync) {
				if (mNLoginGlobalDefaultProgressDialog != null) {
					try {
						mNLoginGlobalDefaultProgressDialog.hide();
						mNLoginGlobalDefaultProgressDialog.dismiss();
						// The field is cleared right away, so the dismiss listener that runs later
						// finds a different value and changes nothing.
						mNLoginGlobalDefaultProgressDialog = null;
						return true;
					} catch (Exception e) {
						NidLog.w(TAG, e);
					}
				}
			}
			return false;
		}
	}
}
