/*
 * Every property is nullable, so a row must cope with a missing name, picture, link or platform.
 */
package com.zalviren.carbon.model.base

/**
 * An item shown in a common list row: a name, a picture and the link it opens.
 */
interface CommonItemCallback {
    val name: String?
    val pictureUrl: String?
    val url: String?
    val webPlatform: String?
}
