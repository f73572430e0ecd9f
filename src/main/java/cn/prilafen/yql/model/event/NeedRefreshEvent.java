/*
 * Empty marker type whose class alone is the signal; it carries no data.
 */
package cn.prilafen.yql.model.event;

public class NeedRefreshEvent {
}
