/*
 * Immutable feed card whose text is built from the page count given at construction.
 */
package com.zalviren.carbon.model.base;

/**
 * The what's up card that asks the user to invite people; shown when the attendee list runs to
 * more than one page.
 */
public class ReferItem implements WhatsUpItem {
    private final int pageCount;

    public ReferItem(int pageCount) {
        this.pageCount = pageCount;
    }

    public String getReferHeader() {
        return "Invite your colleagues";
    }

    public String getReferMessage() {
        // Example: pageCount 3 gives "There are 3 pages of people to meet here. Invite...".
        return "There are " + pageCount + " pages of people to meet here. Invite your colleagues to join them.";
    }

    @Override
    public int getWhatsUpType() {
        // 5 is the refer card in WhatsUpItem's numbering.
        return 5;
    }
}
