/*
 * Picks the keyboard service base URLs once, when the class is first loaded, and exposes them to
 * an enum of endpoints built by appending fixed paths. The host type comes from parsing the
 * constant name "REAL", so the REAL branch is the one taken. The dev branch applies only if that
 * name changes.
 */
package com.navercorp.android.smartboard.common;

public class KBoardAPI {
    private static String baseApiUrl = "";
    private static String keyboardApiUrl = "";
    private static String staticUrl = "";
    private static String myboxUrl = "";

    static {
        // valueOf throws IllegalArgumentException for a name the enum lacks. "REAL" is declared,
        // so this always resolves to HostType.REAL.
        ServerAPIConstants.HostType hostType = ServerAPIConstants.HostType.valueOf("REAL");
        if (hostType == ServerAPIConstants.HostType.REAL) {
            baseApiUrl = "https://api.portal.example/";
            keyboardApiUrl = "https://api.portal.example/keyboard";
            staticUrl = "https://static.portal.example/";
            myboxUrl = "https://storage.portal.example";
        } else {
            baseApiUrl = "https://dev.api.portal.example/";
            keyboardApiUrl = "https://dev.api.portal.example/keyboard";
            staticUrl = "http://test-api.portal.example/";
            myboxUrl = "https://alpha.storage.portal.example";
        }
    }

    static String getBaseApiUrl() {
        return baseApiUrl;
    }

    static String getStaticUrl() {
        return staticUrl;
    }

    static String getKeyboardApiUrl() {
        return keyboardApiUrl;
    }
    static String getMyboxUrl() {
        return myboxUrl;
    }

    /**
     * Each constant's URL is computed once, when the enum loads. Calling a KBoardAPI getter first
     * runs KBoardAPI's static block, so the base URLs are already chosen. For example, NEWS
     * becomes keyboardApiUrl followed by "/kboard/news".
     */
    public enum APIType {
        NOTICE(KBoardAPI.getKeyboardApiUrl() + "/kboard/notice?"),
        /**
         * This constant and the two TRANSLATE constants use fixed hosts, so they do not follow the
         * host-type choice above.
         */
        SPELLCHECK("https://api.portal.example/keyboard/speller/checkSpell?"),
        NEWS(KBoardAPI.getKeyboardApiUrl() + "/kboard/news"),
        WEATHER(KBoardAPI.getKeyboardApiUrl() + "/kboard/weather"),
        JALL_SEARCH(KBoardAPI.getKeyboardApiUrl()+ "/kboard/laugh"),
        SEARCH(KBoardAPI.getKeyboardApiUrl() + "/kboard/search"),
        SEARCH_IMAGE(KBoardAPI.getKeyboardApiUrl() + "/kboard/image"),
        DATA_UPDATE(KBoardAPI.getKeyboardApiUrl()+ "/kboard/dataver"),
        TRANSLATE_NSMT("https://api.portal.example/keyboard/labsapi/nsmt/translate"),
        TRANSLATE_N2MT("https://api.portal.example/keyboard/labsapi/n2mt/translate"),
        JJAL_FAVORITE(KBoardAPI.getKeyboardApiUrl() + "/kboard/laughQuery?"),
        NAUTO_COMPLETE(KBoardAPI.getKeyboardApiUrl() + "/nautocomplete/ac"),
        SBOARD_API(KBoardAPI.getBaseApiUrl()),
        STORAGE_API(KBoardAPI.getStaticUrl()),
        UNSPLASH_SEARCH(KBoardAPI.getKeyboardApiUrl() + "/kboard/skin"),
        UNSPLASH_SKIN_DOWNLOAD(KBoardAPI.getKeyboardApiUrl() + "/kboard/skinDownload"),
        MYBOX_CONFIG(KBoardAPI.getMyboxUrl() + "/api/general/config"),
        /**
         * Ends with a slash, so callers append a relative path directly.
         */
        THEME(KBoardAPI.getKeyboardApiUrl() + "/kboard/v1/"),
        OCR(KBoardAPI.getKeyboardApiUrl() + "/kboard/ocr")
        ;

        private String url;

        APIType(String url) {
            this.url = url;
        }

        public String url() {
            return url;
        }
    }
}
