package cn.prilafen.android.lib.base.event;

/**
 * 基础库事件的基类
 */
public class LibBaseEvent {
}
