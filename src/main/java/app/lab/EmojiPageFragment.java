/*
 * Shows the lab emoji page by inflating its layout without attaching it, and reports a show action
 * to analytics each time the view is created.
 */
package app.lab;

import analytics.Analytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.navercorp.android.smartboard.R;

import java.util.Locale;

public class EmojiPageFragment extends Fragment {
    
    public EmojiPageFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        ViewGroup view = (ViewGroup) inflater.inflate(
                R.layout.fragment_lab_emoji, container, false);

        // The tracked label follows the device's default locale: a Korean language code logs
        // fl_emoji_page, and every other language logs fl_emoji_page_en.
        if (TextUtils.equals(Locale.getDefault().getLanguage(), "ko")) {
            Analytics.trackAction("v2_lab", "fl_emoji_page", "show");
        }else{
            Analytics.trackAction("v2_lab", "fl_emoji_page_en", "show");
        }
        
        return view;
    }
}
