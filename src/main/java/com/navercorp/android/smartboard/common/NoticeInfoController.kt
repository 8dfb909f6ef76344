package com.navercorp.android.smartboard.common

import prefs.PreferenceStore

/**
 * @description NoticeInfo 업무 로직을 담당하는 클래스
 *
 * - 업무 로직:
 *  마이그레이션: 최초 실행 시 기존 prefs 로직과의 호환을 위해 마이그레이션을 수행한다.
 *      초기 실행인지 여부를 판단한다.
 *          - 이전 prefs가 있는지 여부 확인, 없다면 초기 실행이다.
 *          - 이전 prefs key는 pref_key_notice 이다.
 *      추후 전체 삭제를 위하여 버전을 기록한다.
 *          - key명 : pref_key_notice
 */
class NoticeInfoController {

    companion object {
        // 업데이트 시 기존 prefs 삭제용 버전
        private const val PREF_KEY_NOTICE = "pref_key_notice"
        // pref_key_notice 에 기록하는 마이그레이션 버전
        private const val MIGRATION_VERSION = 1090000
        // 신규 설치 시 기록하는 앱 데이터 시작 버전
        private const val PREF_KEY_APP_DATA_START = "pref_key_app_data_start"
        private const val APP_DATA_START_VERSION = 1140006

        @Volatile
        private var instance: NoticeInfoController? = null

        // 최초 실행 여부 미리 체크해 두기
        @Volatile
        private var isNewInstall = false

        /**
         * Runs once, from getInstance. A missing PREF_KEY_NOTICE reads as -1, which marks a new
         * install.
         */
        private fun migratePrefs() {
            // 기존 prefs 에 숫자를 비교하여 제거하고 새로 생성
            val currentValue = PreferenceStore.getInt(PREF_KEY_NOTICE, -1)

            // 1. 최초 실행 여부를 확인한다.
            isNewInstall = currentValue == -1

            // 2. 마이그레이션 수행
            if (isNewInstall) {
                // ex : 1140006
                PreferenceStore.putInt(PREF_KEY_APP_DATA_START, APP_DATA_START_VERSION)
            }

            // 1) 기존 버전과 비교하여 다르면 기존 prefs 삭제
            if (!isNewInstall && currentValue / 10000 != 109) {
                // Integer division keeps counters for stored versions 1090000 to 1099999 (1090000
                // / 10000 = 109). Any other earlier value wipes them, e.g. 1080000 gives 108.
                clearNoticeKeys()
            }

            // 2) 기록
            PreferenceStore.putInt(PREF_KEY_NOTICE, MIGRATION_VERSION)
        }

        private fun clearNoticeKeys() {
            // 기존 prefs 삭제
            val noticeTypes = Types.values()
            for (type in noticeTypes) {
                val key = getPrefKey(type)
                if (PreferenceStore.contains(key)) {
                    PreferenceStore.remove(key)
                }
            }
        }

        @JvmStatic
        val isAppDataStartValid: Boolean
            /** 앱 데이터 시작 버전이 현재 버전과 호환되는지 확인한다.  */
            get() {
                val appDataVersion = PreferenceStore.getInt(PREF_KEY_APP_DATA_START, -1)
                // A negative value means the start version was never written, which also counts as
                // valid. Only a different recorded version fails.
                return appDataVersion < 0 || appDataVersion == APP_DATA_START_VERSION
            }

        private fun getPrefKey(type: Types): String {
            // Types.value is part of the key, e.g. KEYBOARD_NOTICE gives "pref_key_notice_2", so
            // renumbering a type loses its stored count.
            return "pref_key_notice_${type.value}"
        }

        private fun migrateAndClear() {
            // Must run first: it sets isNewInstall, which shouldShowNotice reads.
            migratePrefs() // and get isNewInstall value

            // 공지가 비활성화된 경우 저장된 공지 키를 모두 삭제한다.
            if (!isNoticeEnabled) {
                val noticeTypes = Types.values()
                for (type in noticeTypes) {
                    val key = getPrefKey(type)
                    val value = PreferenceStore.getLong(key, -1)
                    if (value != -1L) {
                        PreferenceStore.remove(key)
                    }
                }
            }
        }

        private val isNoticeEnabled: Boolean
            /** 공지 기능 활성화 여부  */
            get() = false

        fun getInstance(): NoticeInfoController {
            val cached = instance
            if (null != cached) {
                return cached
            }
            synchronized(this) {
                var created = instance
                if (null == created) {
                    created = NoticeInfoController()
                    instance = created

                    // 레거시 데이터를 migration 과 초기화한다.
                    migrateAndClear()
                }
                return created
            }
        }
    }

    enum class Types(val value: Int, val isArrayType: Boolean) {
        /**
         * non array type
         * 이 값은 prefs 에서 사용되는 키값으로 사용되므로 수정 금지!
         */
        SETTINGS_NOTICE(1, false),

        KEYBOARD_NOTICE(2, false),

        SETTINGS_TAB(3, false),

        KEYBOARD_TOOLBAR(4, false),

        SETTINGS_TOOLBAR_EDIT(5, false),

        SETTINGS_NEWITEM(6, false),
    }

    /**
     * 해당 공지 타입의 횟수 제어하여 공지를 노출시킨다.
     *
     * @param type     공지 타입
     * @param maxCount 최대 노출 횟수
     * @param isShowOnNewInstall 신규 설치시 노출 여부
     * @return 노출 여부
     */
    fun shouldShowNotice(type: Types, maxCount: Int, isShowOnNewInstall: Boolean): Boolean {
        // 공지가 비활성화되어 있으면 false 를 반환한다.
        if (!isNoticeEnabled) {
            // The isNoticeEnabled getter returns false, so as written this method returns here.
            return false
        }

        // 신규 설치 시 노출하지 않는 공지는 최대 횟수로 기록하고 false 를 반환한다.
        if (!isShowOnNewInstall && isNewInstall) {
            // Recording the count as maxCount keeps the notice hidden on later launches too, not
            // only this one.
            dismissNotice(type, maxCount)
            return false
        }

        // 저장된 횟수가 0 이상 maxCount 보다 작을 경우에만 노출
        val value = PreferenceStore.getLong(getPrefKey(type), 0)
        // A missing key reads as 0, so a fresh notice shows when maxCount > 0. When maxCount ≤ 0
        // it never shows.
        return (value in 0 until maxCount)
    }

    /**
     * 해당 공지 타입을 지정한 횟수가 되도록 프리퍼런스를 조절한다.
     *
     * @param type     공지 타입
     * @param maxCount 최대 노출 횟수
     */
    fun dismissNotice(type: Types, maxCount: Int) {
        if (type.isArrayType) {
            return
        }

        var key: String = getPrefKey(type)
        var count = PreferenceStore.getLong(key, 0)

        // 값이 0 보다 작거나 이미 최대 카운트에 도달했다면 그대로 유지한다.
        if (count !in 0 until maxCount) {
            // Negative counts and counts already at maxCount stay as they are, so dismissing never
            // lowers a higher stored count.
            return
        }

        // 판단한 후 변경 로직을 수행한다.
        count = maxCount.toLong()
        PreferenceStore.putLong(key, count)
    }

    /**
     * 해당 공지 타입의 카운트를 1 증가시킨다. 최대 카운트를 넘어가는 경우, 더 이상 증가되지 않는다.
     *
     * @param type     공지 타입
     * @param maxCount 최대 노출 횟수
     */
    fun recordNoticeShown(type: Types, maxCount: Int) {
        var key: String = getPrefKey(type)
        if (type.isArrayType) {
            return
        }

        var count = PreferenceStore.getLong(key, 0)

        // 값이 0 보다 작거나 이미 최대 카운트에 도달했다면 그대로 유지한다.
        if (count !in 0 until maxCount) {
            // Caps the count: with maxCount 3 it goes 0, 1, 2, 3 and then stays at 3.
            return
        }

        // 판단한 후 변경 로직을 수행한다.
        count = (count + 1)
        PreferenceStore.putLong(key, count)
    }
}
