/*
 * Immutable record of one treasure hunt, Serializable so that TreasureHunterSingleton can store
 * the list of active hunts through StorageUtil.
 */
package com.dorbeno.alive.model;

import java.io.Serializable;

/**
 * A treasure hunt the user has started: its page is at link.
 */
public class TreasureHunt implements Serializable {

    /**
     * Part of the stored form: hunts written under another value cannot be read back by Java
     * serialization.
     */
    private static final long serialVersionUID = 1L;

    /**
     * clearTreasureHunt matches hunts by this id alone.
     */
    private int id;
    private String name;
    private String description;
    private String imageLink;
    /**
     * Base URL of the hunt; buildUrlForTreasureHunt resolves paths against it.
     */
    private String link;

    public TreasureHunt(int id, String name, String description, String imageLink, String link) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.imageLink = imageLink;
        this.link = link;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getImageLink() {
        return imageLink;
    }

    public String getLink() {
        return link;
    }
}
