/*
 * Pairs an event id string with a Gson JsonObject of event data; both start null, and each setter
 * stores the reference it is given.
 */
package com.hm.kids.webview.bean;

import com.google.gson.JsonObject;

public class BiBean {
  private JsonObject eventData;
  private String eventId;

  public JsonObject getEventData() {
    return eventData;
  }

  public String getEventId() {
    return eventId;
  }

  public void setEventData(JsonObject eventData) {
    this.eventData = eventData;
  }

  public void setEventId(String eventId) {
    this.eventId = eventId;
  }
}
