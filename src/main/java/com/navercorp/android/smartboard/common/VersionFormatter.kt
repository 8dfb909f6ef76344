package com.navercorp.android.smartboard.common

/**
 * @description 버전 코드를 사용자 노출용 버전명으로 포맷팅하는 유틸리티 클래스
 *
 * 책임:
 * - versionCode를 구성 요소별로 분해하여 사람이 읽기 쉬운 버전명으로 변환
 *
 * 변환 규칙:
 * - showQAVersion 이 false 면 [major].[minor].[patch] 형식
 * - showQAVersion 이 true 면 [major].[minor].[patch].[debug] 형식
 *
 * 예시:
 * - versionCode 4000602, showQAVersion=false → "4.0.6"
 * - versionCode 4000602, showQAVersion=true  → "4.0.6.2"
 */
class VersionFormatter {

    companion object {

        /**
         * 버전 코드를 사용자 노출용 버전명으로 변환한다.
         *
         * @param versionCode 버전 코드 (예: 4000602)
         * @param showQAVersion true면 4자리 형식, false면 3자리 형식
         * @return 포맷팅된 버전명 문자열 (예: "4.0.6.2" 또는 "4.0.6")
         */
        fun formatVersionName(versionCode: Int, showQAVersion: Boolean): String {
            // The last four digits split the same way in both branches: two for patch, two for
            // debug.
            val debug = versionCode % 100
            val patch = (versionCode % 10000) / 100

            // 끝 2자리 = debug, 그 앞 2자리 = patch, 그 앞 자리 = minor, 나머지 = major
            val major: Int
            val majorMinor: Int
            // Below 999999 the major takes one digit less: 530102 gives major 5, minor 3, patch 1,
            // debug 2.
            if (versionCode < 999999) {
                // 999999 미만: 100000 자리 이상 = major, 10000 자리 = minor
                major = (versionCode / 100000)
                majorMinor = ((versionCode - major * 100000) / 10000)
            } else {
                // 그 외: 1000000 자리 이상 = major, 10000 ~ 100000 자리 = minor
                major = (versionCode / 1000000)
                // For 4000602: major 4, minor (4000602 - 4000000) / 10000 = 0, patch 602 / 100 =
                // 6, debug 2.
                majorMinor = ((versionCode - major * 1000000) / 10000)
            }

            if (showQAVersion) {
                return "$major.$majorMinor.$patch.$debug"
            } else {
                return "$major.$majorMinor.$patch"
            }
        }
    }
}
