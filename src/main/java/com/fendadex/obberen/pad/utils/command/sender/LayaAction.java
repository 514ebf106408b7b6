/*
 * Builds "action" messages. create sets the action name, the add overloads set top-level
 * properties, and the addArgsProperty overloads fill a nested args object. send then attaches args
 * and hands the object to Call.
 */
package com.fendadex.obberen.pad.utils.command.sender;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.fendadex.common.utils.GsonObject;

public class LayaAction {

  private static final String TAG = "LayaAction";

  private GsonObject mCommand;
  /**
   * Created lazily by getArgs, so an action with no args properties is sent without an "args" key
   * from this field.
   */
  private GsonObject args;

  private LayaAction() {
    mCommand = new GsonObject();
  }

  public static LayaAction create(String action) {
    LayaAction layaAction = new LayaAction();
    layaAction.mCommand.addProperty("action", action);
    return layaAction;
  }

  private GsonObject getArgs() {
    if (args == null) {
      args = new GsonObject();
    }
    return args;
  }

  /**
   * 添加json-element
   */
  public LayaAction add(String name, JsonElement jsonElement) {
    mCommand.add(name, jsonElement);
    return this;
  }

  public LayaAction addArgsProperty(String name, String value) {
    getArgs().addProperty(name, value);
    return this;
  }

  public void send() {
    // args is attached only here, so it replaces any "args" set earlier through add; without args
    // properties, such an earlier value is kept.
    if (args != null) mCommand.add("args", args.get());
    Call.callLaya(mCommand.get());
  }

  public LayaAction add(String name, String value) {
    mCommand.addProperty(name, value);
    return this;
  }

  public LayaAction addArgsProperty(String name, Number value) {
    getArgs().addProperty(name, value);

    return this;
  }

  public LayaAction add(String name, Number value) {
    mCommand.addProperty(name, value);

    return this;
  }

  public LayaAction addArgsProperty(String name, Object value) {
    if (value == null) {
      getArgs().add(name, null);
    } else {
      // The value is round-tripped through JSON into a JsonObject, so it must serialize to a JSON
      // object, such as a bean or map, not a string or number.
      getArgs().add(name, GsonUtils.fromJson
          (GsonUtils.toJson(value), JsonObject.class));
    }

    return this;
  }

  public LayaAction add(String propName, Object value) {
    if (value == null) {
      mCommand.add(propName, null);
    } else {
      // The same round trip as addArgsProperty, applied at the top level.
      mCommand.add(propName, GsonUtils.fromJson
          (GsonUtils.toJson(value), JsonObject.class));
    }


    return this;
  }
}
