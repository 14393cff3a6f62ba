/*
 * Holds the key/value pairs of the classpath resource /config.properties in one eagerly built
 * singleton. getValue reads a key from that table. setValue changes only the in-memory table.
 */
package com.solsaro.util;

import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.Properties;

public class PropertiesAction extends Properties {

    private  static PropertiesAction _propertiesAction = new PropertiesAction();

    public static PropertiesAction getPertiesAction(){
        return _propertiesAction;
    }

    /**
     * Any load failure, including a missing resource, is printed and swallowed. The table then
     * stays empty and getValue returns null for every key.
     */
    private PropertiesAction(){
        try (InputStream is = getClass().getResourceAsStream("/config.properties")) {

            load(is);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getValue(String key) {
        try {
            String this_value = getPertiesAction().getProperty(key);
            // A missing key returns null rather than the "value_exception" fallback below.
            if (this_value == null) {
                return null;
            }
            return new String((this_value).getBytes("utf-8"),"utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return "value_exception";
    }


    public void setValue(String Key,String value){
        getPertiesAction().setProperty(Key, value);
    }
}
