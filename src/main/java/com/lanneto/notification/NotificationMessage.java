/*
 * Holds one push: its text, subtitle, tab tag, type and an accumulated count. update cuts content
 * longer than 24 characters down to its first 24. store then overwrites every field except count,
 * which it adds to.
 */
package com.lanneto.notification;

public class NotificationMessage {

  public String content;
  public String subtitle;
  public String tabTag;
  public int type;
  public int count;

  public int getType() {
    return this.type;
  }

  public String truncate(String content) {
    // substring(0, 24) throws on strings shorter than 24, so only update's over-length branch
    // calls this.
    return content != null ? content.substring(0, 24) : null;
  }

  public synchronized void update(String content, String subtitle, String tag, int type, int count) {
    if (content != null && content.length() > 24) {
      store(truncate(content), subtitle, tag, type, count);
    } else {
      store(content, subtitle, tag, type, count);
    }
  }

  public String getTabTag() {
    return tabTag;
  }

  public void store(String content, String subtitle, String tabTag, int type, int count) {
    this.content = content;
    this.subtitle = subtitle;
    // Adds rather than replaces, so repeated updates on one instance sum their counts.
    this.count += count;
    this.tabTag = tabTag;
    this.type = type;
  }

}
