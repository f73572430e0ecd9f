package cn.prilafen.yql.model.event;

/**
 * 二维码修改事件
 */
public class ChangeQrEvent {
}
