/*
 * Shared paging defaults: pages start at 1, with 12 items each.
 */
package com.i61.aiutil.entity.net.request

object Page {
    const val DEFAULT_PAGE = 1
    const val PAGE_SIZE = 12
}
