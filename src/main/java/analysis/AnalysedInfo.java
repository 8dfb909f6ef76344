package analysis;

import android.widget.TextView;

import spellcheck.view.SpellCheckView;

/**
 * One token shown by the spell check view: plain text (no replaceInfo) or a piece of a correction.
 * Only the first token of a correction writes it back; the others are continuations.
 */
public class AnalysedInfo {
    private final SpellCheckView owner;
    private final String text;
    private final TextView view;
    private final ReplaceInfo replaceInfo;
    private boolean continuation;

    public AnalysedInfo(SpellCheckView owner, String text, TextView view, ReplaceInfo replaceInfo) {
        this.owner = owner;
        this.text = text;
        this.view = view;
        this.replaceInfo = replaceInfo;
    }

    public String getText() {
        return text;
    }

    public TextView getView() {
        return view;
    }

    public ReplaceInfo getReplaceInfo() {
        return replaceInfo;
    }

    public boolean isContinuation() {
        return continuation;
    }

    public void setContinuation(boolean continuation) {
        this.continuation = continuation;
    }

    /** A tap on the token: applies its correction, or takes it back. */
    public void reset() {
        if (replaceInfo != null) {
            setApplied(!replaceInfo.isApplied());
        }
    }

    /** Applied corrections show in the plain text colour, the others in their suggestion colour. */
    public void setApplied(boolean applied) {
        if (replaceInfo == null) {
            return;
        }
        replaceInfo.setApplied(applied);
        view.setTextColor(applied ? owner.getDefaultTextColor() : replaceInfo.getColor());
    }
}
