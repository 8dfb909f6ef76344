/*
 * Stand-in for the native CydeVik tagger (com.navercorp.search.mobile.library.cydevik.
 * CydeVikInterface): splits Japanese kana text into words by the longest match against the
 * lexicon that CydeVikTagger copies from assets/linguist ("lexicon.txt": "kana<TAB>part of
 * speech" lines). A run that no word covers becomes a one-character "unknown" token.
 */
#include "../common/ustr.h"

#define TAGGERS 8

static table taggers[TAGGERS];
static int open_taggers[TAGGERS];

JNIEXPORT jlong JNICALL Java_com_navercorp_search_mobile_library_cydevik_CydeVikInterface_open(
        JNIEnv *env, jclass cls, jstring dataPath) {
    if (dataPath == NULL) return -1;
    int h = 0;
    while (h < TAGGERS && open_taggers[h]) h++;
    if (h == TAGGERS) return -1;
    char *dir = c_from_java(env, dataPath);
    char *file = path_join(dir, "lexicon.txt");
    memset(&taggers[h], 0, sizeof(table));
    int loaded = t_load(&taggers[h], file);
    free(file);
    free(dir);
    if (loaded != 0) return -1;
    open_taggers[h] = 1;
    return h;
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_cydevik_CydeVikInterface_close(
        JNIEnv *env, jclass cls, jlong handle) {
    if (handle < 0 || handle >= TAGGERS || !open_taggers[handle]) return JNI_FALSE;
    t_clear(&taggers[handle]);
    open_taggers[handle] = 0;
    return JNI_TRUE;
}

JNIEXPORT jobject JNICALL Java_com_navercorp_search_mobile_library_cydevik_CydeVikInterface_execute(
        JNIEnv *env, jclass cls, jlong handle, jstring sentence) {
    jobject list = j_list_new(env);
    if (handle < 0 || handle >= TAGGERS || !open_taggers[handle] || sentence == NULL) return list;
    table *lexicon = &taggers[handle];
    ustr text = u_from_java(env, sentence);
    static const char UNKNOWN[] = "unknown";
    ustr unknown = u_from_utf8(UNKNOWN, (int) strlen(UNKNOWN));
    int i = 0;
    while (i < text.n) {
        int best = -1;
        for (int k = 0; k < lexicon->n; k++) {
            ustr word = lexicon->e[k].key;
            if (word.n > 0 && i + word.n <= text.n && memcmp(text.s + i, word.s, sizeof(jchar) * word.n) == 0
                && (best < 0 || word.n > lexicon->e[best].key.n)) {
                best = k;
            }
        }
        int len = best >= 0 ? lexicon->e[best].key.n : 1;
        ustr surface = u_sub(text, i, i + len);
        jobject token = j_new(env, "com/navercorp/search/mobile/library/cydevik/result/CydeVikToken");
        j_set_str(env, token, "setText", surface);
        j_set_str(env, token, "setType", best >= 0 ? lexicon->e[best].value : unknown);
        j_set_str(env, token, "setYomi", surface);
        j_list_add(env, list, token);
        (*env)->DeleteLocalRef(env, token);
        u_free(&surface);
        i += len;
    }
    u_free(&unknown);
    u_free(&text);
    return list;
}
