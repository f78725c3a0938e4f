// Stand-in for the ironSource SDK's error type: named by the listeners; no error arises in the stand-in.
package com.ironsource.mediationsdk.logger;

/**
 * Lacks the error code and message that ironSource's error carries.
 */
public class b {
}
