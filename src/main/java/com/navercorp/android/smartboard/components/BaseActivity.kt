/*
 * Base activity that builds its view binding from the constructor's inflater function in onCreate,
 * sets it as the content view and clears it in onDestroy, so binding works only between those two
 * calls. The activity is also a coroutine scope tied to its lifecycle, which showKeyboard uses to
 * delay the soft-input request. Further helpers hide the keyboard, check connectivity, and apply a
 * status bar color plus system-bar insets to the views with ids layout_root and scroll_view.
 */
package com.navercorp.android.smartboard.components

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.navercorp.android.smartboard.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

abstract class BaseActivity<VB : ViewBinding>(
    private val inflaterFunction: (LayoutInflater) -> VB
) : AppCompatActivity(), CoroutineScope {
    /**
     * Reusing lifecycleScope's context means coroutines launched on this activity are cancelled
     * when it is destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = lifecycleScope.coroutineContext

    /**
     * Reads binding, so it throws if called before onCreate or after onDestroy.
     */
    fun hideKeyboard() {
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        binding.root.requestFocus()
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    fun isOnline(context: Context?): Boolean {
        if (context == null) {
            return false
        }
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // From API 31 on, the active network counts as online if it has a Wi-Fi, cellular,
        // Ethernet or Bluetooth transport; no active network or no capabilities gives false. Only
        // the transport is checked, not whether the network is validated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val network = cm.activeNetwork ?: return false
            val actNw = cm.getNetworkCapabilities(network) ?: return false
            return when {
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
                actNw.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
                else -> false
            }
        }

        // Below API 31 this falls back to NetworkInfo, and a missing active network gives false.
        return cm.activeNetworkInfo?.isConnected ?: false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val inflater = LayoutInflater.from(this)
        // The binding must exist before setContentView reads binding.root.
        _binding = inflaterFunction(inflater)
        setContentView(binding.root)
        binding.root.requestFocus()
    }

    override fun onDestroy() {
        // After this, binding throws and nullableBinding returns null, so late callbacks should
        // use nullableBinding.
        _binding = null
        super.onDestroy()
    }

    private var _binding: VB? = null

    protected val nullableBinding: VB? get() = _binding

    protected val binding: VB
        get() = _binding!!

    protected fun setStatusBarColor(color: Int) {
        // statusBarColor takes effect only while this flag is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = color
        setEdgeToEdge(color)
    }

    fun setEdgeToEdge(color: Int) {
        // Either lookup can return null: without layout_root nothing happens, and without
        // scroll_view only the top inset is applied.
        val baseLayout = findViewById<View>(R.id.layout_root)
        val scrollView = findViewById<View>(R.id.scroll_view)

        baseLayout?.let { layout ->
            // Top inset goes to the root layout, bottom inset to the scroll view
            ViewCompat.setOnApplyWindowInsetsListener(layout) { v, insets ->
                val systemBarsInsets = insets.getInsets(
                    WindowInsetsCompat.Type.systemBars() or WindowInsetsCompat.Type.displayCutout()
                )

                // Top padding is replaced, not added, so repeated inset dispatches do not pile up;
                // a 24dp status bar gives exactly 24dp of top padding.
                v.setPadding(v.paddingLeft, systemBarsInsets.top, v.paddingRight, v.paddingBottom)
                scrollView?.setPadding(
                    scrollView.paddingLeft,
                    scrollView.paddingTop,
                    scrollView.paddingRight,
                    systemBarsInsets.bottom
                )
                // Returning the insets unconsumed lets child views still receive them.
                insets
            }
            layout.setBackgroundColor(color)
        }
    }

    fun showKeyboard() {
        val imm =
            getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Waits 200 ms before showing. The coroutine is cancelled if the activity is destroyed
        // first, and currentFocus is read after the wait and may by then be null.
        launch {
            delay(200)
            try {
                imm.showSoftInput(currentFocus, 0)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }
}
