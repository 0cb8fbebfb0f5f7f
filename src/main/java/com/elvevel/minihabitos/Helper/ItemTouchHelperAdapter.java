/*
 * Two callbacks: move an item between positions, and dismiss one position.
 */
package com.elvevel.minihabitos.Helper;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int posFrom,int posTo);
    void onItemDismiss(int position);
}
