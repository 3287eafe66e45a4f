/*
 * Declares one callback, onOwnTabClicked, for a parent to notify an implementing fragment.
 */
package com.dorbeno.alive.ui;

interface ParentToFragmentListener {
    void onOwnTabClicked();
}
