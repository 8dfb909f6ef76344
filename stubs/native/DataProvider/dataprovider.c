/*
 * Stand-in for the native DataProvider library (com.navercorp.search.mobile.library.dataprovider.
 * DataProviderInterface): a thin layer over SQLite (Debian's libsqlite3). openProvider opens or
 * creates the database file <dir>/<name>; handles are the sqlite3 and sqlite3_stmt pointers.
 */
#include <jni.h>
#include <sqlite3.h>
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>

#define DB(h) ((sqlite3 *) (intptr_t) (h))
#define STMT(h) ((sqlite3_stmt *) (intptr_t) (h))

static const char *utf(JNIEnv *env, jstring s) {
    return s == NULL ? NULL : (*env)->GetStringUTFChars(env, s, NULL);
}

JNIEXPORT jlong JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_openProvider(
        JNIEnv *env, jclass cls, jstring url, jstring vfs) {
    if (url == NULL || vfs == NULL) return 0;
    const char *dir = utf(env, url);
    const char *name = utf(env, vfs);
    char path[4096];
    snprintf(path, sizeof(path), "%s/%s", dir, name);
    (*env)->ReleaseStringUTFChars(env, url, dir);
    (*env)->ReleaseStringUTFChars(env, vfs, name);
    sqlite3 *db = NULL;
    if (sqlite3_open_v2(path, &db, SQLITE_OPEN_READWRITE | SQLITE_OPEN_CREATE, NULL) != SQLITE_OK) {
        sqlite3_close(db);
        return 0;
    }
    return (jlong) (intptr_t) db;
}

JNIEXPORT void JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_closeProvider(
        JNIEnv *env, jclass cls, jlong provider) {
    if (provider != 0) sqlite3_close_v2(DB(provider));
}

static jboolean exec(JNIEnv *env, jlong provider, const char *sql) {
    return provider != 0 && sqlite3_exec(DB(provider), sql, NULL, NULL, NULL) == SQLITE_OK;
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_executeProvider(
        JNIEnv *env, jclass cls, jlong provider, jstring sql) {
    if (sql == NULL) return JNI_FALSE;
    const char *text = utf(env, sql);
    jboolean ok = exec(env, provider, text);
    (*env)->ReleaseStringUTFChars(env, sql, text);
    return ok;
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_beginProvider(
        JNIEnv *env, jclass cls, jlong provider) {
    return exec(env, provider, "BEGIN TRANSACTION");
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_commitProvider(
        JNIEnv *env, jclass cls, jlong provider) {
    return exec(env, provider, "COMMIT TRANSACTION");
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_rollbackProvider(
        JNIEnv *env, jclass cls, jlong provider) {
    return exec(env, provider, "ROLLBACK TRANSACTION");
}

JNIEXPORT jlong JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_prepareProvider(
        JNIEnv *env, jclass cls, jlong provider, jstring sql) {
    if (provider == 0 || sql == NULL) return 0;
    const jchar *text = (*env)->GetStringChars(env, sql, NULL);
    int bytes = (*env)->GetStringLength(env, sql) * 2;
    sqlite3_stmt *stmt = NULL;
    int rc = sqlite3_prepare16_v2(DB(provider), text, bytes, &stmt, NULL);
    (*env)->ReleaseStringChars(env, sql, text);
    return rc == SQLITE_OK ? (jlong) (intptr_t) stmt : 0;
}

JNIEXPORT void JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_finalizeProvider(
        JNIEnv *env, jclass cls, jlong provider, jlong statement) {
    if (statement != 0) sqlite3_finalize(STMT(statement));
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_bindProviderText(
        JNIEnv *env, jclass cls, jlong provider, jlong statement, jint index, jstring value) {
    if (statement == 0) return JNI_FALSE;
    if (value == NULL) return sqlite3_bind_null(STMT(statement), index) == SQLITE_OK;
    const jchar *text = (*env)->GetStringChars(env, value, NULL);
    int rc = sqlite3_bind_text16(STMT(statement), index, text, (*env)->GetStringLength(env, value) * 2, SQLITE_TRANSIENT);
    (*env)->ReleaseStringChars(env, value, text);
    return rc == SQLITE_OK;
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_bindProviderInteger(
        JNIEnv *env, jclass cls, jlong provider, jlong statement, jint index, jint value) {
    return statement != 0 && sqlite3_bind_int(STMT(statement), index, value) == SQLITE_OK;
}

JNIEXPORT jboolean JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_bindProviderDouble(
        JNIEnv *env, jclass cls, jlong provider, jlong statement, jint index, jdouble value) {
    return statement != 0 && sqlite3_bind_double(STMT(statement), index, value) == SQLITE_OK;
}

/* 1: a row is ready, 0: done, -1: failed. */
JNIEXPORT jint JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_stepProvider(
        JNIEnv *env, jclass cls, jlong provider, jlong statement) {
    if (statement == 0) return -1;
    int rc = sqlite3_step(STMT(statement));
    return rc == SQLITE_ROW ? 1 : (rc == SQLITE_DONE ? 0 : -1);
}

/* Column indexes count from 0, as SQLite's do. */
JNIEXPORT jstring JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_columnProviderText(
        JNIEnv *env, jclass cls, jlong provider, jlong statement, jint index) {
    if (statement == 0) return NULL;
    const jchar *text = (const jchar *) sqlite3_column_text16(STMT(statement), index);
    if (text == NULL) return NULL;
    return (*env)->NewString(env, text, sqlite3_column_bytes16(STMT(statement), index) / 2);
}

JNIEXPORT jint JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_columnProviderInteger(
        JNIEnv *env, jclass cls, jlong provider, jlong statement, jint index) {
    return statement == 0 ? 0 : sqlite3_column_int(STMT(statement), index);
}

JNIEXPORT jdouble JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_columnProviderDouble(
        JNIEnv *env, jclass cls, jlong provider, jlong statement, jint index) {
    return statement == 0 ? 0 : sqlite3_column_double(STMT(statement), index);
}

JNIEXPORT jstring JNICALL Java_com_navercorp_search_mobile_library_dataprovider_DataProviderInterface_obtainProviderError(
        JNIEnv *env, jclass cls, jlong provider) {
    return (*env)->NewStringUTF(env, provider == 0 ? "no provider" : sqlite3_errmsg(DB(provider)));
}
