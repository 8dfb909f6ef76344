/*
 * Stand-in for the native DataAnalyzer library (com.navercorp.search.mobile.library.dataanalyzer.
 * DataAnalyzerInterface). Text analysis of the end of the typed text: an arithmetic expression and
 * its value, a date (solar, or lunar after "음력") and a number with a unit converted to other
 * units. Touch analysis: which key tends to follow which, kept per layout in a text file of
 * "from<TAB>to<TAB>count" lines, and which character the remaining parts of candidate words
 * start with.
 */
#include "../common/ustr.h"

#include <math.h>

/* TextAnalyzerResult.Type and DataAnalyzerInterface.TextAnalyzerOptions. */
enum { TYPE_MATH = 1, TYPE_DATE = 2, TYPE_CONVERTED_UNIT = 4 };
enum { OPTION_MATH = 1, OPTION_DATE = 2, OPTION_CONVERT_UNIT = 8 };

typedef struct {
    char from[32];
    char to[32];
    double ratio;
    double offset;
} converter;

typedef struct {
    int unitOpen;
    converter units[64];
    int unitCount;
} text_analyzer;

#define RESULT_CLASS "com/navercorp/search/mobile/library/dataanalyzer/result/TextAnalyzerResult"

JNIEXPORT jlong JNICALL Java_com_navercorp_search_mobile_library_dataanalyzer_DataAnalyzerInterface_openTextAnalyzer(
        JNIEnv *env, jclass cls) {
    return (jlong) (intptr_t) calloc(1, sizeof(text_analyzer));
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataanalyzer_DataAnalyzerInterface_closeTextAnalyzer(
        JNIEnv *env, jclass cls, jlong handle) {
    if (handle == 0) return JNI_FALSE;
    free((void *) (intptr_t) handle);
    return JNI_TRUE;
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataanalyzer_DataAnalyzerInterface_openTextAnalyzerUnit(
        JNIEnv *env, jclass cls, jlong handle) {
    if (handle == 0) return JNI_FALSE;
    ((text_analyzer *) (intptr_t) handle)->unitOpen = 1;
    return JNI_TRUE;
}

static void add_unit(text_analyzer *a, const char *from, const char *to, double ratio, double offset) {
    if (a->unitCount == 64) return;
    converter *c = &a->units[a->unitCount++];
    snprintf(c->from, sizeof(c->from), "%s", from);
    snprintf(c->to, sizeof(c->to), "%s", to);
    c->ratio = ratio;
    c->offset = offset;
}

/* to = from * ratio + offset */
JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataanalyzer_DataAnalyzerInterface_insertTextAnalyzerUnitConverterDefault(
        JNIEnv *env, jclass cls, jlong handle) {
    if (handle == 0) return JNI_FALSE;
    text_analyzer *a = (text_analyzer *) (intptr_t) handle;
    add_unit(a, "km", "mi", 0.621371, 0);
    add_unit(a, "mi", "km", 1.609344, 0);
    add_unit(a, "m", "ft", 3.280840, 0);
    add_unit(a, "ft", "m", 0.3048, 0);
    add_unit(a, "cm", "inch", 0.393701, 0);
    add_unit(a, "inch", "cm", 2.54, 0);
    add_unit(a, "인치", "cm", 2.54, 0);
    add_unit(a, "kg", "lb", 2.204623, 0);
    add_unit(a, "lb", "kg", 0.453592, 0);
    add_unit(a, "근", "g", 600, 0);
    add_unit(a, "평", "㎡", 3.305785, 0);
    add_unit(a, "㎡", "평", 0.3025, 0);
    add_unit(a, "°C", "°F", 1.8, 32);
    add_unit(a, "°F", "°C", 5.0 / 9.0, -160.0 / 9.0);
    add_unit(a, "L", "gal", 0.264172, 0);
    add_unit(a, "gal", "L", 3.785412, 0);
    return JNI_TRUE;
}

static void add_result(JNIEnv *env, jobject list, int type, ustr text, double value, const char *unit, const char *valueT) {
    jobject r = j_new(env, RESULT_CLASS);
    j_set_int(env, r, "setType", type);
    j_set_str(env, r, "setText", text);
    j_set_double(env, r, "setValueN", value);
    if (unit != NULL) {
        ustr u = u_from_utf8(unit, (int) strlen(unit));
        j_set_str(env, r, "setUnit", u);
        u_free(&u);
    }
    if (valueT != NULL) {
        ustr u = u_from_utf8(valueT, (int) strlen(valueT));
        j_set_str(env, r, "setValueT", u);
        u_free(&u);
    }
    j_list_add(env, list, r);
    (*env)->DeleteLocalRef(env, r);
}

/* ---- Arithmetic: + - * / and brackets over decimal numbers, evaluated by recursive descent. */

typedef struct {
    const jchar *s;
    int i;
    int n;
    int ok;
} parser;

static void skip_spaces(parser *p) {
    while (p->i < p->n && p->s[p->i] == ' ') p->i++;
}

static double expression(parser *p);

static double factor(parser *p) {
    skip_spaces(p);
    if (p->i < p->n && p->s[p->i] == '-') {
        p->i++;
        return -factor(p);
    }
    if (p->i < p->n && p->s[p->i] == '(') {
        p->i++;
        double v = expression(p);
        skip_spaces(p);
        if (p->i < p->n && p->s[p->i] == ')') p->i++;
        else p->ok = 0;
        return v;
    }
    int start = p->i;
    char digits[64];
    int d = 0;
    while (p->i < p->n && ((p->s[p->i] >= '0' && p->s[p->i] <= '9') || p->s[p->i] == '.' || p->s[p->i] == ',')) {
        if (p->s[p->i] != ',' && d < 63) digits[d++] = (char) p->s[p->i];
        p->i++;
    }
    digits[d] = 0;
    if (p->i == start || d == 0) {
        p->ok = 0;
        return 0;
    }
    return atof(digits);
}

static double term(parser *p) {
    double v = factor(p);
    for (;;) {
        skip_spaces(p);
        if (p->i >= p->n || (p->s[p->i] != '*' && p->s[p->i] != '/')) return v;
        jchar op = p->s[p->i++];
        double r = factor(p);
        if (op == '*') v *= r;
        else if (r == 0) p->ok = 0;
        else v /= r;
    }
}

static double expression(parser *p) {
    double v = term(p);
    for (;;) {
        skip_spaces(p);
        if (p->i >= p->n || (p->s[p->i] != '+' && p->s[p->i] != '-')) return v;
        jchar op = p->s[p->i++];
        double r = term(p);
        v = op == '+' ? v + r : v - r;
    }
}

static int math_char(jchar c) {
    return (c >= '0' && c <= '9') || c == '.' || c == ',' || c == '+' || c == '-' || c == '*' || c == '/' || c == '(' || c == ')' || c == ' ';
}

/* The expression the text ends with, when it holds an operator between two numbers. */
static void parse_math(JNIEnv *env, jobject list, ustr text) {
    int end = text.n;
    while (end > 0 && text.s[end - 1] == ' ') end--;
    int start = end;
    while (start > 0 && math_char(text.s[start - 1])) start--;
    /* The expression starts at a number or a bracket. */
    while (start < end && !((text.s[start] >= '0' && text.s[start] <= '9') || text.s[start] == '(' || text.s[start] == '-')) start++;
    if (start >= end) return;
    int operators = 0;
    for (int i = start + 1; i < end; i++) {
        jchar c = text.s[i];
        if ((c == '+' || c == '-' || c == '*' || c == '/') && i + 1 < end) operators++;
    }
    if (operators == 0) return;
    parser p = {text.s + start, 0, end - start, 1};
    double value = expression(&p);
    skip_spaces(&p);
    if (!p.ok || p.i != p.n || isnan(value) || isinf(value)) return;
    ustr matched = u_sub(text, start, end);
    add_result(env, list, TYPE_MATH, matched, value, NULL, NULL);
    u_free(&matched);
}

/* ---- Dates: "[YYYY년 ]M월 D일", "YYYY.M.D", "YYYY-M-D" or "M/D", "음력 " before any of them. */

/* Reads the number that ends at *end (exclusive), moving *end to its start. -1 when none. */
static int number_before(ustr text, int *end) {
    int i = *end, value = 0, scale = 1;
    while (i > 0 && text.s[i - 1] >= '0' && text.s[i - 1] <= '9' && scale <= 10000) {
        value += (text.s[i - 1] - '0') * scale;
        scale *= 10;
        i--;
    }
    if (i == *end) return -1;
    *end = i;
    return value;
}

static int skip_back(ustr text, int i, const char *word) {
    ustr w = u_from_utf8(word, (int) strlen(word));
    int ok = i >= w.n && memcmp(text.s + i - w.n, w.s, sizeof(jchar) * w.n) == 0;
    int r = ok ? i - w.n : -1;
    u_free(&w);
    return r;
}

static int spaces_back(ustr text, int i) {
    while (i > 0 && text.s[i - 1] == ' ') i--;
    return i;
}

static void parse_date(JNIEnv *env, jobject list, ustr text) {
    int end = spaces_back(text, text.n);
    int i = end, year = -1, month, day;
    int korean = skip_back(text, i, "일");
    if (korean >= 0) {
        i = spaces_back(text, korean);
        if ((day = number_before(text, &i)) < 0) return;
        if ((i = skip_back(text, spaces_back(text, i), "월")) < 0) return;
        i = spaces_back(text, i);
        if ((month = number_before(text, &i)) < 0) return;
        int y = skip_back(text, spaces_back(text, i), "년");
        if (y >= 0) {
            int j = spaces_back(text, y);
            int value = number_before(text, &j);
            if (value >= 0) {
                year = value;
                i = j;
            }
        }
    } else {
        if ((day = number_before(text, &i)) < 0 || i == 0) return;
        jchar sep = text.s[i - 1];
        if (sep != '.' && sep != '-' && sep != '/') return;
        i--;
        if ((month = number_before(text, &i)) < 0) return;
        if (i > 0 && text.s[i - 1] == sep) {
            int j = i - 1;
            year = number_before(text, &j);
            if (year < 1000) return;
            i = j;
        } else if (sep != '/') {
            return;
        }
    }
    if (month < 1 || month > 12 || day < 1 || day > 31 || (year >= 0 && (year < 1000 || year > 2100))) return;
    int lunar = skip_back(text, spaces_back(text, i), "음력");
    if (lunar >= 0) i = lunar;
    char json[160];
    char yearText[8] = "";
    if (year >= 0) snprintf(yearText, sizeof(yearText), "%d", year);
    snprintf(json, sizeof(json), "{\"year\":\"%s\",\"month\":\"%d\",\"day\":\"%d\",\"type\":\"%s\"}",
             yearText, month, day, lunar >= 0 ? "chinese" : "solar");
    ustr matched = u_sub(text, i, end);
    add_result(env, list, TYPE_DATE, matched, 0, NULL, json);
    u_free(&matched);
}

/* ---- Units: a number followed by a unit that a converter starts from. */

static int word_char(jchar c) {
    return (c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= 0xAC00 && c <= 0xD7A3);
}

static void parse_units(JNIEnv *env, jobject list, text_analyzer *a, ustr text) {
    int end = spaces_back(text, text.n);
    for (int k = 0; k < a->unitCount; k++) {
        converter *c = &a->units[k];
        int unitStart = skip_back(text, end, c->from);
        if (unitStart < 0) continue;
        /* The number stands right before the unit or one space before it: "5km" is 5 km, not 5k m. */
        int numberEnd = unitStart > 0 && text.s[unitStart - 1] == ' ' ? unitStart - 1 : unitStart;
        int i = numberEnd;
        while (i > 0 && ((text.s[i - 1] >= '0' && text.s[i - 1] <= '9') || text.s[i - 1] == '.')) i--;
        if (i == numberEnd || (i > 0 && word_char(text.s[i - 1]))) continue;
        char digits[64];
        int d = 0;
        for (int j = i; j < numberEnd && d < 63; j++) digits[d++] = (char) text.s[j];
        digits[d] = 0;
        ustr matched = u_sub(text, i, end);
        add_result(env, list, TYPE_CONVERTED_UNIT, matched, atof(digits) * c->ratio + c->offset, c->to, NULL);
        u_free(&matched);
    }
}

JNIEXPORT jobject JNICALL Java_com_navercorp_search_mobile_library_dataanalyzer_DataAnalyzerInterface_parseTextAnalyzer(
        JNIEnv *env, jclass cls, jlong handle, jstring input, jint options) {
    if (handle == 0 || input == NULL) return NULL;
    text_analyzer *a = (text_analyzer *) (intptr_t) handle;
    jobject list = j_list_new(env);
    ustr text = u_from_java(env, input);
    if (options & OPTION_MATH) parse_math(env, list, text);
    if (options & OPTION_DATE) parse_date(env, list, text);
    if ((options & OPTION_CONVERT_UNIT) && a->unitOpen) parse_units(env, list, a, text);
    u_free(&text);
    return list;
}

/* ---- Touch analysis */

#define KEYS 64

typedef struct {
    char *file;
    int readOnly;
    int last;
    int counts[KEYS][KEYS];
} touch_analyzer;

static void touch_save(touch_analyzer *t) {
    if (t->readOnly) return;
    FILE *f = fopen(t->file, "w");
    if (f == NULL) return;
    for (int i = 0; i < KEYS; i++) {
        for (int j = 0; j < KEYS; j++) {
            if (t->counts[i][j] > 0) fprintf(f, "%d\t%d\t%d\n", i, j, t->counts[i][j]);
        }
    }
    fclose(f);
}

JNIEXPORT jlong JNICALL Java_com_navercorp_search_mobile_library_dataanalyzer_DataAnalyzerInterface_openTouchAnalyzer(
        JNIEnv *env, jclass cls, jstring dirPath, jstring name, jboolean readOnly, jboolean reset, jboolean create) {
    if (dirPath == NULL || name == NULL) return 0;
    char *dir = c_from_java(env, dirPath);
    char *base = c_from_java(env, name);
    char *file = path_join(dir, base);
    free(dir);
    free(base);
    FILE *f = reset ? NULL : fopen(file, "r");
    if (f == NULL && !create && !reset) {
        free(file);
        return 0;
    }
    touch_analyzer *t = (touch_analyzer *) calloc(1, sizeof(touch_analyzer));
    t->file = file;
    t->readOnly = readOnly;
    t->last = -1;
    if (f != NULL) {
        int from, to, count;
        while (fscanf(f, "%d\t%d\t%d", &from, &to, &count) == 3) {
            if (from >= 0 && from < KEYS && to >= 0 && to < KEYS) t->counts[from][to] = count;
        }
        fclose(f);
    }
    return (jlong) (intptr_t) t;
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataanalyzer_DataAnalyzerInterface_closeTouchAnalyzer(
        JNIEnv *env, jclass cls, jlong handle) {
    if (handle == 0) return JNI_FALSE;
    touch_analyzer *t = (touch_analyzer *) (intptr_t) handle;
    touch_save(t);
    free(t->file);
    free(t);
    return JNI_TRUE;
}

/* Counts the key after the previous one; type is the key index. */
JNIEXPORT void JNICALL Java_com_navercorp_search_mobile_library_dataanalyzer_DataAnalyzerInterface_putTouchAnalyzerEvent(
        JNIEnv *env, jclass cls, jlong handle, jdouble x, jdouble y, jdouble width, jdouble height, jint type, jint action) {
    if (handle == 0) return;
    touch_analyzer *t = (touch_analyzer *) (intptr_t) handle;
    if (type < 0 || type >= KEYS) {
        t->last = -1;
        return;
    }
    if (t->last >= 0) t->counts[t->last][type]++;
    t->last = type;
}

/* The keys that most often followed from, most often first; limit 0 means three. */
JNIEXPORT jobject JNICALL Java_com_navercorp_search_mobile_library_dataanalyzer_DataAnalyzerInterface_getTouchAnalyzerGuessedNextButtonFlow(
        JNIEnv *env, jclass cls, jlong handle, jint from, jint limit) {
    if (handle == 0 || from < 0 || from >= KEYS) return NULL;
    touch_analyzer *t = (touch_analyzer *) (intptr_t) handle;
    jobject list = j_list_new(env);
    int used[KEYS] = {0};
    for (int n = 0; n < (limit > 0 ? limit : 3); n++) {
        int best = -1;
        for (int j = 0; j < KEYS; j++) {
            if (!used[j] && t->counts[from][j] > 0 && (best < 0 || t->counts[from][j] > t->counts[from][best])) best = j;
        }
        if (best < 0) break;
        used[best] = 1;
        jobject r = j_new(env, "com/navercorp/search/mobile/library/dataanalyzer/result/TouchAnalyzerResult");
        j_set_int(env, r, "setX", best);
        j_list_add(env, list, r);
        (*env)->DeleteLocalRef(env, r);
    }
    return list;
}

/* Each flow is what is still to be typed of one candidate; the result tells, for each character
 * that starts a flow, the share of the flows that start with it. */
JNIEXPORT jobject JNICALL Java_com_navercorp_search_mobile_library_dataanalyzer_DataAnalyzerInterface_getTouchAnalyzerGuessedNextTextFlowList(
        JNIEnv *env, jclass cls, jobject textFlows) {
    if (textFlows == NULL) return NULL;
    table firsts = {0};
    int total = 0;
    int size = j_list_size(env, textFlows);
    for (int i = 0; i < size; i++) {
        jobject flow = j_list_get(env, textFlows, i);
        if (flow != NULL && j_list_size(env, flow) > 0) {
            jstring first = (jstring) j_list_get(env, flow, 0);
            ustr c = u_from_java(env, first);
            int k = t_find(&firsts, c, NULL);
            if (k >= 0) {
                firsts.e[k].count++;
                u_free(&c);
            } else {
                t_add(&firsts, c, u_make(NULL, 0), 1);
            }
            total++;
            if (first != NULL) (*env)->DeleteLocalRef(env, first);
        }
        if (flow != NULL) (*env)->DeleteLocalRef(env, flow);
    }
    jobject list = j_list_new(env);
    for (int k = 0; k < firsts.n; k++) {
        jobject r = j_new(env, "com/navercorp/search/mobile/library/dataanalyzer/result/TouchAnalyzerTextFlowResult");
        j_set_str(env, r, "setCharacter", firsts.e[k].key);
        j_set_double(env, r, "setWeight", (double) firsts.e[k].count / total);
        j_list_add(env, list, r);
        (*env)->DeleteLocalRef(env, r);
    }
    t_clear(&firsts);
    return list;
}
