/*
 * Receives the parsed response bean, then a finish signal, from each TeacherApi call.
 */
package com.talrelin.platform.api;

public interface ResultCallback {
  void onResult(Object info);
  void onFinish();
}
