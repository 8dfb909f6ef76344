/*
 * Stand-in for the native SuggestionLibrary (com.navercorp.search.mobile.library.suggestion.
 * SuggestionInterface): word completions and next words, Hanja for a Hangul syllable, kana to kanji
 * candidates, and learning from the words the user types. Each database slot is a UTF-8 text file
 * of "key<TAB>value<TAB>count" lines (see stubs/native/common/ustr.h) that SuggestionProviderDAO
 * copies from assets/suggestion; the writable ones (study, remove, remove_word, log) are written
 * back by saveUserData, by the removals and when they are freed.
 */
#include "../common/ustr.h"

/* Slot indexes, as SuggestionProviderDAO.Options numbers them. */
enum { ETC = 0, CHINESE = 1, USERDATA = 2, REMOVE = 3, REMOVEWORD = 4, KOREAN = 5, ENGLISH = 6, LOG = 7, JAPANESE = 8, SLOTS = 32 };

/* Categories, as SuggestUtil names them. */
enum { SUGGEST_EMOJI = 2, SUGGEST_USER = 3, SUGGEST_PRIMITIVE = 4, SUGGEST_JPN_SOUND_EXACT = 6, SUGGEST_JPN_SOUND_RECOM = 7 };

#define MAX_WORDS 8
#define MAX_EMOJI 2
#define MAX_JAPANESE 12

typedef struct {
    int loaded;
    char *file;
    table t;
} slot;

static slot slots[SLOTS];

static int writable(int index) {
    return index == USERDATA || index == REMOVE || index == REMOVEWORD || index == LOG;
}

static void save_slot(int index) {
    if (slots[index].loaded && writable(index)) t_save(&slots[index].t, slots[index].file);
}

JNIEXPORT jint JNICALL Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_loadDatabase(
        JNIEnv *env, jclass cls, jint index, jstring path, jstring name) {
    if (index < 0 || index >= SLOTS || path == NULL || name == NULL) return -1;
    if (slots[index].loaded) return -3;
    char *dir = c_from_java(env, path);
    char *file_name = c_from_java(env, name);
    char *file = path_join(dir, file_name);
    free(dir);
    free(file_name);
    memset(&slots[index].t, 0, sizeof(table));
    if (t_load(&slots[index].t, file) != 0) {
        /* A writable database starts empty; a readonly one must have shipped. */
        if (!writable(index) || t_save(&slots[index].t, file) != 0) {
            free(file);
            return -1;
        }
    }
    slots[index].file = file;
    slots[index].loaded = 1;
    return 0;
}

JNIEXPORT void JNICALL Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_freeDatabase(
        JNIEnv *env, jclass cls, jint index) {
    if (index < 0 || index >= SLOTS || !slots[index].loaded) return;
    save_slot(index);
    t_clear(&slots[index].t);
    free(slots[index].file);
    slots[index].file = NULL;
    slots[index].loaded = 0;
}

JNIEXPORT jint JNICALL Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_saveUserData(
        JNIEnv *env, jclass cls, jint index) {
    if (index < 0 || index >= SLOTS || !slots[index].loaded) return -1;
    return t_save(&slots[index].t, slots[index].file);
}

/* ---- Words */

static int is_separator(jchar c) {
    if (c <= ' ') return 1;
    if (c < 0x80) return !((c >= '0' && c <= '9') || (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || c == '\'' || c == '-');
    return c == 0x3000 || c == 0x3001 || c == 0x3002 || c == 0xFF0C || c == 0xFF0E;
}

/* Start of the word that ends at end (exclusive). */
static int word_start(ustr text, int end) {
    while (end > 0 && !is_separator(text.s[end - 1])) end--;
    return end;
}

static int removed(ustr word) {
    return slots[REMOVEWORD].loaded && t_find(&slots[REMOVEWORD].t, word, NULL) >= 0;
}

static int has_space(ustr key) {
    return u_index_of(key, ' ') >= 0;
}

typedef struct {
    ustr word;
    int category;
    int count;
    long score;
} candidate;

typedef struct {
    candidate c[256];
    int n;
} candidates;

static void add_candidate(candidates *list, ustr word, int category, int count, long score) {
    for (int i = 0; i < list->n; i++) {
        if (u_eq(list->c[i].word, word)) {
            if (score > list->c[i].score) list->c[i].score = score;
            if (category == SUGGEST_USER) list->c[i].category = SUGGEST_USER;
            return;
        }
    }
    if (list->n == 256) return;
    list->c[list->n].word = word;
    list->c[list->n].category = category;
    list->c[list->n].count = count;
    list->c[list->n].score = score;
    list->n++;
}

static int by_score(const void *a, const void *b) {
    long d = ((const candidate *) b)->score - ((const candidate *) a)->score;
    return d > 0 ? 1 : (d < 0 ? -1 : 0);
}

/* Count of the pair "first second" in t. */
static int pair_count(const table *t, ustr first, ustr second) {
    for (int i = 0; i < t->n; i++) {
        ustr k = t->e[i].key;
        if (k.n == first.n + 1 + second.n && u_starts(k, first) && k.s[first.n] == ' '
            && memcmp(k.s + first.n + 1, second.s, sizeof(jchar) * second.n) == 0) {
            return t->e[i].count;
        }
    }
    return 0;
}

/* Words of t that complete prefix (compared letter by letter, Hangul by jamo). Learned words
 * outrank dictionary words, and a word that followed previous before outranks both. */
static void complete(candidates *list, const table *t, int category, ustr prefix, ustr previous) {
    ustr letters = u_letters(prefix);
    for (int i = 0; i < t->n; i++) {
        ustr word = t->e[i].key;
        if (has_space(word) || u_eq(word, prefix) || removed(word)) continue;
        ustr wl = u_letters(word);
        int match = wl.n > letters.n && u_starts(wl, letters);
        u_free(&wl);
        if (!match) continue;
        long score = t->e[i].count + (category == SUGGEST_USER ? 1000000L : 0);
        if (previous.n > 0) {
            int follow = pair_count(&slots[USERDATA].t, previous, word);
            for (int s = KOREAN; s <= ENGLISH; s++) {
                if (slots[s].loaded) follow += pair_count(&slots[s].t, previous, word);
            }
            score += follow * 100000000L;
        }
        add_candidate(list, word, category, t->e[i].count, score);
    }
    u_free(&letters);
}

/* Whether a starts with prefix, ASCII letters compared without case (as completion compares). */
static int starts_ignoring_case(ustr a, ustr prefix) {
    if (a.n < prefix.n) return 0;
    for (int i = 0; i < prefix.n; i++) {
        jchar x = a.s[i] >= 'A' && a.s[i] <= 'Z' ? a.s[i] + 32 : a.s[i];
        jchar y = prefix.s[i] >= 'A' && prefix.s[i] <= 'Z' ? prefix.s[i] + 32 : prefix.s[i];
        if (x != y) return 0;
    }
    return 1;
}

/* Words that followed previous ("previous word" pairs of t); a capitalised "Good" follows as "good". */
static void next_words(candidates *list, const table *t, int category, ustr previous) {
    for (int i = 0; i < t->n; i++) {
        ustr k = t->e[i].key;
        if (k.n <= previous.n + 1 || !starts_ignoring_case(k, previous) || k.s[previous.n] != ' ') continue;
        ustr word = u_sub(k, previous.n + 1, k.n);
        if (has_space(word) || removed(word)) {
            u_free(&word);
            continue;
        }
        /* The list keeps pointers into the tables, so point at the key's own tail. */
        ustr tail = {k.s + previous.n + 1, word.n};
        u_free(&word);
        add_candidate(list, tail, category, t->e[i].count, t->e[i].count + (category == SUGGEST_USER ? 1000000L : 0));
    }
}

/* Typed "Hel" gives "Hello" for a dictionary "hello". */
static ustr cased(ustr word, ustr typed) {
    ustr out = u_make(word.s, word.n);
    if (typed.n > 0 && typed.s[0] >= 'A' && typed.s[0] <= 'Z' && out.n > 0 && out.s[0] >= 'a' && out.s[0] <= 'z') {
        out.s[0] = (jchar) (out.s[0] - 32);
    }
    return out;
}

static jobject new_result(JNIEnv *env, ustr keyword, int category, int count, int from, int to) {
    jobject r = j_new(env, "com/navercorp/search/mobile/library/suggestion/result/SuggestionResult");
    j_set_str(env, r, "setKeyword", keyword);
    j_set_int(env, r, "setCategory", category);
    j_set_int(env, r, "setCount", count);
    j_set_int(env, r, "setPfrom", from);
    j_set_int(env, r, "setPto", to);
    return r;
}

/*
 * input is the text before the cursor. The word it ends with is completed; when it ends with a
 * separator, the words that followed the last word come instead. language is the slot of the
 * language table (korean or english). Emoji that etc.db pairs with the word come after the words.
 */
JNIEXPORT jobject JNICALL Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_recommendText(
        JNIEnv *env, jclass cls, jstring input, jint language, jboolean workDirect, jboolean workCode, jboolean emoji,
        jboolean study) {
    jobject out = j_list_new(env);
    if (input == NULL) return out;
    ustr text = u_from_java(env, input);
    int end = text.n;
    int start = word_start(text, end);
    ustr word = u_sub(text, start, end);
    /* The word before the current one, when only spaces lie between them. */
    int prevEnd = start;
    while (prevEnd > 0 && text.s[prevEnd - 1] == ' ') prevEnd--;
    ustr previous = (prevEnd > 0 && !is_separator(text.s[prevEnd - 1])) ? u_sub(text, word_start(text, prevEnd), prevEnd)
                                                                        : u_make(NULL, 0);

    candidates list;
    list.n = 0;
    int dict = (language >= 0 && language < SLOTS && slots[language].loaded) ? language : -1;
    if (word.n > 0) {
        if (slots[USERDATA].loaded) complete(&list, &slots[USERDATA].t, SUGGEST_USER, word, previous);
        if (dict >= 0) complete(&list, &slots[dict].t, SUGGEST_PRIMITIVE, word, previous);
    } else if (previous.n > 0) {
        if (slots[USERDATA].loaded) next_words(&list, &slots[USERDATA].t, SUGGEST_USER, previous);
        if (dict >= 0) next_words(&list, &slots[dict].t, SUGGEST_PRIMITIVE, previous);
    }
    qsort(list.c, list.n, sizeof(candidate), by_score);
    for (int i = 0; i < list.n && i < MAX_WORDS; i++) {
        ustr keyword = cased(list.c[i].word, word);
        jobject r = new_result(env, keyword, list.c[i].category, list.c[i].count, start, end);
        j_list_add(env, out, r);
        (*env)->DeleteLocalRef(env, r);
        u_free(&keyword);
    }

    /* Emoji for the word being typed, or for the last word once a space follows it. */
    ustr key = word.n > 0 ? word : previous;
    int from = word.n > 0 ? start : word_start(text, prevEnd);
    int to = word.n > 0 ? end : prevEnd;
    if (key.n > 0 && slots[ETC].loaded) {
        ustr letters = u_letters(key);
        int added = 0;
        for (int i = 0; i < slots[ETC].t.n && added < MAX_EMOJI; i++) {
            entry *e = &slots[ETC].t.e[i];
            ustr el = u_letters(e->key);
            int match = u_eq(el, letters);
            u_free(&el);
            if (!match || (slots[REMOVE].loaded && t_find(&slots[REMOVE].t, e->value, NULL) >= 0)) continue;
            jobject r = new_result(env, e->value, SUGGEST_EMOJI, e->count, from, to);
            j_list_add(env, out, r);
            (*env)->DeleteLocalRef(env, r);
            added++;
        }
        u_free(&letters);
    }
    u_free(&previous);
    u_free(&word);
    u_free(&text);
    return out;
}

/* Adds count to key in the study table, making the entry when it is new. */
static void learn(ustr key, int count) {
    table *t = &slots[USERDATA].t;
    int i = t_find(t, key, NULL);
    if (i >= 0) {
        t->e[i].count += count;
    } else {
        t_add(t, u_make(key.s, key.n), u_make(NULL, 0), count);
    }
}

/* text holds up to three words separated by spaces: each word and each neighbouring pair is
 * counted once more. A word learned again is no longer removed. */
JNIEXPORT jint JNICALL Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_studyUserText(
        JNIEnv *env, jclass cls, jstring text) {
    if (!slots[USERDATA].loaded || text == NULL) return -1;
    ustr all = u_from_java(env, text);
    ustr previous = u_make(NULL, 0);
    int i = 0;
    while (i < all.n) {
        while (i < all.n && is_separator(all.s[i])) i++;
        int s = i;
        while (i < all.n && !is_separator(all.s[i])) i++;
        if (i == s) break;
        ustr word = u_sub(all, s, i);
        learn(word, 1);
        if (slots[REMOVEWORD].loaded) {
            int r = t_find(&slots[REMOVEWORD].t, word, NULL);
            if (r >= 0) {
                t_remove_at(&slots[REMOVEWORD].t, r);
                save_slot(REMOVEWORD);
            }
        }
        /* Only words with nothing but a space between them make a pair. */
        if (previous.n > 0 && s > 0 && all.s[s - 1] == ' ') {
            static jchar SPACE[1] = {' '};
            ustr space = {SPACE, 1};
            ustr left = u_cat(previous, space);
            ustr pair = u_cat(left, word);
            learn(pair, 1);
            u_free(&pair);
            u_free(&left);
        }
        u_free(&previous);
        previous = word;
    }
    u_free(&previous);
    u_free(&all);
    return 0;
}

/* The word stops coming up: it is listed in remove_word and its learned counts are dropped. */
JNIEXPORT jint JNICALL Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_removeCandidateText(
        JNIEnv *env, jclass cls, jstring text) {
    if (!slots[REMOVEWORD].loaded || text == NULL) return -1;
    ustr word = u_from_java(env, text);
    if (t_find(&slots[REMOVEWORD].t, word, NULL) < 0) {
        t_add(&slots[REMOVEWORD].t, u_make(word.s, word.n), u_make(NULL, 0), 0);
    }
    if (slots[USERDATA].loaded) {
        int i = t_find(&slots[USERDATA].t, word, NULL);
        if (i >= 0) t_remove_at(&slots[USERDATA].t, i);
        save_slot(USERDATA);
    }
    save_slot(REMOVEWORD);
    u_free(&word);
    return 0;
}

/* The emoji stops coming up: it is listed in remove. */
JNIEXPORT jint JNICALL Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_removeForEmoji(
        JNIEnv *env, jclass cls, jstring text, jint category) {
    if (!slots[REMOVE].loaded || text == NULL) return -1;
    ustr emoji = u_from_java(env, text);
    if (t_find(&slots[REMOVE].t, emoji, NULL) < 0) {
        t_add(&slots[REMOVE].t, emoji, u_make(NULL, 0), category);
    } else {
        u_free(&emoji);
    }
    save_slot(REMOVE);
    return 0;
}

static int by_count_desc(const void *a, const void *b) {
    return ((const entry *) b)->count - ((const entry *) a)->count;
}

/* Keeps the most used factor tenths of the learned entries (factor 0..10) and writes the file. */
JNIEXPORT jint JNICALL Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_reduceUserData(
        JNIEnv *env, jclass cls, jstring path, jstring name, jint index, jint factor) {
    if (index < 0 || index >= SLOTS || factor < 0 || factor > 10) return -5;
    int opened = 0;
    if (!slots[index].loaded) {
        if (Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_loadDatabase(env, cls, index, path, name) != 0) {
            return -1;
        }
        opened = 1;
    }
    table *t = &slots[index].t;
    qsort(t->e, t->n, sizeof(entry), by_count_desc);
    int keep = t->n * factor / 10;
    while (t->n > keep) t_remove_at(t, t->n - 1);
    int code = t_save(t, slots[index].file) == 0 ? 0 : -9;
    if (opened) Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_freeDatabase(env, cls, index);
    return code;
}

/* Hanja for one Hangul syllable, most used first. Each keyword is "<hanja> <reading>". */
JNIEXPORT jobject JNICALL Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_recommendHanja(
        JNIEnv *env, jclass cls, jstring input) {
    jobject out = j_list_new(env);
    if (!slots[CHINESE].loaded || input == NULL) return out;
    ustr syllable = u_from_java(env, input);
    table found = {0};
    for (int i = 0; i < slots[CHINESE].t.n; i++) {
        entry *e = &slots[CHINESE].t.e[i];
        if (u_eq(e->key, syllable)) t_add(&found, u_make(e->value.s, e->value.n), u_make(NULL, 0), e->count);
    }
    qsort(found.e, found.n, sizeof(entry), by_count_desc);
    for (int i = 0; i < found.n; i++) {
        jobject r = new_result(env, found.e[i].key, SUGGEST_PRIMITIVE, found.e[i].count, 0, syllable.n);
        j_list_add(env, out, r);
        (*env)->DeleteLocalRef(env, r);
    }
    t_clear(&found);
    u_free(&syllable);
    return out;
}

/* ---- Japanese: jsound.db maps a kana reading to its words ("きょう<TAB>今日<TAB>count"). */

static void add_japanese(JNIEnv *env, jobject out, table *seen, ustr keyword, int category, int count, int from, int to) {
    if (seen->n >= MAX_JAPANESE || t_find(seen, keyword, NULL) >= 0) return;
    t_add(seen, u_make(keyword.s, keyword.n), u_make(NULL, 0), 0);
    jobject r = new_result(env, keyword, category, count, from, to);
    j_list_add(env, out, r);
    (*env)->DeleteLocalRef(env, r);
}

/* Entries of the Japanese table for reading, most used first (pointers into the table). */
static int readings(ustr reading, int exact, entry **found, int max) {
    int n = 0;
    table *t = &slots[JAPANESE].t;
    for (int i = 0; i < t->n && n < max; i++) {
        if (exact ? u_eq(t->e[i].key, reading) : (t->e[i].key.n > reading.n && u_starts(t->e[i].key, reading))) {
            found[n++] = &t->e[i];
        }
    }
    for (int i = 1; i < n; i++) {
        for (int j = i; j > 0 && found[j]->count > found[j - 1]->count; j--) {
            entry *x = found[j];
            found[j] = found[j - 1];
            found[j - 1] = x;
        }
    }
    return n;
}

/*
 * terms are the tagger's tokens ("term", "pos", "pfrom", "pto", "selected"); those with selected "0" make
 * the word being composed, and the positions of the results count from its start: words for the
 * whole reading, the whole reading converted token by token, words for the first token alone
 * (the rest stays composing), then words whose reading goes on from it.
 */
JNIEXPORT jobject JNICALL Java_com_navercorp_search_mobile_library_suggestion_SuggestionInterface_recommendJapanese(
        JNIEnv *env, jclass cls, jobject terms, jint language, jboolean single, jboolean readonly, jboolean english,
        jboolean study) {
    jobject out = j_list_new(env);
    if (!slots[JAPANESE].loaded || terms == NULL) return out;
    ustr tokens[64];
    int kept[64];
    int count = 0;
    int size = j_list_size(env, terms);
    for (int i = 0; i < size && count < 64; i++) {
        jobject term = j_list_get(env, terms, i);
        ustr selected = j_map_get(env, term, "selected");
        if (selected.n == 1 && selected.s[0] == '0') {
            /* Particles and endings stay in kana when the reading is converted token by token. */
            ustr pos = j_map_get(env, term, "pos");
            ustr particle = u_from_utf8("particle", 8), auxiliary = u_from_utf8("auxiliary", 9);
            kept[count] = u_eq(pos, particle) || u_eq(pos, auxiliary);
            u_free(&particle);
            u_free(&auxiliary);
            u_free(&pos);
            tokens[count++] = j_map_get(env, term, "term");
        }
        u_free(&selected);
        (*env)->DeleteLocalRef(env, term);
    }
    if (count == 0) return out;
    ustr whole = u_make(NULL, 0);
    for (int i = 0; i < count; i++) {
        ustr next = u_cat(whole, tokens[i]);
        u_free(&whole);
        whole = next;
    }
    table seen = {0};
    entry *found[MAX_JAPANESE];
    int n = readings(whole, 1, found, MAX_JAPANESE);
    for (int i = 0; i < n; i++) add_japanese(env, out, &seen, found[i]->value, SUGGEST_JPN_SOUND_EXACT, found[i]->count, 0, whole.n);
    if (count > 1) {
        ustr converted = u_make(NULL, 0);
        for (int i = 0; i < count; i++) {
            int m = kept[i] ? 0 : readings(tokens[i], 1, found, 1);
            ustr next = u_cat(converted, m > 0 ? found[0]->value : tokens[i]);
            u_free(&converted);
            converted = next;
        }
        if (!u_eq(converted, whole)) add_japanese(env, out, &seen, converted, SUGGEST_JPN_SOUND_EXACT, 0, 0, whole.n);
        u_free(&converted);
        n = readings(tokens[0], 1, found, MAX_JAPANESE);
        for (int i = 0; i < n; i++) add_japanese(env, out, &seen, found[i]->value, SUGGEST_JPN_SOUND_EXACT, found[i]->count, 0, tokens[0].n);
    }
    n = readings(whole, 0, found, MAX_JAPANESE);
    for (int i = 0; i < n; i++) add_japanese(env, out, &seen, found[i]->value, SUGGEST_JPN_SOUND_RECOM, found[i]->count, 0, whole.n);
    t_clear(&seen);
    u_free(&whole);
    for (int i = 0; i < count; i++) u_free(&tokens[i]);
    return out;
}
