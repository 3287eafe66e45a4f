/*
 * Shows the user's saved coupons and active treasure hunts in one list, with a radio toggle to
 * switch between them. A hunt opens in an embedded web view overlay. Coupon state lives in static
 * lists shared by every instance: unused coupons, used coupons, saved coupon ids and active hunts,
 * each with a static adapter rebuilt in onCreateView. A coupon arrives through the web view:
 * onSaveCoupon passes a public ID to getVoucher, which fetches it over Retrofit and appends it to
 * the unused list through createCoupon. onResume drops expired coupons before each display, and
 * saveCoupons and loadCoupons persist lists to app-private files with Java serialization.
 */
package com.dorbeno.alive.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import com.dorbeno.alive.R;
import com.dorbeno.alive.model.Coupon;
import com.dorbeno.alive.model.TreasureHunt;
import com.dorbeno.alive.model.VoucherDto;
import com.dorbeno.alive.service.plm_api.ServiceBuilder;
import com.dorbeno.alive.service.plm_api.VoucherRetrofitService;
import com.dorbeno.alive.ui.adapters.CouponAdapter;
import com.dorbeno.alive.ui.adapters.TreasureHuntAdapter;
import com.dorbeno.alive.util.BasicWebView;
import com.dorbeno.alive.util.Log;
import com.dorbeno.alive.util.ScheduleUtil;
import com.dorbeno.alive.util.TreasureHunterSingleton;
import com.google.gson.Gson;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CouponFragment extends ListFragment implements BasicWebView.BasicWebViewListener
{
    public TextView tv;
    ViewGroup container;

    RadioGroup toggle;
    boolean isUnused = true;
    public RelativeLayout coupon_empty;
    public RelativeLayout th_back;
    public RelativeLayout th_delete;
    public LinearLayout th_layout;
    public BasicWebView th_webview;
    /**
     * Adapter over the unused list, rebuilt on every onCreateView and refreshed whenever unused is
     * replaced, so positions in onListItemClick index into unused.
     */
    public static CouponAdapter can;
    /**
     * Adapter over the used list; unlike the other two adapters, it is created with the flag set
     * to true.
     */
    public static CouponAdapter caa;
    public static TreasureHuntAdapter ta;
    /**
     * Static, so the lists outlive fragment re-creation and createCoupon can reach them without an
     * instance. removeExpiredCoupons replaces this list object, so an old reference held elsewhere
     * goes stale.
     */
    public static ArrayList<Coupon> unused = new ArrayList<>();
    public static ArrayList<Coupon> used = new ArrayList<>();
    /**
     * Ids checked by createCoupon to reject a coupon that is already saved; an id is removed when
     * its coupon expires.
     */
    public static ArrayList<String> couponID = new ArrayList<>();
    public static List<TreasureHunt> hunts = new ArrayList<>();
    public enum ListState {COUPONS, TREASUREHUNTS}
    /**
     * Mirrors the toggle's checked tab; onListItemClick and onResume read it to decide whether a
     * position or empty text refers to unused or hunts.
     */
    ListState listState = ListState.COUPONS;
    private WebView tutorial_webview;
    /**
     * Flips to false on the first onResume and stays false afterwards.
     */
    private boolean first = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        Log.d("test", "create CouponFragment");

        tv = new TextView(getActivity());

        if (unused.isEmpty())
        {
            tv.setText(getResources().getString(R.string.nocouponssaved));
        }

        tv.setGravity(Gravity.CENTER_HORIZONTAL);
        tv.setVisibility(View.VISIBLE);

        this.container=container;

        can = new CouponAdapter(this.getActivity(), R.layout.coupon_list_cell, unused, false);
        caa = new CouponAdapter(this.getActivity(), R.layout.coupon_list_cell, used, true);
        // When the hunt source throws a NullPointerException, hunts keeps its previous contents,
        // which start as an empty list.
        try{
            hunts = TreasureHunterSingleton.getActiveHunts();
        } catch (NullPointerException ex){
            
        }
        ta = new TreasureHuntAdapter(this.getActivity(), R.layout.coupon_list_cell, hunts, false);

        View rootView = inflater.inflate(R.layout.fragment_coupon, null);
        coupon_empty = rootView.findViewById(R.id.coupon_empty);
        toggle = rootView.findViewById(R.id.toggle);

        // Starts on the hunts tab only when there are no unused coupons but at least one hunt.
        // Zero coupons and two hunts opens hunts, while one coupon opens coupons whatever the hunt
        // count.
        if (unused.isEmpty() && !hunts.isEmpty()){
            setListAdapter(ta);
            listState = ListState.TREASUREHUNTS;
            toggle.check(R.id.toggle_hunts);
        } else {
            setListAdapter(can);
            listState = ListState.COUPONS;
            toggle.check(R.id.toggle_coupons);
        }

        // The listener is attached after the initial check above, so that check does not trigger
        // it.
        toggle.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
        {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i)
            {
                switch(i) {
                    case R.id.toggle_coupons:
                        // Both tabs share one empty view, so its text is reset on each switch, and
                        // the empty view is set only when the target list is empty.
                        if (unused.isEmpty()){
                            ((TextView) coupon_empty.findViewById(R.id.coupon_empty_text)).setText(R.string.nocouponssaved);
                            getListView().setEmptyView(coupon_empty);
                        }
                        listState = ListState.COUPONS;
                        // Refreshing first picks up coupons added by createCoupon, or a list
                        // replaced by removeExpiredCoupons, while the hunts tab was showing.
                        can.refresh(unused);
                        setListAdapter(can);
                        break;
                    case R.id.toggle_hunts:
                        if (hunts.isEmpty()){
                            ((TextView) coupon_empty.findViewById(R.id.coupon_empty_text)).setText(R.string.nohuntssaved);
                            getListView().setEmptyView(coupon_empty);
                        }
                        listState = ListState.TREASUREHUNTS;
                        setListAdapter(ta);
                        break;
                }
            }
        });

        th_delete = rootView.findViewById(R.id.th_delete);
        th_back = rootView.findViewById(R.id.th_back);
        th_layout = rootView.findViewById(R.id.th_layout);
        th_webview = rootView.findViewById(R.id.th_webview);

        // The cast requires the host activity to be a LaunchActivity; this fragment receives the
        // web view's onSaveCoupon and closeBasicWebView callbacks.
        th_webview.setup((LaunchActivity) getActivity(), this);
        th_layout.setVisibility(View.INVISIBLE);

        th_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Loading a blank page stops the hunt page before the overlay hides, so it neither
                // keeps running nor reappears on the next open.
                th_webview.loadUrl("about:blank");
                th_layout.setVisibility(View.INVISIBLE);
            }
        });

        th_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                alert.setTitle(getResources().getString(R.string.delete));
                alert.setCancelable(false);
                alert.setMessage(getResources().getString(R.string.deletehunt));
                alert.setPositiveButton(getResources().getString(R.string.yes),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                try{
                                    // The tag holds the hunt set in onListItemClick when the
                                    // overlay opened, so the hunt deleted is the one on screen;
                                    // the active list is then re-read and the adapter refreshed.
                                    // Any exception leaves the list as it was, but the dialog
                                    // still closes and the overlay still hides.
                                    TreasureHunterSingleton.clearTreasureHunt((TreasureHunt) th_delete.getTag());
                                    hunts = TreasureHunterSingleton.getActiveHunts();
                                    ta.refresh(hunts);
                                } catch (Exception ex){

                                }


                                dialogInterface.dismiss();
                                th_layout.setVisibility(View.INVISIBLE);
                            }
                        });
                alert.setNegativeButton(getResources().getString(R.string.no),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                final AlertDialog dialog = alert.create();
                dialog.setOwnerActivity(getActivity());
                dialog.show();
            }
        });

        tutorial_webview = rootView.findViewById(R.id.tutorial_webview);
        return rootView;

    }

    @Override
    public void onResume()
    {

        // Expired coupons are dropped before the list is configured, so an expired coupon does not
        // show when the user returns to the fragment.
        removeExpiredCoupons();

        getListView().setDivider(new ColorDrawable(getResources().getColor(R.color.tab_background)));
        getListView().setDividerHeight(1);


        // The shared empty-view text follows the current tab.
        if(listState.equals(ListState.COUPONS))
        {
            ((TextView) coupon_empty.findViewById(R.id.coupon_empty_text)).setText(R.string.nocouponssaved);
        }
        else
        {
            ((TextView) coupon_empty.findViewById(R.id.coupon_empty_text)).setText(R.string.nohuntssaved);
        }
        getListView().setEmptyView(coupon_empty);


        super.onResume();

        if (this.first)
        {
            this.first = !this.first;
        }

        // The tutorial page is shown only when both the coupon list and the hunt list are empty;
        // otherwise it is removed from the layout.
        if (unused.isEmpty() && hunts.isEmpty()){
            tv.setText(getResources().getString(R.string.nocouponssaved));
            tutorial_webview.setVisibility(View.VISIBLE);
            tutorial_webview.loadUrl(getTutorialUrl());
        } else {
            tutorial_webview.setVisibility(View.GONE);
        }

    }

    private String getTutorialUrl() {
        String tutorial_url = "file:///android_asset/coupon_tutorial/index_%s.html";
        List<String> supported_locals = Arrays.asList("de", "en", "es", "fr");
        String language;
        if (supported_locals.contains(Locale.getDefault().getLanguage())) {
            language = Locale.getDefault().getLanguage();
        } else {
            language = "en";
        }
        return String.format(tutorial_url, language);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id)
    {
        // Positions index unused or hunts according to listState, which must match the adapter
        // currently set.
        if(this.listState.equals(ListState.COUPONS))
        {
            // Clears the host activity's gotoCamera flag before leaving for the detail screen. Any
            // failure, such as a host of another type, is ignored and the detail screen still
            // opens.
            try {
                ((LaunchActivity) getActivity()).gotoCamera = false;
            }catch (Exception ex){

            }

            Intent intent = new Intent(getActivity(), DetailActivity.class);
            // The coupon and its index in unused both go along to DetailActivity.
            intent.putExtra("coupon", unused.get(position));
            intent.putExtra("position", position);
            startActivity(intent);
        } else {
            // The overlay opens even when no URL can be built; it then keeps whatever page is
            // loaded, which is blank after th_back or after showing a saved coupon.
            th_layout.setVisibility(View.VISIBLE);
            th_delete.setTag(hunts.get(position));
            URL url = TreasureHunterSingleton.buildUrlForTreasureHunt(hunts.get(position), null);
            if (url != null){
                th_webview.loadUrl(url.toString());
            }
        }
    }

    /**
     * Returns true only when the voucher became a new unused coupon, and false for an id already
     * in couponID or a coupon already expired. It touches only the static lists and refreshes no
     * adapter; switching to the coupons tab does that.
     */
    public static boolean createCoupon(VoucherDto voucherDto, Activity parentActivity) {
        Coupon coupon = new Coupon(voucherDto);
        if (!couponID.isEmpty() && couponID.contains(coupon.id)) {
            return false;
        }
        if (checkExpired(coupon)) {
            return false;
        }
        // Notifications are scheduled before the coupon is recorded in couponID and unused.
        ScheduleUtil.scheduleNotifications(parentActivity, coupon);

        couponID.add(coupon.getFullId());
        unused.add(coupon);
        return true;
    }

    /**
     * Writes the whole list as one serialized object, replacing any earlier file of that name in
     * app-private storage, so every element must be Serializable. Errors are only printed, so the
     * caller cannot tell whether the write succeeded.
     */
    public static void saveCoupons(ArrayList<?> coupons, String file, Activity context)
    {


        FileOutputStream fos;
        ObjectOutputStream couponObj = null;
        try
        {
            fos = context.openFileOutput(file, Context.MODE_PRIVATE);
            couponObj = new ObjectOutputStream(fos);
            couponObj.writeObject(coupons);
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (couponObj != null)
            {
                try
                {
                    // Flushing before close pushes any buffered object data into the file.
                    couponObj.flush();
                    couponObj.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * Reads back a list written by saveCoupons. The file named couponids yields a list of id
     * strings and any other name a list of coupons. When the file is missing, empty or unreadable,
     * or holds an unknown class, an empty list of that kind is returned.
     */
    public static ArrayList<?> loadCoupons(String file, Activity context)
    {

        ArrayList<?> readCoupons;
        boolean first;
        if (file.equals("couponids"))
        {
            first = false;
            readCoupons = new ArrayList<String>();

        }
        else
        {
            first = true;
            readCoupons = new ArrayList<Coupon>();
        }

        FileInputStream fis = null;
        ObjectInputStream couponObj = null;
        try
        {
            fis = context.openFileInput(file);
            couponObj = new ObjectInputStream(fis);
            // Both casts erase to ArrayList at runtime, so element types are not checked here; a
            // list of the wrong kind fails only when its elements are used.
            if (first == true)
                readCoupons = (ArrayList<Coupon>) couponObj.readObject();
            else
                readCoupons = (ArrayList<String>) couponObj.readObject();

        }
        catch (EOFException e)
        {
            System.out.println("End of file reached.");
        }
        catch (ClassNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (FileNotFoundException e)
        {
            e.printStackTrace();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        finally
        {
            // The file stream is closed even when the object stream could not be built on it.
            if (fis != null)
            {
                try
                {
                    fis.close();
                }
                catch (IOException e)
                {

                    e.printStackTrace();
                }
            }
        }

        return readCoupons;
    }

    /**
     * Collects still-valid coupons into a new list and drops the ids of expired ones from
     * couponID, then replaces unused with that list and refreshes can. With three coupons, one of
     * them expired, unused ends with two and couponID loses one id.
     */
    private void removeExpiredCoupons() {
        ArrayList<Coupon> remainingCoupons = new ArrayList<>();
        for (Coupon coupon : unused) {
            if (!checkExpired(coupon)){
                remainingCoupons.add(coupon);
            } else {
                couponID.remove(coupon.getFullId());
            }
        }
        unused = remainingCoupons;
        can.refresh(remainingCoupons);
    }

    /**
     * Uses validTo when it is set. Otherwise it parses the validity string as yyyy-MM-dd, which
     * yields the start of that day in the default time zone, so any moment during that same day
     * already counts as after it. A string that does not parse counts as expired, so createCoupon
     * rejects the coupon and removeExpiredCoupons drops it.
     */
    private static boolean checkExpired(Coupon coupon)
    {
        String validitystring = "yyyy-MM-dd";
        SimpleDateFormat sdf = new SimpleDateFormat(validitystring);
        Date currentDate = new Date();

        try {
            if (coupon.validTo != null)
                return currentDate.after(coupon.validTo);
            else
                return currentDate.after(sdf.parse(coupon.validity));
        } catch (ParseException e) {
            e.printStackTrace();
            return true;
        }
    }

    /**
     * Fetches the voucher asynchronously, so its callbacks run later, when the fragment may be in
     * a different state.
     */
    private void getVoucher(final String publicID) {
        Call<VoucherDto> request = ServiceBuilder.buildService(VoucherRetrofitService.class).getVoucher(publicID);

        request.enqueue(new Callback<VoucherDto>() {
            @Override
            public void onResponse(Call<VoucherDto> call, Response<VoucherDto> response) {
                VoucherDto voucherDto = response.body();

                android.util.Log.d("getVoucher", String.format("Code: %d, Message %s", response.code(), response.message()));
                android.util.Log.d("getVoucher", new Gson().toJson(voucherDto));

                // The callback runs after the request finishes, so getActivity() may differ from
                // the activity that started the request, or be null once the fragment is detached.
                // An error status has no body; neither case stores anything.
                if (voucherDto == null || getActivity() == null) {
                    return;
                }
                // Logs an analytics event and offers to show the coupon only when createCoupon
                // accepted it; duplicate and expired vouchers end silently.
                if (createCoupon(voucherDto, getActivity())) {

                    Bundle couponBundle = new Bundle();
                    couponBundle.putString("item_name", voucherDto.getName());
                    couponBundle.putString("content_type", "coupon");
                    couponBundle.putString("context_id", voucherDto.getPublicID());
                    LaunchActivity.mFirebaseAnalytics.logEvent("coupon_saved", couponBundle);

                    AlertDialog.Builder alert = new AlertDialog.Builder(getActivity());
                    alert.setTitle(getResources().getString(R.string.couponsaved));
                    alert.setMessage(getResources().getString(R.string.showcoupon));
                    alert.setCancelable(false);
                    alert.setPositiveButton(getResources().getString(R.string.show),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    th_layout.setVisibility(View.INVISIBLE);
                                    th_webview.loadUrl("about:blank");
                                    // Checking the coupons button fires the toggle listener, which
                                    // refreshes can and shows the new coupon. If that button is
                                    // already checked, nothing fires.
                                    toggle.check(R.id.toggle_coupons);
                                }
                            });
                    alert.setNegativeButton(getResources().getString(R.string.close),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            });
                    alert.show();                }
            }

            @Override
            public void onFailure(Call<VoucherDto> call, Throwable t) {
                // Network and conversion failures are only logged, and no coupon is stored.
                android.util.Log.e("getVoucher Failure", t.toString());
            }
        });
    }

    @Override
    public void onSaveCoupon(String coupon) {
        // Every single quote becomes a double quote before the string is used as the public ID, so
        // 'ab' is sent as "ab".
        String voucher_string = coupon.replace("'", "\"");
        getVoucher(voucher_string);
    }

    /**
     * Required by the web view listener; a close request is ignored here.
     */
    @Override
    public void closeBasicWebView() {

    }
}
