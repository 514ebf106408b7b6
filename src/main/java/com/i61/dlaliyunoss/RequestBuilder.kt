package com.i61.dlaliyunoss

/**
 * description: 构建不同的请求方式的请求体
 */
abstract class RequestBuilder<R> : Method<R>
