/*
 * Plain data holder that Gson fills from the voucher API's JSON; with no setters or constructor,
 * Gson sets each field by matching its name through reflection.
 */
package com.dorbeno.alive.model;

import java.io.Serializable;
import java.util.Date;

/**
 * Body of the voucher API's answer for one voucher. Serializable, because a Coupon holds it and
 * coupons are serialized.
 */
public class VoucherDto implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The id the voucher is fetched by: VoucherRetrofitService puts it into the
     * vouchers/{publicID} path.
     */
    private String publicID;
    private String name;
    private String description;
    /**
     * Both dates are parsed with the pattern that ServiceBuilder gives Gson, a date and time with
     * no zone.
     */
    private Date validFrom;
    private Date validTo;
    private String notificationMessage;
    private String previewUrl;
    private String imageUrl;
    private String thirdImageUrl;

    public String getPublicID() {
        return publicID;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public Date getValidFrom() {
        return validFrom;
    }

    public Date getValidTo() {
        return validTo;
    }

    public String getNotificationMessage() {
        return notificationMessage;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThirdImageUrl() {
        return thirdImageUrl;
    }
}
