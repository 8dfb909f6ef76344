/*
 * Loads eight quick-character strings from the static OptionsManager map into a form's text
 * fields, writes each edit back into that map as the user types, and saves the map when the screen
 * pauses. onCreate makes sure the options are loaded, inflates the binding and builds the field
 * list. onResume applies the chosen font and fills the fields. Each field's watcher passes through
 * an onCharacterNChanged method into saveCharacter with that field's slot number. Because the map
 * is static, edits are visible there before onPause writes it out.
 */
package com.navercorp.android.smartboard.activity.settings;

import app.util.FontLoader;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.core.OptionsManager;

import java.util.ArrayList;
import java.util.List;

import ui.binding.FormLayoutBinding;

/**
 * Editor for eight quick-character slots kept in OptionsManager.emojiMap under keys 0 to 7. A
 * field's position in editTexts is its map key, so the list order and the indexes passed by the
 * watchers must agree.
 */
public class QuickCharactersActivity extends BaseSettingsWithKeyboardButtonActivity {
    /**
     * Assigned in onCreate before initViews runs, because initViews reads the binding's eight
     * inputs and its label.
     */
    FormLayoutBinding binding;
    
    
	/**
	 * Built by initViews during onCreate. onResume walks this list and relies on it already
	 * existing.
	 */
	List<EditText> editTexts;
	
	TextView counterView;

    /**
     * Stores the text of the field at this position into emojiMap under the same number. A call
     * whose editable belongs to a different field is ignored, so a watcher wired to the wrong slot
     * cannot overwrite another slot.
     */
    private void saveCharacter(Editable editable, int position) {
        TextView editText = (TextView) editTexts.get(position);
        if (editText == null) {
            return;
        }

        // This is a reference comparison. afterTextChanged hands over the field's own Editable, so
        // any other object means the call did not come from this field.
        if (editText.getEditableText() != editable) {
            return;
        }

        if (editable != null) {
            // A blank entry is only stored when it clears an existing value.
            boolean validInput = !TextUtils.isEmpty(editable.toString().trim()) || !TextUtils.isEmpty(OptionsManager.emojiMap.get(position));
            if (validInput) {
                // The stored text is not trimmed. For example, if slot 3 holds "★" and the user
                // replaces it with two spaces, slot 3 now holds the two spaces. Typing two spaces
                // into an empty slot 5 stores nothing.
                OptionsManager.emojiMap.put(position, editable.toString());
            }
        }
    }

	private void initViews()
	{
		// The add order fixes each field's slot: nameInput is 0 and extraInput is 7. The numbers
		// that the watchers below pass must match these positions.
		editTexts = new ArrayList<>();
	    editTexts.add(binding.nameInput);
		editTexts.add(binding.emailInput);
		editTexts.add(binding.phoneInput);
		editTexts.add(binding.addressInput);
		editTexts.add(binding.cityInput);
		editTexts.add(binding.zipInput);
		editTexts.add(binding.noteInput);
		editTexts.add(binding.extraInput);
		
		counterView =  binding.labelText;

		// Each watcher forwards to the onCharacterNChanged method whose N equals that field's
		// index in editTexts.
		binding.nameInput.addTextChangedListener(new SimpleTextWatcher() {
		    @Override
		    public void afterTextChanged(Editable editable) {
		        onCharacter0Changed(editable);
		    }
		});

		binding.emailInput.addTextChangedListener(new SimpleTextWatcher() {
		    @Override
		    public void afterTextChanged(Editable editable) {
		        onCharacter1Changed(editable);
		    }
		});

		binding.phoneInput.addTextChangedListener(new SimpleTextWatcher() {
		    @Override
		    public void afterTextChanged(Editable editable) {
		        onCharacter2Changed(editable);
		    }
		});

		binding.addressInput.addTextChangedListener(new SimpleTextWatcher() {
		    @Override
		    public void afterTextChanged(Editable editable) {
		        onCharacter3Changed(editable);
		    }
		});

		binding.cityInput.addTextChangedListener(new SimpleTextWatcher() {
		    @Override
		    public void afterTextChanged(Editable editable) {
		        onCharacter4Changed(editable);
		    }
		});

		binding.zipInput.addTextChangedListener(new SimpleTextWatcher() {
		    @Override
		    public void afterTextChanged(Editable editable) {
		        onCharacter5Changed(editable);
		    }
		});

		binding.noteInput.addTextChangedListener(new SimpleTextWatcher() {
		    @Override
		    public void afterTextChanged(Editable editable) {
		        onCharacter6Changed(editable);
		    }
		});

		binding.extraInput.addTextChangedListener(new SimpleTextWatcher() {
		    @Override
		    public void afterTextChanged(Editable editable) {
		        onCharacter7Changed(editable);
		    }
		});
	}
	/**
	 * Saves slot 1. The other onCharacterNChanged methods delegate the same way, each with its own
	 * slot number.
	 */
	public void onCharacter1Changed(Editable editable)
	{
	    saveCharacter(editable, 1);
	}

	public void onCharacter2Changed(Editable editable)
	{
	    saveCharacter(editable, 2);
	}

	public void onCharacter3Changed(Editable editable)
	{
	    saveCharacter(editable, 3);
	}

	public void onCharacter4Changed(Editable editable)
	{
	    saveCharacter(editable, 4);
	}

	public void onCharacter5Changed(Editable editable)
	{
	    saveCharacter(editable, 5);
	}

	public void onCharacter6Changed(Editable editable)
	{
	    saveCharacter(editable, 6);
	}

	public void onCharacter7Changed(Editable editable)
	{
	    saveCharacter(editable, 7);
	}

	@Override
    protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// the slots are the options' map, which only the keyboard or the intro may have loaded
		if (!OptionsManager.initialized) {
			OptionsManager.loadOptions(getApplicationContext());
		}
		// The binding has to exist before initViews, which reads its fields.
		final FormLayoutBinding nBinding = FormLayoutBinding.inflate(getLayoutInflater());
		binding = nBinding;
		setContentView(binding.getRoot());
		
		initViews();
		setupToolbar();
		initToolbar(2132018217, true, true);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
	    // Only the home button closes the screen, but every item is reported as handled because
	    // true is returned.
	    if(item.getItemId() == android.R.id.home)
	        finish();
	    return true;
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	    // Persists the map on every pause, so edits made since the last pause reach storage even
	    // if the activity is not resumed again.
	    OptionsManager.saveEmojiMap(getString(2132018015));
	}

	@Override
    public boolean onPrepareOptionsMenu(Menu menu)
	{
	    // Hides the add action on this screen, which has a fixed set of slots.
	    menu.findItem(R.id.action_add).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public void onResume()
	{
		super.onResume();
			// Runs on every resume. setText fires the field's watcher, which writes the same value
			// back into the map. Slots missing from the map keep whatever text their field already
			// has. Each filled slot requests focus in turn, so if slots 0 and 4 hold values, focus
			// ends in field 4 with the cursor after its last character.
			for (int i = 0; i < editTexts.size(); i++) {
		        if(!OptionsManager.isUseSystemFont())
		            editTexts.get(i).setTypeface(FontLoader.getRobotoFont());
		        else
		            editTexts.get(i).setTypeface(FontLoader.getDefaultFont());
		            
		        int index = OptionsManager.emojiMap.indexOfKey(i);
		        if (index >= 0){ 
					editTexts.get(i).setText(OptionsManager.emojiMap.get(i));
					editTexts.get(i).requestFocus();
		            editTexts.get(i).setSelection(OptionsManager.emojiMap.get(i).length());
		        }
		    }
	}

	/**
	 * Saves slot 0 through the same path as the other slots.
	 */
	public void onCharacter0Changed(Editable editable)
	{
	    saveCharacter(editable, 0);
	}
}
