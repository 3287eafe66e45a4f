package com.dorbeno.alive.service.plm_api;

import com.dorbeno.alive.model.VoucherDto;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

/**
 * The voucher API: one voucher by its public id.
 */
public interface VoucherRetrofitService {

    /**
     * Relative to baseUrl. Retrofit path-encodes publicID, so a "/" in it cannot add a segment.
     */
    @GET("vouchers/{publicID}")
    Call<VoucherDto> getVoucher(@Path("publicID") String publicID);
}
