/*
 * Callback that receives a message when a new conquista is reported.
 */
package com.elvevel.minihabitos.Helper;

public interface OnNewConquista {

    void newConquista(String message);

}
