// Stand-in for the Mintegral SDK's network-state receiver: only the type of a field that the code never sets.
package com.mintegral.msdk.videocommon.download;

public class NetStateOnReceive {
}
