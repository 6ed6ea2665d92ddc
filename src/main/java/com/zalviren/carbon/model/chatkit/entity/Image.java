/*
 * Wraps a single image URL and gives it value equality and hashing based on that URL.
 */
package com.zalviren.carbon.model.chatkit.entity;

import com.drarerex.frame.provider.utils.TextUtilsFrame;

public class Image {
  private String url;

  public Image() {
  }

  @Override
  public boolean equals(Object o) {
    // Equal only to itself or to another Image with the same non-null URL, so an Image with a null
    // URL matches nothing but itself.
    return this == o
        || (o instanceof Image && getUrl() != null && getUrl().equals(((Image) o).getUrl()));
  }

  public String getUrl() {
    return url;
  }

  @Override
  public int hashCode() {
    String url = getUrl();
    if (TextUtilsFrame.isStringNotEmpty(url)) {
      return url.hashCode();
    }
    return super.hashCode();
  }

  public void setUrl(String url) {
    this.url = url;
  }

  public Image(String url) {
    this.url = url;
  }
}
