/*
 * Tag id stays 0; innerTitle starts null and only TagBean may set it.
 */
package com.fendadex.obberen.pad.bean

class TagBean {
    val id: Int? = 0
    var innerTitle: String? = null
        private set
}
