package cn.prilafen.android.cash.event;

/**
 * Base of the cashier's EventBus events; the screens subscribe to it and tell the kinds apart.
 */
public class CashBaseEvent {
}
