package com.navercorp.nid.login.domain.vo

/**
 * Which page of the modal sign-in flow is shown or asked for.
 */
enum class NidModalViewType {
    LOGIN,
    SIMPLE,
    FIND_ID,
    OTN
}
