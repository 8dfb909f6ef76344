/*
 * Holds a return message and a list of ID strings.
 */
package naver.login.model

data class NidConfidentIdList(val returnMessage: String?, val idList: List<String>)
