// Stand-in for the desugar runtime's ThrowableExtension (a leftover of desugaring): prints as Throwable does.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}
