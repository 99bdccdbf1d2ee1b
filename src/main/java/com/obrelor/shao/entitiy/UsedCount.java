package com.obrelor.shao.entitiy;

import java.io.Serializable;

/**
 * Serializable holder for one int count, which is zero until set.
 */
public class UsedCount implements Serializable {
    private int usedCount;

    public int getUsedCount() {
        return usedCount;
    }

    public void setUsedCount(int usedCount) {
        this.usedCount = usedCount;
    }
}
