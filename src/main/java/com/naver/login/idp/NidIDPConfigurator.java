package com.naver.login.idp;

import androidx.annotation.Keep;

public class NidIDPConfigurator {

    /**
     * 해당 라이브러리에서 지원하는 IDP 로그인 기능의 활성화 여부를 설정한다.
     * @param enable true 일시에 IDP 기능이 활성화된다.
     * @brief IDP 기능의 활성화 여부 설정
     */
    public static void setIdpEnabled(boolean enable) {
        // Only writes the shared static, which is read wherever NidIDPDefine.idpEnabled is checked
        // afterwards.
        NidIDPDefine.idpEnabled = enable;
    }

    /**
     * 페이스북 로그인 권한을 추가한다.
     * @param permission 추가할 권한
     */
    @Keep
    public static void addFacebookPermission(String permission) {
        // Adding the same permission twice keeps one copy, because the store is a HashSet.
        NidIDPDefine.facebookPermissions.add(permission);
    }

    /**
     * addFacebookPermission으로 추가한 페이스북 로그인 권한을 제거시킨다.
     * @param permission 제거할 권한
     */
    @Keep
    public static void removeFacebookPermission(String permission) {
        NidIDPDefine.facebookPermissions.remove(permission);
    }
}
