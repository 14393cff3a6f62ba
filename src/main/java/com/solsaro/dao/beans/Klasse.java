/*
 * A class reduced to an id and a name; equality and hash code depend on _id alone.
 */
package com.solsaro.dao.beans;

public class Klasse {

    public Klasse(String group_id, String groupName) {
        this._id = group_id;
        this.name = groupName;
    }

    public String _id;
    public String name;

    @Override
    public boolean equals(Object o) {
        boolean isEquals = false;
        // A non-Klasse argument, or a null argument or _id, throws here and falls back to identity
        // comparison.
        try {
            Klasse temp = (Klasse) o;
            isEquals = this._id.equals(temp._id);
        } catch (Exception e) {
            isEquals = super.equals(o);
        }
        return isEquals;
    }

    @Override
    public int hashCode() {
        // A null _id falls back to the identity hash, matching the identity fallback in equals.
        return this._id != null ? this._id.hashCode() : super.hashCode();
    }
}
