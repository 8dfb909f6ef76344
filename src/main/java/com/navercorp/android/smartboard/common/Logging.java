/*
 * Shared string constants used as logging labels. They fall into screen or area names, toolbar
 * entries (TBR_), buttons (BTN_), keyboard panels (KBD_) and popups (POP_), plus generic action
 * names at the end. Every value is identical to its constant name except TAP. Being interface
 * fields, all are implicitly public static final, and implementing or importing classes can refer
 * to them without qualification.
 */
package com.navercorp.android.smartboard.common;

public interface Logging {

    /**
     * Top-level names for the areas where an event happens, such as the in-keyboard browser, a
     * view pager or the keyboard itself.
     */
    String BROWSER = "BROWSER";

    String VIEWPAGER = "VIEWPAGER";

    String AVT_BROWSER = "AVT_BROWSER";

    String KEYBOARD = "KEYBOARD";

    /**
     * Constant name and value are both spelled CATEGORY_CHNAGE, so any code matching on this
     * string must use that exact spelling.
     */
    String CATEGORY_CHNAGE = "CATEGORY_CHNAGE";

    /**
     * Each TBR_ constant names one toolbar entry; the value is the same text as the name.
     */
    String TBR_JJAL = "TBR_JJAL";

    String TBR_SEARCH = "TBR_SEARCH";

    String TBR_FEATURED = "TBR_FEATURED";

    String TBR_NEWS = "TBR_NEWS";

    String TBR_WEATHER = "TBR_WEATHER";

    String TBR_AUTO_COMPLETION = "TBR_AUTO_COMPLETION";

    /**
     * Names for individual controls and panels. The prefix tells the kind: BTN_ for a button, KBD_
     * for a keyboard panel, PEN_ for drawing-pen settings, POP_ for a popup. BTC_CROP and
     * BTN_CATEOGRY keep their spelling in the value as well.
     */
    String BTN_KEYBOARD_HIDE = "BTN_KEYBOARD_HIDE";
    String BTN_KEYBOARD_SHOW = "BTN_KEYBOARD_SHOW";
    String KBD_KEYBOARD = "KBD_KEYBOARD";
    String KBD_KEYBOARD_LONG_KEY = "KBD_KEYBOARD_LONG_KEY";
    String BTN_KEYBOARD_RETURN = "BTN_KEYBOARD_RETURN";
    String BTN_JJAL = "BTN_JJAL";
    String BTN_MORE = "BTN_MORE";
    String BTN_NEW_ENTRY = "BTN_NEW_ENTRY";
    String BTN_COPY = "BTN_COPY";
    String BTN_OPEN_AS = "BTN_OPEN_AS";
    String BTN_NAVER = "BTN_NAVER";
    String GO_SETTINGS = "GO_SETTINGS";
    String BTN_RELOAD = "BTN_RELOAD";
    String BTN_EXIT = "BTN_EXIT";
    String KBD_JJAL_FAVORITE = "KBD_JJAL_FAVORITE";
    String KBD_JJAL_RECENT = "KBD_JJAL_RECENT";
    String KBD_JJAL_SEARCH = "KBD_JJAL_SEARCH";
    String KBD_SEARCH_INPUT = "KBD_SEARCH_INPUT";
    String KBD_SEARCH_RESULT = "KBD_SEARCH_RESULT";
    String KBD_STICKER = "KBD_STICKER";
    String KBD_EMOJI = "KBD_EMOJI";
    String KBD_AUTOTEXT = "KBD_AUTOTEXT";
    String KBD_DRAW = "KBD_DRAW";
    String BTN_STICKER = "BTN_STICKER";
    String BTN_TRANSLATE = "BTN_TRANSLATE";
    String PEN_THICKNESS = "PEN_THICKNESS";
    String PEN_COLOR = "PEN_COLOR";
    String BTN_PEN_SETTINGS = "BTN_PEN_SETTINGS";
    String BTN_RETRY = "BTN_RETRY";
    String BTN_LOCATION = "BTN_LOCATION";
    String BTN_POSITIVE = "BTN_POSITIVE";
    String BTN_EMOJI = "BTN_EMOJI";
    String BTN_DRAW = "BTN_DRAW";
    String BTN_APPLY = "BTN_APPLY";
    String BTN_CANCEL = "BTN_CANCEL";
    String BTN_CLOSE = "BTN_CLOSE";
    String BTN_CONFIRM = "BTN_CONFIRM";
    String BTN_CATEOGRY = "BTN_CATEOGRY";
    String BTN_SEARCH = "BTN_SEARCH";
    String BTN_ERASER = "BTN_ERASER";
    String BTC_CROP = "BTC_CROP";
    String BTN_DELETE = "BTN_DELETE";
    String BTN_EDIT = "BTN_EDIT";
    String GRID = "GRID";
    String ERROR_RETRY = "ERROR_RETRY";
    String ERROR_VIEW = "ERROR_VIEW";
    String BTN_SHARE = "BTN_SHARE";
    String POP_REMOVE_WORD = "POP_REMOVE_WORD";
    String POP_LOCATION_GUIDE = "POP_LOCATION_GUIDE";
    String POP_HANJA = "POP_HANJA";
    String POP_UPDATE_CONFIRM = "POP_UPDATE_CONFIRM";
    String POP_UPDATE_PROGRESS = "POP_UPDATE_PROGRESS";
    String POP_UPDATE_COMPLETED = "POP_UPDATE_COMPLETED";
    String POP_UPDATE_ERROR = "POP_UPDATE_ERROR";
    String POP_DELETE_SKIN = "POP_DELETE_SKIN";
    String BTN_CLEAR = "BTN_CLEAR";

    /**
     * Generic action names that describe what happened to one of the targets above, such as VIEW,
     * SWIPE or EDIT.
     */
    String VIEW = "VIEW";
    String CREATE = "CREATE";
    String RUN = "RUN";
    String LONG_TAP = "LONG_TAP";
    String ITEM = "ITEM";
    String WORD = "WORD";
    String SCROLL = "SCROLL";
    String SWIPE = "SWIPE";
    String DESTROY = "DESTROY";
    String HIDE = "HIDE";
    String SHOW = "SHOW";
    /**
     * Unlike every other constant here, the value is lowercase "tap", so anything comparing
     * against it must use lowercase.
     */
    String TAP = "tap";
    String SWIPE_LEFT = "SWIPE_LEFT";
    String SWIPE_RIGHT = "SWIPE_RIGHT";
    String DRAG = "DRAG";
    String KEY = "KEY";
    String SWITCH = "SWITCH";
    String EDIT = "EDIT";
}
