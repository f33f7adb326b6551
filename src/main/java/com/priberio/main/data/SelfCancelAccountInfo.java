/*
 * Carries one mutable flag, isSelf, set at construction and changed through setSelf.
 */
package com.priberio.main.data;

public class SelfCancelAccountInfo {

    private boolean isSelf;

    public SelfCancelAccountInfo(boolean isSelf) {
        this.isSelf = isSelf;
    }

    public boolean isSelf() {
        return isSelf;
    }

    public void setSelf(boolean self) {
        isSelf = self;
    }
}
