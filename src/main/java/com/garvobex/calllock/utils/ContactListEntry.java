/*
 * Holds a string uid, phone number and name; only the uid can change after construction, since
 * name and number have no setters.
 */
package com.garvobex.calllock.utils;

public class ContactListEntry {

    private String _uid;
    private String _phoneNumber;
    private String _name;

    public ContactListEntry(String uid, String phoneNumber, String name)
    {
        this._uid = uid;
        this._phoneNumber = phoneNumber;
        this._name = name;
    }

    public String getUid() {
        return _uid;
    }

    public void setUid(String _uid) {
        this._uid = _uid;
    }

    public String getPhoneNumber() {
        return _phoneNumber;
    }

    public String getName() {
        return _name;
    }

}
