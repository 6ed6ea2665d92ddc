// Stand-in for Google Places' Place (not served here): the place a user typed in the picker.
package com.google.android.libraries.places.api.model;

public final class Place {

    /**
     * The Places SDK has many more fields, such as LAT_LNG.
     */
    public enum Field { ID, NAME, ADDRESS }

    private final String id;
    private final String name;
    private final String address;

    public Place(String id, String name, String address) {
        this.id = id;
        this.name = name;
        this.address = address;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }
}
