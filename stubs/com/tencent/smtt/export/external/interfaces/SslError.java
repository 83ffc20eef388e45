// Stand-in for the Tencent X5 web view SDK: a page's certificate error (the app reads nothing from it).
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
}
