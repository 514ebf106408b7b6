/*
 * Holds the credential fields and the expiration value carried in a token response.
 */
package com.i61.dlonelog.data

data class StsTokenBean(
    var requestId: String,
    var accessKeyId: String,
    var accessKeySecret: String,
    var securityToken: String,
    var expiration: Long,
)
