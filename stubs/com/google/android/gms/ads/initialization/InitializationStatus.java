// Stand-in for the missing Google Mobile Ads library: the start-up status handed to the completion listener.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
