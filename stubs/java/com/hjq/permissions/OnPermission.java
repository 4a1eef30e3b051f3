package com.hjq.permissions;

import java.util.List;

/**
 * Stand-in for XXPermissions' OnPermission: the permissions granted (isAll when every one was)
 * and those denied (quick when the denial is final).
 */
public interface OnPermission {
    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, boolean quick);
}
