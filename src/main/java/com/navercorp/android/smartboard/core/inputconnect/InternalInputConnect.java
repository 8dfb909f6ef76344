/*
 * Adapts an EditText to the input-method connection protocol. BaseInputConnection in full-editor
 * mode handles text edits on the view's Editable, while the overrides here forward completions,
 * corrections, editor and context-menu actions and private commands straight to the EditText.
 * Steps that may change the text several times run inside a begin/end batch pair, so the view
 * applies them as one change.
 */
package com.navercorp.android.smartboard.core.inputconnect;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spanned;
import android.text.method.KeyListener;
import android.text.style.SuggestionSpan;
import android.view.inputmethod.BaseInputConnection;
import android.view.inputmethod.CompletionInfo;
import android.view.inputmethod.CorrectionInfo;
import android.view.inputmethod.ExtractedText;
import android.view.inputmethod.ExtractedTextRequest;
import android.widget.EditText;
import android.widget.TextView;

import com.navercorp.android.smartboard.utils.DebugLogger;

public class InternalInputConnect extends BaseInputConnection {
	private final EditText editText;
	/**
	 * Counts batch edits begun through this connection and not yet ended; it is guarded by the
	 * instance lock.
	 */
	private int batchDepth;

	public InternalInputConnect(final EditText targetView) {
		super(targetView, true);

		this.editText = targetView;
	}

	public Editable getEditable()
	{
		TextView tv = this.editText;
		return tv != null ? tv.getEditableText() : null;
	}

	public boolean beginBatchEdit()
	{
		synchronized (this) {
			if (this.batchDepth >= 0) {
				this.editText.beginBatchEdit();
				this.batchDepth += 1;
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean endBatchEdit() {
		synchronized (this)
		{
			// Ends only batches this connection began, so an unmatched end returns false instead
			// of unbalancing the view.
			if (this.batchDepth > 0) {
				this.editText.endBatchEdit();
				this.batchDepth -= 1;
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean clearMetaKeyStates(int states) {
		Editable content = getEditable();
		if (content == null) {
			return false;
		}

		KeyListener kl = this.editText.getKeyListener();
		if (kl != null) {
			try {
				// A listener lacking this method throws AbstractMethodError, which is ignored so
				// the call still reports success.
				kl.clearMetaKeyState(this.editText, content, states);
			}
			catch (AbstractMethodError e) {

			}
		}

		return true;
	}

	@Override
	public boolean commitCompletion(CompletionInfo text)
	{
		DebugLogger.debug("InternalInputConnect", "commitCompletion " + text);
		// The batch keeps the view from reacting to intermediate states of the commit.
		this.editText.beginBatchEdit();
		this.editText.onCommitCompletion(text);
		this.editText.endBatchEdit();
		return true;
	}

	@Override
	public boolean commitCorrection(CorrectionInfo correctionInfo)
	{
		DebugLogger.debug("InternalInputConnect", "commitCorrection" + correctionInfo);
		this.editText.beginBatchEdit();
		this.editText.onCommitCorrection(correctionInfo);
		this.editText.endBatchEdit();
		return true;
	}

	@Override
	public boolean performEditorAction(int actionCode)
	{
		DebugLogger.debug("InternalInputConnect", "performEditorAction " + actionCode);
		this.editText.onEditorAction(actionCode);
		return true;
	}

	@Override
	public boolean performContextMenuAction(int id)
	{
		DebugLogger.debug("InternalInputConnect", "performContextMenuAction " + id);
		this.editText.beginBatchEdit();
		this.editText.onTextContextMenuItem(id);
		this.editText.endBatchEdit();
		return true;
	}

	@Override
	public ExtractedText getExtractedText(ExtractedTextRequest request, int flags)
	{
		if (this.editText != null) {
			ExtractedText et = new ExtractedText();
			// Returns null when the view cannot extract text for the request.
			if (this.editText.extractText(request, et)) {
				return et;
			}
		}

		return null;
	}

	@Override
	public boolean performPrivateCommand(String action, Bundle data)
	{
		this.editText.onPrivateIMECommand(action, data);
		return true;
	}

	@Override
	public boolean commitText(CharSequence text, int newCursorPosition) {
		if (this.editText == null)
			return super.commitText(text, newCursorPosition);
		if ((text instanceof Spanned)) {
			Spanned spanned = (Spanned)text;
			SuggestionSpan[] spans = spanned.getSpans(0, text.length(), SuggestionSpan.class);
		}

		return super.commitText(text, newCursorPosition);
	}

	public boolean requestCursorUpdates(int cursorUpdateMode)
	{
		// Keeps every bit except the low two, CURSOR_UPDATE_IMMEDIATE and CURSOR_UPDATE_MONITOR. A
		// mode of 3 leaves 0 and passes, while a mode of 4 leaves 4 and is rejected.
		int unknownFlags = cursorUpdateMode & (0xFFFFFFFF ^ 0x3);
		if (unknownFlags != 0) {
			DebugLogger.warn("InternalInputConnect", "Rejecting requestUpdateCursorAnchorInfo due to unknown flags. cursorUpdateMode=" + cursorUpdateMode + " unknownFlags=" + unknownFlags);
			return false;
		}

		DebugLogger.debug("InternalInputConnect", "requestUpdateCursorAnchorInfo " + cursorUpdateMode);

		// Accepted modes also return false, so the caller is told that no cursor updates will
		// follow.
		return false;
	}
}
