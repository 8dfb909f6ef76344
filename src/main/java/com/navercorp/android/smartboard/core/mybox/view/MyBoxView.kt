/*
 * Shows a keyboard panel that lists the user's stored photos or videos in a grid, lets the user
 * select them, and sends them as a share link or as a downloaded file. reload checks the network,
 * the login and the id type, then shows loading text and asks UserInfoFetcher for the user's info.
 * The fetcher's listener in the constructor stores folderKey and endReached on the shared
 * DataSource and calls loadList, whose result listener switches between the grid built by showList
 * and the error views. Selection lives in DataSource; tab, sort, share and close actions clear it,
 * and tab and sort changes reload through reloadData. Sending takes one of three paths (single
 * share URL, download to the cache dir, or album URL), each confirmed in the one bottomPanel
 * dialog and delivered as a string posted on EventBus.
 */
package com.navercorp.android.smartboard.core.mybox.view

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.graphics.Typeface
import android.net.Uri
import android.os.Looper
import android.text.TextUtils
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.DebugLog
import app.util.FontLoader
import app.util.IntentUtil
import app.util.RequestHeaders
import app.util.ShareUtil
import app.crashlog.CrashLogger
import analytics.Analytics
import com.navercorp.android.smartboard.R
import com.navercorp.android.smartboard.activity.settings.MainSettingsActivity
import com.navercorp.android.smartboard.common.Action
import com.navercorp.android.smartboard.components.BaseFeatureView
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.core.mybox.ErrorType
import com.navercorp.android.smartboard.core.mybox.data.AlbumShareRequester
import com.navercorp.android.smartboard.core.mybox.data.DataSource
import com.navercorp.android.smartboard.core.mybox.data.MyBoxItem
import com.navercorp.android.smartboard.core.mybox.data.MyboxDownloader
import com.navercorp.android.smartboard.core.mybox.data.ShareUrlManager
import com.navercorp.android.smartboard.themev2.data.model.PredefinedColor
import com.navercorp.android.smartboard.themev2.data.model.Theme
import com.navercorp.android.smartboard.themev2.data.model.ThemeType
import com.navercorp.nid.login.NidLoginManager
import org.greenrobot.eventbus.EventBus
import ui.binding.PanelRecyclerBinding
import app.mybox.userinfo.UserInfoFetcher
import java.io.File

/**
 * 마이박스 뷰
 */
class MyBoxView : BaseFeatureView {

    /**
     * TAG prefixes debug logs. navigator is one shared instance exposed as a static field.
     */
    companion object {
        internal val TAG: String = MyBoxView::class.java.simpleName + ">>"

        @JvmField
        val navigator = Navigator()
        /**
         * Holds 3 columns in portrait and 6 in landscape. It is set by initViewItems,
         * initFocusPageIndex and onConfigurationChanged. Being in the companion, it is shared by
         * every instance and read through Navigator.getSpanCount.
         */
        private var spanCount = 3
    }

    /**
     * Used only to pick the empty-state text in showEmptyState; showError maps the current
     * listType onto it.
     */
    enum class TabType {
        photo, video
    }

    /**
     * setTheme sets it to the unfocused tab text colour. The tab select methods apply it to
     * whichever tab loses focus.
     */
    private var menuTextColor = 0
    /**
     * Assigned in init. Every method that touches views depends on init having run first.
     */
    private lateinit var binding: PanelRecyclerBinding

    private lateinit var bottomMenuContainer: LinearLayout
    private lateinit var bottomMenuPhoto: AppCompatTextView

    private lateinit var bottomMenuVideo: AppCompatTextView
    /**
     * Created in setTheme from accentColor. updateConfirmButton uses them to tint titleNext when
     * it is enabled or disabled.
     */
    private lateinit var iconFocusColorFilter: ColorFilter
    private lateinit var iconUnFocusColorFilter: ColorFilter

    /**
     * Created in setTheme. setSelectCountOnConfirmBtn uses them to tint upperLayout.icon1 white,
     * or faded white, by selection count.
     */
    private lateinit var focusCheckColorFilter: ColorFilter
    private lateinit var unFocusCheckColorFilter: ColorFilter

    /**
     * Obtained through DataSource.getOrCreate. It is null before the first successful user-info
     * result and again after onClose, so every use is null-safe.
     */
    internal var dataSource: DataSource? = null
    /**
     * Opaque form of the theme's colorPattern29, set in setTheme. Dialog buttons, the badge and
     * the active sort item use it.
     */
    private var accentColor = 0
    /**
     * Created on the first showList call and set back to null in onClose, so the next list load
     * builds a new adapter and scroll listener.
     */
    internal var adapter: PhotoAdapter? = null
    /**
     * isDescending and orderType go into every requestPhotoList call. Only sortOrder changes
     * isDescending here; orderType is never reassigned in this class.
     */
    private var isDescending = true
    private var orderType = DataSource.OrderType.TAKE_PHOTO
    /**
     * Tracks the current tab. selectPhotoTab and selectVideoTab change it and reload, and the
     * send, analytics and empty-state choices read it.
     */
    internal var listType = DataSource.ListType.IMAGE

    /**
     * These three lists are cleared together with the DataSource selection in refresh and
     * reloadData. sendSelected adds to selectedPositions on the download path.
     */
    internal val selectedPositions = ArrayList<Int>()
    internal val selectedUris = ArrayList<Uri>()
    internal val selectedIds = ArrayList<Long>()

    /**
     * Built on the main looper with a reference to this view.
     */
    internal val handler: DownloadHandler = DownloadHandler(this, Looper.getMainLooper())

    /**
     * Created in the constructor. reload drives it through requestUserInfo.
     */
    private var loader: UserInfoFetcher? = null
    /**
     * doDownload uses whatever instance is current, so a replacement set through
     * setMyboxDownloader applies to later downloads only.
     */
    private var downloader: MyboxDownloader = MyboxDownloader()

    /**
     * Only the fetcher is built here. No request goes out until reload calls requestUserInfo.
     */
    constructor(context: Context?, themeItem: Theme) : super(context, R.layout.mybox, themeItem) {
        // The listener turns the user-info result into panel state. On success, cmsDomain becomes
        // folderKey, which loadList needs to be non-empty before it sends a request.
        // isRestrictUser becomes endReached, which sendSelected treats as "sharing unavailable".
        loader = UserInfoFetcher(getContext(), object : UserInfoFetcher.ResultListener {
            override fun onError(errorType: ErrorType) {
                showError(errorType)
            }

            // Both error kinds from another member end here; errorType is ignored, and the notice
            // text, when non-null, is built into the subtitle.
            override fun onOtherMember(errorType: ErrorType, noticeErrorInfo: String?) {
                showGroupIdError(noticeErrorInfo)
            }

            override fun onSuccess(cmsDomain: String, isRestrictUser: Boolean) {
                dataSource = DataSource.getOrCreate()
                dataSource?.folderKey = cmsDomain
                dataSource?.endReached = isRestrictUser
                // Always requests the image list here, whatever listType currently holds.
                loadList(DataSource.ListType.IMAGE)
            }
        })
    }

    /**
     * Drops all selection state and hides the status widgets, then sets the confirm state.
     * updateSelectionUi runs last and decides the final confirm state. For example, with 10 items
     * the selection is now 0, so updateSelectionUi ends by calling updateConfirmButton(true).
     */
    private fun refresh(isUpdateList: Boolean) {
        dataSource?.clearSelection()
        selectedPositions.clear()
        selectedIds.clear()
        selectedUris.clear()

        hideAllViews()

        //항목이 있으면 confirm 버튼을 활성화한다.
        if ((dataSource?.itemCount ?: 0) > 0) {
            updateConfirmButton(true)
        } else {
            updateConfirmButton(false)
        }

        // Only updateTabs passes true and rebinds every row. initFocusPageIndex passes false and
        // leaves the rows untouched.
        if (isUpdateList) {
            adapter?.notifyDataSetChanged()
        }
        //선택된 항목에 대한 표시를 한다.
        updateSelectionUi()
    }

    /**
     * Hides only the five status widgets. recyclerView, upperLayout and contentLayout keep their
     * visibility.
     */
    private fun hideAllViews() {
        binding.apply {
            badgeIcon.visibility = GONE
            icon.visibility = GONE
            label.visibility = GONE
            subtitleText.visibility = GONE
            badge.visibility = GONE
        }
    }

    private fun onSortOldestClick(v: View?) {
        sortOrder(false)
    }

    private fun onSortNewestClick(v: View?) {
        sortOrder(true)
    }

    /**
     * Opens the sort choice row through selectSortNewest; the sort itself changes only when one of
     * the two sort items is tapped.
     */
    private fun onSortClick(v: View?) {
        selectSortNewest()
    }

    private fun onRefreshClick(v: View?) {
        updateSelectionUi()
    }

    private fun onSendClick(v: View?) {
        sendSelected()
    }

    private fun onKeyboardClick(v: View?) {
        onKeyboard()
    }

    /**
     * The send paths are these. endReached true opens the expired dialog. One selected item shares
     * its URL when the list is video or the quality is ORIGINAL, and otherwise downloads the item.
     * Two or more items open the album dialog; for example, 3 selected photos end at the album
     * confirm dialog.
     */
    private fun sendSelected() {
        if (dataSource != null && dataSource?.selectedCount == 0) {
            return
        }
        if (dataSource?.endReached == true) {
            showShareExpired()
            return
        }
        // The confirm button is disabled before any send path starts.
        updateConfirmButton(false)
        Analytics.trackAction(
            "v2_toolbar_mybox",
            if (listType == DataSource.ListType.VIDEO) "v2_send_video" else "v2_send_picture",
            "tap"
        )
        if (dataSource != null && dataSource?.selectedCount == 1) {
            // Video items are never downloaded; they always go through a share URL.
            if (listType == DataSource.ListType.VIDEO || OptionsManager.getSendQuality() == DataSource.SendQuality.ORIGINAL) {
                dataSource?.selectedItems?.get(0)?.let {
                    shareFileUrl(it.data)
                }
            } else {
                // selectedCount is 1 on this branch, so the loop downloads exactly one item and
                // records its position.
                dataSource?.selectedItems?.forEach { selection ->
                    doDownload(context, selection.data)
                    selectedPositions.add(selection.position)
                }
            }
        } else {
            // Asks for album sharing: isOneFile false, no password, no period, and the default
            // limit text from resources. Confirm calls onAlbumShareConfirmClick.
            showShareDialog(
                listType,
                false,
                true,
                null,
                resources.getString(R.string.mybox_share_limit_default),
                { onAlbumShareConfirmClick(it) },
                { onAlbumShareCancelClick(it) }
            )
        }
    }

    /**
     * The album request is made with the current selection first. updateTabs then clears that
     * selection at once, without waiting for the asynchronous result posted by shareAlbumUrl.
     */
    private fun onAlbumShareConfirmClick(v: View?) {
        shareAlbumUrl()
        Analytics.trackAction(
            "v2_toolbar_mybox",
            if (listType == DataSource.ListType.VIDEO) "v2_send_videoalbum"
            else "v2_send_picturealbum",
            "tap"
        )
        updateTabs()
        dismissDialog()
    }

    private fun onAlbumShareCancelClick(v: View?) {
        dismissDialog()
        Analytics.trackAction(
            "v2_toolbar_mybox",
            if (listType == DataSource.ListType.VIDEO) "v2_cancel_videoalbum"
            else "v2_cancel_picturealbum",
            "tap"
        )
    }

    /**
     * Shows the sort choice row (sixthItemText), hides contentLayout, and colours the current
     * sort. It does nothing while titleNext is disabled.
     */
    private fun selectSortNewest() {
        if (!binding.titleNext.isEnabled) {
            return
        }

        Analytics.trackAction("v2_toolbar_mybox", "v2_sort_newest", "tap")

        binding.apply {
            sixthItemText.visibility = VISIBLE
            contentLayout.visibility = GONE
        }

        updateSortColors()
    }

    /**
     * Tab colours are applied only when themeItem is non-null. The list reloads only when the type
     * actually changes, so tapping the active tab keeps both the list and the selection.
     */
    private fun selectPhotoTab() {
        Analytics.trackAction("v2_toolbar_mybox", "v2_tab_picture", "tap")
        themeItem?.let {
            bottomMenuPhoto.setTextColor(it.colorPattern52)
            bottomMenuVideo.setTextColor(menuTextColor)
        }
        bottomMenuPhoto.setTypeface(FontLoader.getNanumFont(), Typeface.BOLD)
        bottomMenuVideo.setTypeface(FontLoader.getNanumFont(), Typeface.NORMAL)
        bottomMenuPhoto.invalidate()
        if (listType != DataSource.ListType.IMAGE) {
            listType = DataSource.ListType.IMAGE
            reloadData()
        }
    }

    /**
     * Same as selectPhotoTab, with the video tab in focus.
     */
    private fun selectVideoTab() {
        Analytics.trackAction("v2_toolbar_mybox", "v2_tab_video", "tap")
        themeItem?.let {
            bottomMenuPhoto.setTextColor(menuTextColor)
            bottomMenuVideo.setTextColor(it.colorPattern52)
        }
        bottomMenuVideo.setTypeface(FontLoader.getNanumFont(), Typeface.BOLD)
        bottomMenuPhoto.setTypeface(FontLoader.getNanumFont(), Typeface.NORMAL)
        if (listType != DataSource.ListType.VIDEO) {
            listType = DataSource.ListType.VIDEO
            reloadData()
        }
    }

    /**
     * Re-fetches the shared DataSource and installs a result listener that replaces any earlier
     * one. It then requests the first page: start 0, 30 items, current order. With an empty
     * folderKey nothing is requested and the panel stays as it was.
     */
    fun loadList(listType: DataSource.ListType) {
        dataSource = DataSource.getOrCreate()
        if (!TextUtils.isEmpty(dataSource?.folderKey)) {
            dataSource?.setRequestResultListener(object :
                DataSource.OnRequestResultListener {
                override fun onError(errorType: ErrorType) {
                    showError(errorType)
                }

                override fun onSuccess(startIndex: Int, count: Int) {
                    // A first page with no items counts as "no files". A later page, even one with
                    // count 0, goes to showList, which only notifies the inserted range.
                    if (startIndex == 0 && count == 0) {
                        showError(ErrorType.noFiles)
                    } else {
                        showList(startIndex, count)
                    }
                    // With items present, the button is enabled only while nothing is selected;
                    // for example, 30 items and 0 selected give updateConfirmButton(true). With no
                    // items, updateConfirmButton hides contentLayout whatever is passed.
                    if ((dataSource?.itemCount ?: 0) > 0) {
                        val isSelectedLeast = (dataSource?.selectedCount ?: 0) > 0
                        updateConfirmButton(!isSelectedLeast)
                        return
                    }
                    updateConfirmButton(false)
                }
            })
            dataSource?.requestPhotoList(
                context,
                0,
                30,
                listType,
                orderType,
                isDescending
            )
        }
    }

    /**
     * Maps each error kind to a view. Three server and account kinds share showServerError.
     * noFiles picks photo or video text from the current listType. Any other kind falls to the
     * generic showErrorView.
     */
    fun showError(errorType: ErrorType) {
        DebugLog.debugObjects(TAG, "show Error", errorType)
        when (errorType) {
            ErrorType.noFiles -> showEmptyState(
                if (listType == DataSource.ListType.VIDEO) TabType.video
                else TabType.photo
            )

            ErrorType.notLogin -> showLoginRequired()
            ErrorType.serverSideFail -> showServerError()
            ErrorType.isNotMemberOnMybox -> showServerError()
            ErrorType.groupId -> showGroupIdError(null)
            ErrorType.authenticationAccountFail -> showServerError()

            else -> showErrorView(errorType)
        }
    }

    /**
     * Shows the icon and label, hides every list view, and picks network text only for noNetwork
     * and unableToResolveHost.
     */
    private fun showErrorView(errorType: ErrorType) {
        binding.apply {
            badgeIcon.visibility = GONE
            icon.visibility = VISIBLE
            label.visibility = VISIBLE
            subtitleText.visibility = GONE
            badge.visibility = GONE
            upperLayout.layout.visibility = GONE
            contentLayout.visibility = GONE
            recyclerView.visibility = GONE

            when (errorType) {
                ErrorType.noNetwork, ErrorType.unableToResolveHost -> label.setText(R.string.mybox_error_network)
                else -> label.setText(R.string.mybox_error_server_unknown)
            }
        }
    }

    /**
     * A non-null id builds the subtitle as first string + id + second string and hides the label.
     * A null id shows the generic label and subtitle. In both cases the badge opens settings.
     */
    private fun showGroupIdError(id: String?) {
        binding.apply {
            badgeIcon.visibility = GONE
            icon.visibility = GONE
            subtitleText.visibility = VISIBLE
            badge.visibility = VISIBLE
            upperLayout.layout.visibility = GONE
            contentLayout.visibility = GONE
            recyclerView.visibility = GONE

            if (id != null) {
                label.visibility = GONE
                subtitleText.text =
                    resources.getString(R.string.mybox_error_groupIdSub_1) + id + resources.getString(
                        R.string.mybox_error_groupIdSub_2
                    )
            } else {
                label.setText(R.string.mybox_error_group_id)
                label.visibility = VISIBLE
                subtitleText.setText(R.string.mybox_error_groupIdSub)
            }
            badge.setText(R.string.change_id)
            badge.setOnClickListener({ onGroupIdErrorClick(id, it) })
        }
    }

    /**
     * s only chooses which analytics event is logged. Both branches open MainSettingsActivity with
     * the same argument.
     */
    private fun onGroupIdErrorClick(s: String?, v: View) {
        if (s != null) {
            Analytics.trackAction("v2_toolbar_mybox", "v2_error_myboxid", "tap")
        } else {
            Analytics.trackAction("v2_toolbar_mybox", "v2_error_personalid", "tap")
        }
        MainSettingsActivity.start(context, 15)
    }

    /**
     * Shows only the login label and a badge that opens settings, and hides every list view.
     */
    private fun showLoginRequired() {
        binding.apply {
            badgeIcon.visibility = GONE
            icon.visibility = GONE
            label.visibility = VISIBLE
            subtitleText.visibility = GONE
            badge.visibility = VISIBLE
            upperLayout.layout.visibility = GONE
            contentLayout.visibility = GONE
            recyclerView.visibility = GONE

            label.setText(R.string.mybox_error_login)
            badge.setText(R.string.enter_text)
            badge.setOnClickListener { onLoginClick(it) }
        }
    }

    private fun onLoginClick(v: View) {
        Analytics.trackAction("v2_toolbar_mybox", "v2_guild_login", "tap")
        MainSettingsActivity.start(context, 15)
    }

    /**
     * Checks run in this order: network, login, then an id type ending in "G". Each failing check
     * shows its error and stops. Only when all pass is loading shown and the user info requested.
     * The result arrives through the constructor's listener.
     */
    fun reload() {
        if (!RequestHeaders.isNetworkConnected(context, true)) {
            showError(ErrorType.noNetwork)
            return
        }

        val nidLoginManager = NidLoginManager
        if (!nidLoginManager.isLoggedIn()) {
            showError(ErrorType.notLogin)
            return
        }

        val version = nidLoginManager.getIdType()
        if (version != null && version.endsWith("G")) {
            showError(ErrorType.groupId)
            return
        }

        showLoading()
        try {
            loader?.requestUserInfo()
        } catch (e: Exception) {
            CrashLogger.logError("mybox_check_user", CrashLogger.getStackTraceString(e))
            showError(ErrorType.unknownDeviceSideFail)
        }
    }

    /**
     * Shows the server-down text with a badge that opens the web page.
     */
    internal fun showServerError() {
        binding.apply {
            badgeIcon.visibility = GONE
            icon.visibility = VISIBLE
            badge.visibility = VISIBLE
            upperLayout.layout.visibility = GONE
            contentLayout.visibility = GONE
            recyclerView.visibility = GONE

            // Reads the system-wide orientation rather than this view's configuration. Landscape
            // puts the text in subtitleText, and portrait puts it in label.
            if (Resources.getSystem().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                subtitleText.setText(R.string.mybox_error_server_down)
                label.visibility = GONE
                subtitleText.visibility = VISIBLE
            } else {
                label.setText(R.string.mybox_error_server_down)
                label.visibility = VISIBLE
                subtitleText.visibility = GONE
            }
            badge.setText(R.string.mybox_error_startMyBox)
            badge.setOnClickListener { onMyBoxGoClick(it) }
        }
    }

    private fun onMyBoxGoClick(v: View) {
        Analytics.trackAction("v2_toolbar_mybox", "v2_error_myboxgo", "tap")
        navigator.openMyBoxWeb(context)
    }

    /**
     * Shows the icon with an empty-list text chosen by fileType, and hides every list view and the
     * badge.
     */
    private fun showEmptyState(fileType: TabType) {
        binding.apply {
            badgeIcon.visibility = GONE
            icon.visibility = VISIBLE
            subtitleText.visibility = GONE
            label.visibility = VISIBLE
            badge.visibility = GONE
            upperLayout.layout.visibility = GONE
            contentLayout.visibility = GONE
            recyclerView.visibility = GONE

            if (fileType == TabType.photo) {
                label.setText(R.string.mybox_empty_photo)
            } else {
                label.setText(R.string.mybox_empty_video)
            }
        }
    }

    /**
     * Reuses bottomPanel as an install prompt. The first button closes it. The second opens the
     * app store page and then closes it.
     */
    private fun showGuideInstall() {
        binding.apply {
            bottomPanel.visibility = VISIBLE
            captionText.visibility = GONE
            fragmentContainer.visibility = GONE
            descriptionText.text = resources.getText(R.string.mybox_install_popup_desc)
            thirdItemText.visibility = GONE
            firstItemText.visibility = VISIBLE
            secondItemText.visibility = VISIBLE
            firstItemText.setOnClickListener { onGuideCancelClick(it) }
            secondItemText.text = resources.getText(R.string.mybox_error_startMyBox)
            secondItemText.setOnClickListener { onGuideInstallClick(it) }
        }
    }

    private fun onGuideCancelClick(v: View) {
        Analytics.trackAction("v2_toolbar_mybox", "v2_guide_cancel_install", "tap")
        dismissDialog()
    }

    private fun onGuideInstallClick(v: View) {
        Analytics.trackAction("v2_toolbar_mybox", "v2_guide_install", "tap")
        ShareUtil.openUrl(
            context,
            "https://play.google.com/store/apps/details?id=com.nhn.android.ndrive&hl=ko"
        )
        dismissDialog()
    }

    /**
     * Leaves the panel by posting Action.SHOW_LETTERS to the default EventBus, then logs the tap.
     */
    fun onKeyboard() {
        EventBus.getDefault().post(Action.SHOW_LETTERS)
        Analytics.trackAction("v2_toolbar_mybox", "v2_mybox_exit_keyboard", "tap")
    }

    /**
     * Shows the grid and hides the status widgets. The first call creates the adapter and attaches
     * it with a paging scroll listener; later calls only notify the newly appended range.
     */
    private fun showList(startIndex: Int, count: Int) {
        binding.apply {
            upperLayout.layout.visibility = VISIBLE
            updateSelectionUi()
            recyclerView.visibility = VISIBLE
            label.visibility = GONE
            badgeIcon.visibility = GONE
            badge.visibility = GONE
            icon.visibility = GONE

            if (adapter == null) {
                adapter = PhotoAdapter(context, themeItem) { item, position ->
                    onItemSelected(item, position)
                }
                recyclerView.adapter = adapter
                // Requests the next 30 items when the grid is at its bottom (it can scroll up but
                // not down). Paging stops once nextStartIndex passes 270, so starts 0, 30, …, 270
                // allow at most ten pages, or 300 items. At nextStartIndex 300 no request is sent.
                recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        val scrollUpable = recyclerView.canScrollVertically(-1)
                        val scrollDownable = recyclerView.canScrollVertically(1)
                        if (scrollUpable && !scrollDownable) {
                            val startIndex = dataSource?.nextStartIndex ?: 0
                            if (startIndex <= 270) {
                                dataSource?.requestPhotoList(
                                    context,
                                    startIndex,
                                    30,
                                    listType,
                                    orderType,
                                    isDescending
                                )
                            }
                        }
                    }
                })
            } else {
                // New page items are appended, so only the range from startIndex over count is
                // rebound.
                adapter?.notifyItemRangeInserted(startIndex, count)
            }
        }
    }

    /**
     * Url 공유에 대한 다이얼로그를 표시한다.
     *
     * @param infoOfURLShare 공유 URL 정보
     */
    internal fun showUrlShareInfo(
        infoOfURLShare: ShareUrlManager.ShareURLInfo,
        listType: DataSource.ListType,
        cancelClickListener: View.OnClickListener
    ) {
        // No dialog is shown when there is no short URL.
        if (TextUtils.isEmpty(infoOfURLShare.shortUrl)) {
            return
        }

        var down: String? = null
        var expire: String? = null

        // -1 means no access limit; down then stays null and the dialog shows its unlimited text.
        // For example, a config of 10 with 7 remaining gives "10" + remain text + "(7" + unit +
        // ")".
        if (infoOfURLShare.remainAccessCount != -1) {
            val unit = resources.getString(R.string.mybox_config_count)
            val downloadCount = resources.getString(R.string.mybox_config_count_remain)
            down =
                "${infoOfURLShare.remainAccessCountConfig}$downloadCount(${infoOfURLShare.remainAccessCount}$unit)"
        }

        // -1 means no expiry. Otherwise the text is "~yyyy.MM.dd (N" + day unit + ")", where N is
        // expireDateConfig; for example, 7 gives "(7" + unit + ")".
        if (infoOfURLShare.expireDateConfig != -1) {
            val unit = resources.getString(R.string.mybox_config_day)
            val expireDate = DateFormat.format("yyyy.MM.dd", infoOfURLShare.expireDate)
            expire = "~" + expireDate + " (" + infoOfURLShare.expireDateConfig + unit + ")"
        }

        // A null password makes the dialog show the "no password" line.
        val isNotUsePassword = infoOfURLShare.password == null
        showShareDialog(
            listType,
            true,
            isNotUsePassword,
            expire,
            down,
            { onUrlShareClick(listType, this, infoOfURLShare, it) },
            cancelClickListener)
    }

    /**
     * Posts the URL message and the short URL, separated by a newline, on EventBus. It then clears
     * the selection through updateTabs and closes the dialog.
     */
    private fun onUrlShareClick(
        listType: DataSource.ListType,
        view: MyBoxView?,
        infoOfURLShare: ShareUrlManager.ShareURLInfo,
        v: View?
    ) {
        Analytics.trackAction(
            "v2_toolbar_mybox",
            if (listType == DataSource.ListType.VIDEO) "v2_send_videourl"
            else "v2_send_pictureurl",
            "tap"
        )
        val message = this@MyBoxView.resources.getString(R.string.mybox_share_url_message)
        EventBus.getDefault().post("$message\n" + infoOfURLShare.shortUrl)
        updateTabs()
        dismissDialog()
    }

    /**
     * With no items, contentLayout and the sort row are hidden and isEnable is ignored. Otherwise
     * contentLayout shows, titleNext takes isEnable with the matching tint, and the sort row is
     * hidden. Any call therefore closes a sort row that selectSortNewest opened.
     */
    private fun updateConfirmButton(isEnable: Boolean) {
        val itemCount = dataSource?.itemCount ?: 0
        if (itemCount <= 0) {
            binding.apply {
                contentLayout.visibility = GONE
                sixthItemText.visibility = GONE
            }
            return
        }

        binding.apply {
            contentLayout.visibility = VISIBLE
            sixthItemText.visibility = GONE
            titleNext.isEnabled = isEnable
            if (isEnable) {
                titleNext.colorFilter = iconFocusColorFilter
            } else {
                titleNext.colorFilter = iconUnFocusColorFilter
            }
        }
    }

    /**
     * Fills the shared bottomPanel as a link-options dialog. The description depends on isOneFile
     * and listType, and the caption appears only for several files. A null period or limited falls
     * back to the unlimited text. A null okClickListener leaves the create button with no click
     * handler.
     */
    private fun showShareDialog(
        listType: DataSource.ListType,
        isOneFile: Boolean,
        isNotUsePassword: Boolean,
        period: String?,
        limited: String?,
        okClickListener: View.OnClickListener?,
        cancelClickListener: View.OnClickListener
    ) {
        binding.apply {
            captionText.visibility = GONE
            thirdItemText.visibility = GONE
            firstItemText.visibility = VISIBLE
            secondItemText.visibility = VISIBLE
            fragmentContainer.visibility = VISIBLE
            firstLineText.visibility = VISIBLE
            secondLineText.visibility = VISIBLE
            thirdLineText.visibility = VISIBLE
            descriptionText.text = resources.getText(R.string.generate_link_by_options)
            secondItemText.text = resources.getText(R.string.do_create_link)
            if (isOneFile) {
                if (listType == DataSource.ListType.VIDEO) {
                    descriptionText.setText(R.string.generate_link_by_options)
                } else {
                    descriptionText.setText(R.string.mybox_willbe_popup_filecreate)
                }
            } else {
                if (listType == DataSource.ListType.VIDEO) {
                    descriptionText.setText(R.string.mybox_willbe_popup_videocreate)
                } else {
                    descriptionText.setText(R.string.mybox_willbe_popup_desc)
                }
                captionText.visibility = VISIBLE
                captionText.setText(R.string.mybox_check_multi_share)
            }

            if (isNotUsePassword) {
                firstLineText.setText(R.string.mybox_unusePassward)
            } else {
                firstLineText.setText(R.string.mybox_willbe_popup_option_password)
            }

            if (period == null) {
                secondLineText.setText(R.string.mybox_unlimitedperiod)
            } else {
                secondLineText.text = period
            }

            if (limited == null) {
                thirdLineText.setText(R.string.mybox_unlimitedperiod)
            } else {
                thirdLineText.text = limited
            }

            firstItemText.setOnClickListener(cancelClickListener)
            secondItemText.setOnClickListener(okClickListener)
            bottomPanel.visibility = VISIBLE
        }
    }

    /**
     * Reuses bottomPanel as a one-button notice. Only thirdItemText is shown, and it closes the
     * panel.
     */
    private fun showMaxCountNotice() {
        binding.apply {
            bottomPanel.visibility = VISIBLE
            captionText.visibility = GONE
            thirdItemText.visibility = VISIBLE
            firstItemText.visibility = GONE
            secondItemText.visibility = GONE
            fragmentContainer.visibility = GONE
            descriptionText.text = resources.getText(R.string.willbe_popup_max_desc)
            firstLineText.visibility = GONE
            thirdLineText.visibility = GONE
            secondLineText.visibility = GONE
            thirdItemText.setOnClickListener { onMaxNoticeOkClick(it) }
        }
    }

    private fun onMaxNoticeOkClick(v: View) {
        Analytics.trackAction("v2_toolbar_mybox", "v2_ok_maxnotice", "tap")
        dismissDialog()
    }

    /**
     * Shows the expired-share message with a close button and a button that opens the web page.
     * Both buttons also clear the selection.
     */
    private fun showShareExpired() {
        binding.apply {
            bottomPanel.visibility = VISIBLE
            captionText.visibility = VISIBLE
            fragmentContainer.visibility = GONE
            descriptionText.text = resources.getText(R.string.mybox_share_error_01_title)
            captionText.text = resources.getText(R.string.mybox_share_error_01_desc)
            thirdItemText.visibility = GONE
            firstItemText.visibility = VISIBLE
            secondItemText.visibility = VISIBLE
            firstItemText.setOnClickListener { onErrorCloseClick(it) }
            secondItemText.text = resources.getText(R.string.mybox_error_startMyBox)
            secondItemText.setOnClickListener { onErrorMyBoxGoClick(it) }
        }
    }

    /**
     * Clears the selection through updateTabs before closing, so the user starts over.
     */
    private fun onErrorCloseClick(v: View) {
        Analytics.trackAction("v2_toolbar_mybox", "v2_error_close", "tap")
        updateTabs()
        dismissDialog()
    }

    private fun onErrorMyBoxGoClick(v: View) {
        Analytics.trackAction("v2_toolbar_mybox", "v2_error_myboxgo_data", "tap")
        navigator.openMyBoxWeb(context)
        updateTabs()
        dismissDialog()
    }

    /**
     * Loading is shown as text in the label rather than as a separate progress view.
     */
    private fun showLoading() {
        binding.apply {
            icon.visibility = GONE
            badgeIcon.visibility = GONE
            // The badge icon gets the theme's loading drawable while it stays hidden.
            badgeIcon.setBackgroundResource(themeItem.loadingDrawable)
            label.visibility = VISIBLE
            label.setText(R.string.mybox_loading)
        }
    }

    /**
     * Every dialog button ends here; hiding bottomPanel closes whichever dialog content it
     * currently holds.
     */
    internal fun dismissDialog() {
        binding.apply {
            bottomPanel.visibility = GONE
        }
    }

    /**
     * Puts the selection count into the upper bar and sets the confirm button enabled only when
     * nothing is selected. For example, 2 selected items show "2" and disable titleNext.
     */
    private fun updateSelectionUi() {
        val selectCount = dataSource?.selectedCount ?: 0
        val isEnabledSelect = selectCount > 0
        setSelectCountOnConfirmBtn(selectCount)
        updateConfirmButton(!isEnabledSelect)
    }

    /**
     * Highlights newest (fourthItemText) or oldest (fifthItemText) in accentColor and greys the
     * other. Any orderType other than TAKE_PHOTO greys both.
     */
    private fun updateSortColors() {
        if (orderType == DataSource.OrderType.TAKE_PHOTO && isDescending) {
            binding.apply {
                fourthItemText.setTextColor(accentColor)
                fifthItemText.setTextColor(0xff7a7a7a.toInt())
            }
        } else if (orderType == DataSource.OrderType.TAKE_PHOTO && !isDescending) {
            binding.apply {
                fourthItemText.setTextColor(0xff7a7a7a.toInt())
                fifthItemText.setTextColor(accentColor)
            }
        } else {
            binding.apply {
                fourthItemText.setTextColor(0xff7a7a7a.toInt())
                fifthItemText.setTextColor(0xff7a7a7a.toInt())
            }
        }
    }

    /**
     * Rebinds only the rows of selected items, so their selection marks take the new theme.
     * Positions are gathered before any notify call.
     */
    private fun notifySelectedItemsChanged() {
        if (adapter != null) {
            val positions: MutableList<Int> = ArrayList()
            val items = dataSource?.selectedItems
            items?.forEach { item ->
                positions.add(item.position)
            }
            positions.forEach { position ->
                adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * A null item is ignored. A false result from toggleSelection means the selection was refused,
     * so the max-count notice shows and nothing is logged. A null result, with no dataSource,
     * carries on.
     */
    private fun onItemSelected(item: MyBoxItem?, position: Int) {
        if (item == null) {
            return
        }

        // DataSource reports which positions changed, and each of those rows is rebound.
        val listener = object : DataSource.OnSelectionChangedListener {
            override fun onSelectionChanged(selectionPositions: ArrayList<Int>) {
                selectionPositions.forEach { position ->
                    adapter?.notifyItemChanged(position)
                }
            }
        }

        val isSucceed = dataSource?.toggleSelection(item, position, listener)
        if (isSucceed == false) {
            showMaxCountNotice()
            return
        }

        val category =
            if (listType == DataSource.ListType.VIDEO) "v2_use_mybox_video" else "v2_use_mybox_picture"
        // isSelected is read after toggleSelection has run.
        if (item.isSelected) {
            Analytics.trackAction("v2_toolbar_mybox", category, "tap_on")
        } else {
            Analytics.trackAction("v2_toolbar_mybox", category, "tap_off")
        }
        updateSelectionUi()
    }

    /**
     * The selection and data are cleared and the adapter is told before the new request, so the
     * grid shows empty rather than stale rows while the current listType loads.
     */
    private fun reloadData() {
        dataSource?.clearSelection()
        selectedPositions.clear()
        selectedIds.clear()
        selectedUris.clear()

        dataSource?.clear()
        adapter?.notifyDataSetChanged()
        loadList(listType)
        updateSelectionUi()
    }

    /**
     * The event name is built from its parts; for example, newest on the video tab gives
     * "v2_sort_newest_video". isDescending is stored before reloadData so the new request uses it.
     */
    private fun sortOrder(isDescending: Boolean) {
        Analytics.trackAction(
            "v2_toolbar_mybox", "v2_sort" + (if (isDescending) "_newest" else "_oldest")
                    + if (listType == DataSource.ListType.VIDEO) "_video" else "_picture", "tap"
        )

        this.isDescending = isDescending
        selectSortNewest() // 선택 UI를 보여줌
        reloadData()
    }

    /**
     * A count above 0 shows the number, enables icon1 with the white tint, and swaps icon3 for
     * icon2. A count of 0 reverses all of that.
     */
    private fun setSelectCountOnConfirmBtn(selectCount: Int) {
        if (selectCount > 0) {
            binding.apply {
                upperLayout.title.text = selectCount.toString()
                upperLayout.title.visibility = View.VISIBLE
                upperLayout.icon1.isEnabled = true
                upperLayout.icon1.colorFilter = focusCheckColorFilter
                upperLayout.icon2.visibility = VISIBLE
                upperLayout.icon3.visibility = GONE
            }
        } else {
            binding.apply {
                upperLayout.title.visibility = View.GONE
                upperLayout.icon1.isEnabled = false
                upperLayout.icon1.colorFilter = unFocusCheckColorFilter
                upperLayout.icon2.visibility = GONE
                upperLayout.icon3.visibility = VISIBLE
            }
        }
    }

    /**
     * 하단 마이박스 탭 컴포넌트 초기 생성
     */
    override fun compositeBottomMenu() {
        // Inflates the tab stub into bottomMenuContainer and wires both tabs and the logo. The !!
        // fails at once if the layout lacks either id. This must run before setTheme, which writes
        // the tab text colours.
        super.compositeBottomMenu()

        binding.apply {
            uppperScrollLayout.firstStub.layoutResource = R.layout.bottom_menu_mybox
            val bottomMenuContainerView = uppperScrollLayout.firstStub.inflate()
            bottomMenuContainer = bottomMenuContainerView as LinearLayout

            bottomMenuContainerView.findViewById<AppCompatTextView>(R.id.menu_photo)!!
                .also {
                    bottomMenuPhoto = it
                    bottomMenuPhoto.setOnClickListener { v -> onPhotoTabClick(v) }
                    bottomMenuPhoto.setTypeface(FontLoader.getNanumFont(), Typeface.BOLD)
                }

            bottomMenuContainerView.findViewById<AppCompatTextView>(R.id.menu_video)!!
                .also {
                    bottomMenuVideo = it
                    bottomMenuVideo.setOnClickListener { v -> onVideoTabClick(v) }
                    bottomMenuVideo.setTypeface(FontLoader.getNanumFont(), Typeface.NORMAL)
                }

            logo.setOnClickListener { v -> onMyBoxAppClick(v) }
        }
    }

    private fun onPhotoTabClick(v: View) {
        selectPhotoTab()
    }

    private fun onVideoTabClick(v: View) {
        selectVideoTab()
    }

    /**
     * Opens the storage app by deep link when its package is installed, and otherwise shows the
     * install prompt.
     */
    private fun onMyBoxAppClick(v: View) {
        if (IntentUtil.isPackageInstalled(context, "com.nhn.android.ndrive")) {
            ShareUtil.viewUri(context, "navermybox://default?version=6")
        } else {
            showGuideInstall()
        }
    }

    /**
     * 공유할 파일이 2개 이상일 경우 해당 파일들을 묶은 앨범의 url을 발행한다.
     */
    private fun shareAlbumUrl() {
        // On error the server error view replaces the grid. On success the album message and URL
        // are posted on EventBus; the callback itself does not close any dialog.
        val request = AlbumShareRequester(context)
        request.createAlbumShare(dataSource?.selectedItems, object : AlbumShareRequester.OnResultListener {
            override fun onError(errorType: ErrorType) {
                showServerError()
            }

            override fun onSuccess(infoOfURLShare: AlbumShareRequester.AlbumResultInfo) {
                val message = getResources().getString(R.string.mybox_share_album_url_message)
                EventBus.getDefault().post(message + "\n" + infoOfURLShare.url)
            }
        })
    }

    /**
     * 파일 하나의 공유 URL을 발행한다.
     */
    private fun shareFileUrl(item: MyBoxItem) {
        // A newly created URL opens the link dialog, whose cancel deletes that URL. An existing
        // URL is fetched instead through ShareInfoListener. Any error shows the expired dialog.
        val manager = ShareUrlManager(context)
        manager.createShareUrl(item, object : ShareUrlManager.CreateShareUrlListener {
            override fun onSuccess(infoOfURLShare: ShareUrlManager.ShareURLInfo) {
                showUrlShareInfo(infoOfURLShare, listType) { onCancelClick(this@MyBoxView, item, it) }
            }

            override fun onAlreadyExists(item: MyBoxItem) {
                manager.getShareUrl(item, ShareInfoListener(this@MyBoxView))
            }

            override fun onError(item: MyBoxItem, errorType: ErrorType) {
                showShareExpired()
            }

            // Cancelling removes the share URL just created for this item, besides closing the
            // dialog and logging the tap.
            private fun onCancelClick(view: MyBoxView, item: MyBoxItem, v: View?) {
                view.apply {
                    dismissDialog()
                    Analytics.trackAction(
                        "v2_toolbar_mybox",
                        if (listType == DataSource.ListType.VIDEO) "v2_cancel_videourl" else "v2_cancel_pictureurl",
                        "tap"
                    )
                    val manager = ShareUrlManager(context)
                    manager.deleteShareUrl(item)
                }
            }
        })
    }

    /**
     * 선택된 파일을 앱 캐시 디렉토리에 다운로드한다.
     */
    private fun doDownload(context: Context, fileItem: MyBoxItem) {
        // ORIGINAL quality needs the folderKey to build the download URL and returns quietly when
        // dataSource or folderKey is null. Any other quality uses the thumbnail URL with "w1000".
        val url: String
        if (OptionsManager.getSendQuality() == DataSource.SendQuality.ORIGINAL) {
            val root = dataSource ?: return
            val folderKey = root.folderKey ?: return
            url = MyBoxItem.getDownloadUrl(folderKey, fileItem.resourceKey)
        } else {
            url = MyBoxItem.getThumbnailUrl(fileItem.fileIdx, "w1000")
        }

        val dir = context.cacheDir
        var filename = fileItem.fileName

        //확장자가 jpg가 아니면 .jpg를 붙인다.
        val extensionStr = filename.substringAfterLast(".")
        filename = if (extensionStr.endsWith("jpg")) {
            filename
        } else {
            "${filename}.jpg"
        }
        val file = File(dir, filename)
        // A file already in the cache dir under that name is deleted first, so the download writes
        // a new one.
        if (file.exists()) {
            file.delete()
        }

        //파일 명칭을 설정하고 파일로 복사한다.
        downloader.download(
            fileItem.fileIdx,
            url,
            file.path,
            DownloadCompleteCallback(fileItem, context, file, this)
        )
    }

    /**
     * The getter and setter let the downloader be replaced; only later doDownload calls see the
     * new one.
     */
    fun getMyboxDownloader(): MyboxDownloader {
        return downloader
    }

    fun setMyboxDownloader(v: MyboxDownloader) {
        downloader = v
    }

    /**
     * Stores the context, inflates the binding and adds its root to this view, then runs the steps
     * below in order. initViewItems calls updateConfirmButton(true) before setTheme has built the
     * filters; this works only because, with no dataSource, itemCount is 0 and updateConfirmButton
     * returns before it reads them.
     */
    override fun init(context: Context?, layoutID: Int, themeItem: Theme) {
        this.context = context
        val layoutInflater =
            context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = PanelRecyclerBinding.inflate(layoutInflater).apply {
            addView(root)
        }

        initViewItems(rootView)

        // 하단 화살표 하단 영역에 대한 레이아웃을 삽입한다
        compositeBottomMenu()
        setTheme(themeItem)

        //선택 버튼에 대한 후처리
        setSelectCountOnConfirmBtn(0)
    }

    /**
     * Recomputes the shared spanCount: 6 in landscape, otherwise 3, including when newConfig is
     * null.
     */
    override fun onConfigurationChanged(newConfig: Configuration?) {
        super.onConfigurationChanged(newConfig)
        spanCount = 3
        if (newConfig != null) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spanCount = 6
            }
        }
    }

    /**
     * Detaches the adapter and every scroll listener and releases the DataSource singleton. The
     * selection is cleared before the reference is dropped. adapter becomes null, so the next
     * showList builds a new adapter and adds a new paging listener.
     */
    override fun onClose() {
        hideAllViews()
        binding.apply {
            recyclerView.adapter = null
            recyclerView.clearOnScrollListeners()
        }
        dataSource?.clearSelection()
        dataSource = null
        DataSource.release()
        adapter = null
        dismissDialog()
    }

    /**
     * Closing MyBox from the keyboard releases what an open holds, as closing the panel does.
     */
    fun release() {
        onClose()
    }

    /**
     * Refreshes MyBoxItem's request headers and spanCount, then clears the selection without
     * rebinding. selectPhotoTab reloads only when the list was on video.
     */
    override fun initFocusPageIndex() {
        super.initFocusPageIndex()
        MyBoxItem.refreshHeaders(context)
        spanCount = 3
        val orientation = Resources.getSystem().configuration.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            spanCount = 6
        }
        refresh(false)
        selectPhotoTab()
    }

    /**
     * Clears the selection and rebinds every row. Each share or error button calls it after its
     * action.
     */
    fun updateTabs() {
        refresh(true)
    }

    /**
     * Hides the status views, wires the sort, send and close clicks, and installs a grid whose
     * column count comes from the system orientation at this moment.
     */
    override fun initViewItems(container: ViewGroup?) {
        hideAllViews()
        binding.apply {
            label.visibility = GONE
            badge.visibility = GONE
            upperLayout.layout.visibility = GONE
            badge.setCornerDP(20)
            recyclerView.visibility = GONE

            updateConfirmButton(true)
            fifthItemText.setOnClickListener { onSortOldestClick(it) }
            fourthItemText.setOnClickListener { onSortNewestClick(it) }
            contentLayout.setOnClickListener { onSortClick(it) }
            sixthItemText.setOnClickListener { onRefreshClick(it) }
            upperLayout.layout.setOnClickListener { onSendClick(it) }
            uppperScrollLayout.closeIcon.setOnClickListener { onKeyboardClick(it) }

            spanCount = 3
            val orientation = Resources.getSystem().configuration.orientation
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                spanCount = 6
            }

            val gridLayoutManager = GridLayoutManagerWrapper(context, spanCount)
            // Every item takes one span, so each row holds spanCount items.
            gridLayoutManager.spanSizeLookup = FullSpanSizeLookup()
            recyclerView.layoutManager = gridLayoutManager

            dismissDialog()
        }
    }

    /**
     * Derives accentColor and the four tint filters first, because the widgets below use them.
     * Custom themes use colorPattern50Alpha60 for the unfocused text, and other themes use
     * colorPattern50.
     */
    override fun setTheme(themeItem: Theme) {
        themeItem.let {
            DebugLog.debug(TAG, ">> setTheme - MyboxView")
            super.setTheme(it)

            accentColor = PredefinedColor.mergeAlphaWithColor(255, it.colorPattern29)
            iconFocusColorFilter = PorterDuffColorFilter(accentColor, PorterDuff.Mode.SRC_IN)
            iconUnFocusColorFilter = PorterDuffColorFilter(
                PredefinedColor.mergeAlphaWithColor(51, accentColor),
                PorterDuff.Mode.SRC_IN
            )
            focusCheckColorFilter =
                PorterDuffColorFilter(PredefinedColor.COLOR_WHITE_100P, PorterDuff.Mode.SRC_IN)
            unFocusCheckColorFilter =
                PorterDuffColorFilter(PredefinedColor.COLOR_WHITE_40P, PorterDuff.Mode.SRC_IN)

            val isSpecificTheme = ThemeType.isCustomTheme(it.id)
            val colorAccent = it.colorPattern50
            val fontColor =
                if (isSpecificTheme) it.colorPattern50Alpha60 else it.colorPattern50
            val tabFocusColor = it.colorPattern52
            menuTextColor = fontColor
            val tabUnFocusColor = PorterDuffColorFilter(menuTextColor, PorterDuff.Mode.SRC_IN)
            val mainIconColor = PorterDuffColorFilter(colorAccent, PorterDuff.Mode.SRC_IN)

            binding.apply {
                titleNext.colorFilter = iconFocusColorFilter
                upperLayout.title.setTextColor(it.colorPattern74Alpha90)
                upperLayout.icon4.colorFilter = iconFocusColorFilter
                upperLayout.icon5.colorFilter = iconFocusColorFilter

                badge.setColors(accentColor, accentColor, accentColor, accentColor)
                uppperScrollLayout.container.setBackgroundColor(it.colorPattern46)
                uppperScrollLayout.closeIcon.colorFilter = mainIconColor

                // Always restores photo-focused tab colours, whatever listType currently holds.
                bottomMenuPhoto.setTextColor(tabFocusColor)
                bottomMenuVideo.setTextColor(fontColor)

                logo.colorFilter = mainIconColor

                firstItemText.setTextColor(accentColor)
                secondItemText.setTextColor(accentColor)
                thirdItemText.setTextColor(accentColor)

                // The adapter takes the new theme first, then the selected rows are rebound with
                // it.
                adapter?.setTheme(it)
                notifySelectedItemsChanged()

                // The icon and the label share colorPattern69; the subtitle uses its 80-alpha
                // variant.
                val errorTextColor = it.colorPattern69
                val errorTextColor2 = it.colorPattern69
                val subTextColor = it.colorPattern69Alpha80
                DebugLog.debugObjects(TAG, *arrayOf("errorTextColor main-sub", String.format("%x", errorTextColor2), String.format("%x", subTextColor)))

                val filter = PorterDuffColorFilter(errorTextColor2, PorterDuff.Mode.SRC_IN)
                icon.colorFilter = filter
                label.setTextColor(errorTextColor)
                subtitleText.setTextColor(subTextColor)

                uppperScrollLayout.titleDeleteButton.setBackgroundColor(it.colorPattern47)
                uppperScrollLayout.headerDivider.setBackgroundColor(it.colorPattern47)
                uppperScrollLayout.footerDivider.setBackgroundColor(it.colorPattern47)
            }

            // Recolours the sort items with the new accentColor.
            updateSortColors()
        }
    }

    class FullSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {
        override fun getSpanSize(position: Int): Int {
            return 1
        }
    }

    /**
     * GridLayoutManager 로 구성하여 아이템 변경시 기존 애니메이션 미사용처리함
     */
    class GridLayoutManagerWrapper(context: Context, spanCount: Int) : GridLayoutManager(context, spanCount) {
        /**
         * Predictive item animations are turned off for this grid.
         */
        override fun supportsPredictiveItemAnimations(): Boolean {
            return false
        }
    }

    /**
     * Gives static access to the shared spanCount and to opening the web page, through the
     * companion's navigator field.
     */
    class Navigator {
        fun getSpanCount(): Int {
            return spanCount
        }

        /**
         * Opens a fixed web address through ShareUtil.
         */
        fun openMyBoxWeb(context: Context) {
            ShareUtil.openUrl(context, "https://m.mybox.naver.com/")
        }

    }
}
