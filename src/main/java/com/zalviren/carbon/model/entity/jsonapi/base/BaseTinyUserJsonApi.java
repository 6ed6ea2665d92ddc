/*
 * Base resource for the smallest user shape, with getters and setters for names and picture. Its
 * fromMiniUser factory copies a User into a new instance of any class that implements the tiny
 * user model. Subclasses extend this with more fields, while the factory fills only the tiny ones.
 */
package com.zalviren.carbon.model.entity.jsonapi.base;

import com.squareup.moshi.Json;
import com.zalviren.carbon.model.entity.User;

import moe.banana.jsonapi2.Resource;

/**
 * User resource with only first name, last name and picture.
 */
public class BaseTinyUserJsonApi extends Resource implements BaseTinyUserJsonApiModel {

    private static final long serialVersionUID = 400612823253670024L;

    @Json(name = "first_name")
    private String firstName;

    @Json(name = "last_name")
    private String lastName;

    @Json(name = "picture_url")
    private String pictureUrl;

    /**
     * Makes a new resource of the given model class (it needs a no-argument constructor) holding
     * the user's id, names and picture.
     */
    public static <T extends BaseTinyUserJsonApiModel> T fromMiniUser(final User user, Class<T> clazz) {
        final T t;
        try {
            // Reflection needs an accessible no-argument constructor. A missing one, an abstract
            // class or a constructor that throws all end in IllegalArgumentException, with the
            // reflective error as its cause.
            t = clazz.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
        // String.valueOf turns the user's id into the resource id; for example, a long 42 becomes
        // "42".
        t.setId(String.valueOf(user.getId()));
        // Only id, names and picture are copied. For a class such as BaseMiniUserJsonApi, title,
        // company and the deleted flag keep their defaults: null, null and, through isDeleted,
        // false.
        t.setFirstName(user.getFirstName());
        t.setLastName(user.getLastName());
        t.setPictureUrl(user.getPictureUrl());
        return t;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
