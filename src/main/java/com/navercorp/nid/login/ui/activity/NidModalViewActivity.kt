/*
 * Hosts one modal login fragment at a time, either NidLoginModalView or NidSimpleLoginModalView,
 * over a tappable outside area. Callers build the intent with getIntent, and the view model parses
 * it in onCreate. The first onResume then picks the fragment from the MODAL_VIEW_TYPE extra. Later
 * events arrive through the NidModalViewCallback set on the view model, which finishes with
 * RESULT_OK or RESULT_CANCELED or swaps the view. Both views use the tag TAG, so adding one
 * replaces the other.
 */
package com.navercorp.nid.login.ui.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.annotation.Keep
import androidx.fragment.app.Fragment
import com.navercorp.nid.account.NidAccountManager
import com.navercorp.nid.activity.NidActivityBase
import com.navercorp.nid.log.NidLog
import com.navercorp.nid.login.R
import com.navercorp.nid.login.domain.vo.NidModalViewType
import com.navercorp.nid.login.ui.modal.NidLoginModalView
import com.navercorp.nid.login.ui.modal.NidModalViewCallback
import com.navercorp.nid.login.ui.modal.NidSimpleLoginModalView
import com.navercorp.nid.login.ui.viewmodel.NidModalViewActivityViewModel
import app.layout.binding.ModalViewActivityBinding
import fragment.ModalFragmentFactory
import app.service.ServiceBridge

/**
 * NidModalViewActivity 는 LoginModalView 와 SimpleLoginModalView를 wrapping하는 container이다.
 */
@Keep
class NidModalViewActivity : NidActivityBase() {

    private var _binding: ModalViewActivityBinding? = null

    /**
     * Throws if used before onCreate inflates the layout or after onDestroy clears it.
     */
    private val binding get() = _binding!!

    private val viewModel by viewModels<NidModalViewActivityViewModel>()

    private val broadcastSender: ServiceBridge by lazy {
        ServiceBridge(this)
    }

    private fun initData() {
        viewModel.parseIntent(intent)
    }

    private fun initObserver() {

        // Reassigned in every onCreate, so it always refers to the current activity instance.
        viewModel.callback = object : NidModalViewCallback {
            override fun onCancel() {
                NidLog.d(TAG, "NidModalViewCallback#onCancel()")
                setResult(RESULT_CANCELED)
                finish()
            }

            // The id, message and flag are ignored; an expired token always falls back to the full
            // login view.
            override fun onExpiredToken(id: String?, message: String?, isAuthOnly: Boolean) {
                showLoginModalView()
            }

            override fun onSuccess() {
                NidLog.d(TAG, "NidModalViewCallback#onSuccess()")
                setResult(RESULT_OK)
                finish()
            }

            // simple view를 보여줘야하는 상황인지 아닌지.
            override fun onTransaction(type: NidModalViewType) {
                // SIMPLE opens the simple view only when at least one account is stored; any other
                // type, or SIMPLE with no accounts, reaches showLoginModalView below.
                when (type) {
                    NidModalViewType.SIMPLE -> {
                        if (NidAccountManager.getAccountCount() > 0) {
                            showSimpleLoginModalView()
                            return
                        }
                    }
                    else -> {}
                }
                showLoginModalView()
            }
        }
    }

    private fun initView() {
        // A tap outside the modal counts as cancelling.
        binding.outside.setOnClickListener {
            setResult(RESULT_CANCELED)
            finish()
        }
    }


    @Keep
    companion object {

        const val TAG = "NidModalViewActivity"

        /**
         * Example: with 0 stored accounts the intent asks for LOGIN, with 1 or more for SIMPLE.
         */
        fun getIntent(context: Context, isFinishWhenLogout: Boolean = true): Intent {
            val type = if (NidAccountManager.getAccountCount() > 0) {
                NidModalViewType.SIMPLE
            } else {
                NidModalViewType.LOGIN
            }

            return Intent(context, NidModalViewActivity::class.java).apply {
                putExtra("MODAL_VIEW_TYPE", type.name)
                putExtra("IS_FINISH_WHEN_LOGOUT", isFinishWhenLogout)
            }
        }

        /**
         * The type is taken as given; onResume still shows the login view for SIMPLE when no
         * accounts remain.
         */
        fun getIntent(
            context: Context,
            type: NidModalViewType,
            isFinishWhenLogout: Boolean = true
        ): Intent {
            return Intent(context, NidModalViewActivity::class.java).apply {
                putExtra("MODAL_VIEW_TYPE", type.name)
                putExtra("IS_FINISH_WHEN_LOGOUT", isFinishWhenLogout)
            }

        }

        const val INTENT_FINISH_WHEN_ON_PAUSE_STATE = "finish_when_on_pause_state"
    }

    /**
     * Removes any fragment holding TAG and adds the new one in the same transaction, by tag only
     * with no container id; commitNow applies it before returning.
     */
    private fun showLoginModalView() {
        val fragment: Fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            NidLoginModalView::class.java.name
        )
        val existingFragment = supportFragmentManager.findFragmentByTag(TAG)
        supportFragmentManager.beginTransaction().apply {
            if (existingFragment != null) {
                remove(existingFragment)
            }
        }.add(fragment, TAG).commitNow()
    }

    private fun showSimpleLoginModalView() {
        val fragment: Fragment = supportFragmentManager.fragmentFactory.instantiate(
            classLoader,
            NidSimpleLoginModalView::class.java.name
        )
        val existingFragment = supportFragmentManager.findFragmentByTag(TAG)
        supportFragmentManager.beginTransaction().apply {
            if (existingFragment != null) {
                remove(existingFragment)
            }
        }.add(fragment, TAG).commitNow()
    }


    override fun finish() {
        super.finish()
        // 특정 버전의 Activity에서만 전환효과를 변경함.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            overridePendingTransition(0, R.anim.nid_activity_out_slide_down)
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        NidLog.d(TAG, "called onConfigurationChanged(newConfig)")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Must run before super.onCreate, because fragments restored from saved state are created
        // during that call.
        supportFragmentManager.fragmentFactory = ModalFragmentFactory()
        super.onCreate(savedInstanceState)

        _binding = ModalViewActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        // The view model needs the intent data and the callback before onResume shows a view.
        initData() // getIntent
        initView() // viewbinding
        initObserver()
    }

    override fun onDestroy() {
        super.onDestroy()

        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // The flag lives on the view model, which survives configuration changes, so the first
        // view is added once rather than on every resume.
        if (viewModel.isAlreadyShowModalView) {
            return
        }
        viewModel.isAlreadyShowModalView = true

        val type = intent.getStringExtra("MODAL_VIEW_TYPE")

        // Example: SIMPLE with 2 stored accounts shows the simple view; SIMPLE with 0 accounts, a
        // missing extra or an unknown name shows the login view.
        when {
            type == NidModalViewType.LOGIN.name -> {
                showLoginModalView()
            }
            type == NidModalViewType.SIMPLE.name && NidAccountManager.getAccountCount() > 0 -> {
                showSimpleLoginModalView()
            }

            else -> showLoginModalView()
        }
    }

    override fun onPause() {
        super.onPause()

        // When the view model flag is set, leaving the foreground cancels and closes the modal.
        if (viewModel.isModalViewFinishWhenOnPauseState) {
            setResult(RESULT_CANCELED)
            finish()
        }
    }
}
