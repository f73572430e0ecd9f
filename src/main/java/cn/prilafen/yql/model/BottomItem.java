/*
 * Serializable holder for a bottom item: id, style, name, value and normal and pressed resource
 * ids.
 */
package cn.prilafen.yql.model;

import java.io.Serializable;

public class BottomItem implements Serializable {

    public int id;
    public int style;
    public String name;
    public String value;
    public int normalRes;
    public int pressedRes;
}
