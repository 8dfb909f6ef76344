/*
 * Offers two calls that need UNSNoticeSdk to be initialized first. One fetches the latest notice
 * and shows it as a dialog on the given Activity. The other opens the full notice list in an
 * in-app browser. Both report through an onComplete Result callback, and before initialization
 * they fail at once with UNSNoticeNotInitializedException. The dialog path shares
 * DialogActivityTracker state: it marks the Activity before fetching, then clears it when no
 * notice exists, when an error occurs or when the dialog is dismissed.
 */
package com.naver.common.feature.mobile.uns

import android.app.Activity
import android.content.Context

import com.naver.common.feature.mobile.uns.dialog.DialogActivityTracker
import com.naver.common.feature.mobile.uns.dialog.UNSNoticeDialog
import com.naver.common.feature.mobile.uns.dialog.UNSNoticeDialogButtonType
import com.naver.common.feature.mobile.uns.exception.UNSNoticeNotInitializedException
import com.naver.common.feature.mobile.uns.inappbrowser.InAppBrowserActivity
import com.naver.common.multiplatform.uns.di.UNSUseCaseModule

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 업데이트 공지사항 화면 진입점.
 *
 * UNS SDK 연동의 공개 API(ENTRY_POINT)입니다.
 * `UNSNoticeSdk.initialize()` 호출 후 사용 가능합니다.
 */
public object UNSNoticeCenter {

    private fun isInitialized(): Boolean {
        return UNSNoticeSdk.isInitialized()
    }

    /**
     * 최신 공지가 있으면 다이얼로그를 표시합니다. 이미 해당 Activity에 표시 중이면 무시합니다.
     *
     * @param activity 다이얼로그를 표시할 Activity 인스턴스
     * @param onComplete 콜백 (성공/실패 결과)
     * @param onDialogButtonClick 다이얼로그 버튼 클릭 콜백
     */
    @JvmStatic
    public fun showLatestNoticeIfExists(
        activity: Activity,
        onComplete: (Result<Unit>) -> Unit = {},
        onDialogButtonClick: (UNSNoticeDialogButtonType) -> Unit = {},
    ) {
        if (!isInitialized()) {
            onComplete(Result.failure(UNSNoticeNotInitializedException()))
            return
        }

        // This returns without calling onComplete, so a repeated request for the same Activity
        // gets no callback at all.
        if (DialogActivityTracker.isShowingFor(activity)) {
            return
        }
        // The Activity is marked before the fetch starts, so a second call that arrives while the
        // use case runs is already rejected by the check above.
        DialogActivityTracker.markShown(activity)

        val scope = CoroutineScope(Dispatchers.Default)
        scope.launch {
            try {
                // This runs on Dispatchers.Default, and a null result means there is no notice to
                // show.
                val latestNotice = UNSUseCaseModule.getLatestNoticeUseCase().execute()

                // 최신 공지 없음
                if (latestNotice == null) {
                    // Clearing here lets a later call for this Activity fetch again.
                    DialogActivityTracker.clear()
                    onComplete(Result.success(Unit))
                    return@launch
                }

                DialogActivityTracker.markShown(activity)

                val showDialog: () -> Unit = {
                    UNSNoticeDialog.show(
                        activity = activity,
                        noticeId = latestNotice.id,
                        title = latestNotice.title,
                        message = latestNotice.message ?: "",
                        type = latestNotice.type.name,
                        appUpdateLink = latestNotice.appUpdateLink,
                        forceUpdate = latestNotice.isForceUpdate,
                        onDialogAction = onDialogButtonClick,
                        onDismiss = { result ->
                            DialogActivityTracker.clear()
                            onComplete(result)
                        },
                    )
                }
                // The dialog is created on the main thread. In the success case, onComplete fires
                // later from onDismiss with the dialog's own result.
                withContext(Dispatchers.Main) {
                    showDialog()
                }
            } catch (e: Throwable) {
                // Any Throwable is reported as an Exception, and errors that are not Exceptions
                // are wrapped with their message. The tracker is cleared first so the Activity can
                // retry.
                DialogActivityTracker.clear()
                onComplete(
                    Result.failure(
                        if (e is Exception) e else Exception("Unexpected error: ${e.message}", e),
                    ),
                )
            }
        }
    }

    /**
     * 공지사항 전체 목록 화면을 Activity로 엽니다.
     *
     * @param context 액티비티를 시작할 컨텍스트
     * @param onComplete 완료 콜백
     */
    @JvmStatic
    public fun showNoticeList(
        context: Context,
        onComplete: (Result<Unit>) -> Unit = {},
    ) {
        if (!isInitialized()) {
            onComplete(Result.failure(UNSNoticeNotInitializedException()))
            return
        }

        // Unlike the dialog path, this runs synchronously on the caller's thread.
        try {
            val noticeUseCase = UNSUseCaseModule.getNoticeUseCase()
            val url = noticeUseCase.getUrl()
            InAppBrowserActivity.show(
                context = context,
                url = url,
            )
        } catch (e: Throwable) {
            onComplete(
                Result.failure(
                    if (e is Exception) e else Exception("Unexpected error: ${e.message}", e),
                ),
            )
            return
        }
        // This is reached only when getUrl and InAppBrowserActivity.show returned without
        // throwing.
        onComplete(Result.success(Unit))
    }
}
