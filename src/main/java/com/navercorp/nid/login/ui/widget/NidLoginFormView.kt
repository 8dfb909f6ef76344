/*
 * Drives a login form with an ID field and a masked password field, inflated from LoginFormBinding
 * into this LinearLayout. Every text change and focus change leads to updateIdViews or
 * updatePasswordViews. Those two methods recompute the floating label, top margin, inline hint,
 * delete and reveal buttons and spoken descriptions from the current text and focus. Text edits
 * also tell the Callback whether both fields hold non-blank input, and focus requests report which
 * field was focused. The host sets the Callback and the click-analytics codes through setters, and
 * any notification raised before setCallback is dropped.
 */
package com.navercorp.nid.login.ui.widget

import android.content.Context
import android.os.Build
import android.text.Editable
import android.text.TextWatcher
import android.text.method.PasswordTransformationMethod
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.accessibility.AccessibilityEvent
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import androidx.appcompat.content.res.AppCompatResources
import com.navercorp.nid.core.ext.setTopMargin
import com.navercorp.nid.login.R
import com.navercorp.nid.login.ext.requestFocusTextView
import com.navercorp.nid.nclicks.NidNClicks
import com.navercorp.nid.utils.NidSystemInfo
import app.layout.binding.LoginFormBinding

class NidLoginFormView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {
    /**
     * Assigned once in init before any listener or update runs; every other member reads it, so
     * nothing may use it before inflation.
     */
    private lateinit var binding: LoginFormBinding
    /**
     * Null until setCallback; every notification goes through a safe call, so events raised
     * earlier are lost rather than queued.
     */
    private var callback: Callback? = null

    /**
     * Analytics codes sent through NidNClicks when the ID or password container is tapped, not the
     * text view itself; setNClicks replaces both defaults.
     */
    private var idNClicks: String = "modallog.inputID"
    private var passwordNClicks: String = "modallog.inputPW"

    init {
        NidSystemInfo.isDarkMode(context)

        NidSystemInfo.isDarkMode(context)

        // Inflation must come before initListeners and the two update calls, which all read
        // binding; the updates then give both fields their empty, unfocused look at startup.
        binding = LoginFormBinding.inflate(LayoutInflater.from(context), this, true)

        initListeners()
        updateIdViews()
        updatePasswordViews()
    }

    private fun initListeners() {
        // A tap on the container sends the ID analytics code and then moves focus into the ID text
        // view.
        binding.idLayout.setOnClickListener {
            NidNClicks.send(idNClicks)
            requestFieldFocus(binding.idText)
        }

        // id field

        binding.idText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            // Runs after every edit, including setText from setId, clearPassword and the delete
            // button, so programmatic changes also refresh the views and notify the callback.
            override fun afterTextChanged(s: Editable?) {
                updateIdViews()

                // Both fields are read here, not only the edited one, so the reported state always
                // covers the pair.
                notifyInputState(
                        binding.idText.text.toString(),
                        binding.passwordText.text.toString())
            }
        })

        // Gaining focus shows the pressed background and the label and hides the divider, and
        // losing focus reverses this; updateIdViews runs last in both cases because its layout
        // choice depends on hasFocus().
        binding.idText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.idLayout.background = AppCompatResources.getDrawable(
                        context, R.drawable.nid_edit_text_view_id_press_background)
                binding.idText.isCursorVisible = true
                binding.divider.visibility = View.INVISIBLE
                binding.idHint.visibility = View.VISIBLE

                callback?.onFieldFocused(binding.idText)

            } else {
                binding.idLayout.background = null
                binding.divider.visibility = View.VISIBLE
                binding.idHint.visibility = View.INVISIBLE
            }
            updateIdViews()
        }

        // Focusing the field does not raise the soft keyboard by itself; taps on the text view go
        // through requestFieldFocus instead.
        binding.idText.showSoftInputOnFocus = false
        binding.idText.setOnClickListener {
            requestFieldFocus(binding.idText)
        }
        // Clearing the text fires the TextWatcher, which hides this button and reports
        // onInputEmpty.
        binding.deleteId.setOnClickListener {
            binding.idText.setText("")
            requestFieldFocus(binding.idText)
        }

        // password field

        val transformationMethod = PasswordTransformationMethod()
        binding.passwordLayout.setOnClickListener {
            NidNClicks.send(passwordNClicks)
            requestFieldFocus(binding.passwordText)
        }

        binding.passwordText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun afterTextChanged(s: Editable?) {
                updatePasswordViews()

                notifyInputState(
                        binding.idText.text.toString(),
                        binding.passwordText.text.toString())
            }
        })

        binding.passwordText.showSoftInputOnFocus = false
        binding.passwordText.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) {
                binding.passwordLayout.background = AppCompatResources.getDrawable(
                        context, R.drawable.nid_edit_text_view_pw_press_background)
                binding.passwordText.isCursorVisible = true
                binding.divider.visibility = View.INVISIBLE

                callback?.onFieldFocused(binding.passwordText)

            } else {
                binding.passwordLayout.background = null
                binding.divider.visibility = View.VISIBLE
            }
            updatePasswordViews()
        }

        // One shared PasswordTransformationMethod instance masks the field from the start; the
        // reveal toggle swaps between this instance and null.
        binding.passwordText.transformationMethod = transformationMethod
        binding.passwordText.setOnClickListener {
            requestFieldFocus(binding.passwordText)
        }

        binding.deletePassword.setOnClickListener {
            binding.passwordText.setText("")
            requestFieldFocus(binding.passwordText)
        }

        binding.visiblePassword.setOnClickListener {
            // A null transformation means the password is currently shown, so this branch masks it
            // again; the icon then matches the new state, icon_invisible while masked and
            // icon_visible while shown.
            if (binding.passwordText.transformationMethod == null) {
                binding.passwordText.transformationMethod = transformationMethod
                binding.visiblePassword.background = AppCompatResources.getDrawable(binding.root.context, R.drawable.icon_invisible)
            } else {
                binding.passwordText.transformationMethod = null
                binding.visiblePassword.background = AppCompatResources.getDrawable(binding.root.context, R.drawable.icon_visible)
            }
            // Puts the cursor after the last character once the transformation has been swapped.
            binding.passwordText.setSelection(binding.passwordText.text.length)
        }
    }

    /**
     * isBlank makes whitespace-only input count as empty: ID "ab" with password "  " gives
     * onInputEmpty, and two non-blank values give onInputFilled. The call runs on every edit, so
     * the same event repeats while the user types.
     */
    private fun notifyInputState(id: String, password: String) {

        if (id.isBlank() || password.isBlank()) {
            callback?.onInputEmpty()
        } else {
            callback?.onInputFilled()
        }
    }

    /**
     * Shared by taps, the delete buttons and the public requestIdFocus/requestPasswordFocus;
     * onFieldFocused is sent after the focus request.
     */
    private fun requestFieldFocus(textView: AutoCompleteTextView) {
        textView.requestFocusTextView()
        callback?.onFieldFocused(textView)
    }

    private fun updateIdViews() {
        val text = binding.idText.text.toString()
        val hint = binding.idHint

        // Screen readers hear the typed ID itself, or a fixed empty-ID string when nothing has
        // been typed.
        if (binding.idText.text.toString().isNotEmpty()) {
            binding.idText.contentDescription = text
        } else {
            binding.idText.contentDescription =
                getContext().getString(R.string.nid_login_form_view_accessibility_empty_id)
        }

        val marginTopDp: Float
        // There are two layouts. If the field is empty and unfocused, the label is hidden, the top
        // margin is 19 dp and the inline hint shows. Otherwise the label shows, the margin becomes
        // 28 dp and the inline hint is cleared so it does not overlap the label. For example,
        // focusing an empty field moves the text from 19 to 28 dp.
        if (text.isEmpty() && !binding.idText.hasFocus()) {
            hint.visibility = View.GONE
            marginTopDp = 19.0f
            binding.idText.hint = binding.root.context.getString(R.string.nid_login_form_id_hint)
        } else {
            hint.visibility = View.VISIBLE
            marginTopDp = 28.0f
            binding.idText.hint = ""
        }
        binding.idText.setTopMargin(marginTopDp)

        /**
         * Update delete button
         */
        val btn = binding.deleteId
        // The spoken text of the delete button is the format string filled with the current ID,
        // and the button is shown only when the ID is non-empty.
        btn.contentDescription =
            String.format(getContext().getString(R.string.nid_login_form_view_accessibility_delete_id), text)
        btn.visibility = if (binding.idText.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
    }

    private fun updatePasswordViews() {
        val editText = binding.passwordText
        // Unlike the ID, the password is never read aloud; only a fixed filled or empty
        // description is set.
        editText.contentDescription = if (editText.text.toString().isNotEmpty()) {
            getContext().getString(R.string.nid_login_form_view_accessibility_full_password)
        } else {
            getContext().getString(R.string.nid_login_form_view_accessibility_empty_password)
        }
        val hint = binding.passwordHint
        val marginTopDp: Float
        // Same 19/28 dp label and hint rule as updateIdViews, decided by emptiness and focus.
        if (editText.text.isEmpty() && !editText.hasFocus()) {
            hint.visibility = View.GONE
            marginTopDp = 19.0f
            editText.hint = binding.root.context.getString(R.string.nid_login_form_password_hint)
        } else {
            hint.visibility = View.VISIBLE
            marginTopDp = 28.0f
            editText.hint = ""
        }
        editText.setTopMargin(marginTopDp)
        binding.deletePassword.contentDescription =
            getContext().getString(R.string.nid_login_form_view_accessibility_delete_password)
        binding.deletePassword.visibility =
            if (editText.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
        // The reveal toggle is hidden together with the delete button whenever the field is empty.
        binding.visiblePassword.visibility =
            if (editText.text.toString().isNotEmpty()) View.VISIBLE else View.GONE
    }

    // setter/getter

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    /**
     * Goes through the TextWatcher, so the views update and, once a callback is set, the empty or
     * filled state is reported.
     */
    fun setId(id: String) {
        binding.idText.setText(id)
    }

    fun setNClicks(idNClicks: String, passwordNClicks: String) {
        this.idNClicks = idNClicks
        this.passwordNClicks = passwordNClicks
    }

    fun getIdText(): String = binding.idText.text.toString()

    fun getPasswordText(): String = binding.passwordText.text.toString()

    /**
     * Also reports onInputEmpty through the TextWatcher when a callback is set.
     */
    fun clearPassword() {
        binding.passwordText.setText("")
    }

    fun sendIdAccessibilityEvent() {
        binding.idText.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_FOCUSED)
    }

    fun requestIdFocus() {
        requestFieldFocus(binding.idText)
    }

    fun requestPasswordFocus() {
        requestFieldFocus(binding.passwordText)
    }

    /**
     * Clears the autofill hints and marks both fields as not important for autofill;
     * enableAutofill restores the username and password hints.
     */
    @RequiresApi(Build.VERSION_CODES.O)
    fun disableAutofill() {
        binding.idText.setAutofillHints()
        binding.idText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO)
        binding.passwordText.setAutofillHints()
        binding.passwordText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_NO)
    }

    fun disableTouchFocusLegacy() {
        // Only on API 27 and below do touches stop focusing the fields; on newer versions the call
        // changes nothing.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            binding.idText.isFocusableInTouchMode = false
            binding.passwordText.isFocusableInTouchMode = false
        }
    }

    /**
     * Attached to the password field only, so IME actions from the ID field do not reach this
     * listener.
     */
    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener) {
        binding.passwordText.setOnEditorActionListener(listener)
    }

    @RequiresApi(Build.VERSION_CODES.O)
    fun enableAutofill() {
        binding.idText.setAutofillHints(View.AUTOFILL_HINT_USERNAME)
        binding.idText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_YES)
        binding.passwordText.setAutofillHints(View.AUTOFILL_HINT_PASSWORD)
        binding.passwordText.setImportantForAutofill(IMPORTANT_FOR_AUTOFILL_YES)
    }

    /**
     * Covers the two containers, both text fields and both delete buttons; disableAccessibility
     * undoes the same set of views.
     */
    fun enableAccessibility() {
        binding.idLayout.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.idText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.deleteId.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.passwordLayout.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.passwordText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
        binding.deletePassword.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_YES
    }

    fun disableAccessibility() {
        binding.idLayout.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.idText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.deleteId.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.passwordLayout.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.passwordText.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
        binding.deletePassword.importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
    }

    /**
     * Screen readers visit the password field after the view with the given id.
     */
    fun setAccessibilityTraversalAfterPassword(id: Int) {
        binding.passwordText.accessibilityTraversalAfter = id
    }

    /**
     * Implemented by the host: onInputEmpty and onInputFilled follow every text edit, and
     * onFieldFocused follows focus gains and focus requests.
     */
    interface Callback {
        /**
         * 로그인 정보 입력창에 값이 들어간 경우
         */
        fun onInputFilled()

        /**
         * 로그인 정보가 없는 경우
         */
        fun onInputEmpty()

        /**
         * 로그인 입력창 포커스 이벤트
         */
        fun onFieldFocused(textView: View)
    }

    companion object
}
