/*
 * Plain data holder filled from a contacts-provider cursor, one instance per phone row. Every
 * field is a String or a long, so the default Java serialization of the object works.
 */
package com.hu.myphotophone.classes;

import java.io.Serializable;

/**
 * A phone contact as the lists show it. Serializable, so that it travels in the "contact" extra.
 */
public class Contact implements Serializable {
    private String name;
    private String number;
    private String emailId;
    private long photoid;
    private long contactId;
    /**
     * Kept as a String rather than a Uri, so the object stays serializable.
     */
    private String imageUri;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getEmailId() {
        return emailId;
    }

    public void setEmailId(String emailId) {
        this.emailId = emailId;
    }

    /**
     * Note the lower-case p in getphotoid and setphotoid; callers use these names exactly.
     */
    public long getphotoid() {
        return photoid;
    }

    public void setphotoid(long photoid) {
        this.photoid = photoid;
    }

    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    public String getImgUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
