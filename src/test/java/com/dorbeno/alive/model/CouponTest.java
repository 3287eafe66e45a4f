/*
 * Plain JUnit tests of how Coupon's constructor splits its description, builds its full id and
 * formats its validity.
 */
package com.dorbeno.alive.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.GregorianCalendar;

/** The rules a coupon rests on. */
public class CouponTest {

    @Test
    public void descriptionCarriesValidityAndPushOnlyWhenSplitInThree() {
        // Split on "$$" into three parts, the second and third replace the validity and push
        // arguments.
        Coupon packed = new Coupon("1", "n", "d", "Coffee$$2030-05-01$$Push2", null, "Push1", "2029-01-01");
        assertEquals("Coffee", packed.description);
        assertEquals("2030-05-01", packed.validity);
        assertEquals("Push2", packed.push);

        // With two parts only, the description is still cut at "$$", but validity and push keep
        // the constructor's arguments.
        Coupon plain = new Coupon("1", "n", "d", "Coffee$$only two", null, "Push1", "2029-01-01");
        assertEquals("Coffee", plain.description);
        assertEquals("2029-01-01", plain.validity);
        assertEquals("Push1", plain.push);
    }

    @Test
    public void fullIdAppendsSubId() {
        assertEquals("12", new Coupon("12", "n", "d", "x", null, null, null).getFullId());
        // The sub id is appended with no separator: "12" and "3" give "123".
        assertEquals("123", new Coupon("12", "n", "d", "x", "3", null, null).getFullId());
    }

    @Test
    public void formattedValidityPrefersValidToThenText() {
        Coupon coupon = new Coupon("1", "n", "d", "x", null, null, "2020-03-05");
        assertEquals("05.03.2020", coupon.getFormattedValidity());

        // GregorianCalendar months start at 0, so month 0 is January; once validTo is set, it wins
        // over the validity text.
        coupon.validTo = new GregorianCalendar(2031, 0, 9).getTime();
        assertEquals("09.01.2031", coupon.getFormattedValidity());

        // Validity text that does not parse as a date gives null.
        assertNull(new Coupon("1", "n", "d", "x", null, null, "soon").getFormattedValidity());
    }
}
