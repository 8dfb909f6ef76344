/*
 * Stand-in helpers shared by the JNI stand-in libraries under stubs/native: UTF-16 strings (Java's
 * own form), UTF-8 text files of tab-separated lines, Hangul jamo splitting and Java list/object
 * building. Header-only; each library includes it once.
 */
#ifndef STUBS_USTR_H
#define STUBS_USTR_H

#include <jni.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>

#pragma GCC diagnostic ignored "-Wunused-function"

typedef struct {
    jchar *s;
    int n;
} ustr;

static ustr u_make(const jchar *s, int n) {
    ustr u;
    u.s = (jchar *) malloc(sizeof(jchar) * (n + 1));
    if (n > 0) memcpy(u.s, s, sizeof(jchar) * n);
    u.s[n] = 0;
    u.n = n;
    return u;
}

static void u_free(ustr *u) {
    free(u->s);
    u->s = NULL;
    u->n = 0;
}

static ustr u_from_utf8(const char *p, int len) {
    jchar *out = (jchar *) malloc(sizeof(jchar) * (len + 1));
    int n = 0, i = 0;
    while (i < len) {
        unsigned char c = (unsigned char) p[i];
        unsigned int cp;
        int extra;
        if (c < 0x80) { cp = c; extra = 0; }
        else if ((c & 0xE0) == 0xC0) { cp = c & 0x1F; extra = 1; }
        else if ((c & 0xF0) == 0xE0) { cp = c & 0x0F; extra = 2; }
        else { cp = c & 0x07; extra = 3; }
        i++;
        while (extra-- > 0 && i < len) cp = (cp << 6) | (((unsigned char) p[i++]) & 0x3F);
        if (cp >= 0x10000) {
            cp -= 0x10000;
            out[n++] = (jchar) (0xD800 + (cp >> 10));
            out[n++] = (jchar) (0xDC00 + (cp & 0x3FF));
        } else {
            out[n++] = (jchar) cp;
        }
    }
    ustr u = u_make(out, n);
    free(out);
    return u;
}

/* Appends u as UTF-8 to f. */
static void u_write(FILE *f, ustr u) {
    for (int i = 0; i < u.n; i++) {
        unsigned int cp = u.s[i];
        if (cp >= 0xD800 && cp < 0xDC00 && i + 1 < u.n) {
            cp = 0x10000 + ((cp - 0xD800) << 10) + (u.s[++i] - 0xDC00);
        }
        if (cp < 0x80) fputc((int) cp, f);
        else if (cp < 0x800) { fputc(0xC0 | (cp >> 6), f); fputc(0x80 | (cp & 0x3F), f); }
        else if (cp < 0x10000) { fputc(0xE0 | (cp >> 12), f); fputc(0x80 | ((cp >> 6) & 0x3F), f); fputc(0x80 | (cp & 0x3F), f); }
        else { fputc(0xF0 | (cp >> 18), f); fputc(0x80 | ((cp >> 12) & 0x3F), f); fputc(0x80 | ((cp >> 6) & 0x3F), f); fputc(0x80 | (cp & 0x3F), f); }
    }
}

static ustr u_from_java(JNIEnv *env, jstring js) {
    if (js == NULL) return u_make(NULL, 0);
    int n = (*env)->GetStringLength(env, js);
    jchar *buf = (jchar *) malloc(sizeof(jchar) * (n + 1));
    (*env)->GetStringRegion(env, js, 0, n, buf);
    ustr u = u_make(buf, n);
    free(buf);
    return u;
}

static jstring u_to_java(JNIEnv *env, ustr u) {
    return (*env)->NewString(env, u.s, u.n);
}

static char *c_from_java(JNIEnv *env, jstring js) {
    const char *p = (*env)->GetStringUTFChars(env, js, NULL);
    char *copy = strdup(p);
    (*env)->ReleaseStringUTFChars(env, js, p);
    return copy;
}

static int u_eq(ustr a, ustr b) {
    return a.n == b.n && (a.n == 0 || memcmp(a.s, b.s, sizeof(jchar) * a.n) == 0);
}

static int u_starts(ustr a, ustr prefix) {
    return a.n >= prefix.n && (prefix.n == 0 || memcmp(a.s, prefix.s, sizeof(jchar) * prefix.n) == 0);
}

static int u_index_of(ustr a, jchar c) {
    for (int i = 0; i < a.n; i++) if (a.s[i] == c) return i;
    return -1;
}

static ustr u_sub(ustr a, int from, int to) {
    return u_make(a.s + from, to - from);
}

static ustr u_cat(ustr a, ustr b) {
    ustr u = u_make(a.s, a.n + b.n);
    if (b.n > 0) memcpy(u.s + a.n, b.s, sizeof(jchar) * b.n);
    u.s[a.n + b.n] = 0;
    return u;
}

/* ---- Tab-separated text files: "key<TAB>value<TAB>count" per line, '#' starts a comment line. */

typedef struct {
    ustr key;
    ustr value;
    int count;
} entry;

typedef struct {
    entry *e;
    int n;
    int cap;
} table;

static void t_add(table *t, ustr key, ustr value, int count) {
    if (t->n == t->cap) {
        t->cap = t->cap ? t->cap * 2 : 64;
        t->e = (entry *) realloc(t->e, sizeof(entry) * t->cap);
    }
    t->e[t->n].key = key;
    t->e[t->n].value = value;
    t->e[t->n].count = count;
    t->n++;
}

static void t_remove_at(table *t, int i) {
    u_free(&t->e[i].key);
    u_free(&t->e[i].value);
    memmove(t->e + i, t->e + i + 1, sizeof(entry) * (t->n - i - 1));
    t->n--;
}

static void t_clear(table *t) {
    for (int i = 0; i < t->n; i++) {
        u_free(&t->e[i].key);
        u_free(&t->e[i].value);
    }
    free(t->e);
    t->e = NULL;
    t->n = t->cap = 0;
}

/* Index of the entry with this key (and value, when value is given), or -1. */
static int t_find(const table *t, ustr key, const ustr *value) {
    for (int i = 0; i < t->n; i++) {
        if (u_eq(t->e[i].key, key) && (value == NULL || u_eq(t->e[i].value, *value))) return i;
    }
    return -1;
}

/* Reads the file into t. Returns 0, or -1 when the file cannot be read. */
static int t_load(table *t, const char *path) {
    FILE *f = fopen(path, "rb");
    if (f == NULL) return -1;
    char line[4096];
    while (fgets(line, sizeof(line), f) != NULL) {
        int len = (int) strlen(line);
        while (len > 0 && (line[len - 1] == '\n' || line[len - 1] == '\r')) line[--len] = 0;
        if (len == 0 || line[0] == '#') continue;
        char *tab1 = strchr(line, '\t');
        char *tab2 = tab1 ? strchr(tab1 + 1, '\t') : NULL;
        int keyLen = tab1 ? (int) (tab1 - line) : len;
        int valueLen = tab1 ? (tab2 ? (int) (tab2 - tab1 - 1) : (int) strlen(tab1 + 1)) : 0;
        int count = tab2 ? atoi(tab2 + 1) : 0;
        t_add(t, u_from_utf8(line, keyLen), u_from_utf8(tab1 ? tab1 + 1 : "", valueLen), count);
    }
    fclose(f);
    return 0;
}

/* Writes t in the format t_load reads. Returns 0, or -1 when the file cannot be written. */
static int t_save(const table *t, const char *path) {
    FILE *f = fopen(path, "wb");
    if (f == NULL) return -1;
    for (int i = 0; i < t->n; i++) {
        u_write(f, t->e[i].key);
        fputc('\t', f);
        u_write(f, t->e[i].value);
        fprintf(f, "\t%d\n", t->e[i].count);
    }
    fclose(f);
    return 0;
}

static char *path_join(const char *dir, const char *name) {
    size_t n = strlen(dir) + strlen(name) + 2;
    char *p = (char *) malloc(n);
    snprintf(p, n, "%s/%s", dir, name);
    return p;
}

/* ---- Hangul: a syllable splits into its jamo (compatibility letters), compound vowels and
 * compound finals into their parts, so "안녀" is a prefix of "안녕" and "고" of "괜". */

static const jchar JAMO_L[19] = {0x3131, 0x3132, 0x3134, 0x3137, 0x3138, 0x3139, 0x3141, 0x3142, 0x3143, 0x3145,
                                 0x3146, 0x3147, 0x3148, 0x3149, 0x314A, 0x314B, 0x314C, 0x314D, 0x314E};
static const jchar JAMO_V[21] = {0x314F, 0x3150, 0x3151, 0x3152, 0x3153, 0x3154, 0x3155, 0x3156, 0x3157, 0x3158, 0x3159,
                                 0x315A, 0x315B, 0x315C, 0x315D, 0x315E, 0x315F, 0x3160, 0x3161, 0x3162, 0x3163};
static const jchar JAMO_T[28] = {0, 0x3131, 0x3132, 0x3133, 0x3134, 0x3135, 0x3136, 0x3137, 0x3139, 0x313A,
                                 0x313B, 0x313C, 0x313D, 0x313E, 0x313F, 0x3140, 0x3141, 0x3142, 0x3144, 0x3145,
                                 0x3146, 0x3147, 0x3148, 0x314A, 0x314B, 0x314C, 0x314D, 0x314E};

/* Parts of a compound letter: {compound, first, second}. */
static const jchar JAMO_PARTS[][3] = {
        {0x3133, 0x3131, 0x3145}, {0x3135, 0x3134, 0x3148}, {0x3136, 0x3134, 0x314E}, {0x313A, 0x3139, 0x3131},
        {0x313B, 0x3139, 0x3141}, {0x313C, 0x3139, 0x3142}, {0x313D, 0x3139, 0x3145}, {0x313E, 0x3139, 0x314C},
        {0x313F, 0x3139, 0x314D}, {0x3140, 0x3139, 0x314E}, {0x3144, 0x3142, 0x3145}, {0x3158, 0x3157, 0x314F},
        {0x3159, 0x3157, 0x3150}, {0x315A, 0x3157, 0x3163}, {0x315D, 0x315C, 0x3153}, {0x315E, 0x315C, 0x3154},
        {0x315F, 0x315C, 0x3163}, {0x3162, 0x3161, 0x3163}};

static int jamo_push(jchar *out, int n, jchar c) {
    for (size_t i = 0; i < sizeof(JAMO_PARTS) / sizeof(JAMO_PARTS[0]); i++) {
        if (JAMO_PARTS[i][0] == c) {
            out[n++] = JAMO_PARTS[i][1];
            out[n++] = JAMO_PARTS[i][2];
            return n;
        }
    }
    out[n++] = c;
    return n;
}

/* Letters of a: Hangul split into jamo, ASCII letters lower-cased, everything else as is. */
static ustr u_letters(ustr a) {
    jchar *out = (jchar *) malloc(sizeof(jchar) * (a.n * 6 + 1));
    int n = 0;
    for (int i = 0; i < a.n; i++) {
        jchar c = a.s[i];
        if (c >= 0xAC00 && c <= 0xD7A3) {
            int idx = c - 0xAC00;
            n = jamo_push(out, n, JAMO_L[idx / 588]);
            n = jamo_push(out, n, JAMO_V[(idx % 588) / 28]);
            if (idx % 28 != 0) n = jamo_push(out, n, JAMO_T[idx % 28]);
        } else if (c >= 0x3131 && c <= 0x3163) {
            n = jamo_push(out, n, c);
        } else if (c >= 'A' && c <= 'Z') {
            out[n++] = (jchar) (c + 32);
        } else {
            out[n++] = c;
        }
    }
    ustr u = u_make(out, n);
    free(out);
    return u;
}

/* ---- Java objects */

static jobject j_list_new(JNIEnv *env) {
    jclass cls = (*env)->FindClass(env, "java/util/ArrayList");
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jobject list = (*env)->NewObject(env, cls, init);
    (*env)->DeleteLocalRef(env, cls);
    return list;
}

static void j_list_add(JNIEnv *env, jobject list, jobject item) {
    jclass cls = (*env)->GetObjectClass(env, list);
    jmethodID add = (*env)->GetMethodID(env, cls, "add", "(Ljava/lang/Object;)Z");
    (*env)->CallBooleanMethod(env, list, add, item);
    (*env)->DeleteLocalRef(env, cls);
}

static int j_list_size(JNIEnv *env, jobject list) {
    jclass cls = (*env)->FindClass(env, "java/util/List");
    jmethodID size = (*env)->GetMethodID(env, cls, "size", "()I");
    int n = (*env)->CallIntMethod(env, list, size);
    (*env)->DeleteLocalRef(env, cls);
    return n;
}

static jobject j_list_get(JNIEnv *env, jobject list, int i) {
    jclass cls = (*env)->FindClass(env, "java/util/List");
    jmethodID get = (*env)->GetMethodID(env, cls, "get", "(I)Ljava/lang/Object;");
    jobject o = (*env)->CallObjectMethod(env, list, get, i);
    (*env)->DeleteLocalRef(env, cls);
    return o;
}

/* map.get(key) as a ustr (empty when missing). */
static ustr j_map_get(JNIEnv *env, jobject map, const char *key) {
    jclass cls = (*env)->FindClass(env, "java/util/Map");
    jmethodID get = (*env)->GetMethodID(env, cls, "get", "(Ljava/lang/Object;)Ljava/lang/Object;");
    jstring jkey = (*env)->NewStringUTF(env, key);
    jstring value = (jstring) (*env)->CallObjectMethod(env, map, get, jkey);
    ustr u = u_from_java(env, value);
    (*env)->DeleteLocalRef(env, jkey);
    if (value != NULL) (*env)->DeleteLocalRef(env, value);
    (*env)->DeleteLocalRef(env, cls);
    return u;
}

/* new cls(), then each setter named in the calls below. */
static jobject j_new(JNIEnv *env, const char *cls_name) {
    jclass cls = (*env)->FindClass(env, cls_name);
    jmethodID init = (*env)->GetMethodID(env, cls, "<init>", "()V");
    jobject o = (*env)->NewObject(env, cls, init);
    (*env)->DeleteLocalRef(env, cls);
    return o;
}

static void j_set_int(JNIEnv *env, jobject o, const char *setter, int value) {
    jclass cls = (*env)->GetObjectClass(env, o);
    (*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, cls, setter, "(I)V"), value);
    (*env)->DeleteLocalRef(env, cls);
}

static void j_set_double(JNIEnv *env, jobject o, const char *setter, double value) {
    jclass cls = (*env)->GetObjectClass(env, o);
    (*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, cls, setter, "(D)V"), value);
    (*env)->DeleteLocalRef(env, cls);
}

static void j_set_str(JNIEnv *env, jobject o, const char *setter, ustr value) {
    jclass cls = (*env)->GetObjectClass(env, o);
    jstring s = u_to_java(env, value);
    (*env)->CallVoidMethod(env, o, (*env)->GetMethodID(env, cls, setter, "(Ljava/lang/String;)V"), s);
    (*env)->DeleteLocalRef(env, s);
    (*env)->DeleteLocalRef(env, cls);
}

#endif
