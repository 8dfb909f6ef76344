/*
 * Looks for signs of remote-control software on the device. It reports which entries of a fixed
 * package list have a launch intent, reads /proc/net/tcp on Android N and later for established
 * connections whose remote address matches a port or prefix rule, and counts presentation-category
 * displays. A display listener is registered in the constructor and again in start(), and finish()
 * unregisters it.
 */
package com.navercorp.nid.security

import android.content.Context
import android.hardware.display.DisplayManager
import android.os.Build
import android.view.Display
import androidx.annotation.Keep
import androidx.annotation.RequiresApi
import remote.RemoteApp
import java.io.BufferedReader
import java.io.File
import java.io.FileReader
import java.io.IOException
import java.util.Arrays
import java.util.stream.Stream

@Keep
class NidRemoteDetector(private val context: Context) {
    private val displayManager: DisplayManager
    private val displayListener: DisplayManager.DisplayListener
    private val blackList: List<RemoteApp>
    private val remoteViewAddressList: List<String>

    init {
        val systemService = context.getSystemService(Context.DISPLAY_SERVICE)
        displayManager = systemService as DisplayManager
        displayListener = DisplayChangeListener()
        displayManager.registerDisplayListener(displayListener, null)

        // Pairs a package name with a display label; only the labels are returned to callers.
        blackList = listOf<RemoteApp>(
                RemoteApp("com.anydesk.anydeskandroid", "AnyDesk 원격제어 프로그램"),
                RemoteApp("com.teamviewer.quicksupport.market", "TeamViewer QuickSupport"),
                RemoteApp("com.teamviewer.teamviewer.market.mobile", "원격 제어용 TeamViewer"),
                RemoteApp("com.teamviewer.host.market", "TeamViewer Host"),
                RemoteApp("com.koushikdutta.inkwire", "Inkwire Screen Share + Assist"),
                RemoteApp("de.im.RemoDroid", "RemoDroid"),
                RemoteApp("com.sand.airdroid", "AirDroid: 원격 액세스 / 파일 전송"),
                RemoteApp("nfo.oneassist", "원격 지원 - oneAssistant"),
                RemoteApp("fr.damongeot.webremotedroid", "Web Remote Droid"),
                RemoteApp("com.apowersoft.mirror", "ApowerMirror-PC/TV/전화용 화면 미러링")
        )
        // Compared against the address part before the colon of the remote-address column, in the
        // file's own hex text form.
        remoteViewAddressList = listOf("13414A3D", "0F414A3D", "11414A3D", "17414A3D", "1B414A3D", "88E53F0E")
    }

    /**
     * An entry counts as installed only when a launch intent resolves for its package, so packages
     * without a launcher entry are not reported; results keep blackList order and are empty when
     * nothing matches.
     */
    fun getInstalledRemoteAppList(): List<String?> {
        val arrayList = ArrayList<String?>()
        for (remoteApp in blackList) {
            val packageName = remoteApp.packageName
            if (context.packageManager.getLaunchIntentForPackage(packageName) != null) {
                arrayList.add(remoteApp.label)
            }
        }
        return arrayList
    }

    fun isInstalledRemoteApp(): Boolean {
        return getInstalledRemoteAppList().isNotEmpty()
    }

    /**
     * Registers the same listener object that init already registered.
     */
    fun start() {
        displayManager.registerDisplayListener(displayListener, null)

    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun checkDisplayInfo(): Boolean {
        // count() consumes the stream, giving true when at least one presentation display exists.
        val stream: Stream<Display> = Arrays.stream(
                displayManager.getDisplays(DisplayManager.DISPLAY_CATEGORY_PRESENTATION)
        )
        if (stream.count() > 0) {
            return true
        }
        return false
    }

    @Throws(IOException::class)
    private fun checkRemoteDesktopProtocolPort(): Boolean {
        var hasRemoteConnection = false
        // Below Android N the file is not read and the result stays false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val file = File("/proc/net/tcp")
            val bufferedReader = BufferedReader(FileReader(file))
            // index 4: connection state ("01" = established), index 3: remote address
            if (bufferedReader.lines()
                .map{l -> l.split(Regex("\\s+"))}
                .filter{tcpInfo -> tcpInfo[4] == "01"}
                .map{tcpInfo -> tcpInfo[3]}
                .filter { remAddress -> this.isTeamViewerPort(remAddress) || this.isRemoteViewPort(remAddress) }
                .count() > 0) {
                hasRemoteConnection = true
            }
            bufferedReader.close()
        }
        return hasRemoteConnection
    }

    @RequiresApi(Build.VERSION_CODES.N)
    private fun isRemoteViewPort(remoteAddress: String): Boolean {
        // For example "13414A3D:0D3D" matches because it starts with "13414A3D:"; the appended
        // colon stops a longer address that only shares the prefix.
        if (remoteViewAddressList.stream().filter { address -> remoteAddress.startsWith("$address:") }.count() > 0) {
            return true
        }
        return false
    }

    private fun isTeamViewerPort(remoteAddress: String): Boolean {
        // ":1732"의 문자열을 포함하는 본이면 true
        if (remoteAddress.contains(":1732")) {
            return true
        }
        return false
    }

    fun finish() {
        displayManager.unregisterDisplayListener(displayListener)

    }

    /**
     * All three callbacks have empty bodies, so display events trigger no action here.
     */
    private class DisplayChangeListener : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {
        }

        override fun onDisplayRemoved(displayId: Int) {
        }

        override fun onDisplayChanged(displayId: Int) {
        }
    }
}
