/*
 * Serializable history entry that copies the remote id, name and description of an AR SDK context.
 * It can be built from a context already in hand or from an id that is looked up through the SDK
 * controller. Items count as equal when their ids match, regardless of the other fields.
 */
package com.dorbeno.alive.model;

import com.vidinoti.android.vdarsdk.VDARContext;
import com.vidinoti.android.vdarsdk.VDARSDKController;

import java.io.Serializable;
import java.util.Date;

public class HistoryItem implements Serializable {

    private static final long serialVersionUID = 5737510472307717819L;

    private String id;
    private String name;
    private String scanDate;
    private String description;
    private String push;
    private Date validity;
    private String imgThumbPath;


    /**
     * Returns the same value as getId.
     */
    public String getContextId() {
      return this.id;
    }

    public HistoryItem(VDARContext context) {
        this.id = context.getRemoteID();
        this.name = context.getName();
        description = context.getDescription();
    }

    public HistoryItem(String id) {
      VDARContext context = VDARSDKController.getInstance().getContext(id);
      // The stored id is the context's remote id, as returned by the SDK lookup, not the argument
      // passed in.
      this.id = context.getRemoteID();
      this.name = context.getName();
      description = context.getDescription();
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getScanDate() {
        return scanDate;
    }

    public String getDescription() {
        return description;
    }

    public Date getValidity() {
        return validity;
    }

    public String getPush() {
        return push;
    }

    public String getImgThumbPath() {
        return imgThumbPath;
    }

    public void setImgThumbPath(String imgThumbPath) {
        this.imgThumbPath = imgThumbPath;
    }

    /**
     * Compares ids only; the id on this side must be non-null, or equals throws
     * NullPointerException.
     */
    @Override
    public boolean equals(Object obj) {
        if(obj instanceof HistoryItem) {
            return id.equals(((HistoryItem)obj).getId());
        }
        return false;
    }
}
