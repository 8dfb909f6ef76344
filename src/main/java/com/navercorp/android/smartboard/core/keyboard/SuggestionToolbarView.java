/*
 * Shows up to five suggestion candidates in toolbar slots and sends taps and long presses on them
 * to listeners. update stores the search and emoji-count flags, and setCandidates decides how many
 * slots to fill. bindCandidates then binds each SuggestionItemView or clears it. A tap passes the
 * slot's candidate and the search mode to OnCandidatesListener and logs analytics by category and
 * slot; a long press on a removable candidate asks OnPopupListener for a removal popup. The emoji
 * display counter is loaded from OptionsManager when the view is built, grows on each non-empty
 * update while counting is on, and is saved when the view is detached.
 */
package com.navercorp.android.smartboard.core.keyboard;

import app.util.EmptyCheckUtil;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

import analytics.Analytics;

import com.navercorp.android.smartboard.R;
import com.navercorp.android.smartboard.common.Action;
import com.navercorp.android.smartboard.components.AutoResizeTextView;
import com.navercorp.android.smartboard.components.BaseToolbarView;
import com.navercorp.android.smartboard.core.OptionsManager;
import com.navercorp.android.smartboard.suggest.SuggestUtil;
import com.navercorp.android.smartboard.themev2.data.model.Theme;
import com.navercorp.search.mobile.library.suggestion.result.SuggestionResult;

import java.util.ArrayList;
import java.util.List;

import com.navercorp.android.smartboard.core.interfaces.OnCandidatesListener;
import com.navercorp.android.smartboard.core.interfaces.OnPopupListener;

import org.greenrobot.eventbus.EventBus;

public class SuggestionToolbarView extends BaseToolbarView {
	List<SuggestionItemView> candidateViews;

	AppCompatImageView closeButton;
	ImageView naverButton;

	OnCandidatesListener candidateListener;
	OnPopupListener removeListener;

	/**
	 * Text color for candidates of any category except 0, which use textColorAlt; both are taken
	 * from the theme in setTheme.
	 */
	int textColor;

	int textColorAlt;

	/**
	 * Passed unchanged to onCandidate with each committed candidate.
	 */
	private boolean searchMode = false;
	private boolean emojiCountEnabled = false;
	/**
	 * Number of emoji displays since the last analytics report, kept across sessions through
	 * OptionsManager.
	 */
	private int emojiShowingCount = 0;

	public SuggestionToolbarView(@NonNull Context context, Theme theme) {
		super(context, R.layout.layout_toolbar_suggestion);

		setTheme(theme);

		// 이모지 노출 횟수 불러오기
		getEmojiShowingCountInfo();
	}

	private void getEmojiShowingCountInfo() {
		emojiShowingCount = OptionsManager.getEmojiShowCount();
	}

	/**
	 * One slot: a text view, an optional secondary view (slots 1 to 4 have one, slot 0 does not),
	 * the bound candidate and, for emoji pairs, the candidate before it. position is the slot
	 * index 0 to 4 used for logging.
	 */
	class SuggestionItemView {
		private AutoResizeTextView textView;
		private View secondaryView;
		private int position = -1;
		private SuggestionResult candidate;
		private SuggestionResult pairedCandidate;

		public SuggestionItemView(int id, int position) {
			this(id, -1, position);
		}

		public SuggestionItemView(int id, int secondId, int position) {
			textView = findViewById(id);

			// The one-argument constructor passes -1, so that slot gets no secondary view.
			if (secondId > 0) {
				secondaryView = findViewById(secondId);
			}

			textView.setOnClickListener(this::onCandidateClick);
			textView.setOnLongClickListener(this::onCandidateLongClick);

			this.position = position;
		}

		private void onCandidateClick(View v) {
			commit();
		}

		private boolean onCandidateLongClick(View v) {
			return removeCandidate();
		}

		public void clear() {
			textView.setVisibility(View.GONE);
			if (secondaryView != null) {
				secondaryView.setVisibility(View.GONE);
			}
			candidate = null;
			pairedCandidate = null;
		}

		/**
		 * Does nothing on an empty slot; otherwise the listener is called first and the click is
		 * logged after it.
		 */
		public void commit() {
			if (candidate != null) {
				if (candidateListener != null) {
					candidateListener.onCandidate(candidate, searchMode);
				}
				logClick(candidate.getCategory(), position);
			}
		}

		/**
		 * long press to remove the candidate
		 */
		public boolean removeCandidate() {
			// Categories 0, 1 and 5, and anything below 0, are never removable, nor are
			// text-analyzer results, math operators and shortcuts. A removeListener must also be
			// set.
			if (candidate != null && candidate.getCategory() > 1
					&& candidate.getCategory() != 5
					&& !SuggestUtil.isTextAnalyzerResult(candidate)
					&& !SuggestUtil.isMathOperator(candidate)
					&& !SuggestUtil.isShortcut(candidate)
					&& removeListener != null) {
				SuggestionResult tmp = candidate;

				// When this slot was paired with the candidate before it and that one is also
				// category 2, the popup targets the earlier candidate instead.
				if (pairedCandidate != null && pairedCandidate.getCategory() == 2) {
					tmp = pairedCandidate;
				}

				Analytics.trackAction("v2_popup_suggestion", "v2_remove_try", "longpress");
				removeListener.showPopup(tmp, 1);
			}

			// Returns true even when nothing is removed, so the long press is always consumed and
			// no click follows it.
			return true;
		}

		public void setPairedCandidate(SuggestionResult pairedCandidate) {
			this.pairedCandidate = pairedCandidate;
		}

		/**
		 * Resets the pairing, because bindCandidates sets it again after this call when it
		 * applies.
		 */
		public void bind(SuggestionResult item) {
			this.candidate = item;
			this.pairedCandidate = null;
			textView.setVisibility(View.VISIBLE);
			if (secondaryView != null) {
				secondaryView.setVisibility(View.VISIBLE);
			}

			// For categories 100, 99 and 98, the text after the first colon is shown. For example,
			// the keyword "a:b" shows "= b" for 100 and "b" for 98 or 99; a keyword with no colon
			// is shown whole.
			String[] wordByEmoji = item.getKeyword().split(":");

			if (item.getCategory() == 100) {
				if (wordByEmoji.length > 1) {
					textView.setText("= " + wordByEmoji[1]);
				} else {
					textView.setText(item.getKeyword());
				}
			} else if (item.getCategory() == 99
					|| item.getCategory() == 98) {
				if (wordByEmoji.length > 1) {
					textView.setText(wordByEmoji[1]);
				} else {
					textView.setText(item.getKeyword());
				}
			} else {
				textView.setText(item.getKeyword());
			}

			if (item.getCategory() == 0) {
				textView.setTextColor(textColorAlt);
			} else {
				textView.setTextColor(textColor);
			}

			// Math operators get larger text (19dip) than other candidates (15dip).
			if (SuggestUtil.isMathOperator(item)) {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
			} else {
				textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			}
		}

		public void setSecondaryColor(int color) {
			if (secondaryView != null) {
				secondaryView.setBackgroundColor(color);
			}
		}
	}

	/**
	 * A count of 0 makes bindCandidates clear every slot.
	 */
	private void clearCandidates() {
		bindCandidates(null, 0);
	}

	/**
	 * tap n (0, 1, 2, 3, 4)
	 */
	private String getTapName(int position) {
		switch (position) {
		case 0:
			return "tap_0";
		case 1:
			return "tap_1";
		case 2:
			return "tap_2";
		case 3:
			return "tap_3";
		case 4:
			return "tap_4";
		default:
			return null;
		}
	}

	/**
	 * index 존재 여부를 체크하여 null 일 경우 예외처리
	 */
	private boolean hasIndex(List<SuggestionResult> candidates, int index) {
		return candidates != null && candidates.size() > index;
	}

	private void onCloseClick(View v) {
		exitSuggestion();
	}

	private void onSearchClick(View view1) {
		onNaverSearchStart();
	}

	/**
	 * Shows 1 to 3 candidates as given and caps longer lists at 3, except that 4 are shown when
	 * emoji counting is on. For example, 5 candidates give 3 slots, and 4 candidates give 4 slots
	 * only with emojiCount true. When the first candidate is category 104, the whole list is
	 * passed on; the five slots then limit it.
	 */
	private void setCandidates(List<SuggestionResult> candidates) { // update candidate views
		if (EmptyCheckUtil.isListNotEmpty(candidates)) {
			int count = candidates.size();

			if (candidates.get(0).getCategory() == 104) {
				bindCandidates(candidates, count);
			} else {
				switch (count) {
				case 1:
				case 2:
				case 3:
					bindCandidates(candidates, count);
					break;

				case 4:
					if (emojiCountEnabled) {
						bindCandidates(candidates, count);
					} else {
						count = 3;
						bindCandidates(candidates, count);
					}
					break;

				default:
					count = 3;
					bindCandidates(candidates, count);
					break;
				}
			}

			// Counts once per non-empty update, whatever the number of candidates. The value stays
			// in memory until saveEmojiCount runs on detach.
			if (emojiCountEnabled) {
				// 이모지 노출 횟수 카운팅
				if (++emojiShowingCount >= 100) {
					// 100회마다 Analytics 전송
					Analytics.trackAction("v2_main_suggestion", "sug_emoji_exact1", "show");
					emojiShowingCount = 0;
				}
			}
		} else {
			clearCandidates();
		}
	}

	private void saveEmojiCount() {
		OptionsManager.setEmojiShowCount(emojiShowingCount);
	}

	/**
	 * Slots outside 0 to 4 are ignored, so getTapName never returns null here. Categories other
	 * than -1 to 5 log nothing.
	 */
	private void logClick(int category, int position) {
		if (position < 0 || position > 4) {
			return;
		}

		switch (category) {
		case -1:
			Analytics.trackVersionedEvent("v2_main_suggestion", "sug_word", getTapName(position));
			break;

		case 0:
			Analytics.trackVersionedEvent("v2_main_suggestion", "sug_correction", getTapName(position));
			break;

		case 1:
			Analytics.trackVersionedEvent("v2_main_suggestion", "sug_forcecorrection", getTapName(position));
			break;

		case 2:
			Analytics.trackVersionedEvent("v2_main_suggestion", "sug_emoji", getTapName(position));
			break;

		case 3:
			Analytics.trackVersionedEvent("v2_main_suggestion", "sug_userstudy", getTapName(position));
			break;

		case 4:
			Analytics.trackVersionedEvent("v2_main_suggestion", "sug_recommend", getTapName(position));
			break;

		case 5:
			Analytics.trackVersionedEvent("v2_main_suggestion", "sug_selectcorrection", getTapName(position));
			break;
		}
	}

	/**
	 * Walks all five slots: slot i is bound when i is below mergeCount and the list has an item i,
	 * and cleared otherwise.
	 */
	private void bindCandidates(List<SuggestionResult> candidates, int mergeCount) {
		SuggestionItemView candidateView;
		SuggestionResult mergeCandidate;

		for (int i = 0; i < candidateViews.size(); i++) {
			candidateView = candidateViews.get(i);

			if (mergeCount > i && hasIndex(candidates, i)) {
				SuggestionResult candidate = candidates.get(i);

				candidateView.bind(candidate);

				// A category-2 candidate in an odd slot (1 or 3) is paired with the candidate
				// before it. For example, with [A, B] both category 2, slot 1 shows B, and a long
				// press on it targets A.
				if (candidate.getCategory() == 2 && (i % 2) == 1) {
					mergeCandidate = candidates.get(i - 1);
					candidateView.setPairedCandidate(mergeCandidate);
				}
			} else {
				candidateView.clear();
			}
		}
	}

	/**
	 * Inflates the layout into this view and builds the five slots in order, so each list index
	 * equals the slot's logging position. setTheme relies on the views and slots created here.
	 */
	@Override
	public void init(Context context, int layout) {
		this.context = context;

		LayoutInflater inflater = (LayoutInflater) context.
				getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(layout, this);

		naverButton = (ImageView) findViewById(R.id.write_naver);

		topLine = findViewById(R.id.top_line);
		bottomLine = findViewById(R.id.bottom_line);

		closeButton = (AppCompatImageView) findViewById(R.id.btn_close);

		candidateViews = new ArrayList<>();
		candidateViews.add(0, new SuggestionItemView(R.id.suggestion_item0, 0));
		candidateViews.add(1, new SuggestionItemView(R.id.suggestion_item1_left,
				R.id.suggestion_item1_right, 1));
		candidateViews.add(2, new SuggestionItemView(R.id.suggestion_item2_left,
				R.id.suggestion_item2_right, 2));
		candidateViews.add(3, new SuggestionItemView(R.id.suggestion_item3_left,
				R.id.suggestion_item3_right, 3));
		candidateViews.add(4, new SuggestionItemView(R.id.suggestion_item4_left,
				R.id.suggestion_item4_right, 4));

		findViewById(R.id.btn_close).setOnClickListener(this::onCloseClick);
		findViewById(R.id.write_naver).setOnClickListener(this::onSearchClick);
	}

	/**
	 * Saves the counter so the next view built resumes the count from here.
	 */
	@Override
	protected void onDetachedFromWindow() {
		saveEmojiCount();

		super.onDetachedFromWindow();
	}

	public void onNaverSearchStart() {
		EventBus.getDefault().post(Action.MODE_SEARCH_START);
	}

	public void exitSuggestion() {
		EventBus.getDefault().post(Action.SHOW_FEATURE_TOOLBAR);
		Analytics.trackAction("v2_main_suggestion", "v2_suggestion_exit", "tap");
	}

	/**
	 * The text colors stored here apply only from the next bind; text already shown keeps its old
	 * color.
	 */
	@Override
	public void setTheme(Theme newTheme) {
		super.setTheme(newTheme);

		// color application
		setBackgroundColor(Color.TRANSPARENT);

		topLine.setBackgroundColor(newTheme.getColorPattern39());
		bottomLine.setBackgroundColor(newTheme.getColorPattern39());

		closeButton.setColorFilter(new PorterDuffColorFilter(newTheme.getColorPattern41(), PorterDuff.Mode.SRC_IN));

		for (SuggestionItemView item : candidateViews) {
			item.setSecondaryColor(newTheme.getColorPattern39Alpha40());
		}

		// set suggestion text color
		textColor = newTheme.getColorPattern42();
		textColorAlt = newTheme.getColorPattern40();
	}

	/**
	 * Both flags are stored before setCandidates, because it reads emojiCountEnabled and commits
	 * read searchMode.
	 */
	public void update(List<SuggestionResult> candidates, boolean isSearch, boolean emojiCount) {
		searchMode = isSearch;
		emojiCountEnabled = emojiCount;
		setCandidates(candidates);
	}

	public void setListeners(OnCandidatesListener candidateListener, OnPopupListener removeListener) {
		this.candidateListener = candidateListener;
		this.removeListener = removeListener;
	}

}
