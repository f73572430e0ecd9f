package cn.prilafen.android.cash.net;

/**
 * Supplies an empty string wherever the client asks for this value.
 */
public class EmptyStringSupplier implements ralderel.b_2 {

    @Override
    public String a() {
        return "";
    }
}
