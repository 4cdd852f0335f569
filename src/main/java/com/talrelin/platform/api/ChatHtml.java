/*
 * Builds the HTML snippets shown for chat events: public and targeted messages, gifts, flowers and
 * a sign-in notice. User-supplied text is first HTML-escaped through escapeHtml and then wrapped
 * in inline-styled font tags. Each builder joins these pieces with the shared label fragments into
 * one div. For text messages, emoji codes are swapped for image tags only after escaping, so the
 * inserted markup is kept and the user's own markup stays escaped.
 */
package com.talrelin.platform.api;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatHtml {
  /**
   * Fixed label fragments reused by the builders below; the five grey or orange ones are joined
   * around the names, and youLabel stands in for the current user's name.
   */
  private static String duiLabel = "<font style='font-size:14px; color:#8b8b8b;font-family:宋体;'> 对 </font>";
  private static String youLabel = "<font style='font-size:14px; color:#ffb100; font-family:宋体;'>您</font>";
  private static String saidLabel = "<font style='font-size:14px; color:#8b8b8b; font-family:宋体;'> 说：</font>";
  private static String everyoneLabel = "<font style='font-size:14px; color:#ffb100;font-family:宋体;'>大家</font>";
  private static String sendLabel = "<font style='font-size:14px; color:#8b8b8b;font-family:宋体;'>送给</font>";
  private static String unitLabel = "<font style='font-size:14px; color:#8b8b8b;font-family:宋体;'>个</font>";

  /**
   * A null argument stays null, and String.format then writes the literal text "null" into the
   * snippet.
   */
  private static String escapeHtml(String text) {
    return text == null ? null : TextUtils.htmlEncode(text);
  }

  /**
   * Turns an emoji code into a local drawable image, e.g. "[12.gif]" becomes "12.gif" and then src
   * bq_12.gif. The replaceAll on the whole tag rewrites every "gif" to "png", giving bq_12.png.
   */
  public static String emojiToImg(String key) {
    key = key.replaceAll("\\[", "").replaceAll("\\]", "");
    String html = String.format("<img src='file:///android_res/drawable/bq_%s' width=24 height=24 align='absmiddle'/>", key);
    return html.replaceAll("gif", "png");
  }

  public static String replaceEmojiCodes(String content) {
    // Matches one or more digits, any single character, then "gif", all inside square brackets,
    // such as "[12.gif]"; brackets and digits pass through htmlEncode unchanged, so codes survive
    // the earlier escaping.
    String regex = "\\[\\d+.gif\\]";
    Pattern pattern = Pattern.compile(regex);
    Matcher matcher = pattern.matcher(content);
    boolean result = matcher.find();
    while (result) {
      String code = matcher.group();
      // String.replace swaps every copy of this code at once. The matcher keeps scanning the
      // original string, so a later duplicate match finds nothing left to replace.
      content = content.replace(matcher.group(), ChatHtml.emojiToImg(code));
      result = matcher.find();
    }
    return content;
  }

  /**
   * flag picks who is shown as the current user: 1 puts youLabel as sender, 0 shows both names,
   * and any other value puts youLabel as receiver. The gift picture is fetched from the remote
   * server by giftId as a 60x60 gif.
   */
  public static String buildGiftMessage(String senderName, String receiverName, int quantity, String giftName, String giftId, int flag) {
    senderName = escapeHtml(senderName);
    receiverName = escapeHtml(receiverName);
    giftName = escapeHtml(giftName);
    giftId = escapeHtml(giftId);
    String fromUser;
    String toUser;
    if (flag == 1) {
      fromUser = youLabel;
      toUser = String.format("<font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", receiverName);
    } else if (flag == 0) {
      fromUser = String.format("<font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", senderName);
      toUser = String.format("<font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", receiverName);
    } else {
      fromUser = String.format(" <font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", senderName);
      toUser = youLabel;
    }
    String gift = String.format(" <font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", giftName);
    String number = String.format("<font style='font-size:14px; color:#ffb100; font-family:宋体;'>%d</font>", quantity);
    String url = String.format("<img src='%sUpdateFile/Res/Gift/%s.gif' width=60 height=60 align='absmiddle'/>", "http://login.chatroom.example/", giftId);
    // The space appended to toUser separates the receiver from the quantity that follows.
    return String.format("<div style ='margin:7px 0px 0px 0px;'>%s%s%s%s%s%s%s</div>", fromUser, sendLabel, toUser + " ", number, unitLabel, gift, url);
  }

  public static String buildEveryoneMessage(int sid, String name, String content, int isMe) {
    String fromUser = String.format(" <font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", escapeHtml(name));
    content = replaceEmojiCodes(escapeHtml(content));
    // isMe equal to 1 shows youLabel instead of the escaped name; the target is always the
    // everyone label.
    return String.format("<div style ='margin:7px 0px 0px 0px;'>%s%s%s%s%s</div>", isMe == 1 ? youLabel : fromUser, duiLabel, everyoneLabel, saidLabel, content);
  }

  public static String buildRankMessage(int sid, String name, int role, String roleName, String content, int isMe) {
    String fromUser = String.format("<font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", escapeHtml(name));
    String toUser = String.format("<font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", escapeHtml(roleName));
    content = replaceEmojiCodes(escapeHtml(content));
    String direction = null;
    String receiver;
    // The three checks give these results: isMe 0 shows name to roleName, and isMe 2 shows name to
    // youLabel. isMe 1 sets the sender to youLabel but leaves the receiver as null. Any other
    // value leaves both slots null, and String.format prints null as "null".
    if (isMe == 0) {
      receiver = toUser;
      direction = fromUser;
    } else {
      receiver = null;
    }

    if(isMe == 1){
      direction = youLabel;
    } else {
      toUser = receiver;
    }

    if(isMe == 2){
      toUser = youLabel;
    } else {
      fromUser = direction;
    }
    return String.format("<div style ='margin:7px 0px 0px 0px;'>%s%s%s%s%s</div>", fromUser, duiLabel, toUser, saidLabel, content);
  }

  /**
   * Uses the same sender and receiver choice as buildGiftMessage, keyed on isMe, but always ends
   * with the local hua.png drawable at 35x35 instead of text.
   */
  public static String buildFlowerMessage(int sid, String name, int quantity, String targetName, int isMe) {
    name = escapeHtml(name);
    targetName = escapeHtml(targetName);
    String fromUser;
    String toUser;
    if (isMe == 1) {
      fromUser = youLabel;
      toUser = String.format("<font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", targetName);
    } else if (isMe == 0) {
      fromUser = String.format(" <font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", name);
      toUser = String.format(" <font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", targetName);
    } else {
      fromUser = String.format(" <font style='font-size:14px; color:#ffb100; font-family:宋体;'>%s</font>", name);
      toUser = youLabel;
    }

    String img = "hua.png";
    String url = String.format("<img src='file:///android_res/drawable/%s' align='absmiddle' width='35' height='35'/>", img);
    return String.format("<div style ='margin:7px 0px 0px 0px;'>%s%s%s%s%s</div>", fromUser, duiLabel, toUser, saidLabel, url);
  }

  /**
   * Fixed sign-in confirmation in the orange message colour, with no user input to escape.
   */
  public static String buildSignInSuccess() {
    String string = "您已签到成功";
    return String.format("<div style ='margin:7px 0px 0px 0px; color:#ffb100; font-size:14px;'>%s</div>", string);
  }
}
