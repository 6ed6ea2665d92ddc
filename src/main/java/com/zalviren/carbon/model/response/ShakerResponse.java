/*
 * Holds a list of shakers with value equality in which a null list and an empty list count as the
 * same.
 */
package com.zalviren.carbon.model.response;

import com.zalviren.carbon.model.entity.Shaker;
import com.drarerex.frame.provider.utils.ListUtils;

import java.util.List;

public class ShakerResponse {
    private List<Shaker> shakers;

    @Override
    public boolean equals(Object o) {
        if (o instanceof ShakerResponse) {
            final List<Shaker> shakers1 = getShakers();
            final List<Shaker> shakers2 = ((ShakerResponse) o).getShakers();
            // A non-empty list compares by List.equals; otherwise the other side must be null or
            // empty. For example, null against an empty list is equal, but null against one shaker
            // is not.
            return ListUtils.isNotEmpty(shakers1)
                    ? shakers1.equals(shakers2)
                    : ListUtils.isEmpty(shakers2);
        }
        return false;
    }

    public List<Shaker> getShakers() {
        return shakers;
    }

    @Override
    public int hashCode() {
        final List<Shaker> shakers = getShakers();
        // Every null or empty list hashes to -1, which keeps hashCode consistent with equals
        // treating those lists as equal.
        return ListUtils.isNotEmpty(shakers)
                ? shakers.hashCode()
                : -1;
    }

    public void setShakers(List<Shaker> shakers) {
        this.shakers = shakers;
    }
}
