/*
 * Reports the device's current network for diagnostics: a transport label taken from the active
 * network's capabilities, an IPv4 address or host name, and whether the active network declares
 * internet access. In each public method a null context gives a fixed fallback value rather than
 * an exception. The two prefix tables decide which network interface's address counts as belonging
 * to the active Wi-Fi or mobile network; every other interface is ignored.
 */
package app.diagnostics

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import java.net.Inet6Address
import java.net.InetAddress
import java.net.NetworkInterface

object NetworkUtil {

    /**
     * Matched with startsWith against an interface's display name, so "rmnet" already covers
     * "rmnet_sdio" and names such as rmnet0; "eth" appears in both tables.
     */
    private val mobileInterfacePrefixes =
        arrayOf("rmnet", "ppp", "pdp", "pnp", "rmnet_sdio", "uwbr", "wimax", "vsnet", "usb", "ccmni", "eth")

    private val wifiInterfacePrefixes =
        arrayOf("wlan", "eth", "tiwlan", "athwlan","ra")


    /**
     * Any throwable from the capability lookup, including a failed cast of the connectivity
     * service, is logged and turned into "No connection", spelled differently from the "No
     * Connection" that getNetworkTypeByCapabilities returns itself.
     */
    fun getCurrentNetworkType(context: Context?): String {
        return try {
            getNetworkTypeByCapabilities(context)

        } catch (e: Throwable) {
            getLogger().w("NetworkUtil, getCurrentNetwork error", e)
            "No connection"
        }
    }


    fun getCurrentNetworkIpAddress(context: Context?): String {
        val defaultValue = "localhost"

        if (context == null) {
            getLogger().w("NetworkUtil, getCurrentNetworkIPAddress  context is null: $defaultValue")
            return defaultValue
        }

        val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
        if (connectivityManager == null) {
            getLogger().w("NetworkUtil, getCurrentNetworkIPAddress  connectivityManager is null: $defaultValue")
            return defaultValue
        }

        try {
            val networkInfo = connectivityManager.activeNetworkInfo
            val en = NetworkInterface.getNetworkInterfaces()
            while (en.hasMoreElements()) {
                val intf = en.nextElement()
                val enumIpAddr = intf.inetAddresses
                while (enumIpAddr.hasMoreElements()) {
                    val inetAddress = enumIpAddr.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress !is Inet6Address) {
                        when {
                            networkInfo?.typeName?.equals("WIFI", true) == true -> {
                                for (prefix in wifiInterfacePrefixes) {
                                    val displayName = intf.displayName
                                    if (displayName.startsWith(prefix)) {
                                        return inetAddress.hostAddress ?: defaultValue
                                    }
                                }
                            }
                            networkInfo?.typeName?.equals("MOBILE", true) == true -> {
                                for (prefix in mobileInterfacePrefixes) {
                                    val displayName = intf.displayName
                                    if (displayName.startsWith(prefix)) {
                                        return inetAddress.hostAddress ?: defaultValue
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (e: Throwable) {
            getLogger().w("NetworkUtil, [getCurrentNetworkIPAddress] Exception", e)
        }

        var hostName: String? = null
        try {
            val localHost = InetAddress.getLocalHost()
            hostName = localHost?.hostName
        } catch (e: Throwable) {
            getLogger().w("NetworkUtil, [getCurrentNetworkIPAddress] error occur when get HostName", e)
        }

        return when {
            hostName.isNullOrEmpty() -> defaultValue
            else -> hostName
        }
    }


    /**
     * Checks run in a fixed order and the first transport present wins, so a network reporting
     * both Bluetooth and Wi-Fi is labelled "Bluetooth"; none of the four transports, or no active
     * network, gives "No Connection".
     */
    fun getNetworkTypeByCapabilities(context: Context?): String {
        if (context == null) {
            getLogger().w("NetworkUtil, getNetworkTypeByCapabilities context is null : No Connection")
            return "No Connection"
        }

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        if (network != null) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                // Check for Bluetooth Transport
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    return "Bluetooth"
                }
                // Check for Wi-Fi Transport
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                    return "Wi-Fi"
                }
                // Check for Cellular Transport
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                    return "Cellular"
                }
                // Check for Ethernet Transport
                if (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)) {
                    return "Ethernet"
                }
            }
        }
        return "No Connection"
    }


    /**
     * True only when the active network declares NET_CAPABILITY_INTERNET; no active network or no
     * capabilities object gives false.
     */
    fun isConnectedByCapabilities(context: Context?): Boolean {
        if (context == null) {
            getLogger().w("NetworkUtil,isConnectedByNetworkCapabilities :  context is null ")
            return false
        }

        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivityManager.activeNetwork
        if (network != null) {
            val networkCapabilities =
                connectivityManager.getNetworkCapabilities(network)
            if (networkCapabilities != null) {
                return (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET))
            }
        }
        return false
    }


    fun isConnected(context: Context?): Boolean {
        return isConnectedByCapabilities(context)
    }


}
