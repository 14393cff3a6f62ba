/*
 * Chat push body, parsed by Gson and carried between intents as a Serializable extra.
 */
package com.easemob.applib.model;

import java.io.Serializable;

public class PushBodyBean implements Serializable{

    private static final long serialVersionUID = -2658953585072639362L;

    public String type;
    public String userId;
    public String imId;
}
