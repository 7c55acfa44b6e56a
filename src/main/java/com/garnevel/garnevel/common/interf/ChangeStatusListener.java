/*
 * Callback with no arguments that signals a status change.
 */
package com.garnevel.garnevel.common.interf;

public interface ChangeStatusListener {
    void changeStatus();
}
