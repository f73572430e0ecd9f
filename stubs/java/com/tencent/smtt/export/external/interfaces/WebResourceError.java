// Stand-in for the Tencent X5 (TBS) SDK: an error of a resource load. The project only passes it
// along, so it carries nothing.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
}
