// Stand-in for the Tencent X5 (TBS) SDK: a console message of the page, as the X5 chrome client
// hands it over. Backed by android.webkit.ConsoleMessage in this stand-in.
package com.tencent.smtt.export.external.interfaces;

public interface ConsoleMessage {

    String message();

    int lineNumber();
}
