/*
 * Passes each click to the menu popup's package-private handleClick.
 */
package com.ixmeza.train.common;

import android.view.View;

final class MenuClickListener implements View.OnClickListener {

  private final MenuPopupWindow window;

  private MenuClickListener(MenuPopupWindow window) {
    this.window = window;
  }

  public static View.OnClickListener create(MenuPopupWindow popupWindow) {
    return new MenuClickListener(popupWindow);
  }

  @Override
  public void onClick(View view) {
    window.handleClick(view);
  }
}
