// Stand-in for the AdColony SDK's ad options: only the type of a field that the code never sets.
package com.adcolony.sdk;

public class b {
}
