/*
 * Shows a Compose in-app browser: an accompanist WebView, a top bar with a close icon in
 * full-modal mode, or a bottom navigation menu in any other mode, with a progress bar laid over
 * the top while a page loads. The URL feeds a web view state that drives both the WebView and the
 * progress bar. The wrapping navigator runs back, forward, reload and share actions, and it gets
 * the real WebView only after creation, through a LaunchedEffect. System back steps through page
 * history first, then closes an earlier window, and only then calls onBackClick. Two extensions
 * set up the WebView's settings and cookies when it is created.
 */
package com.naver.common.feature.mobile.uns.inappbrowser

import android.annotation.SuppressLint
import android.net.Uri
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.unit.dp
import com.google.accompanist.web.LoadingState
import com.google.accompanist.web.WebViewNavigator
import com.google.accompanist.web.rememberWebViewNavigator
import com.google.accompanist.web.rememberWebViewState
import com.naver.common.feature.mobile.uns.R
import com.naver.common.feature.mobile.uns.inappbrowser.component.NavigationMenu
import com.naver.common.feature.mobile.uns.inappbrowser.component.NavigationMenuRow
import com.naver.common.feature.mobile.uns.inappbrowser.component.TopBar
import com.naver.common.feature.mobile.uns.inappbrowser.component.TopBarType
import com.naver.common.feature.mobile.uns.inappbrowser.component.UiText
import com.naver.common.feature.mobile.uns.inappbrowser.component.rememberWebViewNavigationBarState
import com.naver.common.feature.mobile.uns.inappbrowser.resource.AppColorsAccessor
import app.filechooser.FileChooser
import kotlinx.coroutines.CoroutineScope

/**
 * 사내 인앱 브라우저 Composable
 * @param isDarkTheme : 다크테마 사용 여부, 기본값은 디바이스의 다크모드 기본설정을 따름.
 * @param url : 모바일 URL
 * @param textModel : 네비게이션바 타이틀
 * @param showTopBarBorder : 네비게이션바 구분선 노출 여부
 * @param topBarBackgroundColor : 네비게이션바 배경색
 * @param inAppBrowserType
 * - FullModal(화면전체 + 네비바 닫기버튼 있는 상태)
 * @param navigationMenus( inAppBrowserType이 FullModal이 아닌 InAppWebView에서만 노출되는 네비게이션메뉴)
 *  └Back(뒤로) / Next(앞으로) / Refresh(새로고침) / Share(공유)
 * @param onCreated : InAppWebView 최초 오픈시 실행될 콜백(ex. analytics trigger)
 * @param onDispose : InAppWebView 종료시 실행될 콜백(ex. analytics trigger)
 * @param onBackClick : '닫기' Action 실행시 실행될 콜백(ex. analytics trigger)
 * @param shouldOverrideUrlLoading : URL입력시 오버라이드할 URL + 콜백
 * @param inAppBrowserFileUploader
 * [InAppBrowser] 파일업로드 지원을 위한 [FileChooser] Wrapper Class.
 * */
@Composable
internal fun InAppBrowser(
    isDarkTheme: Boolean = isSystemInDarkTheme(),
    url: String,
    textModel: UiText,
    showTopBarBorder: Boolean = true,
    topBarBackgroundColor: Color = AppColorsAccessor.getAppColors().backgroundColor,
    // 1. InAppBrowser Full Modal 여부
    inAppBrowserType: InAppBrowserType,

    // 2. 네비게이션 메뉴 설정(FullModal이 아닐 때만 노출됨)
    navigationMenus: List<NavigationMenu> = listOf(
        NavigationMenu.Back,
        NavigationMenu.Next,
        NavigationMenu.Refresh,
        NavigationMenu.Share,
        NavigationMenu.Close,
    ),

    // 3. 파일업로드 지원용 inAppBrowserFileUploader
    inAppBrowserFileUploader: FileChooser? = null,

    onCreated: (WebView) -> Unit = {},
    onDispose: (WebView) -> Unit = {},
    onPageFinished: () -> Unit = {},
    onBackClick: () -> Unit = {},
    shouldOverrideUrlLoading: (WebView?, Uri?, InAppWebViewNavigator) -> Boolean = { _, _, _ -> false },
) {
    val webViewState = rememberWebViewState(url)
    val navigator = rememberInAppWebViewNavigator(onBackClick = onBackClick)
    val navigationBarState = rememberWebViewNavigationBarState()
    // Stays null until the WebView's onCreated runs. Because it is held in state, the effect keyed
    // on it restarts once the real instance is stored.
    var webView: WebView? by remember { mutableStateOf(null) }
    // Any type other than FullModal shows the bottom menu and no top bar.
    val isFullModal = (inAppBrowserType == InAppBrowserType.FullModal)
    // In preview or inspection mode no real WebView is built. An empty weighted box takes its
    // place below.
    val inspectionMode = LocalInspectionMode.current

    // 네비게이션 메뉴 클릭 핸들러
    fun onNavigationClick(navigationMenu: NavigationMenu) {
        // Close calls onBackClick directly, like the top bar icon. Unlike the system back handler,
        // it skips the page-history and previous-window checks.
        when (navigationMenu) {
            NavigationMenu.Back -> navigator.navigateBack()
            NavigationMenu.Next -> navigator.navigateForward()
            NavigationMenu.Refresh -> navigator.reload()
            NavigationMenu.Close -> onBackClick()
            NavigationMenu.Share -> navigator.navigateShare()
        }
    }

    // 파라미터로 전달된 이벤트와 webView 관련 이벤트를 핸들링하기 위한 코드
    LaunchedEffect(webView, navigator) {
        // The navigator gets the WebView only after it exists. On the first run, with the WebView
        // still null, nothing is handled.
        webView?.let {
            navigator.handleNavigationEvents(it)
        }
    }

    // The client and the chrome client below are remembered without keys. They keep the
    // onPageFinished and shouldOverrideUrlLoading lambdas from the first composition, so later
    // changes to those parameters are not passed on.
    val client = remember {
        InAppWebViewClient(
            onPageFinished = onPageFinished,
            onShouldOverride = shouldOverrideUrlLoading,
            navigator = navigator
        )
    }

    val chrome = remember {
        InAppWebChromeClient(
            navigator, inAppBrowserFileUploader,
        )
    }
    // Both values are read during composition so that the effect below restarts when either one
    // changes. The effect then reads them again from the navigator.
    val canNavigateBack = navigator.canNavigateBackWithinWindow()
    val canGoForward = navigator.canGoForward

    LaunchedEffect(canNavigateBack, canGoForward) {
        navigationBarState.update(
            canGoBackState = navigator.canNavigateBackWithinWindow(),
            canGoForwardState = navigator.canGoForward
        )
    }
    // Always enabled, so the browser takes every back press. Example: a popup window with no
    // history of its own fails the canGoBack check, has a previous window, and is closed. The
    // browser closes only when neither holds.
    BackHandler(true) {
        if (navigator.canGoBack) navigator.navigateBack()
        else if (navigator.hasPreviousWindow()) navigator.closeWindow() else onBackClick()
    }

    // The navigation-bar inset padding keeps the bottom menu above the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .windowInsetsPadding(WindowInsets.navigationBars),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        if (isFullModal)
            TopBar(
                topBarType = TopBarType.Basic,
                title = textModel,
                showBorder = showTopBarBorder,
                backgroundColor = topBarBackgroundColor,
                leftIconResId = R.drawable.ic_action_close,
                onLeftIconClick = onBackClick
            )

        // A 1dp gap under the top bar, or at the top when there is no top bar.
        Spacer(modifier = Modifier
            .fillMaxWidth()
            .height(1.dp))


        // The progress indicator is drawn after the content column, so it overlaps the top edge of
        // the page instead of pushing it down.
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {

            Column(
                modifier = Modifier.fillMaxSize()
            ) {
                if (inspectionMode) {
                    Box(modifier = Modifier
                        .fillMaxWidth()
                        .weight(1f))
                } else {
                    // captureBackPresses is false so that the BackHandler above is the only back
                    // handling. In onCreated, the settings and cookies are applied before the
                    // instance is stored and handed to the caller's callback.
                    com.google.accompanist.web.WebView(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f),
                        state = webViewState,
                        captureBackPresses = false,
                        navigator = navigator.navigator,
                        onDispose = onDispose,
                        onCreated = {
                            it.settings.applyInAppBrowserSettings()
                            it.enableThirdPartyCookies()
                            webView = it
                            onCreated(it)
                        },
                        client = client,
                        chromeClient = chrome,
                    )
                }

                // The 1dp divider plus the 49dp menu take 50dp at the bottom. The weight(1f)
                // WebView fills the height that is left.
                if (!isFullModal) {
                    Column(modifier = Modifier) {
                        HorizontalDivider(
                            thickness = 1.dp,
                            color = AppColorsAccessor.getAppColors().neutralStrokeDefault
                        )
                        NavigationMenuRow(
                            modifier = Modifier
                                .fillMaxWidth()
                                .height(49.dp)
                                .background(
                                    color = AppColorsAccessor.getAppColors().surfaceMain,
                                ),
                            navigationMenus = navigationMenus,
                            navigationBarState = navigationBarState,
                            onNavigationClick = ::onNavigationClick,
                            isDarkTheme = isDarkTheme
                        )
                    }
                }
            }

            // A bar appears only while the state is Loading, using its fractional progress from 0
            // to 1. Any other state draws nothing.
            when (val loadingState = webViewState.loadingState) {
                is LoadingState.Loading -> {
                    LinearProgressIndicator(
                        progress = loadingState.progress,
                        modifier = Modifier
                            .fillMaxWidth()
                    )
                }

                else -> {}
            }
        }
    }
}

// 코루틴 스코프와 WebViewNavigator를 묶은 InAppWebViewNavigator를 기억
@Composable
fun rememberInAppWebViewNavigator(
    coroutineScope: CoroutineScope = rememberCoroutineScope(),
    navigator: WebViewNavigator = rememberWebViewNavigator(coroutineScope),
    onBackClick: () -> Unit = {},
): InAppWebViewNavigator = remember(coroutineScope, navigator, onBackClick) {
    // Keyed on all three arguments, so a new onBackClick lambda instance creates a new navigator.
    // That new navigator also restarts the effect keyed on it.
    InAppWebViewNavigator(coroutineScope, navigator, onBackClick)
}

// 서드파티 쿠키 허용
fun WebView.enableThirdPartyCookies() {
    // This setting applies only to this WebView instance. It has to run for every new WebView,
    // which is why it is called from onCreated.
    CookieManager.getInstance().setAcceptThirdPartyCookies(this, true)
}

// 인앱 브라우저용 WebView 설정(자바스크립트, DOM 스토리지, 멀티 윈도우)
@SuppressLint("SetJavaScriptEnabled")
fun WebSettings.applyInAppBrowserSettings() {
    // Together with multi-window support, letting JavaScript open windows routes window.open
    // requests to the chrome client instead of loading them in the current view. DOM storage
    // enables localStorage for pages.
    javaScriptEnabled = true
    javaScriptCanOpenWindowsAutomatically = true
    domStorageEnabled = true
    setSupportMultipleWindows(true)
}
