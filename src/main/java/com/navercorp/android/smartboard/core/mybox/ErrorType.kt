package com.navercorp.android.smartboard.core.mybox

/**
 * errorCode is a plain constructor parameter, not a property, so the number cannot be read back
 * from a constant.
 */
enum class ErrorType(errorCode: Int) {
    noNetwork(-2),				// 네트워크 불가시에 사용
    notLogin(-3),				// 로그인 안됨
    notExist(-4),				// 파일 존재하지 않음, 이미 삭제된 파일등등
    errorRequest(-5),			// 요청 자체에 오류가 있음.
    unableToResolveHost(-6),	// Host를 알 수 없음.

    unknownDeviceSideFail( 1),	// 알수 없는 오류 발생 (보통 Parsing Error)

    noFiles(2),					// 파일이 없음
    groupId(5),					// groupId가 올바르지 않음

    notMyBoxUser(200),
    serverSideFail(1000),	// 서버 오류가 발생함.
    isNotMemberOnMybox(2101),
    otherMember(2102),
    authenticationAccountFail(2000);

}
