/*
 * Builds clickable display text in three passes over one SpannableStringBuilder. convertHtmlLinks
 * parses the text as HTML only when it contains an anchor tag, and covers each resulting URL span
 * with a colored LinkSpan. applyEmojis places image spans over bracketed keys that EmoticonManager
 * knows. linkifyShortUrls marks plain links. The later passes search the builder's current text,
 * so after HTML parsing their offsets match the text without tags. One shared instance is created
 * on demand.
 */
package com.lanneto.util2;

import android.content.Context;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.URLSpan;

import com.lanneto.R;
import com.lanneto.timeline.emoticon.EmoticonManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LinkifyHelper {

  private static LinkifyHelper instance = null;

  public static synchronized LinkifyHelper getInstance() {
    if (instance == null) {
      instance = new LinkifyHelper();
    }
    return instance;
  }

  private void setLinkSpan(Context context, String url, SpannableStringBuilder sb, int start,
      int end) {
    TextClickListener listener = new TextClickListener(this, url, context);
    LinkSpan span = new LinkSpan(context.getResources().getColor(R.color.light_blue), listener);
    sb.setSpan(span, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  private SpannableStringBuilder linkifyShortUrls(Context context, SpannableStringBuilder sb) {
    String s = sb.toString();
    if (!TextUtils.isEmpty(s)) {
      // Short links have exactly six letters or digits after the path. If any short link matches,
      // the general URL pass below is skipped for the whole text.
      Pattern pattern = Pattern.compile("http://rrurl.cn/[a-z0-9A-Z]{6}");
      Matcher matcher = pattern.matcher(s);
      boolean matched = false;
      while (matcher.find()) {
        String link = matcher.group();
        setLinkSpan(context, link, sb, matcher.start(), matcher.end());
        matched = true;
      }
      if (!matched) {
        pattern = Pattern
            .compile(
                "(http://|https://|ftp://|www\\.){1}[a-zA-Z_0-9\\-]+(\\.[a-zA-Z_0-9\\-]+)+(/[#&\\n\\-=?\\+\\%/\\.\\w]+)?",
                Pattern.CASE_INSENSITIVE);
        matcher = pattern.matcher(s);
        while (matcher.find()) {
          String url = matcher.group();
          if (url != null) {
            if (!(url.startsWith("http://") || url.startsWith("HTTP://")
                || url.startsWith("https://") || url.startsWith("HTTPS://")
                || url.startsWith("ftp://") || url.startsWith("FTP://"))) {
              // Links without a scheme (www.) are opened as http
              setLinkSpan(context, "http://" + url, sb, matcher.start(), matcher.end());
              continue;
            }
            setLinkSpan(context, url, sb, matcher.start(), matcher.end());
          }
        }
      }
    }
    return sb;
  }

  public SpannableStringBuilder toLinkedText(Context context, String text) {
    SpannableStringBuilder linkedText = new SpannableStringBuilder();
    if (!TextUtils.isEmpty(text)) {
      // The later passes change linkedText in place, so their return values are not needed.
      linkedText = convertHtmlLinks(context, text);
      applyEmojis(linkedText);
      linkifyShortUrls(context, linkedText);
    }
    return linkedText;
  }

  public SpannableStringBuilder applyEmojis(SpannableStringBuilder linkedText) {
    String text = linkedText.toString();
    if (!TextUtils.isEmpty(text)) {
      // Matches the shortest bracketed run of Latin letters, digits or CJK ideographs, such as
      // "[smile]"; only keys found in emoticonsByKey get an image.
      Pattern pattern = Pattern.compile("\\[[a-zA-Z0-9\u4e00-\u9fa5]+?\\]");
      Matcher matcher = pattern.matcher(text);
      while (matcher.find()) {
        String match = matcher.group();
        if (EmoticonManager.emoticonsByKey.containsKey(match)) {
          linkedText.setSpan(EmoticonManager.createImageSpan(match), matcher.start(),
              matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
      }
    }
    return linkedText;
  }

  public SpannableStringBuilder convertHtmlLinks(Context context, String text) {
    SpannableStringBuilder linkedText = null;
    if (!TextUtils.isEmpty(text)) {
      linkedText = new SpannableStringBuilder(text);
      Pattern pattern = Pattern.compile("<a[^>]*href=(\"([^\"]*)\"|'([^']*)'|([^\\s>]*))[^>]*>(.*?)</a>",
          Pattern.CASE_INSENSITIVE);
      Matcher matcher = pattern.matcher(text);
      // The match only decides whether to parse the text as HTML; its groups are not read.
      boolean isHtml = matcher.find();
      if (isHtml) {
        // The parsed result is cast to SpannableStringBuilder so that more spans can be added; the
        // tags are gone, so the text becomes shorter.
        linkedText = (SpannableStringBuilder) Html.fromHtml(text);
        URLSpan[] spans = linkedText.getSpans(0, linkedText.length(), URLSpan.class);
        if (spans.length > 0) {
          for (URLSpan span : spans) {
            UrlClickListener listener = new UrlClickListener(this, span, context);
            LinkSpan s = new LinkSpan(context.getResources().getColor(R.color.light_blue), listener);
            // The original URLSpan stays in place, with the LinkSpan laid over the same range.
            linkedText.setSpan(s, linkedText.getSpanStart(span), linkedText.getSpanEnd(span),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
          }
        }
      }
    } else if (text == null) {
      linkedText = new SpannableStringBuilder();
    } else {
      linkedText = new SpannableStringBuilder(text);
    }
    return linkedText;
  }

}
