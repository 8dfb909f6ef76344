/*
 * Holds the settings for one speech recognition session. SpeechRecognizer reads them through the
 * getters and turns each enum into its int code with toInteger before passing it to native code.
 * The constructors fix the capture type, wakeword, partial-result and session defaults, and only
 * language and service type can be changed afterwards.
 */
package com.naver.speech.clientapi;

public class SpeechConfig {
    /**
     * Each constant stores an explicit code, so reordering constants keeps the codes; only
     * changing the number in parentheses changes what is sent.
     */
    public static enum LanguageType {
        KOREAN(0),
        JAPANESE(1),
        ENGLISH(2),
        CHINESE(3),
        SPANISH(4),
        FRENCH(5);

        /**
         * The numeric code sent to native code, fixed per constant.
         */
        private int languageType;

        private LanguageType(int value) {
            this.languageType = value;
        }

        /**
         * Package-private, so only code in this package can read the code.
         */
        int toInteger() {
            return this.languageType;
        }
    }

    /**
     * Unlike the other enums here, this one's toInteger is public.
     */
    public static enum EndPointDetectType {
        AUTO(0),
        MANUAL(1),
        HYBRID(2);

        private int epdType;

        private EndPointDetectType(int value) {
            this.epdType = value;
        }

        public int toInteger() {
            return this.epdType;
        }
    }

    /**
     * Codes run from 0 to 107, then jump to 125–131 and to 1000–1002; no constant uses the values
     * in between.
     */
    public static enum ServiceType {
        WEBSEARCH(0),
        MAPSEARCH(1),
        TRANSTALK(2),
        SHOPPING(3),
        OPENAPI(4),
        JUNIVER(5),
        LIVESEARCH(6),
        MAPNAVI(7),
        ALICA_SPEAKER(8),
        PAPAGO(9),
        MUSICSEARCH(10),
        AUDIOCLIPSEARCH(11),
        AUDIOCOMMENT(12),
        MEMO(13),
        WHALE(14),
        IVI(15),
        CLOVA_FREETALK(16),
        CLOVA_APP(17),
        CLOVA_WAVE(18),
        KEYBOARD(19),
        TV(20),
        CLOVA_YESNO(21),
        CLOVA_DATETIME(22),
        CLOVA_FREETALK_CHOICE(23),
        IVI_CONTROL(24),
        CLOVA_FRIENDS(25),
        CLOVA_FRIENDS_UPLUS(26),
        CLOVA_UPLUS_DEVICE(27),
        CLOVA_UPLUS_REMOCON(28),
        CLOVA(29),
        CLOVA_MEMO(30),
        CLOVA_IOT(31),
        CLOVA_ENROLL(32),
        CLOVA_FACE(33),
        CEK_UPLUS(34),
        CEK_UPLUS_SETTOP(35),
        CEK_UPLUS_GSFRESH(36),
        CEK_UPLUS_LGCARE(37),
        CEK_UPLUS_YBMENGTALE(38),
        CEK_UPLUS_YBMENGSONG(39),
        CEK_UPLUS_YBMENGSUPERNOVICE(40),
        CEK_UPLUS_YBMENGNOVICE(41),
        CEK_UPLUS_YBMENG5MIN(42),
        CEK_UPLUS_QUIZ(43),
        CEK_UPLUS_WOONGJIN(44),
        CEK_UPLUS_RADIO(45),
        CEK_UPLUS_HOME(46),
        CEK_LGE_THINQ(47),
        CEK_LGE_ROBOT(48),
        CEK_LGE_FRIDGE(49),
        CLOVA_AKI(50),
        CLOVA_AKI_MESSENGER(51),
        CLOVA_AKI_APP(52),
        CLOVA_DONUT(53),
        CLOVA_SONY_XPERIA_EAR_DUO(54),
        JPCLOVA_AUTO_TOYOTAMOP(55),
        JPCLOVA_LINEMESSENGER_SENDMESSAGE(56),
        JPCLOVA_TRANSLATION_TRANSLATE(57),
        JPCLOVA_GENERAL_YESNO(58),
        JPCLOVA_LINEMESSENGER_NICKNAME(59),
        CLOVA_SPKRRECOG(60),
        CEK_YOOINNA(61),
        CEK_DORAEMON(62),
        CEK_NUMBER(63),
        CLOVA_NUMBER(64),
        CEK_UPLUS_CAR(65),
        CEK_UPLUS_MINI(66),
        CEK_UPLUS_ON(67),
        CEK_UPLUS_HOLOGRAM(68),
        CLOVA_MAPNAVI(69),
        CLOVA_LIVESEARCH(70),
        CLOVA_FRIENDSMINI(71),
        CLOVA_AUTO(72),
        CLOVA_DESK(73),
        CLOVA_GATEBOX(74),
        CLOVA_TEST(75),
        VIBE(76),
        CEK_INTERACTIVETALE(77),
        CEK_ANIMALQUIZ(78),
        CEK_JAMLIVEQUIZ(79),
        CEK_DAILYQUIZ(80),
        CEK_LGE_ROBOVAC(81),
        CLOVA_DEMO(82),
        CLOVA_DISPLAY(83),
        DUET(84),
        CLOVA_SPEECHNOTE(85),
        CS_NBP(86),
        CLOVA_TENCENT(87),
        DIALPAD(88),
        DUET_COVID19(89),
        CLOVA_MPCONTROL(90),
        CLOVA_BENESSE(91),
        CLOVA_VOICESEARCH(92),
        CLOVA_DISPLAYPORTABLE(93),
        CLOVA_LAMP(94),
        CLOVA_CLOCK(95),
        CLOVA_ON(96),
        CLOVA_WORKSAPP(97),
        CEK_UBTECH_ALPHAMINI(98),
        CEK_DYM_KITCHENTV(99),
        CEK_UPLUS_CLOCK(100),
        DUET_RESERVEINFO(101),
        DUET_INCOMPLETESALE(102),
        CLOVA_TELEPHONE_NUMBER(103),
        AICALL_YAMATO(104),
        AICALL(105),
        CLOVA_ADDRESS(106),
        DUET_FUJITSU(107),
        JUNIVER_SCHOOL(125),
        VOICEEMR(126),
        PRONEVAL(127),
        CLOVA_MAUM(128),
        CAKE(129),
        HEARTHROUGH(130),
        WORKS_APP(131),
        OPENAPI_WOORIBANK(1000),
        OPENAPI_SAMSUNGCARD(1001),
        OPENAPI_MARS(1002);

        private int serviceType;

        private ServiceType(int value) {
            this.serviceType = value;
        }

        int toInteger() {
            return this.serviceType;
        }
    }

    /**
     * Wakeword codes come in groups with gaps: 0–10, 20–23 and 40–42.
     */
    public static enum WakewordType {
        CLOVA(0),
        HEY_CLOVA(1),
        HI_CLOVA(2),
        SELIYA(3),
        JJANGGUYA(4),
        JESIKA(5),
        PINOCCHIO(6),
        YUPEULTIBI(7),
        ANNYEONGSSAM(8),
        DOKDOKA(9),
        AL_LA_DIN(10),
        NEE_CLOVA(20),
        CLOVA_SAN(21),
        CLOVA_CHAN(22),
        JESSICA(23),
        ANNYEONG_NAVER(40),
        HELLO_NAVER(41),
        NAVER(42);

        private int wakewordType;

        private WakewordType(int value) {
            this.wakewordType = value;
        }

        int toInteger() {
            return this.wakewordType;
        }
    }

    /**
     * PRESS is the only capture type the constructors set, and no setter here changes it.
     */
    public static enum CaptureType {
        PRESS(0),
        WAKEWORD(1),
        MULTITURN(2);

        private int captureType;

        private CaptureType(int value) {
            this.captureType = value;
        }

        int toInteger() {
            return this.captureType;
        }
    }

    private LanguageType languageType;
    /**
     * OPENAPI is the default for the two-argument constructor; the four-argument constructor and
     * setServiceType replace it.
     */
    private ServiceType serviceType = ServiceType.OPENAPI;
    private CaptureType captureType;
    private WakewordType wakewordType;
    private EndPointDetectType endPointDetectType;
    private boolean reportPartialResults;
    private boolean punctuation;
    /**
     * The constructor sets sessionId to null and nothing in this class assigns apiKey, so both
     * reach the native start call as null.
     */
    private String sessionId;
    private String apiKey;

    /**
     * Sets language and end-point type from the arguments and fills in the rest with defaults:
     * PRESS capture, CLOVA wakeword, no partial results, punctuation on, no session id.
     */
    public SpeechConfig(LanguageType languageType, EndPointDetectType endPointDetectType) {
        this.languageType = languageType;
        this.captureType = CaptureType.PRESS;
        this.wakewordType = WakewordType.CLOVA;
        this.reportPartialResults = false;
        this.punctuation = true;
        this.endPointDetectType = endPointDetectType;
        this.sessionId = null;
    }

    /**
     * The same defaults, with the service and whether the server adds punctuation.
     */
    public SpeechConfig(ServiceType serviceType, LanguageType languageType, boolean punctuation, EndPointDetectType endPointDetectType) {
        // Delegates first so every default is set, then overrides the service type and
        // punctuation. Null enums are accepted here; SpeechRecognizer.startListening rejects a
        // null service, language or end-point type.
        this(languageType, endPointDetectType);
        this.serviceType = serviceType;
        this.punctuation = punctuation;
    }

    public CaptureType getCaptureType() {
        return this.captureType;
    }

    public EndPointDetectType getEndPointDetectType() {
        return this.endPointDetectType;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public LanguageType getLanguageType() {
        return this.languageType;
    }

    public String getApiKey(){return this.apiKey;}

    public ServiceType getServiceType() {
        return this.serviceType;
    }

    public WakewordType getWakewordType() {
        return this.wakewordType;
    }

    public boolean isPunctuation() {
        return this.punctuation;
    }

    public boolean isReportPartialResults() {
        return this.reportPartialResults;
    }

    /**
     * Language and service type are the only fields that can change after construction; setting
     * either to null makes startListening throw.
     */
    public void setLanguageType(LanguageType languageType) {
        this.languageType = languageType;
    }

    public void setServiceType(ServiceType serviceType) {
        this.serviceType = serviceType;
    }
}
