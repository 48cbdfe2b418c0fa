/*
 * Holds one custom permission name as a string constant on a nested permission class.
 */
package com.solrania.ShareSdk;

public final class Manifest {
    public static final class permission {
        public static final String yuanjiang="getui.permission.GetuiService.com.ixsafen.dznews.yuxi.yuanjiang";
    }
}
