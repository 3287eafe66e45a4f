/*
 * Lists the two voucher kinds, voucher and lottery.
 */
package com.dorbeno.alive.model;

public enum VoucherType {
  VOUCHER, LOTTERY
}
