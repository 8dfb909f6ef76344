package com.navercorp.nid.crypto

/**
 * Receiver of the request-signing functions (see com.navercorp.nid.login.crypto).
 */
object NidHmac
