/*
 * Wraps a single video URL and gives it value equality and hashing based on that URL.
 */
package com.zalviren.carbon.model.chatkit.entity;

import com.drarerex.frame.provider.utils.TextUtilsFrame;

public class Video {
  private String url;

  public Video() {
  }

  @Override
  public boolean equals(Object o) {
    // Equal only to itself or to another Video with the same non-null URL, so a Video with a null
    // URL matches nothing but itself.
    return o == this || (o instanceof Video && getUrl() != null && getUrl().equals(((Video) o).getUrl()));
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

  public Video(String url) {
    this.url = url;
  }
}
