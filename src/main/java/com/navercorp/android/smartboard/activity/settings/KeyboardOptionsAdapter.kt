/*
 * Shows five keyboard on/off options as checkable rows in a RecyclerView. onBindViewHolder tints
 * each row's background with the theme colour and sets its check mark from the matching
 * OptionsManager flag. A click toggles the row, runs that option's action, then calls the optional
 * selection callback. The "number_keys" row reads and writes one of two flags, depending on
 * whether isCurrentKoreanTen() currently reports true. For that same layout, the "show_quick" row
 * is removed when the adapter attaches.
 */
package com.navercorp.android.smartboard.activity.settings

import com.navercorp.android.smartboard.events.SettingsEvent

import analytics.AnalyticsLogger
import android.content.Context
import android.graphics.drawable.DrawableContainer
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.navercorp.android.smartboard.core.NaverKeyboardService
import com.navercorp.android.smartboard.core.OptionsManager
import com.navercorp.android.smartboard.core.keyboard.KeyboardManager
import com.navercorp.android.smartboard.themev2.data.model.Theme
import ui.binding.CheckedItemBinding
import prefs.PreferenceStore
import org.greenrobot.eventbus.EventBus
import app.settings.analytics.AnalyticsValues
import app.util.showKeyboard

/**
 * Fixed list of keyboard toggles. Each option's action flips an OptionsManager flag, saves the
 * checked state under a string-resource key, and posts a SettingsEvent with that same resource id.
 */
class KeyboardOptionsAdapter(
    context: Context,
    themeItem: Theme,
    itemSelectedCallback: ((option: Option) -> Unit)?
) :
    RecyclerView.Adapter<KeyboardOptionsAdapter.OptionViewHolder>() {
    /**
     * Used only in onBindViewHolder, where colorPattern73 is applied to every row's background.
     */
    private var theme: Theme = themeItem
    /**
     * Optional; when set, it runs after the option's action, so it sees flags and preferences
     * already updated.
     */
    private var onItemSelected: ((option: Option) -> Unit)? = itemSelectedCallback
    /**
     * List order sets row order, and click handling indexes this list by adapter position. The
     * rows shown must therefore stay in step with this list.
     */
    private val options: MutableList<Option> =
        mutableListOf(
            Option("number_keys", 2132018221) { checked ->
                if (readNumberKeysEnabled()) {
                    // The flag is inverted while the preference stores checked directly. The two
                    // agree because the view's state was bound from this same flag before the
                    // toggle.
                    OptionsManager.useSymbolKey = !OptionsManager.useSymbolKey
                    PreferenceStore.putBoolean(context.getString(2132018024), checked)
                    EventBus.getDefault().post(SettingsEvent(2132018024))
                } else {
                    OptionsManager.showNumberPad = !OptionsManager.showNumberPad
                    PreferenceStore.putBoolean(context.getString(2132018023), checked)
                    EventBus.getDefault().post(SettingsEvent(2132018023))
                }
                // Analytics are logged the same way whichever of the two flags was changed.
                AnalyticsLogger.logClick("setting_design", "layout_numeric_key")
                AnalyticsLogger.logEvent("setting_design", "layout_numeric_key", "tap", AnalyticsValues.getOnOffValue(checked))
            },
            Option("upper_character", 2132018224) { checked ->
                OptionsManager.showNumberKey = !OptionsManager.showNumberKey
                PreferenceStore.putBoolean(context.getString(2132018026), checked)
                EventBus.getDefault().post(SettingsEvent(2132018026))
                AnalyticsLogger.logClick("setting_design", "layout_show_superscript")
                AnalyticsLogger.logEvent("setting_design", "layout_show_superscript", "tap", AnalyticsValues.getOnOffValue(checked))
            },
            Option("show_dot", 2132018219) { checked ->
                OptionsManager.predictiveText = !OptionsManager.predictiveText
                PreferenceStore.putBoolean(context.getString(2132018045), checked)
                EventBus.getDefault().post(SettingsEvent(2132018045))
                AnalyticsLogger.logClick("setting_design", "layout_show_period")
                AnalyticsLogger.logEvent("setting_design", "layout_show_period", "tap", AnalyticsValues.getOnOffValue(checked))
            },
            Option("show_quick", 2132018223) { checked ->
                OptionsManager.spellCheck = !OptionsManager.spellCheck
                PreferenceStore.putBoolean(context.getString(2132018051), checked)
                EventBus.getDefault().post(SettingsEvent(2132018051))
                AnalyticsLogger.logClick("setting_design", "layout_voice_chinese")
                AnalyticsLogger.logEvent("setting_design", "layout_voice_chinese", "tap", AnalyticsValues.getOnOffValue(checked))
            },
            Option("key_border", 2132017189) { checked ->
                OptionsManager.normalKeyShowBorder = checked
                PreferenceStore.putInt(context.getString(2132018020), if (checked) 1 else 0)
                EventBus.getDefault().post(SettingsEvent(2132018020))
                AnalyticsLogger.logClick("setting_design", "layout_key_outline")
                AnalyticsLogger.logEvent("setting_design", "layout_key_outline", "tap", AnalyticsValues.getOnOffValue(checked))
            },
        )

    /**
     * name is the key matched in onBindViewHolder and onAttachedToRecyclerView. nameRes is the
     * string resource shown as the row label.
     */
    class Option(val name: String, val nameRes: Int, val action: (checked: Boolean) -> Unit)

    class OptionViewHolder(val binding: CheckedItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): OptionViewHolder {
        val binding =
            CheckedItemBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false,
                )
        val viewHolder = OptionViewHolder(binding)
        // The listener is attached once per holder. It looks up the row at click time, so a
        // recycled holder acts on whatever row it currently shows.
        binding.checkedItem.setOnClickListener { onOptionClick(viewHolder, this, it) }
        return viewHolder
    }

    override fun onBindViewHolder(
        holder: OptionViewHolder,
        position: Int,
    ) {
        val binding = holder.binding
        val itemName: Option = options[position]
        binding.checkedItem.setText(itemName.nameRes)
        var checked = false
        // The casts below require a StateListDrawable background whose first child is a
        // GradientDrawable; any other drawable throws ClassCastException.
        val stateListDrawable = binding.checkedItem.background
        // The first state drawable of the background takes the theme color
        val colorDrawable =
            (
                (stateListDrawable as StateListDrawable)
                    .constantState as DrawableContainer.DrawableContainerState
            ).children[0]
        (colorDrawable as GradientDrawable).setColor(theme.colorPattern73)
        // Names not matched here leave checked false.
        when (itemName.name) {
            "show_quick" -> checked = OptionsManager.spellCheck
            "show_dot" -> checked = OptionsManager.predictiveText
            "upper_character" -> checked = OptionsManager.showNumberKey
            "key_border" -> checked = OptionsManager.isNormalKeyShowBorder(holder.itemView.context)

            "number_keys" -> {
                checked =
                    if (readNumberKeysEnabled()) {
                        OptionsManager.useSymbolKey
                    } else {
                        OptionsManager.showNumberPad
                    }
            }

            else -> {}
        }
        // Each bind overwrites the view's check state with the stored flag.
        binding.checkedItem.isChecked = checked
    }

    override fun getItemCount(): Int = options.size

    /**
     * Runs when the adapter is attached, before rows are laid out, so no change notification is
     * needed for the removal.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // The check happens only at attach. Nothing re-adds the removed option, so the list keeps
        // four rows for the rest of the adapter's life.
        if (readNumberKeysEnabled()) {
            options.removeAll { it.name == "show_quick" }
        }
    }

    companion object {
        private fun onOptionClick(
            viewHolder: OptionViewHolder,
            adapter: KeyboardOptionsAdapter,
            view: View,
        ) {
            val checkedTextView = view as CheckedTextView
            // Taken from the holder at click time, this position indexes adapter.options.
            val position = viewHolder.bindingAdapterPosition
            // Toggling first means checked holds the new state, for example false becomes true,
            // and that is what the action receives.
            checkedTextView.toggle()
            val checked = checkedTextView.isChecked
            val option = adapter.options[position]
            option.action(checked)
            adapter.onItemSelected?.invoke(option)
            // Brings up the keyboard when the service reports that its input view is not active.
            if (!NaverKeyboardService.isInputViewActive) {
                view.showKeyboard()
            }
        }
    }

    /**
     * Shared by bind, click actions and attach, so all three follow the same layout test.
     */
    private fun readNumberKeysEnabled() = KeyboardManager.getInstance().isCurrentKoreanTen()
}
