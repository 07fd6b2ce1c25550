/*
 * Plain holder for a numeric id, a name and a phone number, each with a getter and setter.
 */
package com.garvobex.calllock.utils;

public class BlacklistedContact {

    private long _id;
    private String _name;
    private String _phoneNumber;

    /**
     * Leaves the id at zero until setId is called; the three-argument constructor sets all fields
     * at once.
     */
    public BlacklistedContact(String name, String phoneNumber)
    {
        this._name = name;
        this._phoneNumber = phoneNumber;
    }

    public BlacklistedContact(long id, String name, String phoneNumber)
    {
        this._id = id;
        this._name = name;
        this._phoneNumber = phoneNumber;
    }

    public long getId() {
        return _id;
    }

    public void setId(long _id) {
        this._id = _id;
    }

    public String getName() {
        return _name;
    }

    public void setName(String _name) {
        this._name = _name;
    }

    public String getPhoneNumber() {
        return _phoneNumber;
    }

    public void setPhoneNumber(String _phoneNumber) {
        this._phoneNumber = _phoneNumber;
    }


}
