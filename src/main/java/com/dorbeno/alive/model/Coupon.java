/*
 * Serializable coupon record built either from scanned fields or from a VoucherDto. Scanned data
 * may pack validity and push text into the description between $$ markers, which take priority
 * over the matching parameters. A DTO-built coupon takes its dates and message from the DTO and
 * stamps the current time as scan date. Display code reads validity as dd.MM.yyyy text and
 * identifies the coupon by id plus optional subId.
 */
package com.dorbeno.alive.model;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Coupon implements Serializable {

  private static final long serialVersionUID = 5737510472307717515L;

  public String id;
  public String name;
  public String scanDate;
  public String description;
  public String imgCouponPath;
  public String imgThumbPath;
  public String imgPreviewPath;
  public String subId;
  public boolean used = false;
  public boolean deleted = false;

  public String push;
  public String validity;
  public VoucherDto voucherDto;
  public Date validTo, validFrom;

  public Coupon(String id, String name, String scanDate, String description, String subId, String push, String validity) {
    this.id = id;
    this.name = name;
    this.scanDate = scanDate;
    this.subId = subId;

    // split takes a regex, so $$ is escaped; "Gift$$v$$p" gives description Gift, validity v and
    // push p, while "Gift$$v" has two parts and keeps the passed-in validity and push.
    String[] parts = description.split("\\$\\$");
    this.description = parts[0];
    if (parts.length == 3) {
      this.validity = parts[1];
      this.push = parts[2];
    } else {
      this.validity = validity;
      this.push = push;
    }
  }

  public Coupon(VoucherDto voucherDto) {
    this.id = voucherDto.getPublicID();
    this.name = voucherDto.getName();
    // HH is the 24-hour clock, so morning and evening scans give different text.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    this.scanDate = sdf.format(new Date());
    this.description = voucherDto.getDescription();
    // validity holds Date.toString text here, but getFormattedValidity never parses it because
    // validTo is set from the same value.
    this.validity = voucherDto.getValidTo().toString();
    this.validTo = voucherDto.getValidTo();
    this.validFrom = voucherDto.getValidFrom();
    this.push = voucherDto.getNotificationMessage();
    this.voucherDto = voucherDto;
  }

  /**
   * Formats validTo when present; otherwise validity must be yyyy-MM-dd text, and any text that
   * fails to parse returns null after printing the stack trace.
   */
  public String getFormattedValidity() {
    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
    SimpleDateFormat sdfDateNew = new SimpleDateFormat("dd.MM.yyyy");
    if (validTo!=null) {
      return sdfDateNew.format(validTo);
    }
    try {
      return sdfDateNew.format(sdfDate.parse(this.validity));
    } catch (ParseException e) {
      e.printStackTrace();
    }

    return null;
  }

  /**
   * With id "A" and subId "7" this returns "A7"; without a subId it returns the id alone.
   */
  public String getFullId() {
    if(subId == null) {
      return this.id;
    } else {
      return this.id + this.subId;
    }
  }
}
