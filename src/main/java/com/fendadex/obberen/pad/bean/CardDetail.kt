/*
 * Immutable value holder for a card's name, integer type and two URL strings.
 */
package com.fendadex.obberen.pad.bean

data class CardDetail(
        val baseNameUrl: String,
        val cardName: String,
        val cardType: Int,
        val coverUrl: String
)
