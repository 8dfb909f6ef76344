/*
 * Stand-in for the keybox native library (see README "Stand-ins"): the keys that
 * com.naver.android.keybox.Keybox asks for by number. Only the two keys that encrypt the app's own
 * data are here: the local data key (saved texts, clipboard) and the settings backup key. The keys
 * of outside services (HMAC signing, speech recognition) are not: for them nativeGetKey returns
 * null, as a missing library would, and the app goes on without them.
 */
#include <jni.h>
#include <stddef.h>

#define KEY_CIPHER_PK (-1551197882)
#define KEY_CONFIG_BACKUP_CIPHER_PK 230177066

JNIEXPORT jstring JNICALL Java_com_naver_android_keybox_Keybox_nativeGetKey(JNIEnv *env, jclass cls, jint key) {
    (void) cls;
    switch (key) {
        case KEY_CIPHER_PK:
            return (*env)->NewStringUTF(env, "kb-local-data-key-7f3a91c2e4d5b6");
        case KEY_CONFIG_BACKUP_CIPHER_PK:
            return (*env)->NewStringUTF(env, "kb-settings-backup-key-2c8e4a1f9d");
        default:
            return NULL;
    }
}
