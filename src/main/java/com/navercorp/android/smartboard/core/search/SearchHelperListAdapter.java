/*
 * Binds a list of search helper items to list rows, choosing one of four row layouts from each
 * item's type. The caller supplies the list, theme, typed input and a button listener. On each
 * bind, getView colours the row from the theme and stores the row position in the tag of every
 * clickable view. The three shared click listeners read that tag back and pass it to the button
 * listener. Type 1 rows have the part of their text that matches the typed input highlighted by
 * setSearchText. setTheme and setSearchHelperButtonListener must be called before rows are shown
 * or tapped, since neither value is null-checked where it is used.
 */
package com.navercorp.android.smartboard.core.search;

import app.util.DebugLog;
import app.util.FontLoader;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import app.crashlog.CrashLogger;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.themev2.data.model.Theme;

import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class SearchHelperListAdapter extends BaseAdapter {

    private static final String TAG = "SearchHelperListAdapter";

    private List<SearchHelperListItem> list = null;
    private Context context = null;
    private SearchHelperButtonListener searchHelperButtonListener;
    private String inputText;
    private Theme theme;
    private Typeface typeface;
    /**
     * Characters that get a backslash in front when the typed input is turned into a regex, so
     * each one matches itself; letters, digits and any other characters are added unescaped.
     */
    private static final String ESCAPE_META_STRING = ".,~!?^*+-_;()#@{}[]^/\\:\"\"`'|$";

    public SearchHelperListAdapter(Context c) {
        this.context = c;
        typeface = FontLoader.getRobotoFont();
    }

    public void setSearchHelperButtonListener(SearchHelperButtonListener listener) {
        this.searchHelperButtonListener = listener;
    }

    /**
     * The list is kept by reference, so clear and deleteItem also change the caller's list.
     */
    public void setlist(List<SearchHelperListItem> list) {
        this.list = list;
    }

    public List<SearchHelperListItem> getList() {
        return list;
    }

    public void clear() {
        if (this.list != null) {
            this.list.clear();
        }
    }

    public void deleteItem(int position) {
        // position must be a valid index, or List.remove throws IndexOutOfBoundsException.
        list.remove(position);
    }

    public void setTheme(Theme theme) {
        this.theme = theme;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be attached before setlist is called.
        int count = 0;
        if (list != null) {
            count = list.size();
        }
        return count;
    }

    @Override
    public int getViewTypeCount() {
        // The four layouts match types 0 to 3 in getView; getItemViewType has to stay in that
        // range for the list's view recycling.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        return list.get(position).getType();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled convertView comes from a row of the same type, so it already has this
        // branch's layout. Its text, colours, listeners and position tag are still reset on every
        // bind, because it may have shown another position.
        int type = getItemViewType(position);
        if (type == 0) {
            if (convertView == null) {
                // Type 0 rows show the text as is, with a tinted icon and a delete button wired to
                // mClickDeleteListener.
                convertView = View.inflate(this.context, R.layout.search_helper_list_adapter, null);
            }
            TextView keywordTextView = convertView.findViewById(R.id.text_keyword);
            keywordTextView.setTypeface(typeface);
            keywordTextView.setTextColor(theme.getColorPattern58());
            keywordTextView.setOnClickListener(mClickSelectListener);
            keywordTextView.setText(list.get(position).getText());
            keywordTextView.setTag(position);

            AppCompatImageView iconImageView = convertView.findViewById(R.id.icon_image_view);
            iconImageView.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern64(), PorterDuff.Mode.SRC_IN));

            AppCompatImageView deleteImageView = convertView.findViewById(R.id.delete_image_view);
            deleteImageView.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern65(), PorterDuff.Mode.SRC_IN));
            deleteImageView.setOnClickListener(mClickDeleteListener);
            deleteImageView.setTag(position);

        } else if (type == 1) {
            // Type 1 rows highlight the typed input through setSearchText and offer a copy button
            // instead of a delete button.
            if (convertView == null) {
                convertView = View.inflate(this.context, 2131624045, null);
            }
            TextView keywordTextView = convertView.findViewById(R.id.text_keyword);
            keywordTextView.setTypeface(typeface);
            keywordTextView.setTextColor(theme.getColorPattern58());
            keywordTextView.setOnClickListener(mClickSelectListener);
            setSearchText(keywordTextView, list.get(position).getText());
            keywordTextView.setTag(position);

            AppCompatImageView copyImageView = convertView.findViewById(R.id.image_copy);
            copyImageView.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern60(), PorterDuff.Mode.SRC_IN));
            copyImageView.setOnClickListener(mClickCopyListener);
            copyImageView.setTag(position);

        } else if (type == 2 || type == 3) {
            if (convertView == null) {
                // Types 2 and 3 share one layout and differ only in text colour (pattern 59 or
                // 58); their clear icon is tinted here but gets no click listener.
                convertView = View.inflate(this.context, R.layout.search_helper_row_clear_end, null);
            }

            TextView textView = convertView.findViewById(R.id.text_keyword);
            textView.setTypeface(typeface);
            if (type == 2) {
                textView.setTextColor(theme.getColorPattern59());
            } else if (type == 3) {
                textView.setTextColor(theme.getColorPattern58());
            }
            textView.setOnClickListener(mClickSelectListener);
            textView.setText(list.get(position).getText());
            textView.setTag(position);

            AppCompatImageView imageViewClear = convertView.findViewById(R.id.image_clear);
            imageViewClear.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern64(), PorterDuff.Mode.SRC_IN));

            AppCompatImageView copyImageView = convertView.findViewById(R.id.image_copy);
            copyImageView.setColorFilter(new PorterDuffColorFilter(theme.getColorPattern60(), PorterDuff.Mode.SRC_IN));
            copyImageView.setOnClickListener(mClickCopyListener);
            copyImageView.setTag(position);
        }

        DebugLog.debugObjects(TAG, "getView - position ", position, "bgcolor",
                theme.getColorPattern66());
        // Applied after the branches, so every row type gets the pattern 66 background.
        convertView.setBackgroundColor(theme.getColorPattern66());
        convertView.setDrawingCacheBackgroundColor(theme.getColorPattern66());

        return convertView;
    }

    /**
     * Highlights the last part of the text that matches the input, ignoring spaces and case.
     */
    private void setSearchText(TextView keywordTextView, String text) {

        // The builder keeps the original text, so the row keeps its case while matching runs on a
        // lowercased copy.
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(theme.getColorPattern59());
        int start, end = 0;
        if (!TextUtils.isEmpty(inputText) && !TextUtils.isEmpty(text)) {
            try {
                // Spaces are stripped from the input, and the pattern built below allows a run of
                // spaces after each input character, so different spacing in the input and the
                // text still matches.
                Pattern pattern2 = Pattern.compile("[ ]+");
                Matcher matcher = pattern2.matcher(inputText.toLowerCase(Locale.US));
                String input = matcher.replaceAll("");
                text = text.toLowerCase(Locale.US);

                int len = input.length();
                StringBuilder patternstring = new StringBuilder();
                String keyword = null;
                int keywordStart = -1;
                String s;

                // Example: input "A b" becomes "ab" and then the pattern "a[ ]*b[ ]*"; against
                // text "Tab Ab", lowercased to "tab ab", it matches "ab " at index 1 and "ab" at
                // index 4.
                for (int i = 0; i < len; i++) {
                    s = input.substring(i, i + 1);
                    if (ESCAPE_META_STRING.contains(s) == true) {
                        patternstring.append ("\\");
                    }
                    patternstring.append(s).append("[ ]*");
                }

                Pattern pattern = Pattern.compile(patternstring.toString());
                matcher = pattern.matcher(text);

                // Only the last match survives the loop, so the example highlights index 4 to 6
                // and the earlier match is not highlighted; a match can include trailing spaces,
                // as "ab " does.
                while (matcher.find()) {
                    keyword = text.substring(matcher.start(), matcher.end());
                    keywordStart = matcher.start();
                }

                // With no match, the text is shown without a span.
                if (!TextUtils.isEmpty(keyword)) {
                    // The span position comes from the start of the last match kept by the loop.
                    int idx = keywordStart;
                    if (idx >= 0) {
                        start = idx;
                        end = start + keyword.length();
                        builder.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }

                keywordTextView.setText(builder);

            } catch (PatternSyntaxException ex) {
                CrashLogger.logError("NAUTO_COMPLETE", CrashLogger.getStackTraceString(ex));
                DebugLog.error(TAG, CrashLogger.getStackTraceString(ex));
            }
        } else {
            // Empty input or empty text is shown plainly.
            keywordTextView.setText(builder);
        }
    }

    public void setInputText(String inputText) {
        // A null input is ignored and the previous value is kept; an empty string is stored and
        // turns highlighting off.
        if (inputText == null) {
            return;
        }
        this.inputText = inputText;
    }

    /**
     * Each listener unboxes the position that getView stored in the view's tag; a tap before
     * setSearchHelperButtonListener is called would reach a null listener.
     */
    View.OnClickListener mClickCopyListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer tag = (Integer) view.getTag();
            searchHelperButtonListener.onKeywordCopy(tag);
        }
    };

    /**
     * Attached only to the delete button of type 0 rows.
     */
    View.OnClickListener mClickDeleteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer tag = (Integer) view.getTag();
            searchHelperButtonListener.onKeywordDelete(tag);
        }
    };

    /**
     * Attached to the text view of every row type.
     */
    View.OnClickListener mClickSelectListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            Integer tag = (Integer) view.getTag();
            searchHelperButtonListener.onKeywordSelect(tag);
        }
    };

}
