/*
 * Package-private Runnable whose run method does nothing.
 */
package com.talrelin.platform.api;

class WorkTask  implements Runnable{

  @Override
  public void run() {

  }
}
