/*
 * Describes a user's message-notification switches as nullable ints. A fluent Builder collects any
 * subset of them and builds the data class, and any field that is never set stays null.
 */
package com.fendadex.obberen.pad.bean

data class MessageSettingBean(
        val learningReminder: Int? = null,
        val peaActivity: Int? = null,
        val serviceNotification: Int? = null,
        val systemNotification: Int? = null,
        val totalSwitch: Int? = null,
        val userId: Int? = null
) {
    /**
     * Each setter returns the same Builder through apply, so calls chain:
     * Builder().totalSwitch(1).userId(5).build() leaves the other four fields null.
     */
    class Builder {
        private var learningReminder: Int? = null
        private var peaActivity: Int? = null
        private var serviceNotification: Int? = null
        private var systemNotification: Int? = null
        private var totalSwitch: Int? = null
        private var userId: Int? = null

        fun learningReminder(learningReminder: Int?) = apply { this.learningReminder = learningReminder}

        fun peaActivity(peaActivity: Int?) = apply { this.peaActivity = peaActivity}

        fun serviceNotification(serviceNotification: Int?) = apply { this.serviceNotification = serviceNotification}

        fun systemNotification(systemNotification: Int?) = apply { this.systemNotification = systemNotification}

        fun totalSwitch(totalSwitch: Int?) = apply { this.totalSwitch = totalSwitch}

        fun userId(userId: Int?) = apply { this.userId = userId}

        /**
         * Passes the values by position, so their order must match the data class parameters.
         */
        fun build() = MessageSettingBean(learningReminder, peaActivity, serviceNotification, systemNotification, totalSwitch, userId)
    }
}
