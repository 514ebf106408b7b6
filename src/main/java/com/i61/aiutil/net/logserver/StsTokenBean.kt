/*
 * The manager decrypts these fields with AESDecrypt, using requestId, before use.
 */
package com.i61.aiutil.net.logserver

data class StsTokenBean(
    val requestId: String,
    val accessKeyId: String,
    val accessKeySecret: String,
    val securityToken: String,
    private val expiration: Long
)
