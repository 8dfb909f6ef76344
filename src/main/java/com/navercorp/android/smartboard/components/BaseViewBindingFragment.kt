/*
 * Base fragment that builds its view binding with a factory passed to the constructor and keeps
 * the binding only between onCreateView and onDestroyView. It is also a coroutine scope bound to
 * the view lifecycle. Subclasses use binding while the view exists, and nullableBinding from code
 * that may run after the view is gone.
 */
package com.navercorp.android.smartboard.components

import android.content.Context.INPUT_METHOD_SERVICE
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.CoroutineContext

abstract class BaseViewBindingFragment<VB : ViewBinding>(
    private val inflaterFunction: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> VB,
) : Fragment(), CoroutineScope {

    /**
     * Throws if read before onCreateView or after onDestroyView, because the backing field is null
     * then.
     */
    protected val binding get() = _binding!!

    protected val nullableBinding get() = _binding

    private var _binding: VB? = null

    /**
     * viewLifecycleOwner is unavailable before onCreateView and after the view is destroyed, so
     * using this scope then fails. Coroutines launched here are cancelled when the view is
     * destroyed.
     */
    override val coroutineContext: CoroutineContext
        get() = viewLifecycleOwner.lifecycleScope.coroutineContext

    fun hideKeyboard() {
        val inputMethodManager = requireContext().getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        view?.let { inputMethodManager.hideSoftInputFromWindow(it.windowToken, 0) }
    }

    fun launchActivity(activity: Class<*>, flags: Int? = null, extras: Bundle? = null) {
        val intent = Intent(requireActivity(), activity).apply {
            extras?.let { putExtras(it) }
            flags?.let { setFlags(it) }
        }
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = inflaterFunction.invoke(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the field after super drops the fragment's references to the destroyed views.
        _binding = null
    }
}
