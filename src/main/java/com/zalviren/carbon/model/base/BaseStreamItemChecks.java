/*
 * Stream item support check that returns false for any input.
 */
package com.zalviren.carbon.model.base;

public final class BaseStreamItemChecks {
    public static boolean isStreamItemSupported(BaseStreamItem baseStreamItem) {
        return false;
    }
}
