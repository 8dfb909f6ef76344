/*
 * A test screen holding four kinds of text editor, of which only one is shown at a time. Each of
 * the four buttons runs a show method that makes its editor visible and hides the other three. A
 * separate text view hides the soft keyboard whenever it gains focus. Which editor is visible at
 * first comes from the layout.
 */
package com.navercorp.android.smartboard.activity.laboratory;

import android.inputmethodservice.ExtractEditText;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputEditText;
import com.navercorp.android.smartboard.R;

public class EditorTestActivity extends AppCompatActivity {

    ExtractEditText extractEditor;
    AppCompatEditText appCompatEditor;
    TextInputEditText textInputEditor;
    EditText plainEditor;
    AppCompatTextView focusTextView;

    /**
     * Each click handler ignores its view argument and calls the matching show method.
     */
    private void onAppCompatClick(View view) {
        showAppCompatEditor();
    }

    private void onTextInputClick(View view) {
        showTextInputEditor();
    }

    private void onPlainClick(View view) {
        showPlainEditor();
    }

    /**
     * Only gaining focus hides the keyboard; losing focus does nothing. The window token is taken
     * from focusTextView, and flag 0 asks for no special hide behavior.
     */
    private void onFocusChange(View view, boolean isFocused) {
        if (isFocused) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focusTextView.getWindowToken(), 0);
        }
    }

    private void onExtractClick(View view) {
        showExtractEditor();
    }

    /**
     * Each show method sets all four editors, so the previous choice never matters and exactly one
     * stays visible.
     */
    void showExtractEditor() {
        extractEditor.setVisibility(View.VISIBLE);
        appCompatEditor.setVisibility(View.GONE);
        textInputEditor.setVisibility(View.GONE);
        plainEditor.setVisibility(View.GONE);
    }

    void showAppCompatEditor() {
        extractEditor.setVisibility(View.GONE);
        appCompatEditor.setVisibility(View.VISIBLE);
        textInputEditor.setVisibility(View.GONE);
        plainEditor.setVisibility(View.GONE);
    }

    void showTextInputEditor() {
        extractEditor.setVisibility(View.GONE);
        appCompatEditor.setVisibility(View.GONE);
        textInputEditor.setVisibility(View.VISIBLE);
        plainEditor.setVisibility(View.GONE);
    }

    void showPlainEditor() {
        extractEditor.setVisibility(View.GONE);
        appCompatEditor.setVisibility(View.GONE);
        textInputEditor.setVisibility(View.GONE);
        plainEditor.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor_test);
        extractEditor = findViewById(R.id.extract_input);
        appCompatEditor = findViewById(R.id.appcompat_input);
        textInputEditor = findViewById(R.id.textInputEditText);
        plainEditor = findViewById(R.id.plain_input);
        focusTextView = findViewById(R.id.focus_textview);
        // All fields are bound above before any listener is attached, since every handler uses
        // them.
        focusTextView.setOnFocusChangeListener((view, b) -> onFocusChange(view, b));

        findViewById(R.id.btn_extract_edittext).setOnClickListener((view) -> onExtractClick(view));
        findViewById(R.id.btn_appcompat_edittext).setOnClickListener((view) -> onAppCompatClick(view));
        findViewById(R.id.btn_textinput_edittext).setOnClickListener((view) -> onTextInputClick(view));
        findViewById(R.id.btn_plain_edittext).setOnClickListener((view) -> onPlainClick(view));
    }
}
