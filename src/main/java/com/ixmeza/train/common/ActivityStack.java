/*
 * Process-wide registry of live BaseActivity instances, filled and emptied by their onCreate and
 * onDestroy, so exitAll can close every open screen at once.
 */
package com.ixmeza.train.common;

import com.ixmeza.train.base.BaseActivity;
import com.ixmeza.train.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

  private static List<BaseActivity> activities = new ArrayList<>();

  public static void clearAll() {
    activities.clear();
  }

  public static void push(BaseActivity activity) {
    activities.add(activity);
  }

  public static void pop(BaseActivity activity) {
    activities.remove(activity);
  }

  /**
   * Finishes every registered activity, then empties the list right away instead of waiting for
   * each onDestroy to pop itself.
   */
  public static void exitAll() {
    LogUtils.logDebug("ActivityStackManager.class", "exit", "size=" + activities.size());
    for (BaseActivity activity : activities) {
      if (null != activity) {
        LogUtils.logDebug("BaseAcivity.class", "exit", "class  =" + activity.getClass());
        activity.finish();
      }
    }
    clearAll();
  }
}
