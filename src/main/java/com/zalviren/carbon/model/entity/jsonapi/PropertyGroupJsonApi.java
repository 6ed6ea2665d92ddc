/*
 * JSON:API resource of type property_group with a name and a properties relationship. The
 * relationship is resolved against the document that holds this resource, and Property.fromJsonApi
 * turns the result into models.
 */
package com.zalviren.carbon.model.entity.jsonapi;

import androidx.annotation.Nullable;

import com.zalviren.carbon.model.entity.Property;

import java.util.ArrayList;
import java.util.List;

import moe.banana.jsonapi2.HasMany;
import moe.banana.jsonapi2.JsonApi;
import moe.banana.jsonapi2.Resource;

@JsonApi(type = "property_group")
public class PropertyGroupJsonApi extends Resource {

    private static final long serialVersionUID = -1091358076558315363L;

    private String name;

    @Nullable
    private HasMany<PropertyJsonApi> properties;

    public String getName() {
        return name;
    }

    public List<PropertyJsonApi> getPropertyApis() {
        // Without the relationship this returns an empty list rather than null, so getProperties
        // always passes a list to Property.fromJsonApi.
        if (properties != null) {
            return properties.get(getDocument());
        }
        return new ArrayList<>();

    }

    @Nullable
    public List<Property> getProperties() {
        return Property.fromJsonApi(getPropertyApis());
    }

    public void setName(String name) {
        this.name = name;
    }
}
