/*
 * Null-tolerant positivity check: null and zero both give false.
 */
package com.drarerex.frame.provider.utils

class NumberUtils {
    companion object {

        @JvmStatic
        fun isPositive(input: Long?): Boolean {
            return input != null && input > 0
        }
    }

}
