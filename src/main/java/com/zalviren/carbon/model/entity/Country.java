package com.zalviren.carbon.model.entity;

import com.drarerex.frame.provider.utils.TextUtilsFrame;

/**
 * Country compared by its code alone.
 */
public class Country {
    private String code;

    @Override
    public boolean equals(Object another) {
        // Throws NullPointerException when this country's code is null and the other object is a
        // Country.
        if (another instanceof Country)
            return ((Country) another).getCode().equals(getCode());
        else return false;
    }

    public String getCode() {
        return code;
    }

    @Override
    public int hashCode() {
        String code = getCode();
        // Both null and empty codes hash to -1.
        return TextUtilsFrame.isStringNotEmpty(code) ? code.hashCode() : -1;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
