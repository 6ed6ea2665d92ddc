/*
 * Holds a country code, with equality and hashing based on that code.
 */
package com.zalviren.carbon.model.entity;

import com.drarerex.frame.provider.utils.TextUtilsFrame;

public class Country {
    private String code;

    @Override
    public boolean equals(Object another) {
        // Two countries with null codes are equal.
        if (another instanceof Country) {
            String anotherCode = ((Country) another).getCode();
            return anotherCode == null ? getCode() == null : anotherCode.equals(getCode());
        }
        else return false;
    }

    public String getCode() {
        return code;
    }

    /**
     * A null or empty code hashes to -1; equal codes always give equal hashes, so this stays
     * consistent with equals.
     */
    @Override
    public int hashCode() {
        String code = getCode();
        return TextUtilsFrame.isStringNotEmpty(code) ? code.hashCode() : -1;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
