// Stand-in for the StartApp ad SDK, which no registry serves: an ad, as the listeners receive it.
package com.startapp.android.publish.adsCommon;

public class Ad {
}
